/*
 * Robolectric tests that build the circle ring, the progress text view and the ad loading view,
 * then drive each one through broadcasts, shadowed system services, a recording canvas or a
 * visibility change. Each test checks the text, progress, started activity or cleared task that
 * results. ring() hosts a CircleRingView in a started, visible activity and drains the main
 * looper, so work queued while the ring attaches has run before a test reads it.
 */
package com.ralnetra.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralnetra.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import memory.MemoryUtils;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Places the ring on a screen that is then shown. */
    private CircleRingView ring(String type) {
        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        CircleRingView ring = new CircleRingView(activity,
                Robolectric.buildAttributeSet().addAttribute(com.ralnetra.launcher.R.attr.type, type).build());
        FrameLayout root = new FrameLayout(activity);
        root.addView(ring);
        activity.setContentView(root);
        // Starting, resuming and showing the activity attaches the ring to a visible window before
        // the looper is drained.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return ring;
    }

    @Test
    public void batteryRingFollowsBroadcasts() {
        // Sent sticky, so it still reaches a receiver registered later, which is how the ring
        // reads 64% as soon as ring() returns.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 64));
        CircleRingView ring = ring("battery");
        assertEquals("64%", ring.getMessage());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30));
        // A plain broadcast is queued on the main looper, so the ring sees level 30 only after it
        // is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30%", ring.getMessage());
        // Progress is the level itself: level 30 gives 30f.
        assertEquals(30f, ring.getProgress(), 0f);
        ring.performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void memoryRingShowsUseAndFreeMemory() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2L << 30 is 2,147,483,648 bytes, which the ring shows as "2.0GB".
        memory.availMem = 2L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        CircleRingView ring = ring("memory");
        // The window shows the ring, as the window manager reports when the screen turns visible.
        ring.dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
        assertEquals("memory", ring.getType());
        assertEquals("2.0GB", ring.getMessage());
        long total = MemoryUtils.getTotalMemory();
        // Progress is the used share of total memory in percent; for example, 4 GiB total with 2
        // GiB free gives 50.
        assertEquals(100f * (total - memory.availMem) / total, ring.getProgress(), 0.01f);
        assertTrue(!ring.hasOnClickListeners());
    }

    @Test
    public void clearProgressDrawsThePercentage() {
        ClearProgressTextView view = new ClearProgressTextView(app, null);
        view.setProgress(42);
        ArrayList<String> drawn = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // Only the last drawn text is compared, so earlier drawText calls do not matter.
        assertEquals("42%", drawn.get(drawn.size() - 1));
    }

    @Test
    public void adLoadingViewShowsTheSponsoredCountdownText() {
        ChayeAdLoadingView view = (ChayeAdLoadingView) LayoutInflater.from(app).inflate(R.layout.chaye_ad_loading_view, null);
        assertEquals("Loading sponsored content in 3 s…", view.loadingText.getText().toString());
        view.setRunTask(() -> { });
        view.setVisibility(android.view.View.GONE);
        // Setting the view to GONE drops the task that was set just before.
        assertNull(view.runTask);
    }
}
