/*
 * Robolectric tests of the free-style widget screens. createThrough drives the style picker and
 * settings activity as a person would, then checks the create broadcast. Other tests seed the
 * per-widget preferences and open the settings screen in edit mode. From there they check that the
 * seek bars and check box reflect and change the shape, that OK saves and broadcasts a change,
 * that cancel saves nothing, and that a reload broadcast applies only to its own widget id.
 */
package com.ralnetra.kkwidget.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnetra.kkwidget.freestyle.util.FreeStyleAppInfo;
import com.ralnetra.kkwidget.freestyle.util.FreeStyleUtil;
import com.ralnetra.kkwidget.freestyle.util.ShapeView;
import com.ralnetra.launcher.TestApps;
import com.ralnetra.launcher.cool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EmFreeStyleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ComponentName mail;
    private ComponentName maps;

    @Before
    public void setUp() {
        // The two components returned here are the apps the tests save and compare against.
        mail = TestApps.install("com.example.mail", "com.example.mail.Inbox", "Mail");
        maps = TestApps.install("com.example.maps", "com.example.maps.Map", "Maps");
    }

    private SharedPreferences prefs() {
        // Each widget's settings live in this one file under keys prefixed by its widget id, such
        // as "21free_style_apps_count".
        return app.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
    }

    private static ShapeView.Shape style(EmFreeStyleSettingActivity activity) {
        // Reads the private field "style". It stays null when the activity had no widget id to set
        // up.
        return ReflectionHelpers.getField(activity, "style");
    }

    /** Picks the style on the picker as a person does, then confirms the settings screen it opens. */
    private Intent createThrough(int styleButton, int widgetId) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Sequence: the launcher starts the picker, a style button starts the settings screen for
        // a result, and OK finishes it with RESULT_OK. The result is then fed back to the picker,
        // which must finish and broadcast the create intent.
        EmFreeStyleSelectStyleActivity.start(launcher, widgetId, true);
        Intent pickerIntent = shadowOf(launcher).getNextStartedActivity();
        EmFreeStyleSelectStyleActivity picker = Robolectric.buildActivity(EmFreeStyleSelectStyleActivity.class, pickerIntent).setup().get();
        picker.findViewById(styleButton).performClick();
        Intent settingIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        EmFreeStyleSettingActivity setting = Robolectric.buildActivity(EmFreeStyleSettingActivity.class, settingIntent).setup().get();
        assertTrue(style(setting).getAppCount() > 0);
        setting.findViewById(R.id.ok).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        shadowOf(picker).receiveResult(settingIntent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        // Takes the newest broadcast, the one sent after the picker got its result.
        Intent created = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.ralnetra.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE", created.getAction());
        assertEquals(widgetId, created.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(created.getBooleanExtra("extra_is_drop_widget", false));
        // The create intent must carry the drop flag, the widget id and an explicit package.
        assertEquals("com.ralnetra.launcher.cool", created.getPackage());
        return created;
    }

    @Test
    public void createRingStartsAtItsMinimumAndSavesIt() {
        // A new ring widget gets pattern 101, 4 apps, size 100 and titles on, with at least two
        // apps chosen.
        createThrough(R.id.ring_style, 7);
        assertEquals(101, FreeStyleUtil.getSwitchPattern(app, 7));
        assertEquals(4, FreeStyleUtil.getAppsCount(app, 7));
        assertEquals(100, FreeStyleUtil.getLayoutSize(app, 7));
        assertTrue(FreeStyleUtil.isAppTitleEnabled(app, 7));
        assertTrue(FreeStyleUtil.loadApps(app, 7, false).size() >= 2);
    }

    @Test
    public void createHeartStartsAtItsMaximum() {
        createThrough(R.id.heart_style, 8);
        assertEquals(102, FreeStyleUtil.getSwitchPattern(app, 8));
        assertEquals(16, FreeStyleUtil.getAppsCount(app, 8));
    }

    private EmFreeStyleSettingActivity edit(int widgetId) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        EmFreeStyleSettingActivity.startEdit(launcher, widgetId);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // The default of true makes this fail if the edit intent lacks the extra entirely.
        assertFalse(intent.getBooleanExtra("extra_is_create_setting", true));
        return Robolectric.buildActivity(EmFreeStyleSettingActivity.class, intent).setup().get();
    }

    private void storeHeart(int widgetId) {
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();
        apps.add(new FreeStyleAppInfo(maps, "Maps", null));
        FreeStyleUtil.saveApps(app, widgetId, apps, false);
        // Writes the keys directly: pattern 102, 10 apps, size 75, titles off, 3 columns. No row
        // size is stored.
        prefs().edit().putInt(widgetId + "free_style_switch_pattern", 102).putInt(widgetId + "free_style_apps_count", 10)
                .putInt(widgetId + "free_style_layout_size", 75).putBoolean(widgetId + "free_style_enable_app_title", false)
                .putInt(widgetId + "free_style_grid_column_size", 3).commit();
    }

    @Test
    public void editLoadsTheStoredSettings() {
        storeHeart(21);
        EmFreeStyleSettingActivity activity = edit(21);
        ShapeView.Shape style = style(activity);
        assertEquals(102, style.getPattern());
        assertEquals(10, style.getAppCount());
        // The count range is 6..16 in steps of 2, so 10 apps is progress (10 - 6) / 2 = 2, and
        // progress 5 below gives 6 + 2 × 5 = 16.
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.application_count)).getProgress());
        // Size is progress + 30: stored 75 reads as progress 45, and progress 20 below saves 50.
        assertEquals(45, ((SeekBar) activity.findViewById(R.id.widget_size)).getProgress());
        assertFalse(((CheckBox) activity.findViewById(R.id.show_applicationname)).isChecked());
        assertEquals("6", ((TextView) activity.findViewById(R.id.count_min)).getText().toString());
        assertEquals("16", ((TextView) activity.findViewById(R.id.count_max)).getText().toString());
        int maxWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.65);
        // The preview width is 65% of screen width in quarters, one per column. 3 columns gives
        // maxWidth / 4 × 3, and column progress is columns - 2.
        assertEquals(maxWidth / 4 * 3, activity.findViewById(R.id.widget).getLayoutParams().width);
        assertEquals(1, ((SeekBar) activity.findViewById(R.id.column_size)).getProgress());
        // Row progress 2 with no stored row size; rows are saved as progress + 2, as the save
        // below shows.
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.row_size)).getProgress());
        ArrayList<FreeStyleAppInfo> apps = ReflectionHelpers.getField(style, "apps");
        assertEquals(1, apps.size());
        assertEquals(maps, apps.get(0).componentName);
    }

    @Test
    public void seekBarsAndCheckBoxChangeTheShapeAndOkSavesThem() {
        storeHeart(22);
        EmFreeStyleSettingActivity activity = edit(22);
        ShapeView.Shape style = style(activity);
        ((SeekBar) activity.findViewById(R.id.application_count)).setProgress(5);
        assertEquals(16, style.getAppCount());
        ((SeekBar) activity.findViewById(R.id.widget_size)).setProgress(20);
        ShapeView shape = activity.findViewById(R.id.shape);
        // Size 50 scales the shape to 50 / 100 = 0.5.
        assertEquals(0.5f, (float) ReflectionHelpers.getField(shape, "scale"), 0.001f);
        ((SeekBar) activity.findViewById(R.id.column_size)).setProgress(2);
        int maxWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.65);
        // Column progress 2 means 4 columns, filling the whole max width.
        assertEquals(maxWidth / 4 * 4, activity.findViewById(R.id.widget).getLayoutParams().width);
        ((SeekBar) activity.findViewById(R.id.row_size)).setProgress(1);
        int maxHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.65);
        // Row progress 1 means 3 rows; the preview height is 65% of screen height in fifths, so it
        // is maxHeight / 5 × 3.
        assertEquals(maxHeight / 5 * 3, activity.findViewById(R.id.widget).getLayoutParams().height);
        ((CheckBox) activity.findViewById(R.id.show_applicationname)).setChecked(true);
        assertTrue((boolean) ReflectionHelpers.getField(style, "showTitle"));

        activity.findViewById(R.id.ok).performClick();
        // The first broadcast is the change notice for widget 22, and the saved values must match
        // every control changed above.
        Intent changed = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.ralnetra.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE", changed.getAction());
        assertEquals(22, changed.getIntExtra("intent_widget_id", -1));
        assertEquals(16, FreeStyleUtil.getAppsCount(app, 22));
        assertEquals(50, FreeStyleUtil.getLayoutSize(app, 22));
        assertTrue(FreeStyleUtil.isAppTitleEnabled(app, 22));
        assertEquals(4, FreeStyleUtil.getGridColumnSize(app, 22));
        assertEquals(3, FreeStyleUtil.getGridRowSize(app, 22));
    }

    @Test
    public void cancelSavesNothing() {
        storeHeart(23);
        EmFreeStyleSettingActivity activity = edit(23);
        ((SeekBar) activity.findViewById(R.id.application_count)).setProgress(0);
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(10, FreeStyleUtil.getAppsCount(app, 23));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void withoutAWidgetIdNothingIsSetUp() {
        // Started with no widget id: no shape is built, and OK neither saves nor finishes.
        EmFreeStyleSettingActivity activity = Robolectric.buildActivity(EmFreeStyleSettingActivity.class).setup().get();
        assertNull(style(activity));
        activity.findViewById(R.id.ok).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingChangeReloadsTheAppsOfThisWidgetOnly() {
        storeHeart(24);
        EmFreeStyleSettingActivity activity = edit(24);
        ArrayList<FreeStyleAppInfo> chosen = new ArrayList<>();
        chosen.add(new FreeStyleAppInfo(mail, "Mail", null));
        chosen.add(new FreeStyleAppInfo(maps, "Maps", null));
        // Saved under the true flag, while storeHeart used false. After the matching broadcast the
        // activity holds these two, with Mail first.
        FreeStyleUtil.saveApps(app, 24, chosen, true);

        app.sendBroadcast(new Intent("com.ralnetra.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE").putExtra("intent_widget_id", 99));
        // Idle delivers the broadcast on the main looper. Id 99 must leave the single stored app
        // in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ArrayList<?>) ReflectionHelpers.getField(style(activity), "apps")).size());

        app.sendBroadcast(new Intent("com.ralnetra.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE").putExtra("intent_widget_id", 24));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<FreeStyleAppInfo> apps = ReflectionHelpers.getField(style(activity), "apps");
        assertEquals(2, apps.size());
        assertEquals(mail, apps.get(0).componentName);
    }
}
