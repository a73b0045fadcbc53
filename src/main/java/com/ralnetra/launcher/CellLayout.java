/*
 * Positions its children on a 4-column grid, with the cell size taken from the space it is given.
 * When widgets reach below the sixth row it reports a taller height, so an enclosing ScrollView
 * can scroll. Callers place widgets through findVacantCell and LayoutParams, and onLayout also
 * carries out a one-time scroll to scrollTarget.
 */
package com.ralnetra.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home screen's grid: each child fills the cells its LayoutParams name. A screen holds ROWS
 * rows; widgets placed below them make the grid taller, for the home screen to scroll.
 */
public class CellLayout extends ViewGroup {
    static final int COLUMNS = 4;
    static final int ROWS = 6;

    /**
     * Set in onMeasure and read in onLayout, so layout uses the sizes from the last measure pass.
     */
    private int cellWidth;
    private int cellHeight;
    /** A widget that the home screen scrolls to once it is laid out. */
    View scrollTarget;

    public CellLayout(Context context) {
        super(context);
    }

    /** The first cell, row by row, where a spanX by spanY widget covers no other one. */
    public int[] findVacantCell(int spanX, int spanY) {
        // Rows have no limit, so as long as spanX fits within COLUMNS the search ends at the
        // latest below the lowest child. Launcher caps the column span before calling.
        for (int y = 0; ; y++) {
            for (int x = 0; x + spanX <= COLUMNS; x++) {
                if (isVacant(x, y, spanX, spanY)) {
                    return new int[]{x, y};
                }
            }
        }
    }

    private boolean isVacant(int x, int y, int spanX, int spanY) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            // Two rectangles overlap when, on both axes, each starts before the other ends. For
            // example, a 2x2 widget at (2,3) blocks x = 1 with span 2, since 1 < 4 and 2 < 3.
            if (x < lp.cellX + lp.cellHSpan && lp.cellX < x + spanX && y < lp.cellY + lp.cellVSpan && lp.cellY < y + spanY) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        cellWidth = width / COLUMNS;
        cellHeight = height / ROWS;
        int rows = ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(lp.cellHSpan * cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.cellVSpan * cellHeight, MeasureSpec.EXACTLY));
            // A child at row 5 that spans 4 rows raises rows to 9, so the measured height becomes
            // 9 cell heights.
            rows = Math.max(rows, lp.cellY + lp.cellVSpan);
        }
        setMeasuredDimension(width, Math.max(height, rows * cellHeight));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = lp.cellX * cellWidth;
            int top = lp.cellY * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Done after the children are placed, so the target's bounds are known. It is then
        // cleared, so the scroll happens only once.
        if (scrollTarget != null) {
            scrollTarget.requestRectangleOnScreen(new Rect(0, 0, scrollTarget.getWidth(), scrollTarget.getHeight()), true);
            scrollTarget = null;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
