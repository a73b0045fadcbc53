/*
 * Draws a circular gauge: a faint 270° track, a solid arc for progress in percent, the message
 * along the bottom and the top compound drawable in the center. Its type, read from XML and
 * defaulting to "battery", picks the data source. Battery gauges listen to battery broadcasts
 * while attached and refresh from the sticky battery intent on window visibility changes; memory
 * gauges compute used memory on visibility changes. onMeasure supplies the arc bounds that draw
 * uses.
 */
package com.ralnetra.launcher.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnetra.launcher.R;

import java.text.DecimalFormat;
import java.util.Objects;

import memory.MemoryUtils;
import unnamed.SimpleClickListener;

public final class CircleRingView extends TextView {
    public static final int DEFAULT_ID = 0;
    public BroadcastReceiver batteryReceiver;
    public String message;
    /**
     * Percentage from 0 to 100 that scales the arc sweep; it is 70 until data arrives.
     */
    public float progress;
    public final Paint ringPaint;
    public final RectF rect;
    public final String TYPE_BATTERY;
    public final String TYPE_MEMORY;
    public final String TYPE_STORAGE;
    public String type;

    public CircleRingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.TYPE_BATTERY = "battery";
        this.TYPE_MEMORY = "memory";
        this.TYPE_STORAGE = "storage";
        // Default used when there are no attributes or no type attribute.
        this.type = "battery";
        this.progress = 70.0f;
        this.rect = new RectF();
        this.message = "75%";
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.CircleRingView);
            String typeName = attributes.getString(R.styleable.CircleRingView_type);
            if (typeName == null) {
                typeName = "battery";
            }
            this.type = typeName;
            if (Objects.equals(typeName, "battery")) {
                // Only battery gauges get a click handler, SimpleClickListener with code 1.
                setOnClickListener(new SimpleClickListener(1));
            }
            attributes.recycle();
        }
    }

    public final void updateLevel(Intent intent) {
        // The raw level extra is taken as a percentage and defaults to 100 when missing;
        // invalidate then schedules a redraw with the new arc and text.
        int level = intent.getIntExtra("level", 100);
        this.progress = (float) level;
        this.message = level + "%";
        invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        this.ringPaint.setColor(getPaint().getColor());
        this.ringPaint.setAlpha(128);
        this.ringPaint.setStrokeWidth(2.0f * Resources.getSystem().getDisplayMetrics().density);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // Android angles run clockwise from 3 o'clock, so the track starts at the lower left at
        // 135° and sweeps 270° to the lower right, leaving a gap at the bottom for the text.
        canvas.drawArc(this.rect, 135.0f, 270.0f, false, this.ringPaint);
        this.ringPaint.setAlpha(255);
        // The sweep scales with progress: 50 gives 135°, half the track.
        canvas.drawArc(this.rect, 135.0f, (this.progress * 270.0f) / 100.0f, false, this.ringPaint);
        float measureText = getPaint().measureText(this.message);
        String text = this.message;
        // The text is centered horizontally, and its baseline sits so that the font's bottom
        // metric touches the view's bottom edge.
        canvas.drawText(text, 0, text.length(), (((float) getMeasuredWidth()) - measureText) / 2.0f, ((float) getMeasuredHeight()) - getPaint().getFontMetrics().bottom, getPaint());
        // Index 1 is the top compound drawable; its bounds are reset on each draw to 40 % of the
        // view's size, and the canvas is translated to center it.
        Drawable drawable = getCompoundDrawables()[1];
        if (drawable != null) {
            drawable.getBounds().set(0, 0, (int) (((float) getMeasuredWidth()) * 0.4f), (int) (((float) getMeasuredHeight()) * 0.4f));
            canvas.save();
            canvas.translate((((float) getMeasuredWidth()) - ((float) drawable.getBounds().width())) / 2.0f, (((float) getMeasuredHeight()) - ((float) drawable.getBounds().height())) / 2.0f);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public final BroadcastReceiver getBatteryReceiver() {
        return this.batteryReceiver;
    }

    public final String getMessage() {
        return this.message;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final RectF getRect() {
        return this.rect;
    }

    public final Paint getRingPaint() {
        return this.ringPaint;
    }

    public final String getTYPE_BATTERY() {
        return this.TYPE_BATTERY;
    }

    public final String getTYPE_MEMORY() {
        return this.TYPE_MEMORY;
    }

    public final String getTYPE_STORAGE() {
        return this.TYPE_STORAGE;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Objects.equals(this.type, this.TYPE_BATTERY)) {
            this.batteryReceiver = new BroadcastReceiver() {

                @Override
                public final void onReceive(Context context, Intent intent) {
                    Objects.requireNonNull(context);
                    updateLevel(intent);
                }
            };
            try {
                // BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the last value
                // at once; errors during registration are swallowed.
                ContextCompat.registerReceiver(getContext(), this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED);
            } catch (Throwable unused) {
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Objects.equals(this.type, this.TYPE_BATTERY)) {
            try {
                // Failures, such as a receiver that never registered, are ignored.
                getContext().unregisterReceiver(this.batteryReceiver);
            } catch (Throwable unused) {
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Objects.requireNonNull(canvas);
        // This override replaces TextView's own text and drawable drawing; draw paints those
        // itself, and this only syncs the paint color beforehand.
        getPaint().setColor(getCurrentTextColor());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float paddingLeft = (float) getPaddingLeft();
        float paddingTop = (float) getPaddingTop();
        float right = (float) (getMeasuredWidth() - getPaddingRight());
        float bottom = (float) (getMeasuredHeight() - getPaddingBottom());
        // The arc rectangle is the padded content area; the stroke is centered on its edges, so
        // half its width extends into the padding.
        this.rect.set(paddingLeft, paddingTop, right, bottom);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Types other than battery and memory, "storage" among them, leave progress and message
        // unchanged here.
        String type = this.type;
        if (Objects.equals(type, this.TYPE_BATTERY)) {
            // Passing a null receiver registers nothing and just returns the current sticky
            // battery intent, which gives an immediate refresh.
            Intent batteryIntent = ContextCompat.registerReceiver(getContext(), null, new IntentFilter("android.intent.action.BATTERY_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED);
            if (batteryIntent != null) {
                updateLevel(batteryIntent);
            }
        } else if (Objects.equals(type, this.TYPE_MEMORY)) {
            long total = MemoryUtils.getTotalMemory();
            long available = MemoryUtils.getAvailableMemory(getContext());
            // Used memory as a percentage; the MB conversion cancels out in the ratio. Total
            // 8,589,934,592 with 2,147,483,648 available gives 6144/8192 = 75, and the message
            // shows "2.0GB".
            this.progress = (((float) (total - available)) / 1024.0f) / 1024.0f;
            this.progress = this.progress / ((((float) total) / 1024.0f) / 1024.0f);
            this.progress *= 100.0f;
            float availableKb = available / 1024.0f;
            this.message = new DecimalFormat("###0.0GB").format((availableKb / 1024.0f) / 1024.0f);
        }
    }

    public final void setBatteryReceiver(BroadcastReceiver broadcastReceiver) {
        this.batteryReceiver = broadcastReceiver;
    }

    public final void setMessage(String message) {
        Objects.requireNonNull(message);
        this.message = message;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    public final void setType(String type) {
        Objects.requireNonNull(type);
        this.type = type;
    }

    /**
     * Two-argument constructor used by XML inflation, with defStyleAttr 0.
     */
    public CircleRingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
}
