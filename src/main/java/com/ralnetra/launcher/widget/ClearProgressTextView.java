/*
 * Text view that draws "<progress>%" in white sans-serif on top of its normal text, centered
 * horizontally and below the vertical middle. setProgress redraws right away, while setSize only
 * changes the size used at the next draw.
 */
package com.ralnetra.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClearProgressTextView extends TextView {

    public int progress;
    public final TextPaint textPaint;
    public int textSize;

    public ClearProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textPaint = new TextPaint();
        // The starting size is the view's text size in pixels, which the paint uses directly.
        this.textSize = (int) getTextSize();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        Paint textPaint = this.textPaint;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(this.textSize);
        textPaint.setAntiAlias(true);

        textPaint.setTypeface(Typeface.SANS_SERIF);

        int textWidth = (int) textPaint.measureText(progress + "%");
        // With width 300 and text measuring 60 px, x = 150 - 30 = 120.
        int x = cx - textWidth / 2;
        // With height 200 (cy 100) and size 40, the baseline is y = 20 + 150 = 170, three quarters
        // of the way down plus half the text size.
        float y = textSize * 0.5f + cy * 1.5f;
        canvas.drawText(progress + "%", x, y, textPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSize(int size) {
        // Nothing is invalidated here, so the new size appears only with the next redraw, for
        // example after setProgress.
        this.textSize = size;
    }
}
