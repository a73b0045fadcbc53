/*
 * Builds a fresh free-style shape from a style index. FreeStyleUtil.loadShape maps stored pattern
 * 101 to index 0 and 102 to 1, and callers must handle the null returned for any other value.
 */
package com.da.config;

import android.content.Context;

import com.ralnetra.kkwidget.freestyle.util.HeartShape;
import com.ralnetra.kkwidget.freestyle.util.RingShape;
import com.ralnetra.kkwidget.freestyle.util.ShapeView;

public class ShapeFactory {
    /** 0 the ring, 1 the heart, any other style null. */
    public static ShapeView.Shape createShape(Context context, int style) {
        switch (style) {
            case 0:
                return new RingShape();
            case 1:
                return new HeartShape();
            default:
                return null;
        }
    }
}
