package com.ralnetra.kkwidget.freestyle.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws a free-style widget: its shape's apps, icons and (when shown) titles, at the points the
 * shape lays them on, scaled about the view's centre.
 */
public class ShapeView extends View {
    private Shape shape;
    private float scale = 1f;
    private final ArrayList<FreeStyleAppInfo> shownApps = new ArrayList<>();
    private PointF[] points = new PointF[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect iconBounds = new Rect();

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        refreshShape();
        invalidate();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Takes the shape's first app-count apps and the points they go on. */
    public void refreshShape() {
        shownApps.clear();
        if (shape == null) {
            points = new PointF[0];
            return;
        }
        for (int i = 0; i < shape.appCount && i < shape.apps.size(); i++) {
            shownApps.add(shape.apps.get(i));
        }
        points = shape.getPoints(shownApps.size());
    }

    /** Sets bounds to where the i-th shown app's icon is drawn. */
    private void iconBounds(int i, Rect bounds) {
        float width = getWidth() * scale;
        float height = getHeight() * scale;
        int iconSize = (int) (Math.min(width, height) / 6);
        int x = (int) ((getWidth() - width) / 2 + points[i].x * width);
        int y = (int) ((getHeight() - height) / 2 + points[i].y * height);
        bounds.set(x - iconSize / 2, y - iconSize / 2, x + iconSize / 2, y + iconSize / 2);
    }

    /** The shown app whose icon is at x, y, or null. */
    public FreeStyleAppInfo getAppAt(float x, float y) {
        Rect bounds = new Rect();
        for (int i = 0; i < points.length; i++) {
            iconBounds(i, bounds);
            if (bounds.contains((int) x, (int) y)) {
                return shownApps.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape == null || points.length == 0) {
            return;
        }
        for (int i = 0; i < points.length; i++) {
            FreeStyleAppInfo app = shownApps.get(i);
            iconBounds(i, iconBounds);
            if (app.icon != null) {
                canvas.drawBitmap(app.icon, null, iconBounds, paint);
            }
            if (shape.showTitle && !TextUtils.isEmpty(app.title)) {
                canvas.drawText(app.title.toString(), iconBounds.centerX(), iconBounds.bottom + paint.getTextSize(), paint);
            }
        }
    }

    /**
     * A widget's shape: the apps on it, how many of them it shows (from min to max, in stepCount
     * seek steps), whether titles show, and the pattern stored for it.
     */
    public abstract static class Shape {
        private final int pattern;
        private final int minCount;
        private final int maxCount;
        private final int stepCount;
        int widgetId;
        int appCount;
        boolean showTitle;
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();

        protected Shape(int pattern, int minCount, int maxCount, int stepCount) {
            this.pattern = pattern;
            this.minCount = minCount;
            this.maxCount = maxCount;
            this.stepCount = stepCount;
            appCount = minCount;
        }

        /** Where count apps go, as fractions of the widget's width and height. */
        protected abstract PointF[] getPoints(int count);

        public int getPattern() {
            return pattern;
        }

        public int getMinCount() {
            return minCount;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public int getStepCount() {
            return stepCount;
        }

        public int getAppCount() {
            return appCount;
        }

        public void setAppCount(int appCount) {
            this.appCount = appCount;
        }

        public void setWidgetId(int widgetId) {
            this.widgetId = widgetId;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        public void setApps(ArrayList<FreeStyleAppInfo> apps) {
            this.apps = apps;
        }
    }
}
