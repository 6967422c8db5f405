/*
 * Shows drinking statistics: progress rings with current and target text for a day and for a
 * month, a calendar with a month title, and five trophies lit by a day count. Calendar events call
 * the presenter with the month and day zero-padded to two digits. The presenter answers through
 * showTodayProgress, showMonthProgress and showTrophies. initView creates the presenter
 * dependency's context and calendarListener, and onViewCreated and onCalendarSelect both use
 * calendarListener, so initView must run first. onResume and onHiddenChanged both move the
 * calendar back to today and reload the statistics.
 */
package com.drasatia.tools.drinkminder.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.CircleProgressView;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.presenter.DrinkRecordPresenter;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.view.DrinkRecordView;

public class DrinkingWaterRecordFragment extends BaseFragment implements
        CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarSelectListener,
        DrinkRecordView {
    @BindView(R.id.cpvToday)
    CircleProgressView cpvToday;
    @BindView(R.id.tvTodayProgress)
    TextView tvTodayProgress;
    @BindView(R.id.tvTodayCurrent)
    TextView tvTodayCurrent;
    @BindView(R.id.tvTodayTarget)
    TextView tvTodayTarget;
    @BindView(R.id.cpvMonth)
    CircleProgressView cpvMonth;
    @BindView(R.id.tvMonthProgress)
    TextView tvMonthProgress;
    @BindView(R.id.tvMonthCurrent)
    TextView tvMonthCurrent;
    @BindView(R.id.tvMonthTarget)
    TextView tvMonthTarget;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.downMonth)
    ImageView downMonth;
    @BindView(R.id.upMonth)
    ImageView upMonth;
    @BindView(R.id.today)
    ImageView today;
    @BindView(R.id.ivTrophy1)
    ImageView ivTrophy1;
    @BindView(R.id.ivTrophy2)
    ImageView ivTrophy2;
    @BindView(R.id.ivTrophy3)
    ImageView ivTrophy3;
    @BindView(R.id.ivTrophy4)
    ImageView ivTrophy4;
    @BindView(R.id.ivTrophy5)
    ImageView ivTrophy5;
    @BindView(R.id.fivRecordBg)
    FitImageView fivRecordBg;

    /**
     * The three-stop gradient used by the day ring; monthGradient below is the one used by the
     * month ring.
     */
    private static final int[] todayGradient = {Color.parseColor("#ffbd55"), Color.parseColor("#ff8f2b"), Color.parseColor("#ff6000")};
    private static final int[] monthGradient = {Color.parseColor("#5fe6ff"), Color.parseColor("#ac85f5"), Color.parseColor("#7928ff")};
    private DrinkRecordPresenter presenter;
    private Context context;
    /**
     * Receives the month title and the enable flags for the next and previous month buttons; the
     * instance set in initView only acts on the title.
     */
    private MonthListener calendarListener;

    @Override
    public void showMonthProgress(int progress, String target, String current) {
        // The same progress number drives both the ring and the label, so 75 shows as a ring at 75
        // and the text "75%".
        cpvMonth.setValue(progress);
        tvMonthProgress.setText(progress + "%");
        tvMonthCurrent.setText(current);
        tvMonthTarget.setText(target);
    }

    @Override
    public void showTodayProgress(int progress, String target, String current) {
        cpvToday.setValue(progress);
        tvTodayProgress.setText(progress + "%");
        tvTodayCurrent.setText(current);
        tvTodayTarget.setText(target);
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();

        // Pads to two digits so the presenter receives a fixed-width key: month 3 becomes "03",
        // and month 11 stays "11".
        String monthStr = month < 10 ? "0" + month : month + "";
        String dayStr = day < 10 ? "0" + day : day + "";

        // Selecting a day reloads that day's statistics, sets the month title to the year and
        // month, and updates the navigation limits for that month.
        presenter.setTodayInfo(context, year + "-" + monthStr + "-" + dayStr);
        calendarListener.setMonthTitle(year + "-" + monthStr);
        updateNavigationButtons(year, month);
    }

    @Override
    public void onMonthChange(int year, int month) {
        String monthStr = month < 10 ? "0" + month : month + "";
        // Only the monthly statistics reload here; the month title is set by onCalendarSelect.
        presenter.setMonthInfo(context, String.valueOf(year), monthStr);
    }

    @OnClick(R.id.downMonth)
    void onDownMonthClick() {
        moveToPreviousMonth();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab becomes visible again, the calendar jumps to today and reloads the day, the
        // month and the achievement count; onResume does the same except for the achievements.
        if (!hidden) {
            moveToToday();
            int year = calendarView.getCurYear();
            int month = calendarView.getCurMonth();
            int day = calendarView.getCurDay();
            String monthStr = month < 10 ? "0" + month : month + "";
            String dayStr = day < 10 ? "0" + day : day + "";
            presenter.setTodayInfo(context, year + "-" + monthStr + "-" + dayStr);
            presenter.setMonthInfo(context, String.valueOf(year), monthStr);
            presenter.loadDemonstratedAchievement();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        moveToToday();
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int day = calendarView.getCurDay();

        String monthStr = month < 10 ? "0" + month : month + "";
        String dayStr = day < 10 ? "0" + day : day + "";
        presenter.setTodayInfo(context, year + "-" + monthStr + "-" + dayStr);
        presenter.setMonthInfo(context, String.valueOf(year), monthStr);
    }

    @OnClick(R.id.today)
    void onTodayClick() {
        moveToToday();
    }

    @OnClick(R.id.upMonth)
    void onUpMonthClick() {
        moveToNextMonth();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        // Pads the month in the same way as the other handlers, so month 7 gives a title ending in
        // "-07".
        if (month < 10) {
            calendarListener.setMonthTitle(year + "-0" + month);
        } else {
            calendarListener.setMonthTitle(year + "-" + month);
        }
        updateNavigationButtons(year, month);
    }

    /**
     * 显示奖杯
     */
    @Override
    public void showTrophies(int days) {
        // The thresholds are checked separately, so each count lights every trophy at or below it:
        // 8 days lights the 1-, 3- and 7-day trophies. This method only sets lit images and never
        // switches a trophy back.
        if (days >= 1) {
            ivTrophy1.setImageResource(R.mipmap.ic_trophy_01_3);
        }

        if (days >= 3) {
            ivTrophy2.setImageResource(R.mipmap.ic_trophy_03_3);
        }

        if (days >= 7) {
            ivTrophy3.setImageResource(R.mipmap.ic_trophy_07_3);
        }

        if (days >= 14) {
            ivTrophy4.setImageResource(R.mipmap.ic_trophy_14_3);
        }

        if (days >= 21) {
            ivTrophy5.setImageResource(R.mipmap.ic_trophy_21_3);
        }
    }

    /**
     * Each button flag is false only when the shown month equals the calendar's minimum or maximum
     * range month, where it cannot move further.
     */
    private void updateNavigationButtons(int year, int month) {
        Calendar minRangeCalendar = calendarView.getMinRangeCalendar();
        Calendar maxRangeCalendar = calendarView.getMaxRangeCalendar();
        // Only the year and month are compared; the day of the range limit does not matter.
        if (minRangeCalendar.getYear() == year && minRangeCalendar.getMonth() == month) {
            calendarListener.setDownEnabled(false);
        } else {
            calendarListener.setDownEnabled(true);
        }
        if (maxRangeCalendar.getYear() == year && maxRangeCalendar.getMonth() == month) {
            calendarListener.setUpEnabled(false);
        } else {
            calendarListener.setUpEnabled(true);
        }
    }

    /**
     * 移动到上一个月
     */
    public void moveToPreviousMonth() {
        calendarView.scrollToPre();
    }

    /**
     * 移动到今天
     */
    public void moveToToday() {
        calendarView.scrollToCurrent();
    }

    /**
     * 移动到下一个月
     */
    public void moveToNextMonth() {
        calendarView.scrollToNext();
    }

    /**
     * Selecting a date outside the calendar's range does nothing.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * Callback that the host uses to show the month title and to enable or disable the month
     * navigation.
     */
    public interface MonthListener {
        void setMonthTitle(String monthTitle);

        void setUpEnabled(boolean enabled);

        void setDownEnabled(boolean enabled);
    }

    public void setCalendarListener(MonthListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    @Override
    public void initData() {
        presenter = new DrinkRecordPresenter(this);
    }

    @Override
    public void initView() {
        context = getContext();
        // Logs entry to this screen under a key made from the class name; the same key is cleared
        // from ObjectCache first.
        ObjectCache.getInstance().clear(context, this.getClass().getName() + "进入喝水统计页面");
        EventLogger.getInstance().logEvent(context, this.getClass().getName() + "进入喝水统计页面");
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);

        cpvToday.setGradientColors(todayGradient);
        cpvMonth.setGradientColors(monthGradient);
        setCalendarListener(new MonthListener() {
            @Override
            public void setMonthTitle(String monthTitle) {
                tvMonth.setText(monthTitle);
            }

            // Both enable flags are ignored by this listener, so updateNavigationButtons has no
            // visible effect through it.
            @Override
            public void setUpEnabled(boolean enabled) {

            }

            @Override
            public void setDownEnabled(boolean enabled) {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_drinking_water_record;
    }
}
