/* Stand-in for com.haibin.calendarview's CalendarView (not served by any registry): a month
   calendar written from this project's callers. It shows a WeekBar header above one MonthView
   grid; the classes come from the attributes in res/values/attrs_calendarview.xml. */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Children: 0 the WeekBar, 1 the MonthView, 2 the WeekView (only if app:week_view names one;
 * kept GONE). Weeks start on Sunday. Callback rules:
 * <ul>
 * <li>first attach to a window selects today: onMonthChange, then onCalendarSelect(today, false);</li>
 * <li>scrollToPre()/scrollToNext() show the previous/next month and select the same day number
 * (clamped to the month's length): onMonthChange, then onCalendarSelect(day, false); leaving
 * min_year..max_year calls only onCalendarOutOfRange(that day);</li>
 * <li>scrollToCurrent() shows today's month and selects today; both callbacks fire only if the
 * month or the selected day changed;</li>
 * <li>a tap selects the day: onMonthChange first if the day is in another month, then
 * onCalendarSelect(day, true); a day outside the range calls only onCalendarOutOfRange.</li>
 * </ul>
 */
public class CalendarView extends LinearLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private static final int WEEK_START = 1;

    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private final int minYear;
    private final int maxYear;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;
    private Calendar today;
    private int shownYear;
    private int shownMonth;
    private boolean attached;
    Calendar selected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        minYear = attrs.getAttributeIntValue(NS, "min_year", 1971);
        maxYear = attrs.getAttributeIntValue(NS, "max_year", 2100);
        String barClass = attrs.getAttributeValue(NS, "week_bar_view");
        weekBar = barClass == null ? new WeekBar(context) : (WeekBar) create(barClass, context);
        monthView = (MonthView) create(attrs.getAttributeValue(NS, "month_view"), context);
        monthView.host = this;
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        String weekClass = attrs.getAttributeValue(NS, "week_view");
        weekView = weekClass == null ? null : (WeekView) create(weekClass, context);
        if (weekView != null) {
            weekView.host = this;
            weekView.setVisibility(GONE);
            addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        weekBar.onWeekStartChange(WEEK_START);
        today = today();
        show(today.getYear(), today.getMonth(), today.getDay(), false);
    }

    private static Object create(String className, Context context) {
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    public interface OnMonthChangeListener {
        /** month is 1-12. */
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    /** Today's year, month (1-12) and day, as of construction or the last scrollToCurrent(). */
    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getMinRangeCalendar() {
        return day(minYear, 1, 1);
    }

    public Calendar getMaxRangeCalendar() {
        return day(maxYear, 12, 31);
    }

    /** Shows the previous month. */
    public void scrollToPre() {
        moveMonth(-1);
    }

    /** Shows the next month. */
    public void scrollToNext() {
        moveMonth(1);
    }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        today = today();
        boolean changed = !today.equals(selected);
        show(today.getYear(), today.getMonth(), today.getDay(), false);
        if (changed) {
            notifyListeners(true, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;
            today = today();
            show(today.getYear(), today.getMonth(), today.getDay(), false);
            notifyListeners(true, false);
        }
    }

    private void moveMonth(int delta) {
        int index = shownYear * 12 + shownMonth - 1 + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        int dayOfMonth = Math.min(selected.getDay(),
                new GregorianCalendar(year, month - 1, 1).getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
        if (year < minYear || year > maxYear) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(day(year, month, dayOfMonth));
            }
            return;
        }
        show(year, month, dayOfMonth, false);
        notifyListeners(true, false);
    }

    /** Called by the grid when a cell is tapped. */
    void onDayClick(Calendar day) {
        if (day.getYear() < minYear || day.getYear() > maxYear) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        boolean monthChanged = day.getYear() != shownYear || day.getMonth() != shownMonth;
        show(day.getYear(), day.getMonth(), day.getDay(), true);
        notifyListeners(monthChanged, true);
    }

    /** Shows the month of the given day, selects it and fills the grids. */
    private void show(int year, int month, int dayOfMonth, boolean isClick) {
        shownYear = year;
        shownMonth = month;
        selected = day(year, month, dayOfMonth);
        GregorianCalendar c = new GregorianCalendar(year, month - 1, 1);
        c.add(GregorianCalendar.DAY_OF_MONTH, -((c.get(GregorianCalendar.DAY_OF_WEEK) - WEEK_START + 7) % 7));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            days.add(day(c.get(GregorianCalendar.YEAR), c.get(GregorianCalendar.MONTH) + 1,
                    c.get(GregorianCalendar.DAY_OF_MONTH)));
            c.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
        monthView.setDays(days);
        if (weekView != null) {
            int row = days.indexOf(selected) / 7;
            weekView.setDays(days.subList(row * 7, row * 7 + 7));
        }
        weekBar.onDateSelected(selected, WEEK_START, isClick);
    }

    private void notifyListeners(boolean monthChanged, boolean isClick) {
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** A day flagged against the shown month and today. */
    private Calendar day(int year, int month, int dayOfMonth) {
        return new Calendar(year, month, dayOfMonth, year == shownYear && month == shownMonth,
                today != null && today.equals(new Calendar(year, month, dayOfMonth, false, false)));
    }

    private static Calendar today() {
        GregorianCalendar now = new GregorianCalendar();
        return new Calendar(now.get(GregorianCalendar.YEAR), now.get(GregorianCalendar.MONTH) + 1,
                now.get(GregorianCalendar.DAY_OF_MONTH), true, true);
    }
}
