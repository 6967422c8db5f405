/*
 * Builds a dialog anchored to the bottom of the screen. The user picks a reminder time on two
 * looping wheels and toggles any of seven repeat options, and the choice is reported to a
 * RemindListener. A Builder owns all state: the starting hour and minute, the mode and position
 * for editing, and a map from option index 0–6 to its label text. The caller sets values and then
 * calls build(), which reads hour, minute and the option map once to prime the wheels and
 * highlight the chosen options. After that, option clicks update the map, and the confirm click
 * joins the chosen labels with commas and calls onRemindAdded or onRemindUpdated depending on the
 * mode.
 */
package com.drasatia.tools.drinkminder.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.util.DateUtil;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加提醒的对话框
 */
public class AddRemindDialog extends Dialog {

    public AddRemindDialog(@NonNull Context context) {
        super(context);
    }

    public AddRemindDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Runs after super.show() so the window is already on screen. It then pins the dialog to the
     * bottom edge, stretches it to the full width and lets its height follow the content. The
     * decor view's padding is removed so the content reaches the screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Holds the dialog and all picker state. One Builder makes one dialog, because the dialog and
     * its inflated view are created in the constructor and build() returns that same instance.
     */
    public static class Builder {
        /**
         * Wheel start positions, also used as list indexes. The hour must be 0–23 and the minute
         * 0–59, because the wheel lists have exactly 24 and 60 entries.
         */
        private int hour;
        private int minute;
        private int mode; // 0：添加，1：编辑
        /**
         * Only passed back through onRemindUpdated when mode is 1. The Builder does not check it
         * against anything.
         */
        private int position; // 编辑操作的位置
        private AddRemindDialog dialog;
        private RemindListener listener;
        private Context context;
        private View contentView;
        private WheelView hourWheel;
        private WheelView minuteWheel;
        private TextView option0View;
        private TextView option1View;
        private TextView option2View;
        private TextView option3View;
        private TextView option4View;
        private TextView option5View;
        private TextView option6View;
        private TextView confirmView;
        /**
         * Keys are option indexes 0–6, each matching one option view. A key's presence means the
         * option is selected, and its value is the label text that goes into the repeat string on
         * confirm.
         */
        private Map<Integer, String> selectedOptions = new HashMap<>();

        /**
         * Creates the dialog and inflates the layout, then seeds the defaults: the current time
         * for the wheels, and every entry of remind_repeat_options as selected, keyed by its array
         * index.
         */
        public Builder(Context context) {
            this.context = context;
            dialog = new AddRemindDialog(context, R.style.CustomDialogTheme);
            // The dialog is not cancelable at this point; build() turns cancelling on again once
            // the views are wired.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_add_remind, null);
            dialog.getWindow().setWindowAnimations(R.style.PhotoDialogStyle);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // DateUtil.getCurrentTime() must begin with two colon-separated numbers. For a value
            // like 14:05 the split yields 14 and 5. A non-numeric part makes Integer.valueOf throw
            // NumberFormatException.
            String date = DateUtil.getCurrentTime();
            String[] split = date.split(":");
            this.hour = Integer.valueOf(split[0]);
            this.minute = Integer.valueOf(split[1]);
            // Every array index becomes a selected key, so a fresh add dialog opens with all
            // options on. Indexes above 6 would sit in the map but have no view to toggle them.
            String[] array = context.getResources().getStringArray(R.array.remind_repeat_options);
            for (int i = 0; i < array.length; i++) {
                selectedOptions.put(i, array[i]);
            }
        }

        /**
         * Takes text such as "07", which Integer.valueOf turns into 7; build() then uses that
         * number as the wheel index. Must be called before build().
         */
        public Builder setHour(String hour) {
            this.hour = Integer.valueOf(hour);
            return this;
        }

        public Builder setMinute(String minute) {
            this.minute = Integer.valueOf(minute);
            return this;
        }

        /**
         * Returns "00" to "23", zero-padded below 10, so each list index equals its hour. The
         * selected item is therefore already two digits when it goes into the clock string.
         */
        private List<String> hourOptions() {
            List<String> options = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                options.add((i < 10 ? "0" : "") + i);
            }
            return options;
        }

        /**
         * Uses the same padding as hourOptions for 0–59, so index 5 is "05".
         */
        private List<String> minuteOptions() {
            List<String> options = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                options.add((i < 10 ? "0" : "") + i);
            }
            return options;
        }

        /**
         * Call this after setHour, setMinute and setSelectedOptions, because it is the only place
         * those values are pushed into the views. Later setHour or setMinute calls do not move the
         * wheels, and a later setSelectedOptions changes the map without restyling the option
         * views.
         */
        public AddRemindDialog build() {
            hourWheel = contentView.findViewById(R.id.addremind_wheelview_hour);
            minuteWheel = contentView.findViewById(R.id.addremind_wheelview_minute);
            // One style is shared by both wheels, with the same color for selected and unselected
            // text.
            WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
            style.selectedTextColor = context.getResources().getColor(R.color.colorWheelTxt);
            style.textColor = context.getResources().getColor(R.color.colorWheelTxt);
            style.textSize = 20;
            hourWheel.setWheelAdapter(new ArrayWheelAdapter(context));
            List<String> hourOptions = hourOptions();
            hourWheel.setWheelData(hourOptions);
            hourWheel.setSkin(WheelView.Skin.None);
            hourWheel.setStyle(style);
            // Looping lets the list wrap from its last entry back to "00".
            hourWheel.setLoop(true);
            hourWheel.setWheelSize(3);
            // The index picks the entry directly; for example, hour 9 selects "09".
            hourWheel.setSelection(hour);
            minuteWheel.setWheelAdapter(new ArrayWheelAdapter(context));
            List<String> minuteOptions = minuteOptions();
            minuteWheel.setWheelData(minuteOptions);
            minuteWheel.setSkin(WheelView.Skin.None);
            minuteWheel.setStyle(style);
            minuteWheel.setLoop(true);
            minuteWheel.setWheelSize(3);
            minuteWheel.setSelection(minute);

            option0View = contentView.findViewById(R.id.addremind_txt_option0);
            option1View = contentView.findViewById(R.id.addremind_txt_option1);
            option2View = contentView.findViewById(R.id.addremind_txt_option2);
            option3View = contentView.findViewById(R.id.addremind_txt_option3);
            option4View = contentView.findViewById(R.id.addremind_txt_option4);
            option5View = contentView.findViewById(R.id.addremind_txt_option5);
            option6View = contentView.findViewById(R.id.addremind_txt_option6);
            confirmView = contentView.findViewById(R.id.txt_confirm);
            // All seven option views and the confirm view share one listener, which tells them
            // apart by view id.
            option0View.setOnClickListener(optionClickListener);
            option1View.setOnClickListener(optionClickListener);
            option2View.setOnClickListener(optionClickListener);
            option3View.setOnClickListener(optionClickListener);
            option4View.setOnClickListener(optionClickListener);
            option5View.setOnClickListener(optionClickListener);
            option6View.setOnClickListener(optionClickListener);
            confirmView.setOnClickListener(optionClickListener);

            // The close control only dismisses the dialog. No listener method is called, so
            // nothing is added or changed.
            contentView.findViewById(R.id.addremind_relative_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            // Highlights each option already in the map. Options not in the map keep the look the
            // layout gives them, and keys outside 0–6 are ignored.
            Set<Integer> keySet = selectedOptions.keySet();
            for (Integer key : keySet) {
                switch (key) {
                    case 0:
                        option0View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                        option0View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                        break;
                    case 1:
                        option1View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                        option1View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                        break;
                    case 2:
                        option2View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                        option2View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                        break;
                    case 3:
                        option3View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                        option3View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                        break;
                    case 4:
                        option4View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                        option4View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                        break;
                    case 5:
                        option5View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                        option5View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                        break;
                    case 6:
                        option6View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                        option6View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                        break;
                }
            }

            // From here on, cancelling by back press or by an outside touch closes the dialog
            // without calling the listener.
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Each option click flips its key. If the key is present, it is removed and the view gets
         * unselected styling; if absent, it is added with its label from strings. Two clicks
         * therefore restore the first state.
         */
        private View.OnClickListener optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.addremind_txt_option0:
                        if (selectedOptions.containsKey(0)) {
                            option0View.setBackgroundResource(R.drawable.bg_border_unselected);
                            option0View.setTextColor(context.getResources().getColor(R.color.colorDrinkRecord));
                            selectedOptions.remove(0);
                        } else {
                            option0View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                            option0View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                            // The stored label comes from strings, while the constructor's
                            // defaults came from remind_repeat_options. Whichever text is stored
                            // for a key is what ends up in the repeat string.
                            selectedOptions.put(0, context.getResources().getString(R.string.指定日期));
                        }
                        break;
                    case R.id.addremind_txt_option1:
                        if (selectedOptions.containsKey(1)) {
                            option1View.setBackgroundResource(R.drawable.bg_border_unselected);
                            option1View.setTextColor(context.getResources().getColor(R.color.colorDrinkRecord));
                            selectedOptions.remove(1);
                        } else {
                            option1View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                            option1View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                            selectedOptions.put(1, context.getResources().getString(R.string.每天));
                        }
                        break;
                    case R.id.addremind_txt_option2:
                        if (selectedOptions.containsKey(2)) {
                            option2View.setBackgroundResource(R.drawable.bg_border_unselected);
                            option2View.setTextColor(context.getResources().getColor(R.color.colorDrinkRecord));
                            selectedOptions.remove(2);
                        } else {
                            option2View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                            option2View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                            selectedOptions.put(2, context.getResources().getString(R.string.每周));
                        }
                        break;
                    case R.id.addremind_txt_option3:
                        if (selectedOptions.containsKey(3)) {
                            option3View.setBackgroundResource(R.drawable.bg_border_unselected);
                            option3View.setTextColor(context.getResources().getColor(R.color.colorDrinkRecord));
                            selectedOptions.remove(3);
                        } else {
                            option3View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                            option3View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                            selectedOptions.put(3, context.getResources().getString(R.string.每月));
                        }
                        break;
                    case R.id.addremind_txt_option4:
                        if (selectedOptions.containsKey(4)) {
                            option4View.setBackgroundResource(R.drawable.bg_border_unselected);
                            option4View.setTextColor(context.getResources().getColor(R.color.colorDrinkRecord));
                            selectedOptions.remove(4);
                        } else {
                            option4View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                            option4View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                            selectedOptions.put(4, context.getResources().getString(R.string.每年));
                        }
                        break;
                    case R.id.addremind_txt_option5:
                        if (selectedOptions.containsKey(5)) {
                            option5View.setBackgroundResource(R.drawable.bg_border_unselected);
                            option5View.setTextColor(context.getResources().getColor(R.color.colorDrinkRecord));
                            selectedOptions.remove(5);
                        } else {
                            option5View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                            option5View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                            selectedOptions.put(5, context.getResources().getString(R.string.周末));
                        }
                        break;
                    case R.id.addremind_txt_option6:
                        if (selectedOptions.containsKey(6)) {
                            option6View.setBackgroundResource(R.drawable.bg_border_unselected);
                            option6View.setTextColor(context.getResources().getColor(R.color.colorDrinkRecord));
                            selectedOptions.remove(6);
                        } else {
                            option6View.setBackgroundResource(R.drawable.borader_btn_drink_click);
                            option6View.setTextColor(context.getResources().getColor(R.color.colorTxt));
                            selectedOptions.put(6, context.getResources().getString(R.string.工作日));
                        }
                        break;
                    case R.id.txt_confirm:
                        // Both wheel items are zero-padded, so the clock is always HH:mm; for
                        // example, hour 7 and minute 5 give "07:05".
                        String clock = hourWheel.getSelectionItem() + ":" + minuteWheel.getSelectionItem();
                        Set<Integer> keySet = selectedOptions.keySet();
                        // An empty selection is rejected with a toast, and the dialog stays open.
                        if (keySet.size() == 0) {
                            Toast.makeText(context, context.getResources().getString(R.string.至少提醒一次), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Joins the labels in the key set's iteration order. With two labels A and
                        // B selected, the loop builds "A,B," and the trailing comma is then cut to
                        // give "A,B".
                        String repeat = "";
                        for (Integer key : keySet) {
                            repeat += selectedOptions.get(key) + ",";
                        }
                        if (repeat.endsWith(",")) {
                            repeat = repeat.substring(0, repeat.length() - 1);
                        }
                        // Mode 0 reports a new reminder and mode 1 an update at position. Any
                        // other mode calls neither method but still dismisses. The listener must
                        // be set before the confirm click.
                        switch (mode) {
                            case 0:
                                listener.onRemindAdded(clock, repeat);
                                break;
                            case 1:
                                listener.onRemindUpdated(position, clock, repeat);
                                break;
                        }
                        dialog.dismiss();
                        break;
                }
            }
        };

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * The listener is read only at confirm time, so it may be set after build(), as long as
         * that happens before the click.
         */
        public Builder setListener(RemindListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Read at confirm time and not in build(), so it can still be changed after build().
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Parses a comma-joined repeat string, like the one produced on confirm, back into keys by
         * comparing each part with the seven string resources. The map is cleared first and
         * unknown parts are dropped. If no part matches, no option is selected, and confirm will
         * then ask for at least one.
         */
        public Builder setSelectedOptions(String options) {
            selectedOptions.clear();
            String[] split = options.split(",");
            for (String option : split) {
                if (context.getResources().getString(R.string.指定日期).equals(option)) {
                    selectedOptions.put(0, option);
                } else if (context.getResources().getString(R.string.每天).equals(option)) {
                    selectedOptions.put(1, option);
                } else if (context.getResources().getString(R.string.每周).equals(option)) {
                    selectedOptions.put(2, option);
                } else if (context.getResources().getString(R.string.每月).equals(option)) {
                    selectedOptions.put(3, option);
                } else if (context.getResources().getString(R.string.每年).equals(option)) {
                    selectedOptions.put(4, option);
                } else if (context.getResources().getString(R.string.周末).equals(option)) {
                    selectedOptions.put(5, option);
                } else if (context.getResources().getString(R.string.工作日).equals(option)) {
                    selectedOptions.put(6, option);
                }
            }
            return this;
        }
    }

    /**
     * Receives the confirmed time as HH:mm and the repeat labels joined by commas. onRemindUpdated
     * also gets the value passed to setPosition.
     */
    public interface RemindListener {
        void onRemindAdded(String time, String repeats);
        void onRemindUpdated(int position, String time, String repeats);
    }
}
