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

    /** Called once the cell sizes A, z and B are known. */
    protected void p() {
    }

    /** Draws the scheme mark of a day. */
    protected abstract void v(Canvas canvas, Calendar calendar, int x);

    /** Draws the selected background; returning true lets the scheme mark be drawn over it. */
    protected abstract boolean w(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Draws the day's text. */
    protected abstract void x(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
            boolean isSelected);

    @Override
    void onSizesKnown() {
        p();
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected) {
        boolean hasScheme = false; // this project sets no schemes
        if (selected) {
            if (w(canvas, day, x, hasScheme) && hasScheme) {
                v(canvas, day, x);
            }
        } else if (hasScheme) {
            v(canvas, day, x);
        }
        x(canvas, day, x, hasScheme, selected);
    }
}
