package com.ralnetra.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.ralnetra.launcher.LauncherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        more.save();

        assertEquals("TAB_ALL_APPS;TAB_WIFI;TAB_BOOST;TAB_CPU;TAB_BATTERY;",
                PreferenceManager.getDefaultSharedPreferences(app).getString("pref_notification_toolbar_more", null));
        Intent rebuild = shadowOf(app).getNextStartedService();
        assertEquals(LauncherService.class.getName(), rebuild.getComponent().getClassName());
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
        assertEquals("TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_BOOST;TAB_CPU;",
                PreferenceManager.getDefaultSharedPreferences(app).getString("pref_notification_toolbar_more", null));
    }
}
