/*
 * Robolectric tests, in native graphics mode so bitmaps are really encoded and decoded, for the
 * battery/RAM/storage widget, the photo frame, the smile quote and the calendar week views. setUp
 * fixes the battery at 57 of 100 and free memory at 3 GiB before any view is built, so every test
 * starts from the same device state. show() hosts a view at 800×400 pixels and drains the main
 * looper. Two tests build the whole Launcher and take its default widgets out of the workspace by
 * child position, so they depend on that layout's order.
 */
package com.ralnetra.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnetra.launcher.CellLayout;
import com.ralnetra.launcher.Launcher;
import com.ralnetra.launcher.cool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

import unnamed.BatteryInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherWidgetViewsTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        // Static fields outlive a single test in one process, so this clears the BatteryInfo
        // instance an earlier test may have left.
        ReflectionHelpers.setStaticField(BatteryInfo.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // Sticky, so the battery view receives level 57 when it registers, without another
        // broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 3L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View view) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(800, 400));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryRamStorageFollowTheDevice() {
        // Robolectric counts 4096-byte blocks, so 250,000 available blocks are 1,024,000,000
        // bytes, shown as "1.0 GB Free".
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 250_000, 250_000);
        BlurBatteryRamStorageWeatherView view = new BlurBatteryRamStorageWeatherView(activity, 1);
        show(view);
        assertEquals("57%", view.binding.batteryText.getText().toString());
        // Clip levels run from 0 to 10000; at 57% the icon is clipped to 6500, and at 15% to 3200,
        // so the level is not simply the percentage times 100.
        assertEquals(6500, ((ClipDrawable) view.binding.batteryIcon.getDrawable()).getLevel());
        // 3L << 30 is 3,221,225,472 bytes, shown in decimal gigabytes as "3.2 GB Free".
        assertEquals("3.2 GB Free", view.binding.ramFreeText.getText().toString());
        assertEquals("1.0 GB Free", view.binding.storageFreeText.getText().toString());
        // The week number comes from today's date in the default locale, so the expected text is
        // computed the same way rather than fixed.
        assertEquals("Week " + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR), view.binding.weekText.getText().toString());

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 15).putExtra("scale", 100));
        // The new level reaches the view only once the queued broadcast is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15%", view.binding.batteryText.getText().toString());
        assertEquals(3200, ((ClipDrawable) view.binding.batteryIcon.getDrawable()).getLevel());

        ((View) view.binding.batteryText.getParent()).performClick();
        // The battery and panel clicks go to the text's parent. Each getNextStartedActivity call
        // takes the oldest started intent off the queue, so every check reads the intent of the
        // click just before it.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(app).getNextStartedActivity().getAction());
        ((View) view.binding.panelText.getParent()).performClick();
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        view.binding.largeText.performClick();
        // The calendar is reached through a selector that carries the calendar app category, not
        // through an action.
        assertTrue(shadowOf(app).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
        view.containerView.performClick();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        activity.setContentView(new FrameLayout(activity));
        // Replacing the content view detaches the widget, which must then have removed itself from
        // BatteryInfo's listeners.
        assertFalse(BatteryInfo.get(app).listeners.contains(view));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void batteryRamStorageTextsAllShowInsideTheWidgetOnAPhone() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of the launcher's workspace is the battery/RAM/storage widget.
        BlurBatteryRamStorageWeatherView view = (BlurBatteryRamStorageWeatherView) ((CellLayout) ReflectionHelpers.getField(launcher, "workspace")).getChildAt(0);
        // The next frame lays out the large text at the size that measuring set.
        view.binding.largeText.requestLayout();
        // Draining the looper runs the layout pass that was just requested.
        shadowOf(Looper.getMainLooper()).idle();
        int[] widget = new int[2];
        view.containerView.getLocationInWindow(widget);
        // Positions are compared in window coordinates. Each text needs a positive height, and its
        // bottom and right edges must lie within the container; top and left edges are not
        // checked.
        for (TextView text : new TextView[]{view.binding.headerText, view.binding.weekText, view.binding.batteryText,
                view.binding.ramFreeText, view.binding.storageFreeText}) {
            int[] at = new int[2];
            text.getLocationInWindow(at);
            assertTrue(text.getText() + " has a height", text.getHeight() > 0);
            assertTrue(text.getText() + " ends inside", at[1] + text.getHeight() <= widget[1] + view.containerView.getHeight()
                    && at[0] + text.getWidth() <= widget[0] + view.containerView.getWidth());
        }
    }

    @Test
    public void framePhotoIsPickedSavedAndReloadedForItsId() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Child 3 is the photo frame. Its saved file is named for id 4, the id that other views
        // later pass to setAppWidget.
        BlurFrameWeatherView frame = (BlurFrameWeatherView) ((CellLayout) ReflectionHelpers.getField(launcher, "workspace")).getChildAt(3);
        frame.getBinding().frameImage.performClick();
        // Tapping the frame starts an ACTION_PICK request for a result on the launcher.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 20×10 red PNG plays the picked photo; pixel (5, 5) lies inside it.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver will open this uri to the PNG bytes when the pick result is
        // handled.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivering RESULT_OK with the uri makes the frame copy the photo into its cache file and
        // show it.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // The file is named weather_frame_<id>.png in the external cache directory.
        File saved = new File(app.getExternalCacheDir(), "weather_frame_4.png");
        assertTrue(saved.exists());
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved.getPath()).getPixel(5, 5));
        assertEquals(Color.RED, ((BitmapDrawable) frame.getBinding().frameImage.getDrawable()).getBitmap().getPixel(5, 5));

        BlurFrameWeatherView other = new BlurFrameWeatherView(activity, 5);
        assertNull(other.getBinding().frameImage.getDrawable());
        other.setAppWidget(4);
        // The photo follows the id given to setAppWidget, not the one passed to the constructor:
        // id 5 showed nothing, id 4 shows the saved red photo.
        assertEquals(Color.RED, ((BitmapDrawable) other.getBinding().frameImage.getDrawable()).getBitmap().getPixel(5, 5));
    }

    /**
     * Writes the JSON synchronously under key "widget_data" in the "widget_data_<id>" preferences
     * before the view is built; null writes nothing. Every call uses its own id, so stored data
     * never leaks between calls. The span is set before setAppWidget because the default type
     * depends on it.
     */
    private SmileQuoteView quote(int widgetId, String json, int hSpan) {
        if (json != null) {
            app.getSharedPreferences("widget_data_" + widgetId, 0).edit().putString("widget_data", json).commit();
        }
        SmileQuoteView view = new SmileQuoteView(activity, widgetId);
        view.setLayoutParams(new CellLayout.LayoutParams(0, 0, hSpan, 2));
        view.setAppWidget(widgetId);
        return view;
    }

    @Test
    public void quoteLayoutFollowsTheSavedType() {
        SmileQuoteView three = quote(31, "{\"type\":\"quote_4x2_3\",\"quote\":\"Keep smiling.\",\"author\":\"Ann\",\"smileIcon\":2}", 4);
        // Type quote_4x2_3 gives three emoji views.
        assertEquals(3, three.viewBean.emojiViews.size());
        assertEquals("Keep smiling.", three.viewBean.quoteText.getText().toString());
        assertEquals("—Ann", three.viewBean.authorText.getText().toString());
        // smileIcon 2 lights the emoji view at index 2 with smile_weather_emoji_3 and leaves the
        // others empty, such as index 0.
        assertEquals(R.drawable.smile_weather_emoji_3,
                shadowOf(three.viewBean.emojiViews.get(2).getDrawable()).getCreatedFromResId());
        assertNull(three.viewBean.emojiViews.get(0).getDrawable());

        SmileQuoteView one = quote(32, "{\"type\":\"quote_4x2_1\",\"quote\":\"Short.\"}", 4);
        assertEquals("Short.", one.viewBean.quoteText.getText().toString());
        // Type quote_4x2_1 fills the container with a single child.
        assertEquals(1, one.container.getChildCount());

        SmileQuoteView unknown = quote(33, "{\"type\":\"poem\",\"quote\":\"Q\"}", 4);
        // An unknown type still gets a layout with author_text, and when the JSON has no author
        // its line shows the placeholder "—Author".
        assertEquals("—Author", unknown.viewBean.authorText.getText().toString());
        assertEquals(R.id.author_text, unknown.viewBean.authorText.getId());
    }

    @Test
    public void quoteDefaultsByCellSpanAndBadJsonFallsBack() {
        SmileQuoteView small = quote(34, null, 2);
        assertEquals("quote", small.bean.getType());
        assertEquals("“A person's smile worth millions of dollars.”", small.viewBean.quoteText.getText().toString());
        // With no saved data, a span of 4 gives type quote_4x2_2 and a span of 2 gives "quote";
        // JSON without a type follows the same rule, with spans 4 and 3.
        assertEquals("quote_4x2_2", quote(35, null, 4).bean.getType());
        assertEquals("quote_4x2_2", quote(36, "{\"quote\":\"Wide\"}", 4).bean.getType());
        assertEquals("quote", quote(37, "{\"quote\":\"Narrow\"}", 3).bean.getType());

        SmileQuoteView bad = quote(38, "{\"quote\": [", 4);
        // Malformed JSON leaves no bean, one emoji view and an empty quote.
        assertNull(bad.bean);
        assertEquals(1, bad.viewBean.emojiViews.size());
        assertEquals("", bad.viewBean.quoteText.getText().toString());
    }

    @Test
    public void calendarWeekHighlightsToday() {
        SmileCalendarWeatherView view = new SmileCalendarWeatherView(activity, 2);
        view.setAppWidget(2);
        TextView[] days = {view.getBinding().sundayText, view.getBinding().mondayText, view.getBinding().tuesdayText,
                view.getBinding().wednesdayText, view.getBinding().thursdayText, view.getBinding().fridayText,
                view.getBinding().saturdayText};
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes the array that starts at Sunday.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < 7; i++) {
            boolean isToday = i == today;
            Typeface typeface = days[i].getTypeface();
            assertEquals(isToday, typeface != null && typeface.isBold());
            CharSequence text = days[i].getText();
            // Only today's label is bold and carries exactly one underline span; every other day
            // has neither.
            assertEquals(isToday, text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class).length == 1);
        }
        assertEquals("Sun", days[0].getText().toString());
        show(view);
        // Once hosted and laid out, the week content has a positive measured width.
        assertTrue(view.getBinding().content.getMeasuredWidth() > 0);
    }
}
