/*
 * Shows a confirmation dialog with a title, a message and cancel and confirm buttons. Setters
 * store values, and create() copies the title and message into the views and wires the buttons.
 * Confirm passes the stored position back through ConfirmCallback before dismissing, and show()
 * widens the window to the screen after it appears.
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

import androidx.annotation.NonNull;

import com.drasatia.tools.drinkminder.R;

public class HintDialog extends Dialog {

    public HintDialog(@NonNull Context context) {
        super(context);
    }

    public HintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        /**
         * 设置宽度全屏，要设置在show的后面
         */
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity= Gravity.CENTER;

        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;

        // Removes the decor view's padding so the full-width window is not inset.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(layoutParams);

    }

    public static class Builder {
        private Context context;
        private HintDialog dialog;
        private View contentView;
        private ConfirmCallback callback;
        private String title, message;
        /**
         * Passed unchanged to onConfirm when confirm is tapped; stays 0 if setPosition is never
         * called.
         */
        private int position;
        public Builder(Context context) {
            this.context = context;
            dialog = new HintDialog(context, 2131886355);
            contentView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE))
                    .inflate(2131492936, null);
            dialog.getWindow().setWindowAnimations(2131886083);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Title and message are read here, so set them before calling create(); position and
         * callback are read only when confirm is tapped.
         */
        public HintDialog create() {
            TextView hintTitle = contentView.findViewById(R.id.hint_title);
            TextView hintMessage = contentView.findViewById(R.id.hint_message);
            TextView cancel = contentView.findViewById(R.id.hint_cancel);
            TextView confirm = contentView.findViewById(R.id.hint_confirm);

            hintTitle.setText(title);
            hintMessage.setText(message);

            // Cancel only dismisses; the callback is not told.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Expects setCallback to have been called, since callback is invoked directly; the
            // dialog closes after onConfirm returns.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onConfirm(position);
                    dialog.dismiss();
                }
            });

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // Outside taps are ignored, but the back key still cancels, and neither calls the
            // callback.
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCallback(ConfirmCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public interface ConfirmCallback {
            void onConfirm(int position);
        }
    }
}
