/*
 * Bottom-docked dialog listing the user's saved cups in a horizontal row, with a final tile for
 * adding a new cup. The Builder inflates the content, loads the cups from `DbManager` and appends
 * a placeholder entry, then remembers the index of the cup flagged current; `build()` binds the
 * adapter and scrolls to that index. Tapping a real cup moves the current flag to it in the
 * database and tells the listener. Tapping the placeholder opens an add-cup dialog, which saves
 * the new cup as current only if no cup with the same icon and ml capacity exists. Either tap
 * closes this dialog.
 */
package com.drasatia.tools.drinkminder.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.zhy.autolayout.utils.AutoUtils;

import common.adapter.recycler.base.CommonAdapter;
import common.adapter.recycler.base.holder.ViewHolder;
import common.adapter.recycler.base.wrapper.AdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class SwitchCupDialog extends Dialog {
    public SwitchCupDialog(@NonNull Context context) {
        super(context);
    }

    public SwitchCupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Attributes are applied after `super.show()`. They dock the window to the bottom edge at full
     * width and content height, and clearing the decor padding lets the content reach the screen
     * edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Receives the cup that has just been made current, either an existing one or a newly added
     * one.
     */
    public interface CupSelectListener {
        void onCupSelected(MyCupBean cup);
    }

    public static class Builder {
        private SwitchCupDialog dialog;
        private Context context;
        private View contentView;
        private CupSelectListener listener;
        private RecyclerView recyclerView;
        private CommonAdapter<MyCupBean> adapter;
        private AdapterWrapper wrapperAdapter;
        /**
         * Database cups in load order followed by one placeholder, so index `size() - 1` always
         * means "add cup".
         */
        private List<MyCupBean> cups;
        private int selectedIndex;

        public Builder(Context context) {
            this.context = context;
            dialog = new SwitchCupDialog(context, R.style.custom_dialog);
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_switch_cup, null);
            dialog.getWindow().setWindowAnimations(2131886351);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // `loadCups` must run first because `findCurrentIndex` reads `cups`.
            loadCups();
            selectedIndex = findCurrentIndex();
        }

        /**
         * Linear search on icon id and ml text together. The same icon with another capacity
         * counts as a different cup. Returns -1 when nothing matches.
         */
        private int findCupIndex(int cupIconId, String capacity) {
            for (int i = 0; i < cups.size(); i++) {
                MyCupBean bean = cups.get(i);
                if (bean.getCupIconId() == cupIconId && bean.getCapacityMl().equals(capacity)) {
                    return i;
                }
            }
            return -1;
        }
        /**
         * Keeps the last flagged index: flags at 1 and 3 give 3. Returns 0 when no cup is flagged,
         * including when the list holds only the placeholder.
         */
        private int findCurrentIndex() {
            int currentIndex = 0;
            for (int i = 0; i < cups.size(); i++) {
                if (cups.get(i).getIsCurrent()) {
                    currentIndex = i;
                }
            }
            return currentIndex;
        }
        /**
         * The placeholder's icon id of 0 is the marker that `convert` checks to draw the add tile.
         */
        private void loadCups() {
            cups = new ArrayList<>();
            cups.clear();
            cups.addAll(DbManager.getInstance(context).loadAllMyCups());
            // Trailing placeholder entry that opens the "add cup" dialog
            MyCupBean addCup = new MyCupBean();
            addCup.setCupIconId(0);
            addCup.setCapacityMl("");
            addCup.setCapacityOz("");
            cups.add(addCup);
        }

        private void setupAdapter() {
            adapter = new CommonAdapter<MyCupBean>(context, R.layout.item_my_cup, cups) {
                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                    AutoUtils.autoSize(itemView);
                }

                @Override
                protected void convert(ViewHolder holder, MyCupBean item, int position) {
                    RelativeLayout cupRl = holder.getView(R.id.rl_my_cup);
                    ImageView cupIconIv = holder.getView(R.id.iv_cup_icon);
                    ImageView addCupIv = holder.getView(R.id.iv_add_cup_icon);
                    TextView cupNameTv = holder.getView(R.id.tv_cup_name);
                    // An icon id of 0 marks the placeholder, which shows only the add icon and
                    // hides the cup block.
                    if (item.getCupIconId() == 0) {
                        cupRl.setVisibility(View.GONE);
                        addCupIv.setVisibility(View.VISIBLE);
                    } else {
                        cupRl.setVisibility(View.VISIBLE);
                        addCupIv.setVisibility(View.GONE);
                        // Maps each stored large icon to its small variant. Any id not listed
                        // keeps the empty-cup icon.
                        int cupIcon = R.mipmap.ic_empty_cup;
                        switch (item.getCupIconId()) {
                            case R.mipmap.ic_teacup:
                                cupIcon = R.mipmap.small_teacup;
                                break;
                            case R.mipmap.ic_glass_cup:
                                cupIcon = R.mipmap.small_glass_cup;
                                break;
                            case R.mipmap.ic_water_bottle:
                                cupIcon = R.mipmap.small_water_bottle;
                                break;
                            case R.mipmap.ic_large_cup:
                                cupIcon = R.mipmap.small_large_cup;
                                break;
                            case R.mipmap.ic_plastic_cup:
                                cupIcon = R.mipmap.small_plastic_cup;
                                break;
                        }

                        if (item.getIsCurrent()) {
                            cupRl.setBackgroundResource(R.drawable.bg_my_cup_selected);
                        } else {
                            cupRl.setBackgroundColor(context.getResources().getColor(R.color.my_cup_bg));
                        }
                        cupIconIv.setImageResource(cupIcon);
                        // Capacity text depends on the stored weight unit. The kg unit shows the
                        // ml value with one suffix resource, and lbs shows the oz value with
                        // another. Any other stored value leaves the text as it was, which for a
                        // recycled row is the previous row's label.
                        String weightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
                        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(weightUnit)) {
                            cupNameTv.setText(item.getCapacityMl() + WaterReminderApplication.getAppContext().getResources().getString(2131820727));
                        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(weightUnit)) {
                            cupNameTv.setText(item.getCapacityOz() + WaterReminderApplication.getAppContext().getResources().getString(2131820662));
                        }
                    }

                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tile position decides the action: positions before the last one are
                            // real cups, and the last one is the placeholder.
                            if (position != cups.size() - 1) {
                                // The old current cup is cleared before the chosen one is set. If
                                // the chosen cup was already current, it ends up flagged true
                                // again.
                                MyCupBean currentCup = DbManager.getInstance(context).queryCurrentMyCup();
                                currentCup.setIsCurrent(false);
                                DbManager.getInstance(context).updateMyCup(currentCup);
                                MyCupBean selectedCup = cups.get(position);
                                selectedCup.setIsCurrent(true);
                                DbManager.getInstance(context).updateMyCup(selectedCup);
                                listener.onCupSelected(selectedCup);
                            } else {
                                AddCupDialog.Builder builder = new AddCupDialog.Builder(context).setTitle(context.getResources().getString(R.string.d_add_new_cup))
                                        .setShowClose(false)
                                        .setListener(new AddCupDialog.CupActionListener() {
                                            @Override
                                            public void onCupAdded(int cupIcon, String mlCapacity, String ozCapacity) {
                                                // A duplicate icon and ml pair does nothing: nothing
                                                // is saved and the listener is not called.
                                                if (findCupIndex(cupIcon, mlCapacity) == -1) {
                                                    MyCupBean myCup = new MyCupBean();
                                                    myCup.setCupIconId(cupIcon);
                                                    myCup.setCapacityMl(mlCapacity);
                                                    myCup.setCapacityOz(ozCapacity);
                                                    myCup.setIsCurrent(true);
                                                    // Inserting at `size() - 1` keeps the placeholder
                                                    // last.
                                                    cups.add(cups.size() - 1, myCup);
                                                    // The previous current cup is unflagged in the
                                                    // database before the new cup is saved with the
                                                    // flag, so the new cup is the one flagged current.
                                                    MyCupBean currentCup = DbManager.getInstance(context).queryCurrentMyCup();
                                                    currentCup.setIsCurrent(false);
                                                    DbManager.getInstance(context).updateMyCup(currentCup);
                                                    DbManager.getInstance(context).saveMyCup(myCup);
                                                    wrapperAdapter.notifyDataSetChanged();
                                                    listener.onCupSelected(myCup);
                                                }
                                            }

                                            // Only `onCupAdded` acts in this flow; the other two
                                            // callbacks do nothing here.
                                            @Override
                                            public void onCancel(int position) {

                                            }

                                            @Override
                                            public void onCupAddedAt(int position, int cupIconId, String capacityMl, String capacityOz) {

                                            }
                                        });
                                        builder.create().show();
                            }
                            // Runs for both branches. On the placeholder path, the add-cup dialog
                            // has already been shown as a separate window.
                            dialog.dismiss();
                        }
                    });
                }
            };
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            wrapperAdapter = new AdapterWrapper(adapter);
            recyclerView.setAdapter(wrapperAdapter);
        }

        /**
         * Must follow `setListener`, since tap handlers call the listener. The view lookup and
         * adapter setup happen here, not in the constructor.
         */
        public SwitchCupDialog build() {
            recyclerView = contentView.findViewById(R.id.rv_my_cups);
            setupAdapter();

            // Starts the row scrolled to the cup that was current when the Builder was created.
            recyclerView.scrollToPosition(selectedIndex);

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        public Builder setListener(CupSelectListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
