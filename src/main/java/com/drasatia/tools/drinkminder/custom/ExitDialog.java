/*
 * Builds and shows an exit prompt where the user can rate with one to five stars, email a contact
 * address, open up to four recommended apps or a developer page in the Play Store, or confirm
 * leaving. The Builder inflates the layout in its constructor and takes the app list and listener
 * through setters. In create() it wires every clickable view to one shared click handler. That
 * handler redraws the stars, logs events, calls back through ExitListener and routes links to
 * sendEmail or openStore, while show() stretches the window across the screen width.
 */
package com.drasatia.tools.drinkminder.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.bean.MoreRecBean;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ImageLoader;
import com.drasatia.tools.drinkminder.util.ObjectCache;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain Dialog whose only change is the window layout applied after show().
 */
public class ExitDialog extends Dialog {


    public ExitDialog(@NonNull Context context) {
        super(context);
    }

    public ExitDialog(@NonNull Context context, int themeResId) {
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

        // Clearing the decor view's padding lets the MATCH_PARENT width reach the screen edges
        // instead of being inset by any padding the decor view carries.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(layoutParams);

    }

    /**
     * Holds the dialog, its inflated view and the values the shared click handler reads; the
     * dialog is made once in the constructor and create() returns that same instance.
     */
    public static class Builder {
        private Context context;
        private ExitDialog dialog;
        private View contentView;
        private ExitListener listener;
        /**
         * Starts empty and is refilled by setApps; create() reads only its first four entries.
         */
        private List<MoreRecBean.DataBean> apps = new ArrayList<>();
        private TextView emailView;
        private ImageView star1, star2, star3, star4, star5;
        /**
         * Set in create() only when at least four apps are present; they stay null otherwise,
         * which the app-slot clicks check before opening a link.
         */
        private MoreRecBean.DataBean app1, app2, app3, app4;

        public Builder(Context context) {
            this.context = context;
            // The dialog and its content exist as soon as the Builder does, so the window
            // animation and content view are set before any setter runs.
            dialog = new ExitDialog(context, 2131886355);
            contentView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE))
                    .inflate(2131492931, null);
            dialog.getWindow().setWindowAnimations(2131886351);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Binds views, underlines the email, rating and play links, and fills the app slots. The
         * apps are read here, so setApps must be called first; the listener is read only when a
         * view is tapped, so setListener may come before or after.
         */
        public ExitDialog create() {
            emailView = contentView.findViewById(R.id.email);
            star1 = contentView.findViewById(R.id.star_1);
            star2 = contentView.findViewById(R.id.star_2);
            star3 = contentView.findViewById(R.id.star_3);
            star4 = contentView.findViewById(R.id.star_4);
            star5 = contentView.findViewById(R.id.star_5);
            TextView rating = contentView.findViewById(R.id.rating);
            LinearLayout layoutApp1 = contentView.findViewById(R.id.layout_app_1);
            LinearLayout layoutApp2 = contentView.findViewById(R.id.layout_app_2);
            LinearLayout layoutApp3 = contentView.findViewById(R.id.layout_app_3);
            LinearLayout layoutApp4 = contentView.findViewById(R.id.layout_app_4);

            ImageView iconApp1 = contentView.findViewById(R.id.icon_app_1);
            TextView nameApp1 = contentView.findViewById(R.id.name_app_1);
            ImageView iconApp2 = contentView.findViewById(R.id.icon_app_2);
            TextView nameApp2 = contentView.findViewById(R.id.name_app_2);
            ImageView iconApp3 = contentView.findViewById(R.id.icon_app_3);
            TextView nameApp3 = contentView.findViewById(R.id.name_app_3);
            ImageView iconApp4 = contentView.findViewById(R.id.icon_app_4);
            TextView nameApp4 = contentView.findViewById(R.id.name_app_4);
            TextView play = contentView.findViewById(R.id.play);
            TextView ok = contentView.findViewById(R.id.ok);
            ImageView close = contentView.findViewById(R.id.close);

            TextPaint emailPaint = emailView.getPaint();
            emailPaint.setAntiAlias(true);//抗锯齿
            // The underline is added to the flags, keeping the anti-alias flag set above.
            emailPaint.setFlags(emailPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);

            TextPaint ratingPaint = rating.getPaint();
            ratingPaint.setAntiAlias(true);//抗锯齿
            ratingPaint.setFlags(ratingPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);

            TextPaint playPaint = play.getPaint();
            playPaint.setAntiAlias(true);//抗锯齿
            playPaint.setFlags(playPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // All fourteen clickable views share clickListener, which tells them apart by view id.
            emailView.setOnClickListener(clickListener);
            star1.setOnClickListener(clickListener);
            star2.setOnClickListener(clickListener);
            star3.setOnClickListener(clickListener);
            star4.setOnClickListener(clickListener);
            star5.setOnClickListener(clickListener);
            rating.setOnClickListener(clickListener);
            layoutApp1.setOnClickListener(clickListener);
            layoutApp2.setOnClickListener(clickListener);
            layoutApp3.setOnClickListener(clickListener);
            layoutApp4.setOnClickListener(clickListener);
            play.setOnClickListener(clickListener);
            ok.setOnClickListener(clickListener);
            close.setOnClickListener(clickListener);

            // With fewer than four apps no slot gets an icon or name and app1 to app4 stay null;
            // with more than four, entries after the fourth are ignored.
            if (null != apps && apps.size() >= 4) {
                app1 = apps.get(0);
                app2 = apps.get(1);
                app3 = apps.get(2);
                app4 = apps.get(3);

                ImageLoader.getInstance().loadImage(context, app1.getLogo_url(), iconApp1, 30);
                ImageLoader.getInstance().loadImage(context, app2.getLogo_url(), iconApp2, 30);
                ImageLoader.getInstance().loadImage(context, app3.getLogo_url(), iconApp3, 30);
                ImageLoader.getInstance().loadImage(context, app4.getLogo_url(), iconApp4, 30);

                nameApp1.setText(app1.getName());
                nameApp2.setText(app2.getName());
                nameApp3.setText(app3.getName());
                nameApp4.setText(app4.getName());
            }

            // Re-attaches contentView, already added in the constructor, as the window's content.
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // Back and outside taps dismiss without calling onClose; only the ok button reports a
            // close.
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        /**
         * Copies the entries into the Builder's own list, replacing any earlier ones; passing null
         * makes addAll throw a NullPointerException.
         */
        public Builder setApps(List<MoreRecBean.DataBean> apps) {
            this.apps.clear();
            this.apps.addAll(apps);
            return this;
        }

        public Builder setListener(ExitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Created as a field initializer, so it exists before create() wires it. Inside this
         * anonymous class getClass() returns the anonymous class, so event names logged here carry
         * that class name, while those from sendEmail and openStore carry the Builder's.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        dialog.dismiss();
                        break;
                    case R.id.email:
                        // The recipient is whatever text the email view shows, trimmed.
                        sendEmail(emailView.getText().toString().trim());
                        break;
                    // Each star case sets stars 1 through k to one image and the rest to another,
                    // logs the choice and calls onRate without dismissing; for example star_3
                    // gives stars 1 to 3 the first image and stars 4 and 5 the second.
                    case R.id.star_1:
                        ObjectCache.getInstance().clear(context, getClass().getName() + "点击跳转到评价 1 star");
                        EventLogger.getInstance().logEvent(context, getClass().getName() + "点击跳转到评价 1 star");
                        star1.setImageResource(2131624027);
                        star2.setImageResource(2131624026);
                        star3.setImageResource(2131624026);
                        star4.setImageResource(2131624026);
                        star5.setImageResource(2131624026);

                        if (null != listener) {
                            listener.onRate();
                        }
                        break;
                    case R.id.star_2:
                        ObjectCache.getInstance().clear(context, getClass().getName() + "点击跳转到评价 2 star");
                        EventLogger.getInstance().logEvent(context, getClass().getName() + "点击跳转到评价 2 star");
                        star1.setImageResource(2131624027);
                        star2.setImageResource(2131624027);
                        star3.setImageResource(2131624026);
                        star4.setImageResource(2131624026);
                        star5.setImageResource(2131624026);

                        if (null != listener) {
                            listener.onRate();
                        }
                        break;
                    case R.id.star_3:
                        ObjectCache.getInstance().clear(context, getClass().getName() + "点击跳转到评价 3 star");
                        EventLogger.getInstance().logEvent(context, getClass().getName() + "点击跳转到评价 3 star");
                        star1.setImageResource(2131624027);
                        star2.setImageResource(2131624027);
                        star3.setImageResource(2131624027);
                        star4.setImageResource(2131624026);
                        star5.setImageResource(2131624026);

                        if (null != listener) {
                            listener.onRate();
                        }
                        break;
                    case R.id.star_4:
                        ObjectCache.getInstance().clear(context, getClass().getName() + "点击跳转到评价 4 star");
                        EventLogger.getInstance().logEvent(context, getClass().getName() + "点击跳转到评价 4 star");
                        star1.setImageResource(2131624027);
                        star2.setImageResource(2131624027);
                        star3.setImageResource(2131624027);
                        star4.setImageResource(2131624027);
                        star5.setImageResource(2131624026);

                        if (null != listener) {
                            listener.onRate();
                        }
                        break;
                    case R.id.star_5:
                        ObjectCache.getInstance().clear(context, getClass().getName() + "点击跳转到评价 5 star");
                        EventLogger.getInstance().logEvent(context, getClass().getName() + "点击跳转到评价 5 star");
                        star1.setImageResource(2131624027);
                        star2.setImageResource(2131624027);
                        star3.setImageResource(2131624027);
                        star4.setImageResource(2131624027);
                        star5.setImageResource(2131624027);

                        if (null != listener) {
                            listener.onRate();
                        }
                        break;
                    // The rating link logs and calls onRate without changing the star images.
                    case R.id.rating:
                        ObjectCache.getInstance().clear(context, getClass().getName() + "点击跳转到评价");
                        EventLogger.getInstance().logEvent(context, getClass().getName() + "点击跳转到评价");
                        if (null != listener) {
                            listener.onRate();
                        }
                        break;
                    // Each slot opens its app's download url only if create() found four apps;
                    // otherwise the tap does nothing.
                    case R.id.layout_app_1:
                        if (null != app1) {
                            openStore(app1.getDownload_url());
                        }
                        break;
                    case R.id.layout_app_2:
                        if (null != app2) {
                            openStore(app2.getDownload_url());
                        }
                        break;
                    case R.id.layout_app_3:
                        if (null != app3) {
                            openStore(app3.getDownload_url());
                        }
                        break;
                    case R.id.layout_app_4:
                        if (null != app4) {
                            openStore(app4.getDownload_url());
                        }
                        break;
                    case R.id.play:
                        openStore("https://play.google.com/store/apps/developer?id=SampleDev");
                        break;
                    // The only path that calls onClose; it runs before the dialog is dismissed.
                    case R.id.ok:
                        if (null != listener) {
                            listener.onClose();
                        }
                        dialog.dismiss();
                        break;
                }
            }
        };

        /**
         * Logs the tap, then opens an email app addressed to receiver with the app-name subject
         * and a preset body; when no app handles mailto, a toast is shown instead.
         */
        private void sendEmail(String receiver) {
            ObjectCache.getInstance().clear(context, getClass().getName() + "点击了联系我们");
            EventLogger.getInstance().logEvent(context, getClass().getName() + "点击了联系我们");
            final Intent data = new Intent(Intent.ACTION_SENDTO);
            // The subject wraps the app name in 【】 brackets, e.g. an app named X gives 【X】.
            String subject = "【" + context.getResources().getString(com.zhy.autolayout.R.string.app_name) + "】";
            String text = context.getResources().getString(2131820640);
            data.setData(Uri.parse("mailto:" + receiver));
            data.putExtra(Intent.EXTRA_SUBJECT, subject);
            data.putExtra(Intent.EXTRA_TEXT, text);
            // A null from resolveActivity means no installed activity accepts ACTION_SENDTO with
            // this mailto URI; starting it anyway would throw ActivityNotFoundException.
            if (data.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(data);
            } else {
                Toast.makeText(context, context.getResources().getString(2131820776), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Opens a Play store link, preferring the Play Store app and falling back to a browser; an
         * empty url, or one that is not a store link, only shows a toast.
         */
        private void openStore(String url) {
            if (TextUtils.isEmpty(url) || !url.contains("/store/apps/")) {
                Toast.makeText(context, context.getString(2131820795), Toast.LENGTH_SHORT).show();
            } else {
                // Takes the part after "/store/apps/"; e.g. ".../store/apps/details?id=x" gives
                // "details?id=x".
                String packageName = url.split("/store/apps/")[1];
                ObjectCache.getInstance().clear(context, getClass().getName() + "点击了其他应用【" + packageName + "】");
                EventLogger.getInstance().logEvent(context, getClass().getName() + "点击了其他应用【" + packageName + "】");
                Uri uri = Uri.parse("market://" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Restricts the intent to the Play Store app, so resolveActivity is null when that
                // app is absent and the browser fallback runs.
                intent.setPackage("com.android.vending");
                // NEW_TASK lets the intent start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    // Rebuilds the https store url from the same suffix and opens it only if some
                    // activity can handle it.
                    Intent browserStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + packageName));
                    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(browserStoreIntent, 0);
                    if (list.size() > 0) {
                        context.startActivity(browserStoreIntent);
                    } else {
                        Toast.makeText(context, context.getString(2131820775), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * onRate fires for any star tap and for the rating link; onClose fires only from the ok
     * button.
     */
    public interface ExitListener {
        void onRate();

        void onClose();
    }
}
