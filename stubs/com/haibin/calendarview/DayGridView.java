/* Part of the stand-in for com.haibin.calendarview (not served by any registry): the day grid
   shared by MonthView (6 rows) and WeekView (1 row), written from this project's callers. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

/** Draws days in rows of seven cells and reports taps to the CalendarView. */
abstract class DayGridView extends View {

    /** Cell width, cell height and text baseline offset from the cell top. */
    protected int mItemWidth;
    protected int mItemHeight;
    protected int mTextBaseLine;
    /** Text paints: current-month, other-month, scheme, selected and today's text. */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mCurDayTextPaint = textPaint(Color.WHITE);
    /** Scheme mark paint. */
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView host;
    private final int rows;
    private List<Calendar> days = Collections.emptyList();

    DayGridView(Context context, int rows) {
        super(context);
        this.rows = rows;
        mSchemePaint.setColor(0xFF4FC3F7);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        return paint;
    }

    /** Sets the days shown, row by row. */
    void setDays(List<Calendar> days) {
        this.days = days;
        invalidate();
    }

    /** Called once mItemWidth, mItemHeight and mTextBaseLine are known. */
    abstract void onSizesKnown();

    /** Draws one cell whose top-left corner is (x, y). */
    abstract void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (46 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(rows * rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
        mItemHeight = h / rows;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = (int) (mItemHeight / 2f - (fm.ascent + fm.descent) / 2);
        onSizesKnown();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            drawDay(canvas, day, (i % 7) * mItemWidth, (i / 7) * mItemHeight, day.equals(host.selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0
                && x >= 0 && y >= 0 && x < getWidth() && y < getHeight()) {
            int index = Math.min(rows - 1, (int) y / mItemHeight) * 7 + Math.min(6, (int) x / mItemWidth);
            if (index < days.size()) {
                host.onDayClick(days.get(index));
            }
        }
        return true;
    }
}
