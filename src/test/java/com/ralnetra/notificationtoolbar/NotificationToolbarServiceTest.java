/*
 * Tests NotificationToolbarService by sending operation intents to onStartCommand: 8 builds the
 * toolbar notification, 9 stops the service, 0 boosts memory, 4 opens all apps and 1 opens the
 * slot editor. Tapping a slot returns an intent that the test feeds back into start(). AsyncTask
 * work runs inline, so its results are visible once start() drains the main looper. Slots come
 * from pref_notification_toolbar_more when it is set, and from the default set otherwise.
 */
package com.ralnetra.notificationtoolbar;

import static com.ralnetra.launcher.LauncherServiceTest.assertAllAppsOpened;
import static com.ralnetra.launcher.LauncherServiceTest.operation;
import static com.ralnetra.launcher.LauncherServiceTest.slotIcon;
import static com.ralnetra.launcher.LauncherServiceTest.slotText;
import static com.ralnetra.launcher.LauncherServiceTest.tap;
import static com.ralnetra.launcher.LauncherServiceTest.toastText;
import static com.ralnetra.launcher.LauncherServiceTest.toolbarViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.ralnetra.launcher.TestApps;
import com.ralnetra.launcher.cool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import memory.MemoryUtils;

@RunWith(RobolectricTestRunner.class)
public class NotificationToolbarServiceTest {

    private Application app;
    private ServiceController<NotificationToolbarService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The service is only created here; every command arrives through start().
        controller = Robolectric.buildService(NotificationToolbarService.class).create();
        // AsyncTask bodies run on the calling thread, so their results do not wait on a background
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void start(Intent intent) {
        controller.get().onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showBuildsTheToolbarAndStopRemovesIt() {
        start(operation(8));
        ViewGroup toolbar = toolbarViews(app);
        assertEquals("All apps", slotText(toolbar, R.id.tools_notify_text1));
        assertEquals("CPU", slotText(toolbar, R.id.tools_notify_text2));
        assertEquals("Battery", slotText(toolbar, R.id.tools_notify_text3));
        assertEquals("Cleaner", slotText(toolbar, R.id.tools_notify_text4));
        assertEquals(R.drawable.notification_toolbar_cleaner_icon, slotIcon(toolbar, R.id.tools_notify_image4));
        // The battery slot sends operation 12 back to the service.
        assertEquals(12, tap(toolbar, R.id.tools_notify_parent3).getIntExtra("extra_tools_notify_operation", -1));
        assertEquals("Boost", slotText(toolbar, R.id.tools_notify_text6));
        Intent tapped = tap(toolbar, R.id.tools_notify_parent6);
        assertEquals(NotificationToolbarService.class.getName(), tapped.getComponent().getClassName());
        // The boost slot routes back to this service with operation 0, the boost operation.
        assertEquals(0, tapped.getIntExtra("extra_tools_notify_operation", -1));

        start(operation(9));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        // Once destroyed, the service leaves no notification under id 110.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(110));
    }

    @Test
    public void wifiDataAndAppSlotsFollowTapsAndConnectivity() {
        ComponentName notes = TestApps.install("com.example.notes", "com.example.notes.Main", "Notes");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_notification_toolbar_more", "TAB_WIFI;TAB_DATA;" + notes.flattenToString() + ";").commit();
        // Mobile data starts on, so the data slot opens with its "on" icon.
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 1);
        start(operation(8));
        ViewGroup toolbar = toolbarViews(app);
        // Wifi starts off in this environment.
        assertEquals(R.drawable.switch_wifi_off, slotIcon(toolbar, R.id.tools_notify_image1));
        assertEquals(R.drawable.switch_network_on, slotIcon(toolbar, R.id.tools_notify_image2));
        assertEquals("Notes", slotText(toolbar, R.id.tools_notify_text3));

        start(tap(toolbar, R.id.tools_notify_parent1));
        assertTrue(app.getSystemService(WifiManager.class).isWifiEnabled());
        // Tapping the wifi slot enables wifi, and the rebuilt toolbar shows it as on.
        assertEquals(R.drawable.switch_wifi_on, slotIcon(toolbarViews(app), R.id.tools_notify_image1));

        // The system refuses the hidden data switch here, so data stays on and so does its tile.
        start(tap(toolbar, R.id.tools_notify_parent2));
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.switch_network_on, slotIcon(toolbarViews(app), R.id.tools_notify_image2));

        start(tap(toolbar, R.id.tools_notify_parent3));
        // An app slot starts that app's component.
        assertEquals(notes, shadowOf(app).getNextStartedActivity().getComponent());

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        toolbar = toolbarViews(app);
        // The wifi network is reported disconnected but wifi stays enabled, so the icon stays on:
        // it follows whether wifi is enabled, not the connection.
        assertEquals(R.drawable.switch_wifi_on, slotIcon(toolbar, R.id.tools_notify_image1));
        assertEquals(R.drawable.switch_network_on, slotIcon(toolbar, R.id.tools_notify_image2));
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Turning wifi off and sending a connectivity broadcast makes the icon show off.
        assertEquals(R.drawable.switch_wifi_off, slotIcon(toolbarViews(app), R.id.tools_notify_image1));

        app.sendBroadcast(new Intent("con.kk.launcher.ACTION_MOBILE_STATE").putExtra("mobile_state", false));
        shadowOf(Looper.getMainLooper()).idle();
        // This broadcast carries the mobile state directly; false turns the data icon off.
        assertEquals(R.drawable.switch_network_off, slotIcon(toolbarViews(app), R.id.tools_notify_image2));
    }

    @Test
    public void boostComparesTheFreeMemoryWithTheLastRun() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // The last saved free memory is 2 GiB minus 136 MiB, so a boost with 2 GiB free reports
        // 136 MB released.
        app.getSharedPreferences("cleanup_widget_pref", 0).edit().putLong("RemainMemorySize", (2L << 30) - (136L << 20)).commit();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        assertTrue(MemoryUtils.getTotalMemory() > 0);

        start(operation(0));
        assertEquals("136 MB of memory released", toastText());
        start(operation(0));
        // A second run, with free memory unchanged, finds nothing more to release.
        assertEquals("Memory is already clean", toastText());
    }

    @Test
    public void tapsOpenAllAppsAndTheMoreScreen() {
        start(operation(4));
        assertAllAppsOpened(app);

        start(operation(1));
        // Operation 1 opens the slot editor screen.
        assertEquals(EmNotificationToolbarMoreActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
