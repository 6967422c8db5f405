/* Stand-in for com.haibin.calendarview's WeekBar (not served by any registry): the horizontal
   weekday header above the month grid, written from this project's callers. */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/** Header row; subclasses add one child per weekday column. */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }

    /** Called whenever a day gets selected; weekStart is the first day of the week (1 = Sunday). */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Called once with the first day of the week (1 = Sunday, 2 = Monday, 7 = Saturday). */
    protected void onWeekStartChange(int firstDayOfWeek) {
    }

    /** Header column (0-6) of the weekday of calendar when weeks start on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.dayOfWeek() - weekStart + 7) % 7;
    }
}
