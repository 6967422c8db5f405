/*
 * Paints each day cell of the month grid for the calendar library. onPreviewHook sizes one circle
 * radius shared by all the draw hooks, which receive the cell's top-left x and y. A selected day
 * gets a filled red disc, a day with a scheme gets an outlined ring in the scheme paint, and
 * today, when not selected, gets an accent-coloured disc under its number.
 */
package com.drasatia.tools.drinkminder.custom.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.drasatia.tools.drinkminder.R;

public class SimpleMonthView extends MonthView {

    /**
     * Circle radius in pixels; it stays 0 until onPreviewHook has run.
     */
    private int radius;
    private Paint todayBgPaint = new Paint();

    protected Paint selectedBgPaint = new Paint();

    public SimpleMonthView(Context context) {
        super(context);
        todayBgPaint.setAntiAlias(true);
        todayBgPaint.setStyle(Paint.Style.FILL);
        todayBgPaint.setColor(getResources().getColor(R.color.colorAccent));

        selectedBgPaint.setAntiAlias(true);
        selectedBgPaint.setStyle(Paint.Style.FILL);
        selectedBgPaint.setColor(getResources().getColor(R.color.red));
    }

    // 计算圆半径
    @Override
    protected void onPreviewHook() {
        // Integer division happens before the multiply. For cells 100 wide and 80 high, 80 / 5 =
        // 16 and 16 * 2 = 32, so the circle spans 4/5 of the shorter side. The scheme paint is
        // switched to STROKE so onDrawScheme draws a ring rather than a disc.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    // 绘制空心圆环
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The centre is the middle of the cell, offset by the cell's x and y in the grid.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, mSchemePaint);
    }

    // 绘制选中日期背景
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, selectedBgPaint);
        return false;
    }

    // 绘制日期文字
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is relative to a row, so adding y puts each row's numbers on its own
        // baseline.
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // The today disc is drawn before the number so the text paints over it; when today is
        // selected the selected disc is used instead.
        if(calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, radius, todayBgPaint);
        }

        // Selection wins over scheme. Otherwise today uses mCurDayTextPaint, days of the shown
        // month use the scheme or current-month paint, and other days use mOtherMonthTextPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * No per-cell setup is done before drawing starts.
     */
    @Override
    protected void onLoopStart(int x, int y) {
    }
}
