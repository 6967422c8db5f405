/*
 * Centered dialog with two looping wheels, hours 00–23 and minutes 00–59, that reports the chosen
 * time as text such as "07:05". The Builder stores the title, starting hour and minute, and
 * listener; `build()` wires the views, preselects both wheels from those values and returns the
 * dialog. Confirm passes the two selected labels joined by a colon to the listener and then
 * closes; cancel, the close icon and outside touches only close the dialog.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drasatia.tools.drinkminder.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TimePickerDialog extends Dialog {
    public TimePickerDialog(@NonNull Context context) {
        super(context);
    }

    public TimePickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * After `super.show()`, the window is centered at full width and content height, with decor
     * padding cleared.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private TimePickerDialog dialog;
        private Context context;
        private View contentView;
        private TimeSelectListener listener;
        private String title;
        private int hour;
        private int minute;

        public Builder(Context context) {
            this.context = context;
            dialog = new TimePickerDialog(context, R.style.custom_dialog);
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_time_picker, null);
            dialog.getWindow().setWindowAnimations(R.style.Animation_Custom_AlertDialog);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        /**
         * Zero-padded labels, so 7 becomes "07" and 13 stays "13". Each label's index equals its
         * hour, which lets `setSelection(hour)` pick the right row.
         */
        private List<String> buildHourItems() {
            List<String> hourItems = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                hourItems.add((i < 10 ? "0" : "")+ i);
            }
            return hourItems;
        }

        /**
         * Same padding for minutes: index 5 holds "05", so the minute value works directly as the
         * wheel index.
         */
        private List<String> buildMinuteItems() {
            List<String> minuteItems = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minuteItems.add((i < 10 ? "0" : "") + i);
            }
            return minuteItems;
        }

        public TimePickerDialog build() {
            TextView titleTv = contentView.findViewById(R.id.tv_title);
            final WheelView hourWv = contentView.findViewById(R.id.wv_hour);
            final WheelView minuteWv = contentView.findViewById(R.id.wv_minute);
            TextView cancelTv = contentView.findViewById(R.id.tv_cancel);
            TextView confirmTv = contentView.findViewById(R.id.tv_ok);
            View closeIv = contentView.findViewById(R.id.iv_close);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            // Uses whatever `setTitle` stored before `build()`. A later `setTitle` call does not
            // reach this view.
            titleTv.setText(title);
            // One style object is shared by both wheels. Selected and normal text use the same
            // color, so only position marks the choice.
            WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
            style.selectedTextColor = context.getResources().getColor(R.color.color_3A3A3A);
            style.textColor = context.getResources().getColor(R.color.color_3A3A3A);
            style.textSize = 20;
            hourWv.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
            hourWv.setWheelData(buildHourItems()); // 数据集合
            hourWv.setSkin(WheelView.Skin.None);
            hourWv.setStyle(style); // 设置配置值
            hourWv.setLoop(true);
            hourWv.setWheelSize(3);
            // Hour and minute default to 0 when not set, which preselects "00".
            hourWv.setSelection(hour);

            minuteWv.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
            minuteWv.setWheelData(buildMinuteItems()); // 数据集合
            minuteWv.setSkin(WheelView.Skin.None);
            minuteWv.setStyle(style); // 设置配置值
            minuteWv.setLoop(true);
            minuteWv.setWheelSize(3);
            minuteWv.setSelection(minute);

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The labels are already padded, so selections at indices 7 and 5 give
                    // "07:05". The listener must be set before confirm is tapped.
                    listener.onTimeSelected(String.valueOf(hourWv.getSelectionItem()) + ":" + String.valueOf(minuteWv.getSelectionItem()));
                    dialog.dismiss();
                }
            });

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        /**
         * Parses with `Integer.valueOf`, so "07" gives 7 and non-numeric text throws
         * `NumberFormatException`. Call it before `build()`, which reads the field.
         */
        public Builder setHour(String hour) {
            this.hour = Integer.valueOf(hour);
            return this;
        }

        /**
         * Parsed the same way as the hour. The value is used as the minute wheel's index.
         */
        public Builder setMinute(String minute) {
            this.minute = Integer.valueOf(minute);
            return this;
        }

        public Builder setListener(TimeSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Receives the time as the padded "HH:mm" string built in the confirm handler.
         */
        public interface TimeSelectListener {
            void onTimeSelected(String time);
        }
    }
}
