/*
 * Shows a text message in a system overlay window near the bottom of the screen and removes it
 * after SHOW_MILLIS. The shown flag records whether the view is currently added to the window
 * manager, so show adds it only when it is absent and the hide runnable removes it only when it is
 * present. The hide runnable runs on the view's own message queue.
 */
package com.ralnetra.notificationtoolbar;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The boost result, shown over other apps (it needs the overlay permission) for a short time,
 * after which it removes itself.
 */
public class CleanToastView extends TextView {
    static final long SHOW_MILLIS = 2500;

    private final WindowManager windowManager;
    private boolean shown;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            if (shown) {
                windowManager.removeView(CleanToastView.this);
                shown = false;
            }
        }
    };

    public CleanToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 16 dp in pixels: at density 2.0 this gives 32 px at the sides and 16 px at the top and
        // bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(0xE0212121);
        setTextColor(0xFFFFFFFF);
    }

    public void setMessage(String message) {
        setText(message);
    }

    @SuppressWarnings("deprecation")
    public void show() {
        // Cancelling the pending hide first makes a repeated show restart the full 2.5 second
        // timer instead of closing early.
        removeCallbacks(hide);
        if (!shown) {
            // Not focusable and not touchable, so touches and keys keep going to the app
            // underneath; before Android O the overlay type is TYPE_PHONE.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.y = (int) (96 * getResources().getDisplayMetrics().density);
            windowManager.addView(this, params);
            shown = true;
        }
        postDelayed(hide, SHOW_MILLIS);
    }
}
