/*
 * Shows today's water-intake screen: a newest-first list of today's drink records, the daily goal,
 * the current cup size, the progress text and an ad slot that refreshes on a timer. initData reads
 * the context that initView stores, so initView must run first; initData then creates the
 * presenter, fills the shared records list and attaches the adapter. The presenter reports back
 * through the DrinkWaterView callbacks, which edit that same list and the text views. onResume
 * asks the presenter to refresh the target, cup and records each time the screen returns.
 */
package com.drasatia.tools.drinkminder.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.activity.TargetSettingActivity;
import com.drasatia.tools.drinkminder.ad.AdName;
import com.drasatia.tools.drinkminder.ad.AdSdkManager;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.presenter.DrinkWaterPresenter;
import com.drasatia.tools.drinkminder.util.DateUtil;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.drasatia.tools.drinkminder.view.DrinkWaterView;
import com.zhy.autolayout.utils.AutoUtils;

import common.adapter.recycler.base.CommonAdapter;
import common.adapter.recycler.base.holder.ViewHolder;
import common.adapter.recycler.base.wrapper.AdapterWrapper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DrinkingWaterFragment extends BaseFragment implements DrinkWaterView {
    @BindView(R.id.rvRecordsDrinkingWater)
    RecyclerView rvRecordsDrinkingWater;
    @BindView(R.id.fivMainBg)
    FitImageView fivMainBg;
    @BindView(R.id.tvDailyGoals)
    TextView tvDailyGoals;
    @BindView(R.id.ivCup)
    ImageView ivCup;
    @BindView(R.id.tvWaterVolume)
    TextView tvWaterVolume;
    @BindView(R.id.tvCurrentProgress)
    TextView tvCurrentProgress;
    @BindView(R.id.adView)
    FrameLayout adView;

    private CommonAdapter<DrinkWaterTodayBean> adapter;
    private AdapterWrapper wrapperAdapter;

    /**
     * Backing list shared with the adapter, with index 0 as the newest record; every change to it
     * must be followed by a notify call on wrapperAdapter so the RecyclerView stays in step.
     */
    private List<DrinkWaterTodayBean> records = new ArrayList<>();
    /**
     * Set in initView and null before it; loadRecords, the adapter and the presenter calls all
     * depend on it.
     */
    private Context context;

    private DrinkWaterPresenter presenter;
    /**
     * Created in initData and released and set to null in onDestroy, so onAdd can only play the
     * sound between those two calls.
     */
    private MediaPlayer player;
    /**
     * Shows the ad every 30 seconds while the view lives.
     */
    private Timer timer;

    /**
     * Refills the existing list in place rather than replacing it, because the adapter keeps a
     * reference to this same list object. Reversing the query result puts the last returned row at
     * the top, the same end where addRecord inserts.
     */
    private void loadRecords() {
        records.clear();
        List<DrinkWaterTodayBean> drinkWaterTodayBeans = DbManager.getInstance(context).queryDrinkWaterByDate(DateUtil.getTodayDate());
        records.addAll(drinkWaterTodayBeans);
        Collections.reverse(records);
    }

    /**
     * 在主页上显示广告
     */
    private void showAd() {
        AdSdkManager adSdkManager = AdSdkManager.INSTANCE;
        // requireActivity throws if the fragment is no longer attached, which matters because the
        // ad timer calls this repeatedly.
        adSdkManager.showAd(this.requireActivity(), adSdkManager.getAdDataByName(AdName.MAIN_TOP.getAdName()), adView, DrinkingWaterFragmentCallback.INSTANCE);
    }

    private void initAdapter() {
        // Binds each record row: the cup icon, the time, and a volume whose unit follows the
        // stored weight-unit setting.
        adapter = new CommonAdapter<DrinkWaterTodayBean>(context, R.layout.item_record_drinking_water, records) {
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                // Scales each row's layout values to the screen once, when its view holder is
                // created.
                AutoUtils.autoSize(itemView);
            }

            @Override
            protected void convert(ViewHolder holder, DrinkWaterTodayBean drinkWaterTodayBean, final int position) {
                ImageView ivCup = holder.getView(R.id.ivCup);
                TextView tvWaterVolume = holder.getView(R.id.tvDrinkVolume);
                TextView tvTime = holder.getView(R.id.tvTime);
                ivCup.setImageResource(drinkWaterTodayBean.getCupIconId());
                tvTime.setText(drinkWaterTodayBean.getTime());
                // A kg setting shows millilitres and a lb setting shows ounces; a stored value
                // that matches neither string clears the volume text.
                String weightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
                if (WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_kg).equals(weightUnit)) {
                    tvWaterVolume.setText(drinkWaterTodayBean.getWaterMl()
                            + WaterReminderApplication.getAppContext().getResources().getString(R.string.myself_ml));
                } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_lb).equals(weightUnit)) {
                    tvWaterVolume.setText(drinkWaterTodayBean.getWaterOz()
                            + WaterReminderApplication.getAppContext().getResources().getString(R.string.oz));
                } else {
                    tvWaterVolume.setText("");
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the position captured at bind time, together with that row's
                        // record, to the presenter's delete prompt; the rebinding done in
                        // addRecord and removeRecord keeps this captured position current.
                        presenter.showDeleteHint(context, position, records.get(position));
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvRecordsDrinkingWater.setLayoutManager(layoutManager);
        // The wrapper is the adapter attached to the RecyclerView, so all change notifications go
        // through it and not through adapter.
        wrapperAdapter = new AdapterWrapper(adapter);
        rvRecordsDrinkingWater.setAdapter(wrapperAdapter);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Inserts and removals each animate over 500 ms.
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        rvRecordsDrinkingWater.setItemAnimator(animator);
    }

    /**
     * Returns true when at most 1000 ms have passed since the stored last-drink time. For example,
     * a stored time of 10,000,500 and a current time of 10,001,200 give 700 ms, so the result is
     * true. The default of 0 gives a very large gap, so the result is false.
     */
    public boolean isDrinkingTooFrequent() {
        long lastTime = PreferenceStore.getInstance().get("SP_LAST_DRINKING_WATER_TIME", 0L);
        if (System.currentTimeMillis() - lastTime <= 1000L) {
            return true;
        }

        return false;
    }

    @Override
    public void shareApp() {
        // Formats the recommendation text with the app name, appends a store link built from this
        // package name, and offers it through a system chooser as plain text.
        String shareText = String.format(context.getResources().getString(R.string.recommend_to_your_friend), getResources().getString(com.zhy.autolayout.R.string.app_name));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText
                + " https://play.google.com/store/apps/details?id="
                + context.getPackageName());
        startActivity(Intent
                .createChooser(shareIntent, getResources().getString(R.string.share_to)));
    }

    @Override
    public void showCapacity(MyCupBean myCupBean) {
        // A null cup, or a weight unit that matches neither string, leaves the current text
        // unchanged, unlike the list rows, which clear it.
        if (myCupBean != null) {
            String weightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
            if (WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_kg).equals(weightUnit)) {
                tvWaterVolume.setText(myCupBean.getCapacityMl()
                        + context.getResources().getString(R.string.myself_ml));
            } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_lb).equals(weightUnit)) {
                tvWaterVolume.setText(myCupBean.getCapacityOz()
                        + context.getResources().getString(R.string.oz));
            }
        }
    }

    @Override
    public void saveProgress() {
        // Passes the displayed progress text, trimmed, to the presenter, which records the water
        // against it.
        String trim = tvCurrentProgress.getText().toString().trim();
        presenter.recordWater(context, trim);
    }

    /**
     * 添加记录
     */
    @Override
    public void addRecord(DrinkWaterTodayBean record) {
        // Inserts at the top, then rebinds every row, because the positions captured by the row
        // click listeners all shift down by one.
        records.add(0, record);
        wrapperAdapter.notifyItemInserted(0);
        wrapperAdapter.notifyItemRangeChanged(0, records.size());
        rvRecordsDrinkingWater.scrollToPosition(0);
    }

    /**
     * 点击添加按钮
     */
    @OnClick(R.id.btnAdd)
    void onAdd() {
        // A press that is too soon after the last one only shows a hint. Otherwise it records the
        // water using the current progress text and plays the sound if it is not already playing
        // and the sound setting is on (on by default). Both branches log an event.
        boolean drinkingTooFrequent = this.isDrinkingTooFrequent();
        if (drinkingTooFrequent) {
            presenter.showClearHint(context);
            // The event key is this class name plus a suffix; the same key is cleared from
            // ObjectCache and then logged.
            String key = this.getClass().getName() + "喝水频繁弹窗提醒";
            ObjectCache.getInstance().clear(context, key);
            EventLogger.getInstance().logEvent(context, key);
        } else {
            String key = this.getClass().getName() + "喝水";
            ObjectCache.getInstance().clear(context, key);
            EventLogger.getInstance().logEvent(context, key);
            String trim = tvCurrentProgress.getText().toString().trim();
            presenter.recordWater(context, trim);
            if (!this.player.isPlaying()) {
                boolean waterSound = PreferenceStore.getInstance().get("SP_DRINK_WATER_SOUND", true);
                if (waterSound) {
                    this.player.start();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and frees the sound player; after this the field is null.
        player.stop();
        player.release();
        player = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further scheduled ad refreshes once the view is gone, since showAd writes into
        // adView.
        timer.cancel();
    }

    /**
     * 点击编辑目标
     */
    @OnClick(R.id.btnEditTarget)
    void onEditTargetClick() {
        Intent intent = new Intent(requireContext(), TargetSettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.showTodayTarget();
        presenter.showCurrentCup(context);
        presenter.refreshRecords(context);
        // Redraws the whole list after the presenter's refresh, in case the records were changed
        // while the screen was away.
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * 选择切换杯子
     */
    @OnClick(R.id.ivSwitchCup)
    void onSwitchCup() {
        String key = this.getClass().getName() + "点击切换水杯";
        ObjectCache.getInstance().clear(context, key);
        EventLogger.getInstance().logEvent(context, key);
        presenter.showCupSwitcher(context);
    }

    @Override
    public void removeRecord(int position) {
        // An empty list is ignored; otherwise position must lie between 0 and size - 1, or the
        // remove call throws.
        if (records == null || records.size() == 0) {
            return;
        }
        records.remove(position);
        wrapperAdapter.notifyItemRemoved(position);
        // Rebinds the removed position through to the end so the rows that moved up get their new
        // captured positions.
        wrapperAdapter.notifyItemRangeChanged(position, records.size());
    }

    @Override
    public void showProgress(String progressText) {
        tvCurrentProgress.setText(progressText);
    }

    @Override
    public void showEmptyHint() {
        showToast(getResources().getString(R.string.goal_value_is_empty_please_do_not_recover));
    }

    @Override
    public void showDailyGoal(String dailyGoal) {
        tvDailyGoals.setText(dailyGoal);
        // Also posts the goal string on the default EventBus so other subscribers receive the new
        // target.
        EventBus.getDefault().post(dailyGoal);
    }

    @Override
    public void initData() {
        Float.parseFloat("0");
        presenter = new DrinkWaterPresenter(this);
        loadRecords();
        initAdapter();
        //滚动页面到顶部
        rvRecordsDrinkingWater.scrollToPosition(0);
        player = MediaPlayer.create(context, R.raw.water);
    }

    @Override
    public void initView() {
        context = getContext();
        // Fits the background view to the bitmap's own width-to-height ratio.
        Bitmap main_bg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_main_bg);
        fivMainBg.setImageBitmap(main_bg);
        fivMainBg.fitToRatio(main_bg.getWidth(), main_bg.getHeight());


        // Shows the ad immediately and then every 30000 ms (30 s); the TimerTask runs off the UI
        // thread, so it posts showAd back to the UI thread. The timer is cancelled with the view in
        // onDestroyView.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                DrinkingWaterFragment.this.requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAd();
                    }
                });
            }
        }, 0, 30000);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_drinking_water;
    }
}
