/*
 * Walks the app from a home-screen start through its toolbar notification, the all-apps grid, the
 * free-style picker and settings, an older toolbar service, three home widgets fed by a local
 * weather HTTP server, and a panel of standalone controls, saving each as a PNG. Device state (a
 * sticky battery broadcast, memory info and installed apps) is set first because the launcher and
 * widgets read it as they are built. snap measures and lays out a view 720 px wide and draws it
 * into a bitmap. placeWidget delivers a widget update and has the AppWidgetManager shadow rebuild
 * the host view.
 */
package com.ralnetra.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.collection.widgetbox.widgets.WidgetSet1;
import com.collection.widgetbox.widgets.WidgetSet2;
import com.collection.widgetbox.widgets.WidgetSet3;
import com.ralnetra.kkwidget.freestyle.EmFreeStyleSelectStyleActivity;
import com.ralnetra.kkwidget.freestyle.EmFreeStyleSettingActivity;
import com.ralnetra.launcher.cool.R;
import com.ralnetra.launcher.widget.CircleRingView;
import com.ralnetra.launcher.widget.ClearProgressTextView;
import com.ralnetra.notificationtoolbar.NotificationToolbarService;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import weather.WeatherServer;

/**
 * The program's start in its host (Robolectric stands in for Android): Android's part and no more.
 * Each step writes a PNG of what a person would see under target/start/ and prints one line.
 * Not part of the plain test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp")
public class StartProgram {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // The device's part: its battery and memory.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 64).putExtra("scale", 100));
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        // 8L << 30 is 8 GiB in total and 3L << 30 is 3 GiB free, so 5 GiB count as used.
        memory.totalMem = 8L << 30;
        memory.availMem = 3L << 30;
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setMemoryInfo(memory);
        // Capacity 64 matches the sticky broadcast's level 64 of scale 100, so readers of either
        // source see the same battery.
        shadowOf(app.getSystemService(android.os.BatteryManager.class))
                .setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);

        // Its apps.
        TestApps.install("org.example.mail", "org.example.mail.Inbox", "Mail");
        TestApps.install("org.example.maps", "org.example.maps.Map", "Maps");
        TestApps.install("org.example.notes", "org.example.notes.Main", "Notes");

        // MAIN with HOME is how the system starts a home activity.
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        snap(home.get().getWindow().getDecorView(), "launcher_home", "the home screen with its four widget views");
        // The launcher's start queued this service intent. Running it through LauncherService
        // posts notification 110, which notificationView reads.
        Intent toolbar = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LauncherService.class, toolbar).create().startCommand(0, 1);
        snap(notificationView(), "launcher_toolbar", "the toolbar that the launcher's start posted");
        // newIntent with the extra opens the grid on the running launcher.
        home.newIntent(new Intent().putExtra("EXTRA_IS_START_ALL_APPS", true));
        snap(home.get().getWindow().getDecorView(), "launcher_all_apps", "all apps, as the toolbar's all-apps slot opens them");

        EmFreeStyleSelectStyleActivity.start(home.get(), 42, true);
        Activity picker = Robolectric.buildActivity(EmFreeStyleSelectStyleActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        snap(picker.getWindow().getDecorView(), "freestyle_picker", "the free-style widget's style picker for widget 42");
        picker.findViewById(R.id.ring_style).performClick();
        Intent settingIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        Activity setting = Robolectric.buildActivity(EmFreeStyleSettingActivity.class, settingIntent).setup().get();
        snap(setting.getWindow().getDecorView(), "freestyle_setting", "the ring's settings screen, creating widget 42");
        setting.findViewById(R.id.ok).performClick();
        // Returning RESULT_OK and idling adds widget 42. Back then hides the all-apps grid so the
        // home screen shows.
        shadowOf(picker).receiveResult(settingIntent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        home.get().onBackPressed();
        snap(home.get().getWindow().getDecorView(), "launcher_freestyle", "the home screen, scrolled to the new ring widget 42");

        // The older service also runs from the toolbar action with an operation extra. Its
        // notification is read under the same id 110.
        Robolectric.buildService(NotificationToolbarService.class,
                new Intent("com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 8))
                .create().startCommand(0, 1);
        snap(notificationView(), "older_toolbar", "the older toolbar's notification (operation 8)");

        // The server answers from the forecast JSON file, and the port it reports goes into the
        // weather URL preference.
        WeatherServer server = new WeatherServer(0, Paths.get("stubs/weather/forecast.json"));
        try {
            app.getSharedPreferences(WidgetWeatherActivity.PREFS, 0).edit()
                    .putString("weather_server_url", "http://localhost:" + server.getPort() + "/weather").commit();
            placeWidget(1, WidgetSet1.class);
            // WidgetSet1 is placed once before the wait, so the loop's placements render with
            // loaded weather.
            waitForWeather();
            for (int type = 1; type <= 3; type++) {
                // The widget id equals the type, and types 1 to 3 map to WidgetSet1 to WidgetSet3.
                Class<? extends com.collection.widgetbox.widgets.BaseWidgets> provider =
                        type == 1 ? WidgetSet1.class : type == 2 ? WidgetSet2.class : WidgetSet3.class;
                placeWidget(type, provider);
                // getViewFor gives the host view built from the provider's latest RemoteViews.
                View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(type);
                String what = "the WidgetSet" + type + " home widget with the stand-in server's weather";
                if (type == 1) {
                    // Its month grid takes the height left, so it gets a host's cell height.
                    snap(widget, "widget_set_1", what + " and this month's grid", 480);
                } else {
                    snap(widget, "widget_set_" + type, what);
                }
            }
        } finally {
            // The server is stopped even when a snapshot throws.
            server.stop();
        }

        LinearLayout controls = new LinearLayout(app);
        controls.setOrientation(LinearLayout.VERTICAL);
        // A dark panel keeps the white ring text visible.
        controls.setBackgroundColor(0xFF37474F);
        for (String type : new String[]{"battery", "memory"}) {
            CircleRingView ring = new CircleRingView(app,
                    Robolectric.buildAttributeSet().addAttribute(com.ralnetra.launcher.R.attr.type, type).build());
            ring.setTextColor(0xFFFFFFFF);
            ring.setPadding(24, 24, 24, 24);
            controls.addView(ring, new LinearLayout.LayoutParams(240, 240));
            // The rings are never attached to a window, so the visibility callback is called
            // directly.
            ring.onWindowVisibilityChanged(View.VISIBLE);
        }
        ClearProgressTextView progress = new ClearProgressTextView(app, null);
        progress.setSize(48);
        progress.setProgress(42);
        controls.addView(progress, new LinearLayout.LayoutParams(240, 120));
        // Inflating against controls without attaching gives layout params suited to the panel.
        // The view is then added once, by addView.
        controls.addView(LayoutInflater.from(app).inflate(R.layout.chaye_ad_loading_view, controls, false));
        snap(controls, "controls", "the battery and memory rings, the 42% text and the sponsored-loading view");
    }

    /** As Android does: the update goes to the named provider alone, then the host applies the views. */
    private void placeWidget(int id, Class<? extends com.collection.widgetbox.widgets.BaseWidgets> provider) throws Exception {
        // The shadow binds the id to the provider so later lookups for this widget resolve.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(id, info);
        // The provider is built with its no-argument constructor and receives the update as the
        // system would send it, limited to this component and id.
        provider.getDeclaredConstructor().newInstance().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(info.provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        // Rebuilding the host view re-applies the views the provider just set. Each idle runs the
        // main-thread work queued before it.
        shadowOf(AppWidgetManager.getInstance(app)).reconstructWidgetViewAsIfPhoneWasRotated(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForWeather() throws InterruptedException {
        // Polls every 20 ms for up to 10 s. On timeout it goes on without data instead of failing.
        long deadline = System.currentTimeMillis() + 10000;
        while (WidgetWeatherActivity.loadWeatherData(app) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Runs any main-thread posts queued while the data loaded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View notificationView() {
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(110);
        // Inflates the posted RemoteViews into a fresh parent, as the status bar would.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static void forceLayout(View view) {
        // Marking every view in the tree for layout makes the next measure redo each child instead
        // of reusing cached sizes.
        view.forceLayout();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                forceLayout(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void snap(View view, String name, String what) throws Exception {
        // First measures 720 wide with unlimited height to learn the natural height.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A window's decor view is a root with a parent and gets the full 1280 height. Any other
        // view gets its natural height but at least 120; for example, 96 becomes 120.
        snap(view, name, what, view.getRootView() == view && view.getParent() != null ? 1280 : Math.max(view.getMeasuredHeight(), 120));
    }

    /** At the given height, as a widget host sizes a widget to its cells. */
    private static void snap(View view, String name, String what, int height) throws Exception {
        int width = 720;
        // Two passes, as two frames: views that resize their text while measuring ask for another.
        for (int pass = 0; pass < 2; pass++) {
            forceLayout(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            // Layout places the view at the origin with exactly the size that was measured.
            view.layout(0, 0, width, height);
        }
        // ARGB_8888 keeps transparency. PNG is lossless, so the quality argument of 100 makes no
        // difference.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        // Creates target/start on the first write.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file + ": " + what);
    }
}
