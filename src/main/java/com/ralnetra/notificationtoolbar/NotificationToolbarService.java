/*
 * Runs a notification toolbar as a started service, and every action reaches it through
 * onStartCommand as an ACTION_NOTIFICATION_TOOLBAR intent with an integer operation code.
 * Operation 8 reads the tile list from the default preferences and fills up to five slots of a
 * RemoteViews layout. It wires each tile to a PendingIntent that starts this same service with
 * that tile's code, so every tap comes back here. Only operation 8 sets remoteViews,
 * notificationBuilder and notificationManager, and refreshToolbar does nothing until it has run.
 * refreshToolbar redraws the Wi-Fi and mobile-data tiles from two boolean flags and reposts
 * notification 110. The toggle operations and a broadcast receiver change those flags, and
 * operation 9 stops the service, whose onDestroy removes the notification.
 */
package com.ralnetra.notificationtoolbar;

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
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ralnetra.launcher.AppInfo;
import com.ralnetra.launcher.Launcher;
import com.ralnetra.launcher.LauncherAppState;
import com.ralnetra.launcher.LauncherModel;
import com.ralnetra.launcher.cool.R;

import memory.MemoryUtils;
import network.MobileDataUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class NotificationToolbarService extends Service {

    /**
     * Built by operation 8 and kept for refreshToolbar, which returns early while this is still
     * null.
     */
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;
    /**
     * Replaced by each run of operation 8. onDestroy checks it to tell whether a notification was
     * ever posted.
     */
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Last known Wi-Fi radio state. Operation 2 flips it and the receiver overwrites it on
     * broadcasts. Operation 8 does not read it, so until a broadcast arrives it keeps its earlier
     * value, false at first.
     */
    private boolean wifiEnabled;
    /**
     * Image view ids of the slots holding a Wi-Fi tile. Operation 8 clears and refills the list,
     * so refreshToolbar recolours only those slots, and the list is empty when no Wi-Fi tile is
     * configured.
     */
    private ArrayList<Integer> wifiIconIds = new ArrayList<>();

    /**
     * Mobile data state shown by the data tile. Operation 3, the receiver and operation 8 set it.
     */
    private boolean mobileDataEnabled;
    /**
     * Image view ids of the slots holding a data tile. Operation 8 rebuilds the list the same way
     * as the Wi-Fi list.
     */
    private ArrayList<Integer> mobileIconIds = new ArrayList<>();

    /**
     * Created lazily by CleanMemoryTask on its first result and reused by later runs.
     */
    private CleanToastView cleanToastView;

    /**
     * Registered by operation 8 for connectivity changes and for the custom mobile state action.
     * The mobile state broadcast carries the data flag itself. Any other action re-reads both
     * states from the system before redrawing.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(action)) {
                // A missing mobile_state extra reads as false, so the tile is drawn as off.
                mobileDataEnabled = intent.getBooleanExtra("mobile_state", false);
                refreshToolbar();
            } else {
                try {
                    ConnectivityManager cm =
                            (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                    cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    // The Wi-Fi tile shows whether the radio is on, connected or not. If the
                    // WifiManager is missing, the exception is raised before any field changes.
                    // The toolbar then keeps its previous state and is not refreshed.
                    wifiEnabled = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
                    // If this read throws, wifiEnabled has already been updated, but nothing is
                    // redrawn until the next refresh.
                    mobileDataEnabled = MobileDataUtils.isMobileDataEnabled();

                    refreshToolbar();
                } catch (Exception e) {
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface, so clients can only drive the service with start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A start without an intent does nothing and returns the default start result.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        // Intents with any other action skip the switch and have no effect.
        if ("com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(intent.getAction())) {
            // A missing extra gives -1. That value, and codes with no case such as 6 or 7, match
            // nothing and are ignored.
            final int operation = intent.getIntExtra("extra_tools_notify_operation", -1);
            switch (operation) {
                case 0:
                    // Boost: free memory
                    collapseStatusBar(getApplicationContext());
                    // The task only reads memory figures; its result is shown later in a toast
                    // view on the main thread.
                    new CleanMemoryTask().execute();
                    break;

                case 1:
                    // Open the toolbar "more" screen
                    collapseStatusBar(getApplicationContext());
                    Context moreContext = getApplicationContext();
                    Intent moreIntent = new Intent(moreContext, EmNotificationToolbarMoreActivity.class);
                    moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    moreContext.startActivity(moreIntent);
                    break;

                case 2:
                    // Toggle Wi-Fi
                    wifiEnabled = !wifiEnabled;
                    WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    wm.setWifiEnabled(wifiEnabled);
                    refreshToolbar();
                    break;

                case 3:
                    // Toggle mobile data
                    mobileDataEnabled = !mobileDataEnabled;
                    Context appContext = getApplicationContext();
                    // Keeps the requested state so that the catch below can put the flag back to
                    // its value from before the toggle.
                    boolean enableData = mobileDataEnabled;
                    // Above Lollipop the system data usage screen is also opened, whatever the
                    // reflective call does later. If that activity is missing, only a stack trace
                    // is printed.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        Intent dataUsageIntent = new Intent();
                        dataUsageIntent.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.Settings$DataUsageSummaryActivity"));
                        dataUsageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            appContext.startActivity(dataUsageIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    try {
                        // Hidden API, only reachable through reflection. Where it is refused the
                        // data state did not change, so the tile keeps showing the old state.
                        connectivityManager.getClass().getMethod("setMobileDataEnabled", boolean.class)
                                .invoke(connectivityManager, enableData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mobileDataEnabled = !enableData;
                    }
                    refreshToolbar();
                    break;

                // Both the all-apps tile and the torch tile are built with code 5. Code 4 is
                // handled the same way, though no tile is built with it.
                case 4:
                case 5:
                    // Open all apps in the launcher
                    Intent allAppIntent = new Intent(getApplicationContext(), Launcher.class);
                    allAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The launcher reads EXTRA_IS_START_ALL_APPS, and the broadcast below is
                    // limited to the com.ralnetra.launcher.cool package.
                    allAppIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                    startActivity(allAppIntent);
                    sendBroadcast(
                            new Intent("com.ralnetra.launcher.ACTION_ALL_APPS")
                                    .setPackage("com.ralnetra.launcher.cool"));
                    collapseStatusBar(getApplicationContext());
                    break;

                // The build can run again: each run replaces the views and the builder and empties
                // both tile id lists.
                case 8:
                    // Build and show the toolbar notification
                    notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O the builder needs a channel id, and here it is "Toolbar".
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Toolbar");
                    } else {
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                    }
                    notificationBuilder.setAutoCancel(true);
                    // Ongoing keeps the notification from being swiped away, so it stays until
                    // onDestroy cancels it.
                    notificationBuilder.setOngoing(true);
                    notificationBuilder.setContentText("Hello");
                    notificationBuilder.setContentTitle("Notification");
                    notificationBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
                    notificationBuilder.setWhen(System.currentTimeMillis());

                    Context context = getApplicationContext();
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    // The default value gives five tiles: all apps, CPU, battery, cleaner and
                    // boost, which land in slots 1, 2, 3, 4 and 6.
                    String toolbar = sp.getString("pref_notification_toolbar_more",
                            "TAB_ALL_APPS;TAB_CPU;TAB_BATTERY;TAB_CLEANER;TAB_BOOST;");
                    remoteViews = new RemoteViews(getPackageName(), R.layout.notify_tools);
                    ArrayList<ToolbarItem> itemList = new ArrayList<>();
                    // String.split drops trailing empty strings, so the final semicolon of the
                    // stored list adds no extra entry.
                    String[] toolbarList = toolbar.split(";");
                    int viewImageId = 0;
                    int viewParentId = 0;
                    int viewTextId = 0;
                    ToolbarItem toolbarItem;

                    if (wifiIconIds == null) wifiIconIds = new ArrayList<>();
                    else wifiIconIds.clear();
                    if (mobileIconIds == null) mobileIconIds = new ArrayList<>();
                    else mobileIconIds.clear();

                    Resources res = getApplicationContext().getResources();
                    LauncherModel mModel = LauncherAppState
                            .getInstance(getApplicationContext()).getModel();
                    PackageManager pm = getApplicationContext().getPackageManager();
                    ComponentName cn = null;

                    for (int i=0; i<toolbarList.length; i++) {
                        toolbarItem = null;
                        // The index picks the layout slot. Indexes 0 to 3 go to slots 1 to 4,
                        // index 4 goes to slot 6, and any later entry gets 0 for all three view
                        // ids.
                        if (i == 0) {
                            viewImageId = R.id.tools_notify_image1;
                            viewParentId = R.id.tools_notify_parent1;
                            viewTextId = R.id.tools_notify_text1;
                        } else if (i == 1) {
                            viewImageId = R.id.tools_notify_image2;
                            viewParentId = R.id.tools_notify_parent2;
                            viewTextId = R.id.tools_notify_text2;
                        } else if (i == 2) {
                            viewImageId = R.id.tools_notify_image3;
                            viewParentId = R.id.tools_notify_parent3;
                            viewTextId = R.id.tools_notify_text3;
                        } else if (i == 3) {
                            viewImageId = R.id.tools_notify_image4;
                            viewParentId = R.id.tools_notify_parent4;
                            viewTextId = R.id.tools_notify_text4;
                        } else if (i == 4) {
                            viewImageId = R.id.tools_notify_image6;
                            viewParentId = R.id.tools_notify_parent6;
                            viewTextId = R.id.tools_notify_text6;
                        } else {
                            viewImageId = 0;
                            viewParentId = 0;
                            viewTextId = 0;
                        }

                        // The torch entry reuses the all-apps icon, label and code 5.
                        if (TextUtils.equals(toolbarList[i], "TAB_ALL_APPS")
                                || TextUtils.equals(toolbarList[i], "TAB_TORCH")) {
                            toolbarItem = new ToolbarItem(
                                    ((BitmapDrawable) res.getDrawable(R.drawable.tool_app_light)).getBitmap(),
                                    res.getString(R.string.kk_switch_all_apps),
                                    5,
                                    toolbarList[i],
                                    viewParentId,
                                    viewImageId,
                                    viewTextId);
                        } else if (TextUtils.equals(toolbarList[i], "TAB_WIFI")) {
                            toolbarItem = new ToolbarItem(
                                    ((BitmapDrawable) res.getDrawable(R.drawable.switch_wifi_off)).getBitmap(),
                                    res.getString(R.string.switcher_wifi),
                                    2,
                                    toolbarList[i],
                                    viewParentId,
                                    viewImageId,
                                    viewTextId);
                            // The tile starts with the off icon. refreshToolbar, called at the end
                            // of the build, draws the real state through this recorded id.
                            wifiIconIds.add(viewImageId);
                        } else if (TextUtils.equals(toolbarList[i], "TAB_DATA")) {

                            toolbarItem = new ToolbarItem(
                                    ((BitmapDrawable) res.getDrawable(R.drawable.switch_network_off)).getBitmap(),
                                    res.getString(R.string.kk_switch_apnswitch),
                                    3,
                                    toolbarList[i],
                                    viewParentId,
                                    viewImageId,
                                    viewTextId);
                            // Recorded the same way as the Wi-Fi id, so the data icon follows
                            // mobileDataEnabled.
                            mobileIconIds.add(viewImageId);
                        } else if (TextUtils.equals(toolbarList[i], "TAB_BOOST")) {
                            // Code 0 runs CleanMemoryTask when tapped.
                            toolbarItem = new ToolbarItem(
                                    ((BitmapDrawable) res.getDrawable(R.drawable.notification_toolbar_clean_large_icon)).getBitmap(),
                                    res.getString(R.string.kk_switch_boost),
                                    0,
                                    toolbarList[i],
                                    viewParentId,
                                    viewImageId,
                                    viewTextId);

                        } else if (TextUtils.equals(toolbarList[i], "TAB_CPU")) {
                            // Codes 11, 12 and 13 only collapse the notification shade when
                            // tapped.
                            toolbarItem = new ToolbarItem(
                                    ((BitmapDrawable) res.getDrawable(R.drawable.notification_toolbar_cpu_icon)).getBitmap(),
                                    res.getString(R.string.kk_switch_cpu),
                                    11,
                                    toolbarList[i],
                                    viewParentId,
                                    viewImageId,
                                    viewTextId);
                        } else if (TextUtils.equals(toolbarList[i], "TAB_BATTERY")) {
                            toolbarItem = new ToolbarItem(
                                    ((BitmapDrawable) res.getDrawable(R.drawable.notification_toolbar_battery_icon_middle)).getBitmap(),
                                    res.getString(R.string.kk_switch_battery),
                                    12,
                                    toolbarList[i],
                                    viewParentId,
                                    viewImageId,
                                    viewTextId);
                        } else if (TextUtils.equals(toolbarList[i], "TAB_CLEANER")) {
                            toolbarItem = new ToolbarItem(
                                    ((BitmapDrawable) res.getDrawable(R.drawable.notification_toolbar_cleaner_icon)).getBitmap(),
                                    res.getString(R.string.kk_switch_cleaner),
                                    13,
                                    toolbarList[i],
                                    viewParentId,
                                    viewImageId,
                                    viewTextId);
                        } else {
                            // Any other entry is treated as a flattened app component
                            try {
                                // Entries use ComponentName's flattened form, package and class
                                // joined by a slash. Any exception from parsing, resolving or
                                // building the AppInfo drops the tile.
                                cn = ComponentName.unflattenFromString(toolbarList[i]);
                                Intent appIntent = new Intent();
                                appIntent.setComponent(cn);
                                ResolveInfo resolveInfo = pm.resolveActivity(appIntent, 0);
                                // The icon and title come through the launcher model's icon cache
                                // for the resolved activity.
                                AppInfo app = new AppInfo(
                                        resolveInfo, mModel.iconCache);
                                // Code 10 makes a tap launch the component string kept in the
                                // item.
                                toolbarItem = new ToolbarItem(
                                        app.iconBitmap,
                                        app.title.toString(),
                                        10,
                                        toolbarList[i],
                                        viewParentId,
                                        viewImageId,
                                        viewTextId);
                            } catch (Exception e) {
                                toolbarItem = null;
                            }
                        }

                        // A dropped entry leaves its slot unfilled, because slots follow the
                        // entry's index and not the size of itemList.
                        if (toolbarItem != null) itemList.add(toolbarItem);
                    }

                    for (ToolbarItem tempToolbarItem : itemList) {
                        remoteViews.setImageViewBitmap(tempToolbarItem.imageViewId, tempToolbarItem.icon);
                        remoteViews.setTextViewText(tempToolbarItem.textViewId, tempToolbarItem.label);
                        // Every tile starts this service with its operation code. The request code
                        // is the slot's parent view id, so each slot gets its own PendingIntent,
                        // and FLAG_UPDATE_CURRENT replaces the extras of one already held for that
                        // slot.
                        if (tempToolbarItem.operation != 10) {
                            remoteViews.setOnClickPendingIntent(
                                    tempToolbarItem.parentViewId,
                                    PendingIntent.getService(
                                            getApplicationContext(),
                                            tempToolbarItem.parentViewId,
                                            new Intent("com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR")
                                                    .setClass(getApplicationContext(), NotificationToolbarService.class)
                                                    .putExtra("extra_tools_notify_operation", tempToolbarItem.operation),
                                            PendingIntent.FLAG_UPDATE_CURRENT));
                        } else {
                            // App tiles also carry their flattened component, which operation 10
                            // reads back as extra_tools_notify_com.
                            remoteViews.setOnClickPendingIntent(
                                    tempToolbarItem.parentViewId,
                                    PendingIntent.getService(
                                            getApplicationContext(),
                                            tempToolbarItem.parentViewId,
                                            new Intent("com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR")
                                                    .setClass(getApplicationContext(), NotificationToolbarService.class)
                                                    .putExtra("extra_tools_notify_operation", tempToolbarItem.operation)
                                                    .putExtra("extra_tools_notify_com", tempToolbarItem.component),
                                            PendingIntent.FLAG_UPDATE_CURRENT));
                        }
                    }
                    notificationBuilder.setContent(remoteViews);

                    // The receiver is registered once for each filter, and only when a Wi-Fi tile
                    // exists. A toolbar with a data tile but no Wi-Fi tile gets no broadcast
                    // updates and reads the data state once below.
                    if (wifiIconIds.size() > 0) {
                        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                        registerReceiver(connectivityReceiver, new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
                    }
                    if (mobileIconIds.size() > 0) {
                        mobileDataEnabled = MobileDataUtils.isMobileDataEnabled();
                    }
                    // Draws the toggle icons from the current flags and posts the notification for
                    // the first time.
                    refreshToolbar();
                    break;

                case 11:
                case 12:
                case 13:
                    // CPU, battery and cleaner tiles only close the notification shade
                    collapseStatusBar(getApplicationContext());
                    break;

                case 9:
                    // onDestroy then cancels notification 110 and unregisters the receiver.
                    stopSelf();
                    break;

                case 10:
                    // Launch the app stored in the toolbar entry
                    collapseStatusBar(getApplicationContext());
                    // The string is the flattened component that operation 8 put into this tile's
                    // PendingIntent.
                    String component = intent.getStringExtra("extra_tools_notify_com");
                    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.addFlags(
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName componentName = ComponentName.unflattenFromString(component);
                    launchIntent.setComponent(componentName);
                    // A launch failure, for example an app that is no longer installed, is
                    // swallowed and the shade stays collapsed.
                    try {
                        getApplicationContext().startActivity(launchIntent);
                    } catch (Exception e) {
                    }
                    break;
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    // Closes the notification shade via the hidden StatusBarManager API
    public static void collapseStatusBar(Context context) {
        // Tries collapsePanels first. If looking it up or invoking it throws, it retries with the
        // method named collapse, and a second failure is only printed. Callers ignore the outcome,
        // so the shade may stay open.
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method collapse = statusBarManager.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            try {
                Object statusBarService = context.getSystemService("statusbar");
                Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
                Method collapse = statusBarManager.getMethod("collapse");
                collapse.invoke(statusBarService);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sets each recorded Wi-Fi and data image to its on or off drawable and reposts notification
     * 110 from the builder. RemoteViews keeps its queued actions, so the bitmaps and click intents
     * set by operation 8 carry over into each rebuild.
     */
    public void refreshToolbar() {

        // Toggles and broadcasts can arrive before operation 8 has built the views. They then
        // change only the flags, which are shown at the next build.
        if (remoteViews == null) return;

        for (int i=0; i<mobileIconIds.size(); i++) {
            if (mobileDataEnabled) {
                remoteViews.setImageViewResource(mobileIconIds.get(i), R.drawable.switch_network_on);
            } else {
                remoteViews.setImageViewResource(mobileIconIds.get(i), R.drawable.switch_network_off);
            }
        }

        for (int i=0; i<wifiIconIds.size(); i++) {
            if (wifiEnabled) {
                remoteViews.setImageViewResource(wifiIconIds.get(i), R.drawable.switch_wifi_on);
            } else {
                remoteViews.setImageViewResource(wifiIconIds.get(i), R.drawable.switch_wifi_off);
            }
        }

        // The same id 110 is cancelled in onDestroy, so posting again replaces the toolbar and
        // does not add a second one.
        notificationManager.notify(110, notificationBuilder.build());
    }

    @Override
    public void onDestroy() {
        // The builder is non-null only after operation 8 ran, and only then was a notification
        // posted and notificationManager set.
        if (notificationBuilder != null) {
            notificationManager.cancel(110);
        }
        // Registered in case 8 only when a Wi-Fi tile is shown, so it may not be registered.
        try {
            // The receiver is registered only when a Wi-Fi tile is shown, so unregistering it may
            // throw; that exception is ignored.
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * One tile's bitmap, label and operation code, and its entry string: the flattened component
     * for app tiles, the tab key for the others. It also holds the three view ids of the tile's
     * slot.
     */
    final class ToolbarItem {
        private Bitmap icon;
        private String label;
        private String component;
        private int operation;
        int parentViewId;
        int imageViewId;
        int textViewId;
        public ToolbarItem (Bitmap icon,
                            String label,
                            int operation,
                            String component,
                            int parentViewId,
                            int imageViewId,
                            int textViewId) {
            this.icon = icon;
            this.label = label;
            this.component = component;
            this.operation = operation;
            this.parentViewId = parentViewId;
            this.imageViewId = imageViewId;
            this.textViewId = textViewId;
        }
    }

    /**
     * Reads the stored remaining memory on the main thread and computes total minus used in the
     * background. Back on the main thread it compares the two in megabytes, shows a toast and
     * stores the new figure.
     */
    public final class CleanMemoryTask extends AsyncTask<Integer, Integer, Integer> {
        Context context;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that
         * order.
         */
        long remainMemory = 0;
        long previousRemainMemory;
        @Override
        protected void onPreExecute() {
            context = getApplicationContext();
            SharedPreferences sp = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            // This is 0 when nothing was ever stored, which onPostExecute treats as the first run.
            previousRemainMemory = sp.getLong("RemainMemorySize", 0);
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... args) {
            final Context appContext = getApplicationContext();
            long totalMemory = MemoryUtils.getTotalMemory();
            long usedMemory = MemoryUtils.getUsedMemory(appContext);
            // The shift by 20 in onPostExecute treats these figures as bytes.
            remainMemory = totalMemory - usedMemory;
            // The returned value is not used by onPostExecute.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            SharedPreferences sp = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            // A shift right by 20 divides by 1,048,576, so 1,610,612,736 bytes becomes 1536.
            int remainM = (int) (remainMemory >> 20);
            int previousM = (int) (previousRemainMemory >> 20);
            // Positive only when more memory is free than last time. For example, stored 1400
            // and now 1536 gives 136. On the first run nothing is stored, so the difference is 0
            // and the nothing-to-release message is shown.
            int difference = previousM == 0 ? 0 : remainM - previousM;
            // Zero and negative differences both use the nothing-to-release string, and the number
            // is still passed in for formatting.
            if (difference <= 0) {

                if (cleanToastView == null) {
                    // Built once with the application context and reused on later runs.
                    cleanToastView = new CleanToastView(context, null);
                }
                cleanToastView.setMessage(
                        getString(R.string.cleaner_widget_toast_have_nothing_to_release, difference));
            } else {
                if (cleanToastView == null) {
                    cleanToastView = new CleanToastView(context, null);
                }
                cleanToastView.setMessage(
                        getString(R.string.cleaner_widget_toast_have_release, difference));
            }
            cleanToastView.show();
            // The new figure is stored even when it is smaller, so each run compares against the
            // run before. commit writes synchronously on the main thread.
            sp.edit().putLong("RemainMemorySize", remainMemory).commit();
        }

    }
}
