/*
 * Shows a centered medal dialog for a streak of drinking days, picking the medal image from the
 * day count and calling back when the user confirms. Builder makes the dialog and inflates its
 * layout in its constructor. setDays and setListener store values that create reads when it picks
 * the image and wires the button. show runs the stock show first and then stretches the window to
 * full width with wrapped height and no decor padding.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drasatia.tools.drinkminder.R;

/**
 * 成就奖章dialog
 */
public class AchievementDialog extends Dialog {

    public AchievementDialog(@NonNull Context context) {
        super(context);
    }

    public AchievementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params= getWindow().getAttributes();
        //设置Dialog的位置和大小
        params.gravity= Gravity.CENTER;
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Holds one dialog from construction onward, so repeated create calls reconfigure and return
     * the same instance; the setters only take effect when create runs after them.
     */
    public static class Builder {

        private Context context;
        private View contentView;
        private AchievementDialog dialog;
        private int days;
        private ConfirmListener listener;

        public Builder(Context context) {
            this.context = context;
            dialog = new AchievementDialog(context, R.style.Theme_WaterReminder_DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_achievement_medal, null);

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        public AchievementDialog create() {
            ImageView ivMedal = contentView.findViewById(R.id.iv_medal);

            // Only 1, 3, 7, 14 and 21 have their own medals. Any other count, including the 0 left
            // when setDays was never called, falls back to medal_1, so 5 days shows the same image
            // as 1 day.
            switch (days) {
                case 1: {
                    ivMedal.setImageResource(R.mipmap.medal_1);
                    break;
                }
                case 3: {
                    ivMedal.setImageResource(R.mipmap.medal_3);
                    break;
                }
                case 7: {
                    ivMedal.setImageResource(R.mipmap.medal_7);
                    break;
                }
                case 14: {
                    ivMedal.setImageResource(R.mipmap.medal_14);
                    break;
                }
                case 21: {
                    ivMedal.setImageResource(R.mipmap.medal_21);
                    break;
                }
                default: {
                    ivMedal.setImageResource(R.mipmap.medal_1);
                    break;
                }
            }

            TextView tvConfirm = contentView.findViewById(R.id.tv_ok);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setListener must have been called before the button is tapped, since the
                    // click calls the listener directly; onConfirm runs before the dialog is
                    // dismissed.
                    listener.onConfirm();
                    dialog.dismiss();
                }
            });


            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // Back or a tap outside closes the dialog without onConfirm being called; only the
            // confirm button reports back.
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        public Builder setDays(int days) {
            this.days = days;
            return this;
        }

        public Builder setListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public interface ConfirmListener {
            void onConfirm();
        }

    }
}
