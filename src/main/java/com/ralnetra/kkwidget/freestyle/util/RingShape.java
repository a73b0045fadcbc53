package com.ralnetra.kkwidget.freestyle.util;

import android.graphics.PointF;

/** Apps evenly on a circle, the first at the top; 4 to 12 apps, pattern 101. */
public class RingShape extends ShapeView.Shape {
    public RingShape() {
        super(101, 4, 12, 4);
    }

    @Override
    protected PointF[] getPoints(int count) {
        PointF[] points = new PointF[count];
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            points[i] = new PointF(0.5f + 0.4f * (float) Math.cos(angle), 0.5f + 0.4f * (float) Math.sin(angle));
        }
        return points;
    }
}
