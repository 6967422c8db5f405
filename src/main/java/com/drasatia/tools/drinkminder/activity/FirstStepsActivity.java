/*
 * First-run setup screen. On trackPageView it replaces any stored cups with six defaults and any
 * stored reminders with seven daily ones, then sets sex to man and the unit to kg. The user picks
 * a sex and may switch the weight unit, which converts the shown weight and rescales the ruler;
 * the ruler's listener writes whole numbers into tvSelectWeight. onNext hands the sex, the unit
 * and the shown weight text to SecondStepsActivity as extras. weightUnit decides whether a unit
 * tap converts anything.
 */
package com.drasatia.tools.drinkminder.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.bean.RemindBean;
import com.drasatia.tools.drinkminder.custom.RulerView;
import com.drasatia.tools.drinkminder.util.ConversionUtils;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;

import java.util.ArrayList;
import java.util.List;

public class FirstStepsActivity extends BaseActivity {
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.iv_woman)
    ImageView ivWoman;
    @BindView(R.id.tv_select_weight)
    TextView tvSelectWeight;
    @BindView(R.id.tv_kg)
    TextView tvKg;
    @BindView(R.id.tv_lbs)
    TextView tvLbs;
    @BindView(R.id.rulerView)
    RulerView rulerView;
    private List<MyCupBean> cups = new ArrayList<>();
    private List<RemindBean> reminders = new ArrayList<>();

    /**
     * Both hold localized strings from R.string. trackPageView starts them at sex_man and unit_kg,
     * and after that only the click handlers change them.
     */
    private String sex;
    private String weightUnit;

    @OnClick(R.id.iv_man)
    void onMan() {
        ivMan.setImageResource(R.drawable.icon_man);
        ivWoman.setImageResource(R.drawable.icon_woman_gray);
        sex = getResources().getString(R.string.sex_man);
    }

    @OnClick(R.id.iv_woman)
    void onWoman() {
        ivMan.setImageResource(R.drawable.icon_man_gray);
        ivWoman.setImageResource(R.drawable.icon_woman);
        sex = getResources().getString(R.string.sex_woman);
    }

    @OnClick(R.id.tv_kg)
    void onKgClick() {
        // The shown weight is already in kilograms when kg is the selected unit.
        if (getResources().getString(R.string.unit_kg).equals(weightUnit)) {
            return;
        }
        selectKgUnit();
        // Converts the text currently shown, then resets the ruler to that value with range 0 to
        // 250 and step 1. The converted text must parse as a float, or valueOf throws.
        String kgString = ConversionUtils.toKilograms(tvSelectWeight.getText().toString().trim());
        tvSelectWeight.setText(kgString);
        rulerView.setValue(Float.valueOf(kgString), 0f, 250.0f, 1F);
        // weightUnit is updated last, so a repeated tap on the same unit returns early without
        // converting again.
        weightUnit = getResources().getString(R.string.unit_kg);
    }

    @OnClick(R.id.tv_lbs)
    void onLbsClick() {
        // Same guard as for kg: tapping lbs while lbs is selected changes nothing.
        if (getResources().getString(R.string.unit_lbs).equals(weightUnit)) {
            return;
        }
        selectLbsUnit();
        String lbsString = ConversionUtils.toPounds(tvSelectWeight.getText().toString().trim());
        // Keep the converted value within the ruler's maximum
        if ("552".equals(lbsString)) {
            // Only the exact text "552" is replaced; any other value goes to the ruler unchanged.
            lbsString = "550";
        }
        tvSelectWeight.setText(lbsString);
        // In pounds the ruler runs from 0 to 550 with step 1.
        rulerView.setValue(Float.valueOf(lbsString), 0f, 550.0f, 1F);
        weightUnit = getResources().getString(R.string.unit_lbs);
    }

    private void selectKgUnit() {
        tvKg.setBackgroundResource(R.drawable.corners_selected_view);
        tvKg.setTextColor(getResources().getColor(R.color.white));

        tvLbs.setBackgroundResource(R.drawable.corners_select_weight_view);
        tvLbs.setTextColor(getResources().getColor(R.color.tv_white_color));
    }

    private void selectLbsUnit() {
        tvLbs.setBackgroundResource(R.drawable.corners_selected_view);
        tvLbs.setTextColor(getResources().getColor(R.color.white));

        tvKg.setBackgroundResource(R.drawable.corners_select_weight_view);
        tvKg.setTextColor(getResources().getColor(R.color.tv_white_color));
    }

    @OnClick(R.id.tv_next)
    void onNext() {
        Intent intent = new Intent(this, SecondStepsActivity.class);
        intent.putExtra("SP_SEX", sex);
        intent.putExtra("SP_WEIGHT_UNIT", weightUnit);
        // This extra holds the shown weight in whichever unit is selected, for example pounds when
        // lbs is chosen, so the receiver needs SP_WEIGHT_UNIT to read it.
        intent.putExtra("SP_WEIGHT_KG", tvSelectWeight.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Appends six cups to the cups field, with only the 350 ml cup marked current. Any stored cups
     * are deleted first and then all six are saved, so these defaults replace earlier cups.
     */
    private void initDefaultCups() {
        MyCupBean cup1 = new MyCupBean();
        cup1.setCupIconId(R.mipmap.cups_1);
        cup1.setCapacityMl("150");
        cup1.setCapacityOz("5.0");
        cups.add(cup1);
        MyCupBean cup2 = new MyCupBean();
        cup2.setCupIconId(R.mipmap.cups_2);
        cup2.setCapacityMl("250");
        cup2.setCapacityOz("9.0");
        cups.add(cup2);
        MyCupBean cup3 = new MyCupBean();
        cup3.setCupIconId(R.mipmap.cups_3);
        cup3.setCapacityMl("350");
        cup3.setCapacityOz("12.0");
        cup3.setIsCurrent(true);
        cups.add(cup3);
        MyCupBean cup4 = new MyCupBean();
        cup4.setCupIconId(R.mipmap.cups_4);
        cup4.setCapacityMl("450");
        cup4.setCapacityOz("15.0");
        cups.add(cup4);
        MyCupBean cup5 = new MyCupBean();
        cup5.setCupIconId(R.mipmap.cups_5);
        cup5.setCapacityMl("500");
        cup5.setCapacityOz("17.0");
        cups.add(cup5);
        MyCupBean cup6 = new MyCupBean();
        cup6.setCupIconId(R.mipmap.cups_6);
        cup6.setCapacityMl("700");
        cup6.setCapacityOz("24.0");
        cups.add(cup6);

        DbManager drinkDataStore = DbManager.getInstance(this);
        List<MyCupBean> queryCups = drinkDataStore.loadAllMyCups();
        if (!queryCups.isEmpty()) {
            drinkDataStore.deleteAllMyCups();
        }
        for (MyCupBean cup : cups) {
            drinkDataStore.saveMyCup(cup);
        }
    }

    private void initDefaultReminders() {
        // Joins the first seven entries of repeat_week_days with commas into one days string
        // shared by every reminder. The array needs at least seven entries, or indexing throws
        // ArrayIndexOutOfBoundsException.
        String[] daysArray = getResources().getStringArray(R.array.repeat_week_days);
        String days = daysArray[0] + "," + daysArray[1] + "," + daysArray[2] + "," + daysArray[3] + ","
                + daysArray[4] + "," + daysArray[5] + "," + daysArray[6];
        // Seven reminders, all open, at fixed times from 07:00 to 21:00.
        RemindBean remind1 = new RemindBean();
        remind1.setRemindTime("07:00");
        remind1.setDays(days);
        remind1.setIsOpen(true);
        reminders.add(remind1);
        RemindBean remind2 = new RemindBean();
        remind2.setRemindTime("09:00");
        remind2.setDays(days);
        remind2.setIsOpen(true);
        reminders.add(remind2);
        RemindBean remind3 = new RemindBean();
        remind3.setRemindTime("11:00");
        remind3.setDays(days);
        remind3.setIsOpen(true);
        reminders.add(remind3);
        RemindBean remind4 = new RemindBean();
        remind4.setRemindTime("12:50");
        remind4.setDays(days);
        remind4.setIsOpen(true);
        reminders.add(remind4);
        RemindBean remind5 = new RemindBean();
        remind5.setRemindTime("15:00");
        remind5.setDays(days);
        remind5.setIsOpen(true);
        reminders.add(remind5);
        RemindBean remind6 = new RemindBean();
        remind6.setRemindTime("17:30");
        remind6.setDays(days);
        remind6.setIsOpen(true);
        reminders.add(remind6);
        RemindBean remind7 = new RemindBean();
        remind7.setRemindTime("21:00");
        remind7.setDays(days);
        remind7.setIsOpen(true);
        reminders.add(remind7);

        DbManager drinkDataStore = DbManager.getInstance(this);
        // Deletes only when stored reminders exist, then saves all the defaults.
        List<RemindBean> queryReminds = drinkDataStore.loadAllReminds();
        if (!queryReminds.isEmpty()) {
            drinkDataStore.deleteAllReminds();
        }
        for (RemindBean remind : reminders) {
            drinkDataStore.saveRemind(remind);
        }
    }

    @Override
    public void trackPageView() {
        // Writes the defaults every time this runs, so any cups and reminders saved earlier are
        // replaced.
        initDefaultCups();
        initDefaultReminders();
        sex = getResources().getString(R.string.sex_man);
        weightUnit = getResources().getString(R.string.unit_kg);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void initData() {
        rulerView.setOnValueChangeListener(new RulerView.RulerValueListener() {
            @Override
            public void onValueChange(float value) {
                // The cast truncates, so a ruler value of 63.7 shows as "63".
                String changeValue = String.valueOf((int) value);
                tvSelectWeight.setText(changeValue);
            }
        });
    }

    @Override
    public void initViews() {
        // The same label, the class name plus a fixed suffix, goes to both ObjectCache.clear and
        // EventLogger.logEvent.
        ObjectCache.getInstance().clear(this, this.getClass().getName() + "首次安装第一步设置");
        EventLogger.getInstance().logEvent(this, this.getClass().getName() + "首次安装第一步设置");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_first_steps;
    }
}
