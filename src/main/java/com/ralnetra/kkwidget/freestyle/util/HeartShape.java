/*
 * Places a heart shape's apps on a parametric heart curve, as fractions of the widget's size, for
 * ShapeView to scale and draw.
 */
package com.ralnetra.kkwidget.freestyle.util;

import android.graphics.PointF;

/** Apps evenly along a heart's outline, from its top notch; 6 to 16 apps, pattern 102. */
public class HeartShape extends MaxCountShape {
    public HeartShape() {
        super(102, 6, 16, 5);
    }

    @Override
    protected PointF[] getPoints(int count) {
        PointF[] points = new PointF[count];
        for (int i = 0; i < count; i++) {
            // Steps t evenly over one turn. t = 0 gives (0.5, 0.325), the top notch, and t = π
            // gives (0.5, 0.875), the bottom tip.
            double t = 2 * Math.PI * i / count;
            double x = 16 * Math.pow(Math.sin(t), 3);
            double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
            points[i] = new PointF(0.5f + (float) (x / 40), 0.45f - (float) (y / 40));
        }
        return points;
    }
}
