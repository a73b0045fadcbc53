package com.ralnetra.kkwidget.freestyle.util;

/**
 * A shape that a new widget starts at its maximum app count. The heart is one: its outline reads
 * as a heart only when its points are all filled, while a ring is a ring with any count.
 */
public abstract class MaxCountShape extends ShapeView.Shape {
    protected MaxCountShape(int pattern, int minCount, int maxCount, int stepCount) {
        super(pattern, minCount, maxCount, stepCount);
    }
}
