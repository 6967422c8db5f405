/*
 * Wires MainActivity to its inflated layout using ButterKnife's Unbinder contract. The constructor
 * looks up each view by id under the given root, writes it into the activity's fields, and
 * attaches debounced click listeners that forward to the activity's handler methods. Views that
 * carry a listener are also kept in private fields of this binder so unbind can detach them later.
 * The constructor must run on the UI thread after the layout exists. unbind reverses every
 * assignment, and calling it a second time throws.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind; a null value here is how a
     * repeated unbind is detected.
     */
    private MainActivity target;

    /**
     * Each of these holds a view that was given a click listener, including views with no matching
     * activity field such as the open-menu button and the *_click_view areas; unbind needs them to
     * remove the listeners.
     */
    private View drinkingWaterView;
    private View drinkingWaterRecordView;
    private View upMonthView;
    private View downMonthView;
    private View todayView;
    private View shareView;
    private View openMenuView;
    private View openTargetSettingView;
    private View remindView;
    private View setUpView;
    private View aboutView;
    private View remindClickView;
    private View recordClickView;
    private View mainClickView;
    private View setUpClickView;
    private View profileClickView;

    /**
     * A missing id makes the Utils lookups throw IllegalStateException quoting the description
     * string, which names the field or method. A layout edit that drops or renames an id therefore
     * fails here at bind time rather than later as a null field.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step and is used for views that only need
        // a field and no listener.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
        // Reused for each view that needs both a field and a listener, so the lookup happens once
        // and that same object is cast, remembered for unbind and given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_drinking_water, "field 'llDrinkingWater' and method 'onDrinkingWater'");
        // castView throws IllegalStateException if the view under this id is not a LinearLayout,
        // for example if the layout switches it to another view class.
        target.llDrinkingWater = Utils.castView(view, R.id.ll_drinking_water, "field 'llDrinkingWater'", LinearLayout.class);
        drinkingWaterView = view;
        // DebouncingOnClickListener keeps one enabled flag shared by all debounced listeners and
        // re-enables it by posting to the main thread. A second tap arriving before that post runs
        // is dropped, so a fast double tap calls onDrinkingWater once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured constructor parameter rather than this.target, so
                // this listener keeps reaching the activity until unbind removes it.
                target.onDrinkingWater();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_drinking_water_record, "field 'llDrinkingWaterRecord' and method 'onDrinkingWaterRecord'");
        target.llDrinkingWaterRecord = Utils.castView(view, R.id.ll_drinking_water_record, "field 'llDrinkingWaterRecord'", LinearLayout.class);
        drinkingWaterRecordView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDrinkingWaterRecord();
            }
        });
        target.llMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_up_month, "field 'ivUpMonth' and method 'onUpMonth'");
        target.ivUpMonth = Utils.castView(view, R.id.iv_up_month, "field 'ivUpMonth'", ImageView.class);
        upMonthView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpMonth();
            }
        });
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_down_month, "field 'ivDownMonth' and method 'onDownMonth'");
        target.ivDownMonth = Utils.castView(view, R.id.iv_down_month, "field 'ivDownMonth'", ImageView.class);
        downMonthView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownMonth();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_today, "field 'ivToday' and method 'onToday'");
        target.ivToday = Utils.castView(view, R.id.iv_today, "field 'ivToday'", ImageView.class);
        todayView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToday();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onShare'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
        // Views bound only as fields get no binder field of their own, since unbind just has to
        // null them on the activity.
        target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
        target.tvMenuTargetToday = Utils.findRequiredViewAsType(source, R.id.tv_menu_target_today, "field 'tvMenuTargetToday'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", AutoRelativeLayout.class);
        target.remindImageView = Utils.findRequiredViewAsType(source, R.id.remiand_image_view, "field 'remindImageView'", ImageView.class);
        target.recordImageView = Utils.findRequiredViewAsType(source, R.id.record_image_view, "field 'recordImageView'", ImageView.class);
        target.mainImageView = Utils.findRequiredViewAsType(source, R.id.main_image_view, "field 'mainImageView'", ImageView.class);
        target.setUpImageView = Utils.findRequiredViewAsType(source, R.id.set_up_image_view, "field 'setUpImageView'", ImageView.class);
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'profileImageView'", ImageView.class);
        target.remindTextView = Utils.findRequiredViewAsType(source, R.id.remind_text_view, "field 'remindTextView'", TextView.class);
        target.recordTextView = Utils.findRequiredViewAsType(source, R.id.record_text_view, "field 'recordTextView'", TextView.class);
        target.setUpTextView = Utils.findRequiredViewAsType(source, R.id.set_up_text_view, "field 'setUpTextView'", TextView.class);
        target.profileTextView = Utils.findRequiredViewAsType(source, R.id.profile_text_view, "field 'profileTextView'", TextView.class);
        // Ids bound only for a click have no activity field; the found view is kept solely so
        // unbind can remove this listener.
        view = Utils.findRequiredView(source, R.id.ib_open_menu, "method 'onOpenMenu'");
        openMenuView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenMenu();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_target_setting, "method 'onOpenTargetSetting'");
        openTargetSettingView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenTargetSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remind, "method 'onRemind'");
        remindView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemind();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up, "method 'onSetUp'");
        setUpView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onAbout'");
        aboutView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAbout();
            }
        });
        // The five *_click_view ids follow the same click-only pattern, each forwarding to its own
        // handler on the activity.
        view = Utils.findRequiredView(source, R.id.remind_click_view, "method 'onRemindClick'");
        remindClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemindClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.record_click_view, "method 'onRecordClick'");
        recordClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_click_view, "method 'onMainClick'");
        mainClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMainClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_up_click_view, "method 'onSetUpClick'");
        setUpClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetUpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_click_view, "method 'onProfileClick'");
        profileClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProfileClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown so that the guard above trips on any later call.
        this.target = null;

        // Nulling the activity's view fields drops its references into the view tree; activity
        // code that reads these fields after unbind will see null.
        target.flContainer = null;
        target.drawer = null;
        target.rlMain = null;
        target.llMenu = null;
        target.llDrinkingWater = null;
        target.llDrinkingWaterRecord = null;
        target.llMonth = null;
        target.ivUpMonth = null;
        target.tvMonth = null;
        target.ivDownMonth = null;
        target.ivToday = null;
        target.ivShare = null;
        target.ivHeadPortrait = null;
        target.tvMenuTargetToday = null;
        target.tvTitle = null;
        target.titleBar = null;
        target.remindImageView = null;
        target.recordImageView = null;
        target.mainImageView = null;
        target.setUpImageView = null;
        target.profileImageView = null;
        target.remindTextView = null;
        target.recordTextView = null;
        target.setUpTextView = null;
        target.profileTextView = null;

        // Removing each listener drops the anonymous class that captured the activity, so the view
        // no longer reaches it; the binder's own reference is cleared right after.
        drinkingWaterView.setOnClickListener(null);
        drinkingWaterView = null;
        drinkingWaterRecordView.setOnClickListener(null);
        drinkingWaterRecordView = null;
        upMonthView.setOnClickListener(null);
        upMonthView = null;
        downMonthView.setOnClickListener(null);
        downMonthView = null;
        todayView.setOnClickListener(null);
        todayView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        openMenuView.setOnClickListener(null);
        openMenuView = null;
        openTargetSettingView.setOnClickListener(null);
        openTargetSettingView = null;
        remindView.setOnClickListener(null);
        remindView = null;
        setUpView.setOnClickListener(null);
        setUpView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        remindClickView.setOnClickListener(null);
        remindClickView = null;
        recordClickView.setOnClickListener(null);
        recordClickView = null;
        mainClickView.setOnClickListener(null);
        mainClickView = null;
        setUpClickView.setOnClickListener(null);
        setUpClickView = null;
        profileClickView.setOnClickListener(null);
        profileClickView = null;
    }
}
