/*
 * Lets the user manage their cups in a four-column grid. Stored cups are loaded from DbManager
 * into the cups list, and a placeholder entry is appended. Tapping an entry opens AddCupDialog,
 * either to add a new cup or to edit or delete the tapped one. Each dialog callback changes the
 * in-memory list and the stored cups together, then refreshes the grid through wrapperAdapter. The
 * placeholder, marked by cup icon id 0 and empty capacities, stays the last item throughout, so
 * new cups are inserted just before it. trackPageView sets drinkDataStore and builds the adapter,
 * so no tap can reach the callbacks before it has run.
 */
package com.drasatia.tools.drinkminder.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.custom.AddCupDialog;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.zhy.autolayout.utils.AutoUtils;

import common.adapter.recycler.base.CommonAdapter;
import common.adapter.recycler.base.holder.ViewHolder;
import common.adapter.recycler.base.wrapper.AdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class CupSettingActivity extends BaseActivity {
    @BindView(R.id.fiv_cup_setting_bg)
    FitImageView fivCupSettingBg;
    @BindView(R.id.rv_my_cup)
    RecyclerView rvMyCup;

    /**
     * CommonAdapter and AdapterWrapper are used as they stand. The second wraps the first, and all
     * refreshes go through it.
     */
    private CommonAdapter<MyCupBean> cupAdapter;
    private AdapterWrapper wrapperAdapter;
    /**
     * Set in trackPageView; every dialog callback reads and writes stored cups through it.
     */
    private DbManager drinkDataStore;
    /**
     * Backing list for the grid: the stored cups in load order, followed by the placeholder. It is
     * passed to cupAdapter, and dialog callbacks edit it in place before calling
     * notifyDataSetChanged on the wrapper.
     */
    private List<MyCupBean> cups = new ArrayList<>();

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    /**
     * Linear search for a cup with the same icon id and the same millilitre text; it returns the
     * first match's index or -1. The comparison is exact string equality, so "250" and "0250"
     * count as different cups, and the placeholder matches only icon 0 with an empty string. Every
     * entry's getCapacityMl must be non-null, or equals throws.
     */
    private int findCupIndex(int cupIconId, String capacityMl) {
        for (int i = 0; i < cups.size(); i++) {
            MyCupBean myCupBean = cups.get(i);
            if (myCupBean.getCupIconId() == cupIconId && myCupBean.getCapacityMl().equals(capacityMl)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the adapter, whose items switch between placeholder and real-cup views, wraps it and
     * attaches it with a four-column GridLayoutManager. rvMyCup must already be bound when this
     * runs.
     */
    private void setupCupList() {
        cupAdapter = new CommonAdapter<MyCupBean>(this, R.layout.item_my_cup_item, cups) {
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                AutoUtils.autoSize(itemView);
            }

            @Override
            protected void convert(ViewHolder holder, MyCupBean myCupBean, final int position) {
                ImageView ivCupIconDetail = holder.getView(R.id.iv_cup_icon_detail);
                ImageView ivCupIcon = holder.getView(R.id.iv_cup_icon);
                TextView tvLastDrinkTime = holder.getView(R.id.tv_last_drink_time);

                // Icon id 0 identifies the placeholder, which shows the add icon and the add-cup
                // label instead of a capacity.
                if (myCupBean.getCupIconId() == 0) {
                    ivCupIconDetail.setVisibility(View.GONE);
                    ivCupIcon.setVisibility(View.VISIBLE);
                    tvLastDrinkTime.setText(getResources().getString(R.string.add_cup));
                } else {
                    ivCupIconDetail.setVisibility(View.VISIBLE);
                    ivCupIcon.setVisibility(View.GONE);
                    ivCupIconDetail.setImageResource(myCupBean.getCupIconId());
                    // The capacity shown follows the stored weight unit: under kg a cup with "250"
                    // ml and "9.0" oz shows "250" plus the ml string, and under lbs it shows "9.0"
                    // plus the oz string. For any other stored value, including the default, the
                    // text is not set here.
                    String weightUnit = PreferenceStore.getInstance().get(
                            "SP_WEIGHT_UNIT",
                            AppStrings.cancelString
                    );
                    if (WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_kg).equals(weightUnit)) {
                        tvLastDrinkTime.setText(myCupBean.getCapacityMl() + WaterReminderApplication.getAppContext().getResources().getString(R.string.ml));
                    } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_lbs).equals(weightUnit)) {
                        tvLastDrinkTime.setText(myCupBean.getCapacityOz() + WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_oz));
                    }
                }
                // The listener captures the position given to this bind; it is replaced on every
                // bind, so it always uses the latest position.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last item is the placeholder that adds a new cup
                        if (position == cups.size() - 1) {
                            // In add mode, onCancel and onCupAddedAt do nothing, so only a
                            // confirmed add changes the list or the store.
                            new AddCupDialog.Builder(CupSettingActivity.this)
                                    .setTitle(getResources().getString(R.string.add_cup_title))
                                    .setShowClose(false)
                                    .setListener(new AddCupDialog.CupActionListener() {
                                        @Override
                                        public void onCancel(int tag) {

                                        }

                                        @Override
                                        public void onCupAdded(int cupIconId, String capacityMl, String capacityOz) {
                                            // A cup with the same icon and millilitre text as an
                                            // existing one is ignored, so duplicates never enter
                                            // the list through this path.
                                            if (findCupIndex(cupIconId, capacityMl) == -1) {
                                                MyCupBean addCupBean = new MyCupBean();
                                                addCupBean.setCupIconId(cupIconId);
                                                addCupBean.setCapacityMl(capacityMl);
                                                addCupBean.setCapacityOz(capacityOz);
                                                addCupBean.setIsCurrent(true);
                                                // Inserting at size()-1 keeps the placeholder last.
                                                // With three cups plus the placeholder (size 4), the
                                                // new cup goes to index 3 and the placeholder moves
                                                // to 4.
                                                cups.add(cups.size() - 1, addCupBean);

                                                // The new cup becomes the current one. The previous
                                                // current cup, if any, is cleared before the new one
                                                // is saved, so storage holds a single current cup.
                                                MyCupBean currentMyCupBean = drinkDataStore.queryCurrentMyCup();
                                                if (null != currentMyCupBean) {
                                                    currentMyCupBean.setIsCurrent(false);
                                                    drinkDataStore.updateMyCup(currentMyCupBean);
                                                }
                                                drinkDataStore.saveMyCup(addCupBean);
                                                wrapperAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onCupAddedAt(int tag, int cupIconId, String capacityMl, String capacityOz) {

                                        }
                                    }).create().show();
                        } else {
                            // The tapped cup's capacities are parsed here and for the dialog
                            // presets. Stored millilitre text must be a whole number and ounce
                            // text a decimal, or valueOf throws NumberFormatException before the
                            // dialog opens.
                            Log.d(
                                    CupSettingActivity.this.tag,
                                    "modification: capacityMl = " + Integer.valueOf(cups.get(position).getCapacityMl())
                                            + ", capacityOz = " + Float.valueOf(cups.get(position).getCapacityOz())
                            );
                            new AddCupDialog.Builder(CupSettingActivity.this)
                                    .setTitle(getResources().getString(R.string.modify_cup))
                                    .setPresetId(cups.get(position).getCupIconId())
                                    .setPosition(position)
                                    .setInitialValue(Integer.valueOf(cups.get(position).getCapacityMl()))
                                    .setInitialFloatValue(Float.valueOf(cups.get(position).getCapacityOz()))
                                    .setShowClose(cups.size() == 2 ? false : true)
                                    .setListener(new AddCupDialog.CupActionListener() {
                                        @Override
                                        public void onCancel(int tag) {
                                            // The tag is the list position passed in through
                                            // setPosition.
                                            MyCupBean deleteCup = cups.get(tag);
                                            if (null != deleteCup) {
                                                // Removal shifts later items down. If the removed
                                                // cup was current, whatever is now at index 0 is
                                                // promoted. Example: from [A, B(current),
                                                // placeholder], deleting tag 1 leaves [A,
                                                // placeholder], and A becomes current in the list
                                                // and in the store.
                                                cups.remove(tag);
                                                if (deleteCup.getIsCurrent()) {
                                                    MyCupBean firstCup = cups.get(0);
                                                    if (null != firstCup) {
                                                        firstCup.setIsCurrent(true);
                                                        drinkDataStore.updateMyCup(firstCup);
                                                    }
                                                }
                                                drinkDataStore.deleteMyCup(deleteCup);
                                            } else {
                                                Log.e(CupSettingActivity.this.tag, "delete: deleteCup is null");
                                            }
                                            wrapperAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onCupAdded(int cupIconId, String capacityMl, String capacityOz) {

                                        }

                                        @Override
                                        public void onCupAddedAt(int tag, int cupIconId, String capacityMl, String capacityOz) {
                                            Log.d(
                                                    CupSettingActivity.this.tag,
                                                    "modification: capacityMl = " + capacityMl + ", capacityOz = " + capacityOz
                                            );
                                            // If the edited values match another cup in the
                                            // list, the edited entry is merged into it: the edited
                                            // entry is removed and the match takes over "current"
                                            // if needed.
                                            int oldCupIndex = findCupIndex(cupIconId, capacityMl);
                                            // The check excludes the edited cup itself. From [A
                                            // 150 ml, B 250 ml current, placeholder], editing B
                                            // (tag 1) to A's icon and 150 gives oldCupIndex 0, so
                                            // B is deleted and A becomes current. Confirming B
                                            // unchanged gives oldCupIndex 1, equal to tag, so it
                                            // falls to the update branch.
                                            if (oldCupIndex != -1 && oldCupIndex != tag) {
                                                MyCupBean deleteCup = cups.get(tag);
                                                if (null != deleteCup) {
                                                    if (deleteCup.getIsCurrent()) {
                                                        MyCupBean oldCup = cups.get(oldCupIndex);
                                                        oldCup.setIsCurrent(true);
                                                        drinkDataStore.updateMyCup(oldCup);
                                                    }
                                                    drinkDataStore.deleteMyCup(deleteCup);
                                                    // The matching cup already holds the same icon and
                                                    // millilitre text, so on this path nothing else is
                                                    // written for it.
                                                    cups.remove(tag);
                                                } else {
                                                    Log.e(CupSettingActivity.this.tag, "modification: deleteCup is null");
                                                }
                                            } else {
                                                // Otherwise the cup stored as current is cleared,
                                                // then the cup is updated in place and marked
                                                // current.
                                                MyCupBean currentMyCupBean = drinkDataStore.queryCurrentMyCup();
                                                if (null != currentMyCupBean) {
                                                    currentMyCupBean.setIsCurrent(false);
                                                    drinkDataStore.updateMyCup(currentMyCupBean);
                                                } else {
                                                    Log.e(CupSettingActivity.this.tag, "modification: currentMyCupBean is null");
                                                }

                                                MyCupBean modificationCup = cups.get(tag);
                                                if (null != modificationCup) {
                                                    modificationCup.setCupIconId(cupIconId);
                                                    modificationCup.setCapacityMl(capacityMl);
                                                    modificationCup.setCapacityOz(capacityOz);
                                                    modificationCup.setIsCurrent(true);
                                                    drinkDataStore.updateMyCup(modificationCup);
                                                } else {
                                                    Log.e(CupSettingActivity.this.tag, "modification: modificationCup is null");
                                                }
                                            }
                                            wrapperAdapter.notifyDataSetChanged();
                                        }
                                    }).create().show();
                        }
                    }
                });
            }
        };
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvMyCup.setLayoutManager(manager);
        wrapperAdapter = new AdapterWrapper<>(cupAdapter);
        rvMyCup.setAdapter(wrapperAdapter);
    }

    @Override
    public void trackPageView() {
        // Fills cups with the stored cups and appends the placeholder before building the adapter,
        // so the placeholder ends up last. With no stored cups, the grid shows only the
        // placeholder. The list is appended to and never cleared, so this expects to run once per
        // activity instance.
        drinkDataStore = DbManager.getInstance(this);
        List<MyCupBean> queryCups = drinkDataStore.loadAllMyCups();
        if (!queryCups.isEmpty()) {
            cups.addAll(queryCups);
        }
        // Trailing placeholder item used to add a new cup
        MyCupBean addCup = new MyCupBean();
        addCup.setCupIconId(0);
        addCup.setCapacityMl("");
        addCup.setCapacityOz("");
        cups.add(addCup);

        setupCupList();
    }

    @Override
    public void initData() {
        // The same label, the class name plus a fixed suffix, is passed to both ObjectCache.clear
        // and EventLogger.logEvent.
        ObjectCache.getInstance().clear(this, this.getClass().getName() + "进入水杯设置页面");
        EventLogger.getInstance().logEvent(this, this.getClass().getName() + "进入水杯设置页面");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cup_setting;
    }

    @Override
    public void initViews() {
    }
}
