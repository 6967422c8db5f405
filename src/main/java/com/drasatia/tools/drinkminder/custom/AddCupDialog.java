/*
 * Presents a bottom dialog where the user picks one of six cup icons in a horizontal list and sets
 * an amount on a seek bar, shown in ml or oz according to the stored weight-unit preference.
 * Builder stores the title, close flag, preset cup, edit position and starting amount, and create
 * wires every view from those values. The list adapter and the confirm handler share
 * selectedIndex: binding and taps write it, and confirm turns it into a cups_N id. Confirm then
 * parses the amount text and calls CupActionListener, as an edit or as a new cup.
 */
package com.drasatia.tools.drinkminder.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.bean.AddCupBean;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.util.ConversionUtils;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.zhy.autolayout.utils.AutoUtils;

import common.adapter.recycler.base.CommonAdapter;
import common.adapter.recycler.base.holder.ViewHolder;
import common.adapter.recycler.base.wrapper.AdapterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加杯子 dialog
 */
public class AddCupDialog extends Dialog {

    public AddCupDialog(@NonNull Context context) {
        super(context);
    }

    public AddCupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show, when the window is shown; bottom gravity pins the full-width,
        // content-height window to the lower edge of the screen.
        WindowManager.LayoutParams params= getWindow().getAttributes();
        //设置Dialog的位置和大小
        params.gravity= Gravity.BOTTOM;
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * cupIconId carries a cups_N resource id, not a list index; the amounts are text.
     */
    public interface CupActionListener {
        void onCupAdded(int cupIconId, String capacityMl, String capacityOz);
        void onCancel(int position);
        void onCupAddedAt(int position, int cupIconId, String capacityMl, String capacityOz);
    }

    /**
     * The dialog and its inflated layout are made in the constructor, so the setters can run in
     * any order, but their values only take effect when create reads them.
     */
    public static class Builder {
        private Context context;
        private View contentView;
        private  AddCupDialog dialog;

        private CupActionListener listener;

        private RecyclerView recyclerView;
        private CommonAdapter<AddCupBean> cupAdapter;
        private AdapterWrapper wrapperAdapter;

        /**
         * Index into the six-item list of the highlighted cup. It starts at 0 and is overwritten
         * whenever a selected item is bound or an item is tapped.
         */
        private int selectedIndex;
        /**
         * Added to the seek bar progress before display: 5 in ml mode and 1 (one tenth of an
         * ounce) in oz mode. It stays 0 if the stored unit matches neither.
         */
        private int stepSize = 0;

        private String title;
        private boolean showClose;

        /**
         * Starting amount in ml. A nonzero value puts ml mode into edit mode, which changes the
         * text, the bar position, the button label and the confirm callback.
         */
        private int initialValue;
        /**
         * Starting amount in ounces, with the same edit-mode role in oz mode.
         */
        private float initialFloatValue;
        /**
         * Passed back unchanged to onCancel and onCupAddedAt, so the caller can tell which cup is
         * being edited.
         */
        private int position;
        /**
         * Either 0 or one of the cups_N resource ids; it decides which list item starts
         * highlighted.
         */
        private int presetId;

        public Builder(Context context) {
            this.context = context;
            dialog = new AddCupDialog(context, R.style.Theme_WaterReminder_DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_add_cup, null);

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim_bottom);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        /**
         * 创建杯子数据
         * @return 杯子
         */
        private List<AddCupBean> createCupBeans() {
            // Builds a new list on each call, always in cup_icon_1 to cup_icon_6 order, with
            // exactly one item marked selected when presetId is recognized.
            List<AddCupBean> cupBeans = new ArrayList<>();
            cupBeans.clear();

            switch (presetId) {
                case 0: {
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_1, true));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_2, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_3, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_4, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_5, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_6, false));
                    break;
                }
                // Presets 0 and cups_1 both highlight the first icon. cups_3, for example,
                // highlights index 2, which is the reverse of the confirm handler's mapping from
                // index to id.
                case R.mipmap.cups_1: {
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_1, true));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_2, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_3, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_4, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_5, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_6, false));
                    break;
                }
                case R.mipmap.cups_2: {
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_1, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_2, true));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_3, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_4, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_5, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_6, false));
                    break;
                }
                case R.mipmap.cups_3: {
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_1, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_2, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_3, true));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_4, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_5, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_6, false));
                    break;
                }
                case R.mipmap.cups_4: {
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_1, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_2, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_3, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_4, true));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_5, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_6, false));
                    break;
                }
                case R.mipmap.cups_5: {
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_1, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_2, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_3, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_4, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_5, true));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_6, false));
                    break;
                }
                case R.mipmap.cups_6: {
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_1, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_2, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_3, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_4, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_5, false));
                    cupBeans.add(new AddCupBean(R.mipmap.cup_icon_6, true));
                    break;
                }
                // Any other presetId leaves the list empty, so no cups are shown and selectedIndex
                // keeps its previous value.
                default:
            }
            return cupBeans;
        }

        /**
         * 初始化 RecyclerView
         */
        private void setupRecycler(final Context context, final List<AddCupBean> cupBeans) {
            // Needs recyclerView already looked up by create. The click handlers capture cupBeans,
            // so selection changes are written into the same list the adapter shows.
            cupAdapter = new CommonAdapter<AddCupBean>(context, R.layout.item_cup, cupBeans) {
                @Override
                protected void convert(ViewHolder holder, AddCupBean cupBean, int position) {
                    ImageView imageView = holder.getView(R.id.iv_cup);
                    imageView.setImageResource(cupBean.getCupIconId());
                    // Binding a selected item records its index, so a preset chosen in
                    // createCupBeans reaches selectedIndex once the list is bound.
                    if (cupBean.isSelected())  {
                        selectedIndex = position;
                        imageView.setBackgroundResource(R.drawable.circle_bg);
                    } else {
                        imageView.setBackgroundResource(R.color.transparent);
                    }

                    // item 点击事件
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (AddCupBean addCupBean : cupBeans) {
                                addCupBean.setSelected(false);
                            }
                            cupBeans.get(position).setSelected(true);
                            selectedIndex = position;

                            // Notifies through the wrapper because the wrapper is the adapter
                            // attached to the RecyclerView. The rebind moves the circle background
                            // to the new choice.
                            wrapperAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                    // Each item view is passed to AutoUtils.autoSize once, when its holder is
                    // created, not on every bind.
                    AutoUtils.autoSize(itemView);
                }
            };

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Horizontal orientation lays the cups out in a single row.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            wrapperAdapter = new AdapterWrapper(cupAdapter);
            recyclerView.setAdapter(wrapperAdapter);

        }

        public AddCupDialog create() {

            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            ImageView ivClose = contentView.findViewById(R.id.iv_close);
            // Stored in the field because setupRecycler, called near the end of create, attaches
            // the layout manager and adapter to it.
            recyclerView = contentView.findViewById(R.id.rv_cups);
            final TextView tvContent = contentView.findViewById(R.id.tv_content);
            SeekBar seekBar = contentView.findViewById(R.id.seek_bar);
            TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);

            // This unit sets the starting bar range and text, with AppStrings.cancelString passed
            // as the default; the click and slide handlers read the preference again themselves.
            final String savedWeightUnit = PreferenceStore.getInstance().get(
                    "SP_WEIGHT_UNIT",
                    AppStrings.cancelString);

            tvTitle.setText(title);
            if (showClose) ivClose.setVisibility(View.VISIBLE);
            else ivClose.setVisibility(View.GONE);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon reports the edit position through onCancel before dismissing;
                    // setListener must have been called by then, since the listener is called
                    // directly.
                    listener.onCancel(position);
                    dialog.dismiss();
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 准备参数
                    int currentCupIconId = R.mipmap.cups_1;
                    // Maps list index to cup resource id: index 2 gives cups_3, and an index
                    // outside 0 to 5 gives 0.
                    switch (selectedIndex) {
                        case 0: {
                            currentCupIconId = R.mipmap.cups_1;
                            break;
                        }
                        case 1: {
                            currentCupIconId = R.mipmap.cups_2;
                            break;
                        }
                        case 2: {
                            currentCupIconId = R.mipmap.cups_3;
                            break;
                        }
                        case 3: {
                            currentCupIconId = R.mipmap.cups_4;
                            break;
                        }
                        case 4: {
                            currentCupIconId = R.mipmap.cups_5;
                            break;
                        }
                        case 5: {
                            currentCupIconId = R.mipmap.cups_6;
                            break;
                        }
                        default: {
                            currentCupIconId = 0;
                        }
                    }

                    // The text holds the number followed by the unit string, as written by create
                    // and onProgressChanged. Splitting on the unit leaves the number in
                    // splitData[0]; for example, 250 followed by the ml unit yields "250".
                    String content = tvContent.getText().toString().trim();
                    // Read again at tap time, so the branch follows the unit stored now. If the
                    // unit matches neither kg nor lbs, no callback runs and the dialog just
                    // closes.
                    String savedWeightUnit = PreferenceStore.getInstance().get(
                            "SP_WEIGHT_UNIT",
                            AppStrings.cancelString);

                    if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(savedWeightUnit)) {
                        String[] splitData = content.split
                                (WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_ml));
                        // 修改杯子内容
                        if (initialValue != 0) {
                            listener.onCupAddedAt(position, currentCupIconId, splitData[0], ConversionUtils.gramsToOunces(splitData[0]));
                        } else {
                            listener.onCupAdded(currentCupIconId, splitData[0], ConversionUtils.gramsToOunces(splitData[0]));
                        }
                    } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(savedWeightUnit)){
                        // In oz mode the order is reversed: the shown ounce value is converted to
                        // ml and passed as capacityMl.
                        String[] splitData = content.split
                                (WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_oz));
                        // 修改杯子内容
                        if (initialFloatValue != 0.0f) {
                            listener.onCupAddedAt(position, currentCupIconId, ConversionUtils.ouncesToMl(splitData[0]), splitData[0]);
                        } else {
                            listener.onCupAdded(currentCupIconId, ConversionUtils.ouncesToMl(splitData[0]), splitData[0]);
                        }
                    }

                    dialog.dismiss();
                }
            });

            // ml mode: progress 0 to 995 plus a stepSize of 5 shows 5 to 1000 ml.
            if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(savedWeightUnit)) {
                stepSize = 5;
                seekBar.setMax(995);
                if (initialValue != 0) {
                    // setProgress runs before the change listener is attached further down, so the
                    // starting text comes from this explicit setText and not from
                    // onProgressChanged.
                    tvContent.setText(initialValue + WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_ml));
                    // The listener shows progress + 5, so the stored amount sits at progress
                    // amount - 5.
                    seekBar.setProgress(initialValue - stepSize);
                    tvConfirm.setText(context.getResources().getString(R.string.save_cup));
                } else {
                    // 默认显示 内容值
                    tvContent.setText(stepSize + WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_ml));
                    tvConfirm.setText(context.getResources().getString(R.string.add_cup));
                }
            } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(savedWeightUnit)){
                // oz mode counts in tenths: progress 0 to 350 plus a stepSize of 1, divided by 10,
                // shows 0.1 to 35.1 oz.
                stepSize = 1;
                seekBar.setMax(350);
                if (initialFloatValue != 0.0f) {
                    tvContent.setText(initialFloatValue + WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_oz));
                    // Ounces are stored as tenths on the bar less the step, so 8.5 oz becomes
                    // progress 84; the cast truncates any finer fraction.
                    seekBar.setProgress((int)(initialFloatValue*10) - stepSize);
                    tvConfirm.setText(context.getResources().getString(R.string.save_cup));
                } else {
                    // Add mode starts at stepSize divided by 10, so the text reads 0.1 before the
                    // unit.
                    tvContent.setText((float)stepSize/10 + WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_oz));
                    tvConfirm.setText(context.getResources().getString(R.string.add_cup));
                }
            }

            // seekbar onSlideListener
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The unit is looked up again on every change, and a unit matching neither kg
                    // nor lbs leaves the text as it was.
                    String savedWeightUnit = PreferenceStore.getInstance().get(
                            "SP_WEIGHT_UNIT",
                            AppStrings.cancelString);

                    if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(savedWeightUnit)) {
                        tvContent.setText(progress + stepSize + WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_ml));
                    } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(savedWeightUnit)) {
                        // The cast comes before the division so the fraction is kept: progress 84
                        // gives (84 + 1) / 10 = 8.5 oz.
                        float value = (float)(progress + stepSize)/10;
                        tvContent.setText(value + WaterReminderApplication.getAppContext().getResources().getString(R.string.unit_oz));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // 设置 RecyclerView
            List<AddCupBean> cupBeans = createCupBeans();
            // Runs after recyclerView was looked up at the top of create. selectedIndex picks up
            // the preset only when the list binds its items.
            setupRecycler(context, cupBeans);

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // Back or a tap outside closes the dialog without any listener callback; only the
            // close icon and confirm report to the listener.
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setListener(CupActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Expects 0 or a cups_N id; other values leave the cup list empty.
         */
        public Builder setPresetId(int presetId) {
            this.presetId = presetId;
            return this;
        }

        /**
         * A nonzero value switches ml mode to editing; 0, the default, means add.
         */
        public Builder setInitialValue(int initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        /**
         * A nonzero value switches oz mode to editing; digits finer than a tenth are cut off when
         * the value is placed on the bar.
         */
        public Builder setInitialFloatValue(float initialFloatValue) {
            this.initialFloatValue = initialFloatValue;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
