/*
 * Runs the main screen. The constructor builds a fixed list of five fragments, and switchFragment
 * later shows one of them by index inside a single container. The presenter also pushes the daily
 * water target and a gender-based head icon into MainView. Month navigation is forwarded to the
 * record fragment, and that fragment's MonthListener callbacks come back here and go on to the
 * view, so the arrow icons and month title follow the calendar. currentFragment is the only
 * switching state, and it tells each switch which fragment to hide. loadTargetToday writes today's
 * target to the database before it formats the target for display.
 */
package com.drasatia.tools.drinkminder.presenter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.activity.AboutFragment;
import com.drasatia.tools.drinkminder.activity.RemindFragment;
import com.drasatia.tools.drinkminder.activity.SetUpFragment;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.bean.TargetTodayBean;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.fragment.BaseFragment;
import com.drasatia.tools.drinkminder.fragment.DrinkingWaterFragment;
import com.drasatia.tools.drinkminder.fragment.DrinkingWaterRecordFragment;
import com.drasatia.tools.drinkminder.util.ConversionUtils;
import com.drasatia.tools.drinkminder.util.DateUtil;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.drasatia.tools.drinkminder.view.MainView;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter {
    /**
     * The fragment currently shown. It is null until the first successful switch, so the first
     * switch hides nothing.
     */
    private BaseFragment currentFragment;
    private DrinkingWaterFragment drinkingWaterFragment;
    /**
     * The order of this list is the tab index used by switchFragment: 0 drinking, 1 record, 2
     * set-up, 3 remind, 4 about.
     */
    private List<BaseFragment> fragments;
    private BaseFragment selectedFragment;
    private DrinkingWaterRecordFragment recordFragment;
    private MainView view;

    public MainPresenter(MainView mainView) {
        this.view = mainView;
        // The fragments must exist before any month or switch call, because those calls
        // dereference recordFragment and fragments directly.
        initFragments();
    }

    /**
     * These move the record calendar back a month, to today and forward a month.
     */
    public void moveToPreviousMonth() {
        this.recordFragment.moveToPreviousMonth();
    }

    public void moveToToday() {
        this.recordFragment.moveToToday();
    }

    public void moveToNextMonth() {
        this.recordFragment.moveToNextMonth();
    }

    /**
     * Each call creates a new list and new fragment instances, replacing the references held in
     * the fields.
     */
    public void initFragments() {
        this.fragments = new ArrayList();
        drinkingWaterFragment = new DrinkingWaterFragment();
        recordFragment = new DrinkingWaterRecordFragment();

        this.fragments.add(drinkingWaterFragment);
        this.fragments.add(recordFragment);
        this.fragments.add(new SetUpFragment());
        this.fragments.add(new RemindFragment());
        this.fragments.add(new AboutFragment());

        // The record fragment reports calendar changes through this listener, which enables or
        // disables the previous and next month icons and sets the title text.
        recordFragment.setCalendarListener(new DrinkingWaterRecordFragment.MonthListener() {
            @Override
            public void setUpEnabled(boolean bEnabled) {
                view.updateUpMonthIcon(bEnabled);
            }

            @Override
            public void setDownEnabled(boolean bEnabled) {
                view.updateDownMonthIcon(bEnabled);
            }

            @Override
            public void setMonthTitle(String calendarTitle) {
                view.setMonthText(calendarTitle);
            }
        });
    }

    public void syncGender() {
        // The stored sex is compared with localized resource strings. A stored value that matches
        // neither string leaves the head icon untouched.
        String selectedSex = PreferenceStore.getInstance().get("SP_SEX", AppStrings.titleString);
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.male).equals(selectedSex)) {
            this.view.updateHeadPortraitIcon(1000);
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.fmale).equals(selectedSex)) {
            this.view.updateHeadPortraitIcon(1001);
        }
    }

    public void loadTargetToday() {
        // The target is stored as a bare number string, with "2100" used when nothing has been
        // saved yet.
        String target = PreferenceStore.getInstance().get("SP_DRINKING_WATER_TARGET_TODAY", "2100");
        TargetTodayBean targetTodayBean = new TargetTodayBean();
        targetTodayBean.setDate(DateUtil.getCurrentDate());
        targetTodayBean.setTarget(target);
        targetTodayBean.setYm(DateUtil.getCurrentYearMonth());
        // Today's target is saved to the database on every load, before any unit suffix is added,
        // so the database gets the raw number.
        DbManager.getInstance(WaterReminderApplication.getAppContext()).saveTarget(targetTodayBean);
        // In kg mode the stored number is shown with the ml suffix. In lbs mode it goes through
        // gramsToOunces and gets the fl oz suffix. Any other unit value shows the bare number.
        String selectedWeightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(selectedWeightUnit)) {
            target = target + WaterReminderApplication.getAppContext().getResources().getString(R.string.ml);
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(selectedWeightUnit)) {
            target = ConversionUtils.gramsToOunces(target) + WaterReminderApplication.getAppContext().getResources().getString(R.string.fl_oz);
        }
        this.view.setTodayTargetText(target);
    }

    public void switchFragment(AppCompatActivity activity, int index) {
        // While the activity is finishing, nothing happens, and that includes the tab highlight.
        if (!activity.isFinishing()) {
            // An index outside 0–4 makes List.get throw before any transaction starts.
            this.selectedFragment = this.fragments.get(index);
            // Selecting the fragment already shown skips the transaction but still updates the
            // tab.
            if (this.currentFragment != this.selectedFragment && this.selectedFragment != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // A fragment added earlier is only shown again, so it keeps its state. A fragment
                // being shown for the first time is added to R.id.fl_container. In both cases the
                // previous fragment is hidden, not removed.
                if (this.selectedFragment.isAdded()) {
                    if (this.currentFragment != null) {
                        transaction.hide(this.currentFragment);
                    }
                    transaction.show(this.selectedFragment).commit();
                } else {
                    if (this.currentFragment != null) {
                        transaction.hide(this.currentFragment);
                    }
                    transaction.add(R.id.fl_container, this.selectedFragment).commit();
                }
                // This is recorded once the commit is queued, so the next switch hides this
                // fragment.
                this.currentFragment = this.selectedFragment;
            }
            this.view.switchTab(index);
        }
    }
}
