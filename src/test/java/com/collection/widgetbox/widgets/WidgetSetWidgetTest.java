/*
 * Robolectric tests for the WidgetSet widget family. setUp fakes a battery at 57% and memory at 3
 * of 8 GB. Each test then creates a widget through the shadow AppWidgetManager and checks the
 * texts and bitmap pixels it rendered. Further tests cover the month grid factory, a weather fetch
 * from a local HTTP server, a failed fetch that must leave stored weather alone, and parse errors.
 */
package com.collection.widgetbox.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetra.launcher.cool.R;
import com.sun.net.httpserver.HttpServer;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetSetWidgetTest {
    /**
     * One SUNNY forecast followed by the RAIN entry repeated seven times, eight forecasts in all.
     * The same string is both stored and served, and it is compared exactly with what the app
     * reloads after a fetch.
     */
    static final String WEATHER = "{\"location\":\"Springfield\",\"temperature\":\"21°C\",\"icons\":[\"SUNNY\"],\"forecasts\":["
            + "{\"dayName\":\"Today\",\"highTemp\":20,\"lowTemp\":11,\"precipitation\":\"0\",\"condition\":\"SUNNY\"}"
            + ",{\"dayName\":\"Tmr\",\"highTemp\":21,\"lowTemp\":12,\"precipitation\":\"60\",\"condition\":\"RAIN\"}".repeat(7)
            + "]}";

    private Application app;
    private AppWidgetManager manager;
    /**
     * Shadow of the manager. It creates widgets and returns the views their providers rendered.
     */
    private ShadowAppWidgetManager host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        host = shadowOf(manager);
        // Sticky, so any widget that reads the battery-changed broadcast later still sees level 57
        // of scale 100, which is 57%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 8L << 30 is 8 GiB total and 3L << 30 is 3 GiB free. The tests expect "3G/8G" and "3.0"
        // from these values.
        memory.totalMem = 8L << 30;
        memory.availMem = 3L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    @After
    public void tearDown() {
        // Clears the shadow's static widget state so widgets from one test do not show up in the
        // next.
        ShadowAppWidgetManager.reset();
    }

    private void storeFreshWeather() {
        // Stamped with the current time, unlike the failed-fetch test, which stores data stamped
        // at 1000 ms.
        WidgetWeatherActivity.saveWeatherData(app, WEATHER, System.currentTimeMillis());
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private static Bitmap image(View widget, int id) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
    }

    private static int alpha(Bitmap bitmap, int x, int y) {
        // The top byte of an ARGB pixel is its alpha. The unsigned shift gives 255 for opaque,
        // where a signed shift would give -1.
        return bitmap.getPixel(x, y) >>> 24;
    }

    @Test
    public void typeOneShowsWeatherBatteryArcDaysAndRam() {
        storeFreshWeather();
        Calendar now = Calendar.getInstance();
        View widget = host.getViewFor(host.createWidget(WidgetSet1.class, R.layout.widget_set_1));

        assertEquals("Springfield", text(widget, R.id.location_tv));
        assertEquals("21°C", text(widget, R.id.temperature_tv));
        // Samples pixel (24,24) of the first weather icon, which is drawn for the SUNNY entry in
        // WEATHER.
        assertEquals(0xFFFFC107, image(widget, R.id.today_iv_1).getPixel(24, 24));
        assertEquals("57%", text(widget, R.id.power_tv));
        Bitmap arc = image(widget, R.id.iv_arc6);
        // 57% sweeps 205 degrees clockwise from 12 o'clock: through 3 and 6, short of 9.
        assertEquals(0xFF67DDC3, arc.getPixel(104, 56));
        // The three points lie 48 px right of, below and left of (56,56). The left one sits at 270
        // degrees, past the 205.2 degrees that 0.57 × 360 gives, so it must be clear.
        assertEquals(0xFF67DDC3, arc.getPixel(56, 104));
        assertEquals(0, alpha(arc, 8, 56));
        assertEquals((now.get(Calendar.MONTH) + 1) + "." + now.get(Calendar.DAY_OF_MONTH), text(widget, R.id.date_tv));
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), text(widget, R.id.textView3_day));
        // Days left in the year, for example 365 - 100 = 265. The first digit text must be "2"
        // (265 / 100) and the third "5" (265 % 10); the middle digit is not checked.
        int daysLeft = now.getActualMaximum(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        assertEquals(String.valueOf(daysLeft / 100), text(widget, R.id.NewYear_1));
        assertEquals(String.valueOf(daysLeft % 10), text(widget, R.id.NewYear_3));
        assertEquals("3G/8G", text(widget, R.id.RAM));
        Bitmap ram = image(widget, R.id.iv_RAM);
        // 3 of 8 GB free leaves the bottom 3/8 of the 96 px bar.
        assertEquals(255, alpha(ram, 8, 95));
        // 3/8 of 96 px is 36, so rows 60..95 are filled. Row 61 must be opaque and row 58 clear,
        // and rows 59-60 are skipped to allow for rounding at the edge.
        assertEquals(255, alpha(ram, 8, 61));
        assertEquals(0, alpha(ram, 8, 58));
        Bitmap day = image(widget, R.id.jindutiao_time);
        // Whole hours left in the day, truncated. At 14:30, (1440 - 870) / 60 = 9, and edge = 200
        // × 9 / 24 = 75 px, so x 73 must be opaque and x 77 clear. The guards skip any check that
        // would fall outside 0..199.
        int hoursLeft = (1440 - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE)) / 60;
        int edge = 200 * hoursLeft / 24;
        if (edge > 1) assertEquals(255, alpha(day, edge - 2, 6));
        if (edge < 198) assertEquals(0, alpha(day, edge + 2, 6));
        // The pattern needs a trailing space after "h", with no minutes part; type two below shows
        // minutes too.
        assertTrue(text(widget, R.id.remain_times_tv).matches("\\d+h "));
        assertTrue(text(widget, R.id.time_description).startsWith("Good "));
    }

    @Test
    public void typeTwoAndThreeShowTheirOwnTexts() {
        storeFreshWeather();
        Calendar now = Calendar.getInstance();
        View two = host.getViewFor(host.createWidget(WidgetSet2.class, R.layout.widget_set_2_widget));
        // Type two shows the temperature without its unit, the date as year/month/day with no
        // padding, and free RAM as "3.0".
        assertEquals("21", text(two, R.id.temperature_tv));
        assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH),
                text(two, R.id.date_tv));
        assertEquals("3.0", text(two, R.id.RAM));
        assertTrue(text(two, R.id.remain_times_tv).matches("\\d+h \\d+m"));

        View three = host.getViewFor(host.createWidget(WidgetSet3.class, R.layout.widget_set_3_widget));
        assertEquals("57%", text(three, R.id.power_tv));
        // At 57% the first two battery segments must be hidden and the last two shown.
        assertEquals(View.INVISIBLE, three.findViewById(R.id.battery_1).getVisibility());
        assertEquals(View.INVISIBLE, three.findViewById(R.id.battery_2).getVisibility());
        assertEquals(View.VISIBLE, three.findViewById(R.id.battery_3).getVisibility());
        assertEquals(View.VISIBLE, three.findViewById(R.id.battery_4).getVisibility());
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
                "October", "November", "December"};
        assertEquals(months[now.get(Calendar.MONTH)], text(three, R.id.month_tv));
        assertEquals(3, text(three, R.id.week_tv).length());
    }

    @Test
    public void calendarGridListsTheMonthWithTodayMarked() {
        // The grid factory is driven directly. onCreate must run before getCount and getViewAt
        // give results.
        DateService.MonthFactory factory = new DateService.MonthFactory(app);
        factory.onCreate();
        Calendar now = Calendar.getInstance();
        int days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Leading blank cells before day 1. A month starting on a Wednesday (DAY_OF_WEEK 4) gets 4
        // - 1 = 3 blanks, and with 31 days the grid holds 34 cells.
        int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        assertEquals(blanks + days, factory.getCount());
        FrameLayout parent = new FrameLayout(app);
        // Checked only when the month has blanks; otherwise cell 0 is day 1.
        if (blanks > 0) {
            assertEquals("", ((TextView) factory.getViewAt(0).apply(app, parent)).getText().toString());
        }
        assertEquals("1", ((TextView) factory.getViewAt(blanks).apply(app, parent)).getText().toString());
        assertEquals(String.valueOf(days), ((TextView) factory.getViewAt(blanks + days - 1).apply(app, parent)).getText().toString());
        // Today's cell has black text and other days have white. The other cell compared is day 1,
        // or day 2 when today is the 1st.
        int todayCell = blanks + now.get(Calendar.DAY_OF_MONTH) - 1;
        TextView today = (TextView) factory.getViewAt(todayCell).apply(app, parent);
        assertEquals(0xFF000000, today.getCurrentTextColor());
        TextView other = (TextView) factory.getViewAt(todayCell == blanks ? blanks + 1 : blanks).apply(app, parent);
        assertEquals(0xFFFFFFFF, other.getCurrentTextColor());
    }

    @Test
    public void staleWeatherIsFetchedStoredAndTheWidgetRedrawn() throws Exception {
        Path forecast = Files.createTempFile("forecast", ".json");
        Files.write(forecast, WEATHER.getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take any free port, and getPort reports the one it took.
        WeatherServer server = new WeatherServer(0, forecast);
        try {
            // commit writes synchronously, so the URL is in place before the update broadcast
            // reads it.
            app.getSharedPreferences("widget_weather_preference", 0).edit()
                    .putString("weather_server_url", "http://localhost:" + server.getPort() + "/weather").commit();
            int id = 5;
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app, WidgetSet2.class);
            // Registers id 5 as bound to WidgetSet2, so the update broadcast has a widget to draw.
            host.addBoundWidget(id, info);
            new WidgetSet2().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
            // Nothing is stored yet, so the first draw has an empty location while the fetch runs.
            assertEquals("", text(host.getViewFor(id), R.id.location_tv));

            // The loader stores the weather on its own thread, then posts the redraw to the main thread.
            long deadline = System.currentTimeMillis() + 10000;
            // The sleep gives the loader thread time, and idle runs whatever it posted to the main
            // looper. The 10 s deadline stops the loop if no redraw ever comes.
            while (text(host.getViewFor(id), R.id.location_tv).isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Springfield", text(host.getViewFor(id), R.id.location_tv));
            // The stored text must match the served body exactly, and its timestamp must fall
            // within the last 10 s.
            assertEquals(WEATHER, WidgetWeatherActivity.loadWeatherData(app));
            long stored = WidgetWeatherActivity.getLastUpdateTime(app.getSharedPreferences("widget_weather_preference", 0), -1);
            assertTrue(System.currentTimeMillis() - stored < 10000);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedFetchKeepsTheStoredWeather() throws Exception {
        // Differs from WEATHER only in its location, with a stamp of 1000 ms, far in the past.
        String old = WEATHER.replace("Springfield", "Shelbyville");
        WidgetWeatherActivity.saveWeatherData(app, old, 1000L);
        CountDownLatch asked = new CountDownLatch(1);
        // Bound to loopback on a free port. Every request gets status 500 with no body (length
        // -1), then releases the latch.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            asked.countDown();
        });
        failing.start();
        try {
            app.getSharedPreferences("widget_weather_preference", 0).edit()
                    .putString("weather_server_url", "http://localhost:" + failing.getAddress().getPort() + "/weather").commit();
            View widget = host.getViewFor(host.createWidget(WidgetSet3.class, R.layout.widget_set_3_widget));
            // The stored weather is drawn at once, before the fetch ends.
            assertEquals("Shelbyville", text(widget, R.id.location_tv));
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            // The latch only shows the server answered. The sleep and idle give the loader time to
            // handle the 500 before the store is checked.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // Both the text and the 1000 ms stamp must be unchanged.
            assertEquals(old, WidgetWeatherActivity.loadWeatherData(app));
            assertEquals(1000L, WidgetWeatherActivity.getLastUpdateTime(app.getSharedPreferences("widget_weather_preference", 0), -1));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void badWeatherDataAndABadWidgetName() throws Exception {
        // Null input gives null. Cut-off JSON and an unknown icon name both throw ParseException,
        // and a non-null second argument replaces the stored location.
        assertNull(WidgetWeatherActivity.parseWeather(null, null));
        assertThrows(java.text.ParseException.class, () -> WidgetWeatherActivity.parseWeather("{\"location\":", null));
        assertThrows(java.text.ParseException.class, () -> WidgetWeatherActivity.parseWeather("{\"icons\":[\"HAIL\"]}", null));
        assertEquals("Here", WidgetWeatherActivity.parseWeather(WEATHER, "Here").getLocation());
        // A widget name without a valid number after the prefix throws NumberFormatException.
        assertThrows(NumberFormatException.class, () -> WidgetSetWidget.updateWidget(1, manager, app, "WidgetSetX"));
    }
}
