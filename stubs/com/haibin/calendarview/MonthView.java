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

    /** Called once the cell sizes A, z and B are known. */
    protected void r() {
    }

    /** Called before each cell is drawn, with the cell's top-left corner. */
    protected void p(int x, int y) {
    }

    /** Draws the scheme mark of a day. */
    protected abstract void v(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selected background; returning true lets the scheme mark be drawn over it. */
    protected abstract boolean w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws the day's text. */
    protected abstract void x(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelected);

    @Override
    void onSizesKnown() {
        r();
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected) {
        p(x, y);
        boolean hasScheme = false; // this project sets no schemes
        if (selected) {
            if (w(canvas, day, x, y, hasScheme) && hasScheme) {
                v(canvas, day, x, y);
            }
        } else if (hasScheme) {
            v(canvas, day, x, y);
        }
        x(canvas, day, x, y, hasScheme, selected);
    }
}
