/* Stand-in for com.haibin.calendarview's Calendar (not served by any registry): one day of the
   calendar grid, written from this project's callers. */
package com.haibin.calendarview;

import java.util.GregorianCalendar;

/** A day; month is 1-12. Equal when year, month and day are equal. */
public class Calendar {

    private final int year;
    private final int month;
    private final int day;
    private final boolean currentMonth;
    private final boolean currentDay;

    Calendar(int year, int month, int day, boolean currentMonth, boolean currentDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** True for today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    /** True when the day belongs to the month the calendar shows (false for the greyed days). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** Day of the week, 1 = Sunday ... 7 = Saturday. */
    int dayOfWeek() {
        return new GregorianCalendar(year, month - 1, day).get(GregorianCalendar.DAY_OF_WEEK);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }
}
