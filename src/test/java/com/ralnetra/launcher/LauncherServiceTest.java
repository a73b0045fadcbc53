/*
 * Drives LauncherService under Robolectric by calling onStartCommand with an operation code in an
 * intent extra, then reading back notification 110, whose RemoteViews are inflated into real views
 * so that slot labels, icon resource ids and text colours can be checked. Slot taps fire the
 * PendingIntents; the service intent each one records can be fed back through start, which covers
 * the whole path from the status bar to the service. Toolbar content comes from default shared
 * preferences written before the first start. Connectivity and battery broadcasts reach the
 * service once the main looper is idled. The public static helpers need only an application
 * context.
 */
package com.ralnetra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetra.launcher.cool.R;
import com.ralnetra.notificationtoolbar.CleanToastView;
import com.ralnetra.notificationtoolbar.EmNotificationToolbarMoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import memory.MemoryUtils;

@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {
    /**
     * Every intent built here carries this action, and the service reads the operation from the
     * "extra_tools_notify_operation" extra.
     */
    static final String ACTION = "com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR";

    private Application app;
    private ServiceController<LauncherService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // create() runs only onCreate, so each test sends its own start commands through start.
        controller = Robolectric.buildService(LauncherService.class).create();
        // AsyncTasks run inline on the calling thread, so background work the service begins has
        // finished before start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static Intent operation(int operation) {
        return new Intent(ACTION).putExtra("extra_tools_notify_operation", operation);
    }

    /**
     * onStartCommand is called directly with flags 0 and start id 1. Idling the main looper
     * afterwards runs posted messages and receivers before any assertion.
     */
    private void start(Intent intent) {
        controller.get().onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toolbar notification's views, as the status bar shows them. */
    public static ViewGroup toolbarViews(Context context) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // 110 is the id the toolbar is posted under. A null here means nothing was posted, and the
        // labelled assert fails.
        Notification notification = shadowOf(nm).getNotification(110);
        assertNotNull("toolbar notification", notification);
        // apply inflates the RemoteViews into a throwaway FrameLayout parent, which gives real
        // views whose text and drawables can be read.
        return (ViewGroup) notification.contentView.apply(context, new FrameLayout(context));
    }

    public static String slotText(ViewGroup toolbar, int textId) {
        return ((TextView) toolbar.findViewById(textId)).getText().toString();
    }

    public static int slotIcon(ViewGroup toolbar, int imageId) {
        // The drawable's shadow records the resource id it was loaded from, so icons are compared
        // by R.drawable id and not by pixels.
        return shadowOf(((ImageView) toolbar.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the slot and returns the service intent its PendingIntent started. */
    public static Intent tap(ViewGroup toolbar, int parentId) {
        // Clicking a view inflated from RemoteViews fires its PendingIntent. getNextStartedService
        // pops the recorded start from a queue, so each tap uses up one entry.
        toolbar.findViewById(parentId).performClick();
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedService();
    }

    /** The all-apps tap opened the launcher's all-apps grid and told a running launcher to show it. */
    public static void assertAllAppsOpened(Application app) {
        Intent allApps = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), allApps.getComponent().getClassName());
        assertTrue(allApps.getBooleanExtra("EXTRA_IS_START_ALL_APPS", false));
        // get(0) holds only if the all-apps broadcast is the first one sent in the test, because
        // any earlier broadcast would take index 0.
        assertEquals("com.ralnetra.launcher.ACTION_ALL_APPS", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void showBuildsTheDefaultSlots() {
        start(operation(100));
        ViewGroup toolbar = toolbarViews(app);
        assertEquals("All apps", slotText(toolbar, R.id.tools_notify_text1));
        assertEquals("CPU", slotText(toolbar, R.id.tools_notify_text2));
        // Slot 3 shows the battery level, which the batteryChanges test asserts as level plus "%".
        // Only the suffix is checked here because no level has been broadcast yet.
        assertTrue(slotText(toolbar, R.id.tools_notify_text3).endsWith("%"));
        assertEquals("Cleaner", slotText(toolbar, R.id.tools_notify_text4));
        assertEquals("Boost", slotText(toolbar, R.id.tools_notify_text6));
        // With default slots, tapping the first one yields an intent back to this service carrying
        // operation 5, the code tapsOpenAllAppsAndTheMoreScreen uses to open all apps.
        Intent tapped = tap(toolbar, R.id.tools_notify_parent1);
        assertEquals(LauncherService.class.getName(), tapped.getComponent().getClassName());
        assertEquals(5, tapped.getIntExtra("extra_tools_notify_operation", -1));
    }

    @Test
    public void showBuildsWifiAndAppSlotsAndTapsReachThisService() {
        TestApps.install("com.example.notes", "com.example.notes.Main", "Notes");
        // The preference is a semicolon-separated list of slot tokens. A package/.Activity entry
        // becomes an app slot labelled from the installed activity, so this value gives Wi-Fi,
        // Notes and Data in slots 1 to 3.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_notification_toolbar_more", "TAB_WIFI;com.example.notes/.Main;TAB_DATA;").commit();
        start(operation(100));
        ViewGroup toolbar = toolbarViews(app);
        assertEquals("Wi-Fi", slotText(toolbar, R.id.tools_notify_text1));
        assertEquals(R.drawable.notification_toolbar_wifi_off_icon, slotIcon(toolbar, R.id.tools_notify_image1));
        assertEquals("Notes", slotText(toolbar, R.id.tools_notify_text2));
        assertEquals("Data", slotText(toolbar, R.id.tools_notify_text3));

        Intent appTap = tap(toolbar, R.id.tools_notify_parent2);
        assertEquals(LauncherService.class.getName(), appTap.getComponent().getClassName());
        // Feeding the tapped intent back completes the round trip, and the service then launches
        // the app's activity.
        start(appTap);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), launched.getComponent());

        start(tap(toolbar, R.id.tools_notify_parent3));
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiTapTogglesWifiAndConnectivityUpdatesTheIcon() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_notification_toolbar_more", "TAB_WIFI;").commit();
        start(operation(100));
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // Wi-Fi is disabled first so the direction of the operation 2 toggle is known; after it,
        // Wi-Fi is enabled and the toolbar is re-posted with the on icon.
        wifi.setWifiEnabled(false);
        start(operation(2));
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.notification_toolbar_wifi_on_icon, slotIcon(toolbarViews(app), R.id.tools_notify_image1));

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A disconnected Wi-Fi network while Wi-Fi stays enabled leaves the icon on, so the icon
        // follows the enabled state and not the connection state.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.notification_toolbar_wifi_on_icon, slotIcon(toolbarViews(app), R.id.tools_notify_image1));
        // Once Wi-Fi is disabled, the next connectivity broadcast redraws the slot with the off
        // icon.
        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.notification_toolbar_wifi_off_icon, slotIcon(toolbarViews(app), R.id.tools_notify_image1));
    }

    @Test
    public void batteryChangesFollowTheLevelBands() {
        start(operation(100));
        // Each pair holds a level and its expected icon; for example, level 15 must show "15%"
        // with the low icon, and 45 must show the middle one.
        int[][] bands = {{15, R.drawable.notification_toolbar_battery_icon_low},
                {45, R.drawable.notification_toolbar_battery_icon_middle},
                {70, R.drawable.notification_toolbar_battery_icon_high},
                {100, R.drawable.notification_toolbar_battery_icon_full}};
        for (int[] band : bands) {
            // No "scale" extra is sent, and the asserted text equals the raw level.
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", band[0]));
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup toolbar = toolbarViews(app);
            assertEquals(band[0] + "%", slotText(toolbar, R.id.tools_notify_text3));
            assertEquals(band[1], slotIcon(toolbar, R.id.tools_notify_image3));
        }
        // Hours of the same broadcasts keep the posted views at one size.
        int posted = postedSize();
        for (int i = 0; i < 20; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // RemoteViews serialise their recorded actions, so the same size after 20 identical
        // updates shows that the posted views don't pile up actions.
        assertEquals(posted, postedSize());
    }

    private int postedSize() {
        Parcel parcel = Parcel.obtain();
        // writeToParcel writes the views and their action list, so dataSize measures how much the
        // posted notification carries. The parcel is recycled afterwards.
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(110).contentView.writeToParcel(parcel, 0);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    @Test
    public void backgroundSettingRecoloursTheToolbar() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_notification_toolbar_background", "white").commit();
        start(operation(100));
        ViewGroup toolbar = toolbarViews(app);
        // A white background gives near-black 0xFF212121 text and the dark app icon.
        assertEquals(0xFF212121, ((TextView) toolbar.findViewById(R.id.tools_notify_text2)).getCurrentTextColor());
        assertEquals(R.drawable.tool_app_dark, slotIcon(toolbar, R.id.tools_notify_image1));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_notification_toolbar_background", "black").commit();
        // A second show start re-reads the background preference and re-posts. With black, the
        // text turns white and the light icon is used.
        start(operation(100));
        toolbar = toolbarViews(app);
        assertEquals(0xFFFFFFFF, ((TextView) toolbar.findViewById(R.id.tools_notify_text2)).getCurrentTextColor());
        assertEquals(R.drawable.tool_app_light, slotIcon(toolbar, R.id.tools_notify_image1));
    }

    @Test
    public void closeRemovesTheToolbarAndStops() {
        start(operation(100));
        // Operation 101 must cancel notification 110 and make the service stop itself.
        start(operation(101));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(110));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void tapsOpenAllAppsAndTheMoreScreen() {
        start(operation(100));
        // Operation 5 is the same command the first default slot sends when tapped.
        start(operation(5));
        assertAllAppsOpened(app);

        start(operation(1));
        assertEquals(EmNotificationToolbarMoreActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Operation 11 must start no activity. The queue is empty here because the line before
        // popped the more-screen start.
        start(operation(11));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void boostShowsTheMemoryReleasedSinceTheLastRun() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2L << 30 is 2 GiB free, so used is total memory minus 2 GiB. The stored figure is 256
        // MiB (256L << 20) above that, which the boost reports as 256 MB released.
        memory.availMem = 2L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        long used = MemoryUtils.getTotalMemory() - memory.availMem;
        app.getSharedPreferences("cleanup_widget_pref", 0).edit().putLong("RemainMemorySize", used + (256L << 20)).commit();
        // The boost message is added as a window over other apps, so the overlay permission and
        // canDrawOverlays both have to be granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.SYSTEM_ALERT_WINDOW);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);

        start(operation(0));
        assertEquals("256 MB of memory released", toastText());
        // The run stores the current used memory, so a second run finds a difference of zero and
        // reports that memory is already clean.
        assertEquals(used, app.getSharedPreferences("cleanup_widget_pref", 0).getLong("RemainMemorySize", 0));

        start(operation(0));
        assertEquals("Memory is already clean", toastText());
    }

    @Test
    public void boostWithoutOverlayPermissionAsksForIt() {
        // Without the overlay permission, a plain toast asks for it instead of the overlay
        // message.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        start(operation(0));
        assertEquals("Allow drawing over other apps to use Boost", ShadowToast.getTextOfLatestToast());
    }

    /** The text of the boost message shown over other apps. */
    public static String toastText() {
        Application app = RuntimeEnvironment.getApplication();
        CleanToastView toast = null;
        // Every view added to the window manager is scanned, and the last CleanToastView found
        // wins, which is the newest message.
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.view.WindowManager.class))).getViews()) {
            if (view instanceof CleanToastView) {
                toast = (CleanToastView) view;
            }
        }
        assertNotNull("boost message shown", toast);
        return toast.getText().toString();
    }
}
