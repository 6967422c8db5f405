/*
 * Shows a centered update prompt with a title, subtitle and scrollable message, then switches in
 * place to a progress view once the user accepts. A Builder collects the text and an
 * UpdateListener. build() writes the text into the inflated layout and wires the cancel and update
 * buttons. The update click hides the info, message, warning and button views, shows the progress
 * row, then calls onUpdate(). After that, the caller drives the progress bar through
 * updateProgress() on the built dialog.
 */
package com.drasatia.tools.drinkminder.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drasatia.tools.drinkminder.R;

/**
 * APP的更新对话框
 */
public class AppUpdateDialog extends Dialog {

    public AppUpdateDialog(@NonNull Context context) {
        super(context);
    }

    public AppUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Writes to this dialog's progress views. The text reads as a fraction of 100, for example
     * "42/100".
     */
    public void updateProgress(int progress) {
        ((ProgressBar) findViewById(R.id.appupdate_progress)).setProgress(progress);
        ((TextView) findViewById(R.id.appupdate_txt_progress)).setText(progress + "/" + 100);
    }

    /**
     * Applied after super.show(), so the window is already showing when it is centered, stretched
     * to full width and sized to its content.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Setters must run before build(), which copies the title, subtitle and message into the views
     * once.
     */
    public static class Builder {
        private String title;
        private String subtitle;
        private String message;
        private AppUpdateDialog dialog;
        private Context context;
        private View contentView;
        private UpdateListener callback;
        private ProgressBar progressBar;
        private TextView progressText;

        public Builder(Context context) {
            this.context = context;
            dialog = new AppUpdateDialog(context, R.style.CustomDialogTheme);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_app_update, null);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimationCenterStyle);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public AppUpdateDialog build() {
            TextView appupdate_txt_statement = contentView.findViewById(R.id.appupdate_txt_statement);
            RelativeLayout appupdate_relative_info = contentView.findViewById(R.id.appupdate_relative_info);
            TextView appupdate_txt_title = contentView.findViewById(R.id.appupdate_txt_title);
            TextView appupdate_txt_subtitle = contentView.findViewById(R.id.appupdate_txt_subtitle);
            TextView appupdate_txt_message = contentView.findViewById(R.id.appupdate_txt_message);
            TextView appupdate_txt_warning = contentView.findViewById(R.id.appupdate_txt_warning);
            TextView appupdate_txt_cancel = contentView.findViewById(R.id.appupdate_txt_cancel);
            TextView appupdate_txt_update = contentView.findViewById(R.id.txt_confirm);
            progressBar = contentView.findViewById(R.id.appupdate_progress);
            progressText = contentView.findViewById(R.id.appupdate_txt_progress);
            appupdate_txt_title.setText(title);
            appupdate_txt_subtitle.setText(subtitle);
            appupdate_txt_message.setText(message);
            // Lets a long message scroll inside its TextView instead of growing the dialog.
            appupdate_txt_message.setMovementMethod(ScrollingMovementMethod.getInstance());
            LinearLayout appupdate_linear_progress = contentView.findViewById(R.id.appupdate_linear_progress);
            LinearLayout appupdate_linear_button = contentView.findViewById(R.id.appupdate_linear_button);

            appupdate_txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The view changes happen before onUpdate(), so the progress row is already visible
            // when the callback starts. Nothing switches back to the buttons, and the callback
            // must be set before this click.
            appupdate_txt_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appupdate_txt_statement.setText(context.getResources().getString(R.string.正在更新));
                    appupdate_relative_info.setVisibility(View.GONE);
                    appupdate_txt_message.setVisibility(View.GONE);
                    appupdate_txt_warning.setVisibility(View.GONE);
                    appupdate_linear_progress.setVisibility(View.VISIBLE);
                    appupdate_linear_button.setVisibility(View.GONE);
                    callback.onUpdate();
                }
            });

            // Back press can cancel the dialog, but an outside touch cannot, so a stray tap does
            // not close it during the update.
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCallback(UpdateListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Called once per update click, after the dialog has switched to its progress state.
         */
        public interface UpdateListener {
            void onUpdate();
        }
    }
}
