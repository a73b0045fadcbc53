/*
 * Keeps a customizable toolbar in a persistent notification and carries out the taps made on it.
 * Every request arrives through onStartCommand as one action string with an integer operation
 * extra. The show operation reads the slot list from preferences, builds ToolItem entries into a
 * RemoteViews layout, and gives each slot a PendingIntent that sends its own item type back to
 * this service. The other operations open screens, toggle wifi, collapse the status bar, run
 * CleanupTask or tear the toolbar down. Two broadcast receivers share the remoteViews, wifi,
 * battery and toolbarActive fields with that path, and redraw through refreshNotification, which
 * posts everything under notification id 110.
 */
package com.ralnetra.launcher;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.ralnetra.launcher.cool.R;
import com.ralnetra.notificationtoolbar.CleanToastView;
import com.ralnetra.notificationtoolbar.EmNotificationToolbarMoreActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import memory.MemoryUtils;
import settings.SettingData;

public class LauncherService extends Service {

    public static final int STATE_NONE = 0;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private ArrayList<ToolItem> toolItems;
    private CleanToastView cleanToastView;
    /**
     * True between a completed show operation and a close. onStartCommand stops the service after
     * any request while it is false, and the battery receiver rebuilds the toolbar only while it
     * is true.
     */
    private boolean toolbarActive = false;
    /**
     * Image view ids of the slots that hold a wifi item. refreshNotification sets each one to the
     * on or off icon, and a non-empty list is what makes the show path register
     * connectivityReceiver.
     */
    private ArrayList<Integer> wifiImageIds = new ArrayList<>();
    /**
     * Starts false and is flipped by a wifi tap, then overwritten by connectivityReceiver from
     * WifiManager.
     */
    private boolean wifiEnabled;
    /**
     * Defaults used for the battery slot until onCreate or batteryReceiver reads a real level.
     */
    private String batteryText = "Battery";
    private int batteryIconRes = R.drawable.notification_toolbar_battery_icon_full;

    /**
     * onBind returns this empty binder, so a bound client gets an IBinder with no methods of its
     * own.
     */
    private LauncherBinder binder = new LauncherBinder();

    /**
     * Prepares what the toolbar needs before any command arrives: foreground status on API 26 and
     * up, an initial battery reading, and the battery receiver.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // A failure to go foreground is only logged, so creation continues and the battery setup
        // still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                startForegroundNotification();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            if(bm != null) {
                // Capacity is a percentage. For example 45 gives the text "45%" and, being above
                // 29 and at most 69, the middle icon; only 100 reaches the full icon.
                int currentLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                batteryText = currentLevel + "%";
                if (currentLevel <= 29) {
                    batteryIconRes = R.drawable.notification_toolbar_battery_icon_low;
                } else if (currentLevel <= 69) {
                    batteryIconRes = R.drawable.notification_toolbar_battery_icon_middle;
                } else if (currentLevel <= 99) {
                    batteryIconRes = R.drawable.notification_toolbar_battery_icon_high;
                } else {
                    batteryIconRes = R.drawable.notification_toolbar_battery_icon_full;
                }
            }
        }

        try {
            // Registering inside a try keeps a failure from aborting onCreate.
            // ACTION_BATTERY_CHANGED is sticky, so the receiver also gets the current state right
            // after it registers.
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, batteryFilter);
        }catch (Exception ignored){
        }

    }

    /**
     * Dispatches one toolbar operation per start request. Intents with another action skip the
     * switch but still reach the toolbarActive check below, and a null intent does neither.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ("com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(intent.getAction())) {
                // The default of -1 matches no case, so a missing extra leads only to the stop
                // check.
                int operation = intent.getIntExtra("extra_tools_notify_operation", -1);
                switch (operation) {
                    case ToolItem.OPERATION_SHOW_TOOLBAR: {
                        // The manager and builder are kept in fields because refreshNotification
                        // and the close operation use them later.
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // "Toolbar" is the channel id created in startForegroundNotification;
                            // below API 26 the builder takes no channel.
                            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Toolbar");
                        } else {
                            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                        }
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOngoing(true);
                        // One device brand gets a different small icon resource; every other brand
                        // uses the toolbar small icon.
                        if (Build.BRAND.equals("Xiaomi")) {
                            notificationBuilder.setSmallIcon(R.drawable.ic_pageindicator_current);
                        } else {
                            notificationBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
                        }
                        notificationBuilder.setWhen(System.currentTimeMillis());
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        // The preference is a semicolon-separated list of slot entries, each
                        // either a TAB_ name or a flattened component. The default yields five
                        // slots: all apps, CPU, battery, cleaner and boost.
                        String layout = prefs.getString("pref_notification_toolbar_more",
                                "TAB_ALL_APPS;TAB_CPU;TAB_BATTERY;TAB_CLEANER;TAB_BOOST;");
                        remoteViews = new RemoteViews(getPackageName(), R.layout.notify_tools);
                        // Each show rebuilds the view set, the item list and the wifi id list from
                        // scratch, so slots removed from the preference disappear.
                        toolItems = new ArrayList<>();
                        String[] entries = layout.split(";");
                        if (wifiImageIds == null) {
                            wifiImageIds = new ArrayList<>();
                        } else {
                            wifiImageIds.clear();
                        }
                        Resources resources = getApplicationContext().getResources();

                        LauncherModel model = LauncherAppState.getInstance(getApplicationContext()).getModel();
                        AppInfo launcherItem;
                        PackageManager pm = getApplicationContext().getPackageManager();
                        int image, parent, text;
                        // The entry index picks the slot: indexes 0 to 3 map to view groups 1 to
                        // 4, and index 4 maps to group 6.
                        for (int j = 0; j < entries.length; j++) {
                            image = 0;
                            parent = 0;
                            text = 0;
                            if (j == 0) {
                                image = R.id.tools_notify_image1;
                                parent = R.id.tools_notify_parent1;
                                text = R.id.tools_notify_text1;
                            } else if (j == 1) {
                                image = R.id.tools_notify_image2;
                                parent = R.id.tools_notify_parent2;
                                text = R.id.tools_notify_text2;
                            } else if (j == 2) {
                                image = R.id.tools_notify_image3;
                                parent = R.id.tools_notify_parent3;
                                text = R.id.tools_notify_text3;
                            } else if (j == 3) {
                                image = R.id.tools_notify_image4;
                                parent = R.id.tools_notify_parent4;
                                text = R.id.tools_notify_text4;
                            } else if (j == 4) {
                                image = R.id.tools_notify_image6;
                                parent = R.id.tools_notify_parent6;
                                text = R.id.tools_notify_text6;
                            }
                            ToolItem toolItem = null;
                            // Both TAB_ALL_APPS and TAB_TORCH produce an all-apps item with the
                            // light app icon.
                            if (TextUtils.equals(entries[j], "TAB_ALL_APPS") || TextUtils.equals(entries[j], "TAB_TORCH")) {
                                toolItem = new ToolItem(((BitmapDrawable) resources.getDrawable(R.drawable.tool_app_light)).getBitmap(), resources.getString(R.string.kk_switch_all_apps), ToolItem.ITEM_TYPE_ALL_APPS, entries[j], parent, image, text);
                            } else if (TextUtils.equals(entries[j], "TAB_WIFI")) {
                                toolItem = new ToolItem(((BitmapDrawable) resources.getDrawable(R.drawable.notification_toolbar_wifi_off_icon)).getBitmap(), resources.getString(R.string.switcher_wifi), ToolItem.ITEM_TYPE_WIFI, entries[j], parent, image, text);
                                // Remembers this slot's image id so that connectivity changes can
                                // swap its icon.
                                wifiImageIds.add(image);
                            } else if (TextUtils.equals(entries[j], "TAB_DATA")) {
                                toolItem = new ToolItem(((BitmapDrawable) resources.getDrawable(R.drawable.notification_toolbar_data_icon)).getBitmap(), resources.getString(R.string.kk_switch_apnswitch), ToolItem.ITEM_TYPE_DATA, entries[j], parent, image, text);
                            } else if (TextUtils.equals(entries[j], "TAB_BOOST")) {
                                toolItem = new ToolItem(((BitmapDrawable) resources.getDrawable(R.drawable.notification_toolbar_boost_icon)).getBitmap(), resources.getString(R.string.kk_switch_boost), ToolItem.ITEM_TYPE_BOOST, entries[j], parent, image, text);
                            } else if (TextUtils.equals(entries[j], "TAB_CPU")) {
                                toolItem = new ToolItem(((BitmapDrawable) resources.getDrawable(R.drawable.notification_toolbar_cpu_icon)).getBitmap(), resources.getString(R.string.kk_switch_cpu), ToolItem.ITEM_TYPE_CPU, entries[j], parent, image, text);
                            } else if (TextUtils.equals(entries[j], "TAB_BATTERY")) {
                                // The battery slot uses the current batteryIconRes and batteryText
                                // rather than a fixed string.
                                toolItem = new ToolItem(((BitmapDrawable) resources.getDrawable(batteryIconRes)).getBitmap(), batteryText, ToolItem.ITEM_TYPE_BATTERY, entries[j], parent, image, text);
                            } else if (TextUtils.equals(entries[j], "TAB_CLEANER")) {
                                toolItem = new ToolItem(((BitmapDrawable) resources.getDrawable(R.drawable.notification_toolbar_cleaner_icon)).getBitmap(), resources.getString(R.string.kk_switch_cleaner), ToolItem.ITEM_TYPE_CLEANER, entries[j], parent, image, text);
                            } else {
                                // Any other entry is a flattened activity component
                                try {
                                    // The package manager and AppInfo supply the label and icon.
                                    // Any exception here drops the entry, leaving no ToolItem and
                                    // no click action for that slot.
                                    ComponentName cn = ComponentName.unflattenFromString(entries[j]);
                                    Intent i = new Intent();
                                    i.setComponent(cn);
                                    ResolveInfo resolveInfo = pm.resolveActivity(i, 0);
                                    launcherItem = new AppInfo(resolveInfo, model.iconCache);
                                    toolItem = new ToolItem(launcherItem.iconBitmap, launcherItem.title.toString(), ToolItem.ITEM_TYPE_ACTIVITY, entries[j], parent, image, text);
                                } catch (Exception e) {
                                }
                            }
                            if (toolItem != null) {
                                toolItems.add(toolItem);
                            }
                        }
                        // Each PendingIntent uses the slot's parent view id as its request code.
                        // Intents that differ only in extras count as the same PendingIntent, so
                        // without distinct codes every slot would share one, and
                        // FLAG_UPDATE_CURRENT would overwrite the other slots' operation.
                        for (ToolItem toolItem : toolItems) {
                            remoteViews.setImageViewBitmap(toolItem.imageViewId, toolItem.icon);
                            remoteViews.setTextViewText(toolItem.textViewId, toolItem.label);
                            // The operation extra is the item type itself, so a tap comes back
                            // into this switch under the case for that type. Activity items also
                            // carry the component string for the launch case.
                            if (toolItem.type != ToolItem.ITEM_TYPE_ACTIVITY) {
                                remoteViews.setOnClickPendingIntent(toolItem.parentViewId, PendingIntent.getService(getApplicationContext(), toolItem.parentViewId,
                                        new Intent("com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR").setClass(getApplicationContext(), LauncherService.class).putExtra("extra_tools_notify_operation", toolItem.type), PendingIntent.FLAG_UPDATE_CURRENT));
                            } else {
                                remoteViews.setOnClickPendingIntent(toolItem.parentViewId, PendingIntent.getService(getApplicationContext(), toolItem.parentViewId,
                                        new Intent("com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR").setClass(getApplicationContext(), LauncherService.class).putExtra("extra_tools_notify_operation", toolItem.type).putExtra("extra_tools_notify_com", toolItem.component), PendingIntent.FLAG_UPDATE_CURRENT));
                            }
                        }

                        // Only the black and white setting values change colors; any other value
                        // keeps the layout's own colors and icons.
                        String color = SettingData.getNotificationToolbarBackground(getApplicationContext());
                        if (color.equals(getResources().getString(R.string.toolbar_background_black))) {
                            if (toolItems != null) {
                                for (ToolItem toolItem : toolItems) {
                                    remoteViews.setTextColor(toolItem.textViewId, getResources().getColor(R.color.notification_toolbar_black_bg_font_color));
                                }
                            }
                            // Sets the background by calling setBackgroundColor on the root view
                            // through RemoteViews.
                            remoteViews.setInt(R.id.notify_tools, "setBackgroundColor", getResources().getColor(R.color.notification_toolbar_bg_black));
                        } else if (color.equals(getResources().getString(R.string.toolbar_background_white))) {
                            if (toolItems != null) {
                                for (ToolItem toolItem : toolItems) {
                                    remoteViews.setTextColor(toolItem.textViewId, getResources().getColor(R.color.notification_toolbar_white_bg_font_color));
                                    // On a white background the all-apps icon is replaced by its
                                    // dark variant.
                                    if (toolItem.type == ToolItem.ITEM_TYPE_ALL_APPS) {
                                        remoteViews.setImageViewBitmap(toolItem.imageViewId, ((BitmapDrawable) getResources().getDrawable(R.drawable.tool_app_dark)).getBitmap());
                                    }
                                }
                            }
                            remoteViews.setInt(R.id.notify_tools, "setBackgroundColor", getResources().getColor(R.color.notification_toolbar_bg_white));
                        }

                        notificationBuilder.setContent(remoteViews);

                        // The receiver is registered only when a wifi slot exists. Unregistering
                        // first drops any registration from an earlier show before the two new
                        // filters are added; it sits in a try because unregistering a receiver
                        // that is not registered throws.
                        if (wifiImageIds.size() > 0) {
                            try {
                                unregisterReceiver(connectivityReceiver);
                            }catch (Exception ignored){
                            }
                            try {
                                registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                            }catch (Exception ignored){
                            }
                            try {
                                registerReceiver(connectivityReceiver, new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
                            }catch (Exception ignored){
                            }
                        }

                        // Posts the finished notification, then marks the toolbar as shown so that
                        // the stop check below keeps the service alive.
                        refreshNotification();
                        toolbarActive = true;
                        break;
                    }
                    // The data slot opens the data roaming settings screen as a new task,
                    // collapses the panel and reposts the notification.
                    case ToolItem.ITEM_TYPE_DATA: {
                        Intent roamingIntent = new Intent();
                        roamingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        roamingIntent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                        try {
                            startActivity(roamingIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        collapseStatusBar(getApplicationContext());
                        refreshNotification();
                        break;
                    }
                    // Launches the slot's app from its flattened component string; a failed start
                    // is ignored.
                    case ToolItem.ITEM_TYPE_ACTIVITY: {
                        collapseStatusBar(getApplicationContext());
                        String component = intent.getStringExtra("extra_tools_notify_com");
                        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        launchIntent.setComponent(ComponentName.unflattenFromString(component));
                        try {
                            getApplicationContext().startActivity(launchIntent);
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    // These three slots only close the notification panel.
                    case ToolItem.ITEM_TYPE_BATTERY:
                    case ToolItem.ITEM_TYPE_CPU:
                    case ToolItem.ITEM_TYPE_CLEANER: {
                        collapseStatusBar(getApplicationContext());
                        break;
                    }
                    // The local flag is flipped and applied rather than read from WifiManager.
                    // connectivityReceiver later overwrites it from the actual radio state.
                    case ToolItem.ITEM_TYPE_WIFI: {
                        wifiEnabled = !wifiEnabled;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(wifiEnabled);
                        refreshNotification();
                        break;
                    }
                    // Operation 4 has no named constant and takes the same path as the all-apps
                    // slot.
                    case 4:
                    case ToolItem.ITEM_TYPE_ALL_APPS: {
                        Intent allAppsIntent = new Intent(getApplicationContext(), Launcher.class);
                        allAppsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The extra and the broadcast, which is limited to the given package, both
                        // tell the launcher to open its all-apps view.
                        allAppsIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                        startActivity(allAppsIntent);
                        sendBroadcast(new Intent("com.ralnetra.launcher.ACTION_ALL_APPS").setPackage("com.ralnetra.launcher.cool"));
                        collapseStatusBar(getApplicationContext());
                        break;
                    }
                    case ToolItem.ITEM_TYPE_BOOST: {
                        collapseStatusBar(getApplicationContext());
                        // CleanupTask runs below API 23 or once overlay permission is granted;
                        // otherwise a short toast shows the permission request string.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext())) {
                            new CleanupTask().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.request_draw_over_app, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    // Undoes the show path: removes id 110, drops the connectivity registration,
                    // clears the wifi id list and stops the service.
                    case ToolItem.OPERATION_CLOSE_TOOLBAR: {
                        // The manager is null if no show ran in this service instance, and in that
                        // case nothing is cancelled.
                        if (notificationManager != null) {
                            notificationManager.cancel(110);
                        }
                        if (connectivityReceiver != null) {
                            try {
                                unregisterReceiver(connectivityReceiver);
                            }catch (Exception ignored){
                            }
                        }
                        if (wifiImageIds != null) {
                            wifiImageIds.clear();
                        }
                        // Stopping the service leads to onDestroy, which unregisters the battery
                        // receiver.
                        try {
                            stopSelf();
                        }catch (Exception ignored){
                        }
                        toolbarActive = false;
                        break;
                    }
                    case ToolItem.ITEM_TYPE_MORE_TOOLS: {
                        collapseStatusBar(getApplicationContext());
                        Intent moreIntent = new Intent(getApplicationContext(), EmNotificationToolbarMoreActivity.class);
                        moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(moreIntent);
                        break;
                    }
                }
            }
            // Stops the service after any request while no toolbar is shown, such as a slot tap
            // that arrives after a close.
            if (!toolbarActive) {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Collapses the notification panel by reflection. It first calls collapsePanels on the
     * statusbar service; if anything in that attempt throws, it retries with a method named
     * collapse. A second failure is only logged.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

            Object statusBarService = context.getSystemService("statusbar");

            Method collapse = statusbarManager.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            try {
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

                Object statusBarService = context.getSystemService("statusbar");

                Method collapse2 = statusbarManager.getMethod("collapse");
                collapse2.invoke(statusBarService);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * One filled toolbar slot: the icon and label shown, the type sent back as the operation
     * extra, the raw layout entry in component, and the three view ids of its slot. The type
     * constants and the two operations share one number space in the switch, so each value must
     * stay distinct.
     */
    final class ToolItem {
        private Bitmap icon;
        private String label;
        private String component;
        private int type;
        int textViewId;
        int imageViewId;
        int parentViewId;

        static final int ITEM_TYPE_BOOST = 0;
        static final int ITEM_TYPE_MORE_TOOLS = 1;
        static final int ITEM_TYPE_WIFI = 2;
        static final int ITEM_TYPE_DATA = 3;
        static final int ITEM_TYPE_ALL_APPS = 5;
        static final int ITEM_TYPE_ACTIVITY = 10;
        static final int ITEM_TYPE_CPU = 11;
        static final int ITEM_TYPE_BATTERY = 12;
        static final int ITEM_TYPE_CLEANER = 13;
        static final int OPERATION_SHOW_TOOLBAR = 100;
        static final int OPERATION_CLOSE_TOOLBAR = 101;

        public ToolItem(Bitmap icon, String label, int type, String component, int parentViewId, int imageViewId, int textViewId) {
            this.icon = icon;
            this.label = label;
            this.component = component;
            this.type = type;

            this.parentViewId = parentViewId;
            this.imageViewId = imageViewId;
            this.textViewId = textViewId;
        }
    }

    /**
     * Creates the high-importance "Toolbar" channel with lights and vibration off, then calls
     * startForeground with a minimal notification under id 110. refreshNotification later reposts
     * under the same id, so the toolbar replaces this placeholder.
     */
    @TargetApi(26)
    private void startForegroundNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = getString(R.string.pref_enable_notification_toolbar_title);
        String description = getString(R.string.pref_enable_notification_toolbar_title);
        final int importance = NotificationManager.IMPORTANCE_HIGH;
        String channelID = "Toolbar";
        NotificationChannel notificationChannel = new NotificationChannel(channelID, appName, importance);
        notificationChannel.setDescription(description);
        // Configure the notification channel.
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationManager.createNotificationChannel(notificationChannel);
        Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.mipmap.ic_launcher_home).setChannelId(channelID);
        Notification notification = builder.build();
        startForeground(110, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public final class LauncherBinder extends Binder {
    }

    /**
     * Redraws the wifi icons and reposts the notification. It returns at once until a show has
     * built remoteViews, and by then notificationBuilder is also set. The builder holds this same
     * RemoteViews object, so the icon changes reach the built notification. From API 26 the post
     * goes through startForeground and below that through notify, both under id 110.
     */
    public final void refreshNotification() {
        if (remoteViews == null) return;
        for (int i = 0; i < wifiImageIds.size(); i++) {
            if (wifiEnabled) {
                remoteViews.setImageViewResource(wifiImageIds.get(i), R.drawable.notification_toolbar_wifi_on_icon);
            } else {
                remoteViews.setImageViewResource(wifiImageIds.get(i), R.drawable.notification_toolbar_wifi_off_icon);
            }
        }
        // update notification
        Notification notification = notificationBuilder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(110, notification);
        } else {
            try {
                notificationManager.notify(110, notification);
            } catch (Exception ignored){
            }
        }
    }

    /**
     * Tracks whether the wifi radio is on, connected or not. A failure, such as no WifiManager,
     * leaves wifiEnabled unchanged.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return ;
            }
            String intentAction = intent.getAction();
            if (intentAction == null) {
                return ;
            }
            // The mobile-state broadcast only triggers a redraw.
            if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(intentAction)) {
                refreshNotification();
            } else {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    mNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Reads whether the wifi radio is enabled, not whether it is connected, and
                    // redraws; any failure is swallowed.
                    wifiEnabled = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
                    refreshNotification();
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Unregisters batteryReceiver and nulls the field so that a later call skips it.
     * connectivityReceiver sits in a try because it is registered only when a wifi slot was shown.
     */
    @Override
    public void onDestroy() {
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        try {
            unregisterReceiver(connectivityReceiver);
        }catch (Exception ignored){
        }
        super.onDestroy();
    }

    /**
     * Measures used memory after a boost tap and reports how much it dropped since the last run.
     * onPreExecute reads the stored figure on the main thread, doInBackground computes current
     * use, and onPostExecute compares the two, shows the toast and stores the new figure.
     */
    final class CleanupTask extends AsyncTask<Integer, Integer, Integer> {
        long memorySize = 0;
        long savedMemorySize;
        Context context;

        @Override
        protected void onPreExecute() {
            context = getApplicationContext();
            SharedPreferences sp = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            // This reads 0 on the first run, so the first comparison gives a zero or negative
            // offset and the nothing-to-release message.
            savedMemorySize = sp.getLong("RemainMemorySize", 0);
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... clean) {
            context = getApplicationContext();
            // Used memory is the total minus the available memory from MemoryUtils; the units come
            // from that class.
            memorySize = MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(context);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            SharedPreferences sp = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            // Both figures are shifted right by 20 bits, which divides by 1048576, before the
            // current figure is subtracted from the stored one. For example, a stored 3221225472
            // and a current 2952790016 give 3072 - 2816 = 256, a positive offset, and the release
            // message with 256.
            int offset = (int) ((savedMemorySize >> 20) - (memorySize >> 20));
            if (offset > 0) {
                // The toast view is kept in a service field and reused by later tasks.
                if (cleanToastView == null) {
                    cleanToastView = new CleanToastView(context, null);
                }
                cleanToastView.setMessage(getString(R.string.cleaner_widget_toast_have_release, offset));
            } else {
                if (cleanToastView == null) {
                    cleanToastView = new CleanToastView(context, null);
                }
                cleanToastView.setMessage(getString(R.string.cleaner_widget_toast_have_nothing_to_release, offset));
            }

            cleanToastView.show();
            // commit writes synchronously, and the current use becomes the baseline for the next
            // tap.
            sp.edit().putLong("RemainMemorySize", memorySize).commit();
        }
    }

    /**
     * Follows battery changes. The icon and text are redrawn only when a battery slot exists, but
     * a shown toolbar is rebuilt either way. Before the toolbar is shown only the fields change.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String intentAction = intent.getAction();
            if (intentAction == null) {
                return;
            }
            if (Intent.ACTION_BATTERY_CHANGED.equals(intentAction)) {
                // A missing level extra reads as 0. For example, level 85 sets the text to "85%"
                // and, when a battery slot exists, the high icon.
                int currentLevel = intent.getIntExtra("level", 0);
                batteryText = currentLevel + "%";
                if (toolItems != null) {
                    for (ToolItem toolItem : toolItems) {
                        if (toolItem.type == ToolItem.ITEM_TYPE_BATTERY) {
                            if (currentLevel <= 29) {
                                batteryIconRes = R.drawable.notification_toolbar_battery_icon_low;
                            } else if (currentLevel <= 69) {
                                batteryIconRes = R.drawable.notification_toolbar_battery_icon_middle;
                            } else if (currentLevel <= 99) {
                                batteryIconRes = R.drawable.notification_toolbar_battery_icon_high;
                            } else {
                                batteryIconRes = R.drawable.notification_toolbar_battery_icon_full;
                            }
                            remoteViews.setImageViewBitmap(toolItem.imageViewId, ((BitmapDrawable) getResources().getDrawable(batteryIconRes)).getBitmap());
                            remoteViews.setTextViewText(toolItem.textViewId, batteryText);
                        }
                    }
                }
                // A shown toolbar is built again with fresh views, so the actions of each change do
                // not pile up in the posted RemoteViews.
                if (toolbarActive) {
                    // The flags and start id passed here are both 0. The rebuild also rereads the
                    // slot preference and picks up the new batteryIconRes and batteryText.
                    onStartCommand(new Intent("com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR")
                            .putExtra("extra_tools_notify_operation", ToolItem.OPERATION_SHOW_TOOLBAR), 0, 0);
                }
            }
        }
    };

}
