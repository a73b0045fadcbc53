package com.ralnetra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeScreenHoldsTheFourWidgetsAndStartsTheToolbar() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout workspace = launcher.workspace;
        assertEquals(4, workspace.getChildCount());
        assertEquals(1, ((BlurBatteryRamStorageWeatherView) workspace.getChildAt(0)).widgetId);
        assertEquals(2, ((SmileCalendarWeatherView) workspace.getChildAt(1)).widgetId);
        assertEquals(3, ((SmileQuoteView) workspace.getChildAt(2)).widgetId);
        assertEquals(4, ((BlurFrameWeatherView) workspace.getChildAt(3)).widgetId);
        assertTrue(workspace.getChildAt(3).getWidth() > 0);
        assertEquals(View.GONE, launcher.allAppsView.getVisibility());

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
        int position = -1;
        for (int i = 0; i < launcher.apps.size(); i++) {
            if (launcher.apps.get(i).componentName.equals(notes)) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        assertEquals("Notes", ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString());
        grid.performItemClick(null, position, position);
        assertEquals(notes, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void allAppsBroadcastOpensTheGridWhileRunning() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        app.sendBroadcast(new Intent("com.ralnetra.launcher.ACTION_ALL_APPS").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().allAppsView.getVisibility());

        controller.get().onBackPressed();
        assertEquals(View.GONE, controller.get().allAppsView.getVisibility());
        controller.newIntent(new Intent().putExtra("EXTRA_IS_START_ALL_APPS", true));
        assertEquals(View.VISIBLE, controller.get().allAppsView.getVisibility());
    }
}
