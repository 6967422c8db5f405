/*
 * Binds the statistics fragment: the constructor finds each view in the inflated root, stores it
 * in the fragment's fields and hooks three images to the fragment's month and today handlers, and
 * unbind undoes all of it. ButterKnife.bind(fragment, view) finds and builds this class by its
 * name, so the constructor runs on the inflated view before the fragment uses those fields. unbind
 * must run once, before the view is dropped, and the fragment's fields are the state both halves
 * share.
 */
package com.drasatia.tools.drinkminder.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.CircleProgressView;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.haibin.calendarview.CalendarView;

/**
 * Binds the statistics fragment's views and its three month-navigation clicks from the inflated
 * layout, and clears them again on unbind.
 */
public class DrinkingWaterRecordFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
     */
    private DrinkingWaterRecordFragment target;
    /**
     * The click views are kept apart from the fragment fields so unbind can still remove their
     * listeners after it has nulled those fields.
     */
    private View viewDownMonth;
    private View viewUpMonth;
    private View viewToday;

    /**
     * The description strings passed below name the field and, for clicks, the method; they go
     * into the exception text when a lookup fails.
     */
    @UiThread
    public DrinkingWaterRecordFragment_ViewBinding(final DrinkingWaterRecordFragment fragment, View source) {
        this.target = fragment;

        // Each required view throws if the id is missing from the layout or has the wrong type.
        fragment.cpvToday = Utils.findRequiredViewAsType(source, R.id.cpvToday, "field 'cpvToday'", CircleProgressView.class);
        fragment.tvTodayProgress = Utils.findRequiredViewAsType(source, R.id.tvTodayProgress, "field 'tvTodayProgress'", TextView.class);
        fragment.tvTodayCurrent = Utils.findRequiredViewAsType(source, R.id.tvTodayCurrent, "field 'tvTodayCurrent'", TextView.class);
        fragment.tvTodayTarget = Utils.findRequiredViewAsType(source, R.id.tvTodayTarget, "field 'tvTodayTarget'", TextView.class);
        fragment.cpvMonth = Utils.findRequiredViewAsType(source, R.id.cpvMonth, "field 'cpvMonth'", CircleProgressView.class);
        fragment.tvMonthProgress = Utils.findRequiredViewAsType(source, R.id.tvMonthProgress, "field 'tvMonthProgress'", TextView.class);
        fragment.tvMonthCurrent = Utils.findRequiredViewAsType(source, R.id.tvMonthCurrent, "field 'tvMonthCurrent'", TextView.class);
        fragment.tvMonthTarget = Utils.findRequiredViewAsType(source, R.id.tvMonthTarget, "field 'tvMonthTarget'", TextView.class);
        fragment.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        fragment.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);

        // The three navigation images are both fields and click targets, so one lookup serves
        // both.
        View view = Utils.findRequiredView(source, R.id.downMonth, "field 'downMonth' and method 'onDownMonthClick'");
        // The view found above is cast here; a view with this id that is not an ImageView throws
        // instead of being bound.
        fragment.downMonth = Utils.castView(view, R.id.downMonth, "field 'downMonth'", ImageView.class);
        viewDownMonth = view;
        // The debouncing listener drops a second click that arrives before the main thread has
        // re-enabled clicks, so a quick double tap calls onDownMonthClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                fragment.onDownMonthClick();
            }
        });

        // The same local is reused for each click target; the previous view is already saved in
        // its own field.
        view = Utils.findRequiredView(source, R.id.upMonth, "field 'upMonth' and method 'onUpMonthClick'");
        fragment.upMonth = Utils.castView(view, R.id.upMonth, "field 'upMonth'", ImageView.class);
        viewUpMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                fragment.onUpMonthClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'onTodayClick'");
        fragment.today = Utils.castView(view, R.id.today, "field 'today'", ImageView.class);
        viewToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                fragment.onTodayClick();
            }
        });

        // The trophy images and the background have no click handler, so the type-checked lookup
        // alone is enough.
        fragment.ivTrophy1 = Utils.findRequiredViewAsType(source, R.id.ivTrophy1, "field 'ivTrophy1'", ImageView.class);
        fragment.ivTrophy2 = Utils.findRequiredViewAsType(source, R.id.ivTrophy2, "field 'ivTrophy2'", ImageView.class);
        fragment.ivTrophy3 = Utils.findRequiredViewAsType(source, R.id.ivTrophy3, "field 'ivTrophy3'", ImageView.class);
        fragment.ivTrophy4 = Utils.findRequiredViewAsType(source, R.id.ivTrophy4, "field 'ivTrophy4'", ImageView.class);
        fragment.ivTrophy5 = Utils.findRequiredViewAsType(source, R.id.ivTrophy5, "field 'ivTrophy5'", ImageView.class);
        fragment.fivRecordBg = Utils.findRequiredViewAsType(source, R.id.fivRecordBg, "field 'fivRecordBg'", FitImageView.class);
    }

    /**
     * After this returns, fragment code using the bound fields gets null; a subclass overriding
     * unbind must still call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        DrinkingWaterRecordFragment fragment = this.target;
        // unbind may run only once; a second call throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as used even if a later step throws.
        this.target = null;

        // Every field set in the constructor is set back to null here, so a view added to one list
        // must be added to the other.
        fragment.cpvToday = null;
        fragment.tvTodayProgress = null;
        fragment.tvTodayCurrent = null;
        fragment.tvTodayTarget = null;
        fragment.cpvMonth = null;
        fragment.tvMonthProgress = null;
        fragment.tvMonthCurrent = null;
        fragment.tvMonthTarget = null;
        fragment.calendarView = null;
        fragment.tvMonth = null;
        fragment.downMonth = null;
        fragment.upMonth = null;
        fragment.today = null;
        fragment.ivTrophy1 = null;
        fragment.ivTrophy2 = null;
        fragment.ivTrophy3 = null;
        fragment.ivTrophy4 = null;
        fragment.ivTrophy5 = null;
        fragment.fivRecordBg = null;

        // Listeners are removed before the references are dropped, so the images no longer reach
        // the fragment.
        viewDownMonth.setOnClickListener(null);
        viewDownMonth = null;
        viewUpMonth.setOnClickListener(null);
        viewUpMonth = null;
        viewToday.setOnClickListener(null);
        viewToday = null;
    }
}
