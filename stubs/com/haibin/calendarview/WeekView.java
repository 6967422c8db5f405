/* Stand-in for com.haibin.calendarview's WeekView (not served by any registry): a one-row grid of
   the selected day's week drawn through subclass hooks, written from this project's callers. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** The seven days of the selected day's week. */
public abstract class WeekView extends DayGridView {

    public WeekView(Context context) {
        super(context, 1);
    }

    /** Called once the cell sizes mItemWidth, mItemHeight and mTextBaseLine are known. */
    protected void onPreviewHook() {
    }

    /** Draws the scheme mark of a day. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Draws the selected background; returning true lets the scheme mark be drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Draws the day's text. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
            boolean isSelected);

    @Override
    void onSizesKnown() {
        onPreviewHook();
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected) {
        boolean hasScheme = false; // this project sets no schemes
        if (selected) {
            if (onDrawSelected(canvas, day, x, hasScheme) && hasScheme) {
                onDrawScheme(canvas, day, x);
            }
        } else if (hasScheme) {
            onDrawScheme(canvas, day, x);
        }
        onDrawText(canvas, day, x, hasScheme, selected);
    }
}
