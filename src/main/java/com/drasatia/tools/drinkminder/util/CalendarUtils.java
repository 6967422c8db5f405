package com.drasatia.tools.drinkminder.util;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * Today's weekday label, the same text that reminders store in their days: entry
     * DAY_OF_WEEK - 1 of repeat_week_days, which starts on Sunday.
     */
    public static String getWeek() {
        String[] weekDays = WaterReminderApplication.getAppContext().getResources().getStringArray(R.array.repeat_week_days);
        return weekDays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Number of days in the month, with month counted from 1; for example 2024 and 2 give 29.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
