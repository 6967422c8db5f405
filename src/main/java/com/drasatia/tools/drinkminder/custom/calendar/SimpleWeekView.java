/*
 * Week-row counterpart of the month cell painter, with the same radius rule, red selected disc,
 * scheme ring and today accent disc. Its hooks receive only an x offset, because the row is the
 * whole view, so every circle is centred at mItemHeight / 2 and the text uses mTextBaseLine
 * unchanged. Days outside the current month get the same text paints as days inside it.
 */
package com.drasatia.tools.drinkminder.custom.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.drasatia.tools.drinkminder.R;

public class SimpleWeekView extends WeekView {

    /**
     * Circle radius in pixels; it stays 0 until onPreviewHook has run.
     */
    private int radius;
    private Paint todayBgPaint = new Paint();

    protected Paint selectedBgPaint = new Paint();

    public SimpleWeekView(Context context) {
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
        // Same sizing as the month view: for a 90-wide, 60-high cell, 60 / 5 * 2 = 24. STROKE
        // makes the scheme circle a ring.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    // 绘制空心圆环
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // With a single row the vertical centre is always mItemHeight / 2.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, radius, mSchemePaint);
    }

    // 绘制选中日期背景
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // There is no y offset, because the single row starts at the top of the view.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, radius, selectedBgPaint);
        return false;
    }

    // 绘制日期文字
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline is used as-is; there is no row offset to add.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // The today disc goes under the number and is skipped when today is selected, so the
        // selected disc shows instead.
        if(calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, radius, todayBgPaint);
        }

        // Selected text takes priority, then the scheme paints, then the plain paints.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Both month branches pick mSchemeTextPaint, so days outside the current month look the
            // same as days inside it.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);

        } else {
            // Both month branches pick mCurMonthTextPaint here as well.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }
}
