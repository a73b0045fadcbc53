/*
 * Exercises the Launcher activity under Robolectric: its home workspace of widget views, the
 * all-apps grid opened by intent extra, by broadcast or by new intent, and a free-style widget
 * created through its picker and settings activities. Native graphics mode gives views real sizes,
 * so positions and touch coordinates can be checked. Apps are installed with TestApps before the
 * activity is built so its list includes them. Started activities and services are popped from the
 * application shadow's queues.
 */
package com.ralnetra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnetra.kkwidget.freestyle.EmFreeStyleSelectStyleActivity;
import com.ralnetra.kkwidget.freestyle.EmFreeStyleSettingActivity;
import com.ralnetra.kkwidget.freestyle.util.FreeStyleUtil;
import com.ralnetra.kkwidget.freestyle.util.ShapeView;
import com.ralnetra.launcher.cool.R;
import com.ralnetra.launcher.widget.BlurBatteryRamStorageWeatherView;
import com.ralnetra.launcher.widget.BlurFrameWeatherView;
import com.ralnetra.launcher.widget.SmileCalendarWeatherView;
import com.ralnetra.launcher.widget.SmileQuoteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeScreenHoldsTheFourWidgetsAndStartsTheToolbar() {
        // setup() runs create, start and resume, so the workspace is laid out before it is read.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout workspace = launcher.workspace;
        // The child order is fixed: the widgets with ids 1 to 4 come in this order, and a cast
        // fails if the order changes.
        assertEquals(4, workspace.getChildCount());
        assertEquals(1, ((BlurBatteryRamStorageWeatherView) workspace.getChildAt(0)).widgetId);
        assertEquals(2, ((SmileCalendarWeatherView) workspace.getChildAt(1)).widgetId);
        assertEquals(3, ((SmileQuoteView) workspace.getChildAt(2)).widgetId);
        assertEquals(4, ((BlurFrameWeatherView) workspace.getChildAt(3)).widgetId);
        // A non-zero width shows that real layout ran under native graphics.
        assertTrue(workspace.getChildAt(3).getWidth() > 0);
        assertEquals(View.GONE, launcher.allAppsView.getVisibility());

        // Starting the launcher sends the toolbar service an intent with operation 100, the code
        // LauncherServiceTest uses to post the toolbar.
        Intent toolbar = shadowOf(app).getNextStartedService();
        assertEquals(LauncherService.class.getName(), toolbar.getComponent().getClassName());
        assertEquals(100, toolbar.getIntExtra("extra_tools_notify_operation", -1));
    }

    @Test
    public void allAppsFromTheIntentListsAppsAndATapStartsOne() {
        ComponentName notes = TestApps.install("com.example.notes", "com.example.notes.Main", "Notes");
        Intent intent = new Intent(app, Launcher.class).putExtra("EXTRA_IS_START_ALL_APPS", true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
        GridView grid = launcher.allAppsView;
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The position is found by scanning the launcher's app list; if there are duplicates the
        // last match wins, and -1 means Notes isn't listed.
        int position = -1;
        for (int i = 0; i < launcher.apps.size(); i++) {
            if (launcher.apps.get(i).componentName.equals(notes)) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // With a null convertView the adapter builds a fresh TextView holding the app label.
        assertEquals("Notes", ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString());
        // performItemClick with a null view still calls the item listener with this position and
        // id.
        grid.performItemClick(null, position, position);
        assertEquals(notes, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void allAppsBroadcastOpensTheGridWhileRunning() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // setPackage limits delivery to this app's receivers, and idling the looper runs the
        // receiver that shows the grid.
        app.sendBroadcast(new Intent("com.ralnetra.launcher.ACTION_ALL_APPS").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().allAppsView.getVisibility());

        // Back hides the grid. newIntent with the extra then reopens it on the running instance.
        controller.get().onBackPressed();
        assertEquals(View.GONE, controller.get().allAppsView.getVisibility());
        controller.newIntent(new Intent().putExtra("EXTRA_IS_START_ALL_APPS", true));
        assertEquals(View.VISIBLE, controller.get().allAppsView.getVisibility());
    }

    /**
     * DOWN and UP at the same point 50 ms apart count as a click and not a long press. The idle
     * runs the click that the view posts.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFreeStyleWidgetFromThePickerShowsStartsItsAppsAndOpensItsSettings() {
        TestApps.install("com.example.notes", "com.example.notes.Main", "Notes");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Opens the picker for widget id 42. Its intent is queued on the launcher's shadow and
        // used to build the picker.
        EmFreeStyleSelectStyleActivity.start(launcher, 42, true);
        Activity picker = Robolectric.buildActivity(EmFreeStyleSelectStyleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.ring_style).performClick();
        // The picker starts the settings screen for a result. The same intent builds the settings
        // activity and later carries the result back.
        Intent settingIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(EmFreeStyleSettingActivity.class, settingIntent).setup().get().findViewById(R.id.ok).performClick();
        // OK in the settings saves them. RESULT_OK returned to the picker then leads, after the
        // idle, to the widget appearing on the launcher.
        shadowOf(picker).receiveResult(settingIntent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Placed below the four widgets, in its 4 by 4 cells, and scrolled into view.
        ShapeView widget = launcher.freeStyleWidgets.get(42);
        assertEquals(5, ((CellLayout.LayoutParams) widget.getLayoutParams()).cellY);
        View scroller = (View) launcher.workspace.getParent();
        // The widget must lie inside the scroller's visible band, between scrollY and scrollY plus
        // its height.
        assertTrue(widget.getHeight() > 0 && widget.getTop() >= scroller.getScrollY()
                && widget.getBottom() <= scroller.getScrollY() + scroller.getHeight());

        // The ring's first icon is at the top centre; its centre holds none.
        shadowOf(app).clearNextStartedActivities();
        // The queue was cleared just before, so a null here means the centre tap started nothing.
        tap(widget, widget.getWidth() / 2f, widget.getHeight() / 2f);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A tap at the horizontal centre and 10% of the height must start the first app that
        // FreeStyleUtil.loadApps lists for widget 42.
        tap(widget, widget.getWidth() / 2f, widget.getHeight() * 0.1f);
        assertEquals(FreeStyleUtil.loadApps(app, 42, false).get(0).componentName,
                shadowOf(app).getNextStartedActivity().getComponent());

        widget.performLongClick();
        // The long press opens settings for this widget, identified by the app-widget id extra.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(42, edit.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        EmFreeStyleSettingActivity settings = Robolectric.buildActivity(EmFreeStyleSettingActivity.class, edit).setup().get();
        ((SeekBar) settings.findViewById(R.id.application_count)).setProgress(1);
        settings.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the seek bar at 1 and OK pressed, the widget's shape reports 6 apps. The private
        // field "shape" is read by reflection.
        assertEquals(6, ((ShapeView.Shape) ReflectionHelpers.getField(widget, "shape")).getAppCount());

        // A new start of the launcher shows it again, from its saved settings.
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        // A new launcher rebuilds widget 42 from its saved settings, giving 5 children: the four
        // fixed widgets plus this one.
        assertEquals(6, ((ShapeView.Shape) ReflectionHelpers.getField(again.freeStyleWidgets.get(42), "shape")).getAppCount());
        assertEquals(5, again.workspace.getChildCount());
    }
}
