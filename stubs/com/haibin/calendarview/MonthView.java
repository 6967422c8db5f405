/* Stand-in for com.haibin.calendarview's MonthView (not served by any registry): a 6x7 month
   grid drawn through subclass hooks, written from this project's callers. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** Six weeks of seven days; days outside the shown month have isCurrentMonth() false. */
public abstract class MonthView extends DayGridView {

    public MonthView(Context context) {
        super(context, 6);
    }

    /** Called once the cell sizes mItemWidth, mItemHeight and mTextBaseLine are known. */
    protected void onPreviewHook() {
    }

    /** Called before each cell is drawn, with the cell's top-left corner. */
    protected void onLoopStart(int x, int y) {
    }

    /** Draws the scheme mark of a day. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selected background; returning true lets the scheme mark be drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws the day's text. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelected);

    @Override
    void onSizesKnown() {
        onPreviewHook();
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected) {
        onLoopStart(x, y);
        boolean hasScheme = false; // this project sets no schemes
        if (selected) {
            if (onDrawSelected(canvas, day, x, y, hasScheme) && hasScheme) {
                onDrawScheme(canvas, day, x, y);
            }
        } else if (hasScheme) {
            onDrawScheme(canvas, day, x, y);
        }
        onDrawText(canvas, day, x, y, hasScheme, selected);
    }
}
