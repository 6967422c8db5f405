/*
 * Shows a centered dialog telling the user a drinking target was reached, with the target number
 * formatted into a string resource and one button that closes it. Builder makes the dialog and
 * inflates its layout in its constructor, setTarget stores the number, and create fills the text,
 * wires the button and returns that same dialog instance. show runs the stock show first and then
 * widens the window.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drasatia.tools.drinkminder.R;

/**
 * 达成饮水目标 提示
 */
public class AchieveTargetDialog extends Dialog {

    public AchieveTargetDialog(@NonNull Context context) {
        super(context);
    }

    public AchieveTargetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, when the window attributes exist; the changes give the shown
        // window full width, content height and no decor padding.
        WindowManager.LayoutParams params= getWindow().getAttributes();
        //设置Dialog的位置和大小
        params.gravity= Gravity.CENTER;
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * One Builder owns one dialog, made in its constructor, so every create call reconfigures and
     * returns that same instance.
     */
    public static class Builder {
        private Context context;
        private View contentView;
        private AchieveTargetDialog dialog;
        private int target;

        public Builder(Context context) {
            this.context = context;
            dialog = new AchieveTargetDialog(context, R.style.Theme_WaterReminder_DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_reach_target, null);

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        public AchieveTargetDialog create() {
            TextView tvTarget = contentView.findViewById(R.id.tv_target);
            TextView tvDismiss = contentView.findViewById(R.id.tv_dismiss);

            // target is still 0 if setTarget was not called before create, and that 0 is what the
            // formatted text shows.
            tvTarget.setText(String.format(context.getResources().getString(R.string.drank_dialog), target));
            tvDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // Back closes the dialog, but a tap outside it does not.
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        public AchieveTargetDialog.Builder setTarget(int target) {
            this.target = target;
            return this;
        }
    }
}
