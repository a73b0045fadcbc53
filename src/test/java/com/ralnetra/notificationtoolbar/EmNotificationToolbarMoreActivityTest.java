/*
 * Tests the screen that chooses the toolbar's slots. Rows of slotList are checked or unchecked,
 * then save() writes the checked rows as a semicolon-ended list under
 * pref_notification_toolbar_more, starts LauncherService with operation 100 and finishes. The
 * tests show that tokens are saved in row order and only the first five are kept. Installed apps
 * appear as rows by their label and are saved as flattened component names, which a rebuilt
 * toolbar can launch.
 */
package com.ralnetra.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.ralnetra.launcher.LauncherService;
import com.ralnetra.launcher.LauncherServiceTest;
import com.ralnetra.launcher.TestApps;
import com.ralnetra.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class EmNotificationToolbarMoreActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savesTheCheckedSlotsAndRebuildsTheToolbar() {
        EmNotificationToolbarMoreActivity more = Robolectric.buildActivity(EmNotificationToolbarMoreActivity.class).setup().get();
        // The default slots start checked: all apps, boost, CPU, battery, cleaner.
        assertTrue(more.slotList.isItemChecked(0));
        assertTrue(more.slotList.isItemChecked(6));
        more.slotList.setItemChecked(6, false);
        more.slotList.setItemChecked(1, true);
        // After the toggles, rows 0, 1, 3, 4 and 5 are checked: five tokens, saved in row order.
        more.save();

        assertEquals("TAB_ALL_APPS;TAB_WIFI;TAB_BOOST;TAB_CPU;TAB_BATTERY;",
                PreferenceManager.getDefaultSharedPreferences(app).getString("pref_notification_toolbar_more", null));
        Intent rebuild = shadowOf(app).getNextStartedService();
        assertEquals(LauncherService.class.getName(), rebuild.getComponent().getClassName());
        // Operation 100 is what the rebuild request carries.
        assertEquals(100, rebuild.getIntExtra("extra_tools_notify_operation", -1));
        assertTrue(more.isFinishing());
    }

    @Test
    public void keepsAtMostFiveSlots() {
        EmNotificationToolbarMoreActivity more = Robolectric.buildActivity(EmNotificationToolbarMoreActivity.class).setup().get();
        for (int i = 0; i < EmNotificationToolbarMoreActivity.TOKENS.length; i++) {
            more.slotList.setItemChecked(i, true);
        }
        more.save();
        // With every row checked, only rows 0 to 4 are saved.
        assertEquals("TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_BOOST;TAB_CPU;",
                PreferenceManager.getDefaultSharedPreferences(app).getString("pref_notification_toolbar_more", null));
    }

    @Test
    public void aTickedAppIsSavedAndTheRebuiltToolbarStartsIt() {
        TestApps.install("com.example.notes", "com.example.notes.Main", "Notes");
        ComponentName maps = TestApps.install("com.example.maps", "com.example.maps.Map", "Maps");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_notification_toolbar_more", "TAB_WIFI;com.example.notes/.Main;").commit();
        EmNotificationToolbarMoreActivity more = Robolectric.buildActivity(EmNotificationToolbarMoreActivity.class).setup().get();
        int notesRow = -1;
        int mapsRow = -1;
        // App rows are found by label, because their positions depend on the installed apps.
        for (int i = 0; i < more.slotList.getCount(); i++) {
            String label = more.slotList.getItemAtPosition(i).toString();
            notesRow = label.equals("Notes") ? i : notesRow;
            mapsRow = label.equals("Maps") ? i : mapsRow;
        }
        assertTrue(more.slotList.isItemChecked(notesRow));
        more.slotList.setItemChecked(notesRow, false);
        more.slotList.setItemChecked(mapsRow, true);
        more.save();
        // The maps app is saved in full flattened form, after TAB_WIFI, following the row order.
        assertEquals("TAB_WIFI;com.example.maps/com.example.maps.Map;",
                PreferenceManager.getDefaultSharedPreferences(app).getString("pref_notification_toolbar_more", null));

        ServiceController<LauncherService> toolbar = Robolectric.buildService(LauncherService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup views = LauncherServiceTest.toolbarViews(app);
        // Slot 2 holds Maps because slot 1 is taken by wifi.
        assertEquals("Maps", LauncherServiceTest.slotText(views, R.id.tools_notify_text2));
        toolbar.get().onStartCommand(LauncherServiceTest.tap(views, R.id.tools_notify_parent2), 0, 2);
        assertEquals(maps, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
