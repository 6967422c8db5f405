/*
 * Draws the row of weekday labels above the calendar. The constructor inflates the label layout
 * onto a white background with 10dp side padding. onWeekStartChange rewrites each child TextView
 * for the chosen first day of the week, and onDateSelected moves the selected state from the
 * previously highlighted child to the column of the chosen date. selectedIndex carries the
 * highlighted position between calls.
 */
package com.drasatia.tools.drinkminder.custom.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.drasatia.tools.drinkminder.R;

public class EnglishWeekBar extends WeekBar {

    /**
     * Child index currently marked selected; it starts at 0, so the first selection clears child 0
     * before highlighting the new column.
     */
    private int selectedIndex;

    public EnglishWeekBar(Context context) {
        super(context);
        // attachToRoot is true, so the inflated labels become direct children of this bar, which
        // getChildAt in both callbacks relies on.
        LayoutInflater.from(context).inflate(R.layout.layout_week_bar, this, true);
        setBackgroundColor(getResources().getColor(R.color.white));
        int padding10 = dpToPx(context, 10);
        setPadding(padding10, 0, padding10, 0);
    }

    /**
     * With firstDayOfWeek 1 the position indexes the array directly. With 2 each column takes the
     * next entry, wrapping column 6 to entry 0. Any other value takes the previous entry, wrapping
     * column 0 to entry 6, so column 3 shows entry 2. The array is re-read from resources on each
     * call and needs at least 7 entries.
     */
    private String getWeekLabel(int position, int firstDayOfWeek) {
        String[] weekStrings = getContext().getResources().getStringArray(R.array.week_string_array);
        if (firstDayOfWeek == 1) {
            return weekStrings[position];
        }

        if (firstDayOfWeek == 2) {
            return weekStrings[position == 6 ? 0 : position + 1];
        }

        return weekStrings[position == 0 ? 6 : position - 1];

    }

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    // 选中日期时，切换高亮的周标签
    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // The old highlight is cleared before the new one is set, so only one label stays
        // selected; when the index is unchanged the same view simply ends up selected again.
        View lastCheckedView = getChildAt(selectedIndex);
        lastCheckedView.setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        View selectedView = getChildAt(index);
        selectedView.setSelected(true);
        selectedIndex = index;
    }


    // 周起始变化时，刷新周标签文字
    @Override
    protected void onWeekStartChange(int firstDayOfWeek) {
        // Every child is cast to TextView, so layout_week_bar must contain only TextViews or this
        // throws ClassCastException.
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setText(getWeekLabel(i, firstDayOfWeek));
        }
    }
}
