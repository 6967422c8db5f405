/*
 * Shows a menu of three time-filter options, with the selected one drawn in a different color. The
 * caller sets the selected index and one click listener through the Builder. create() colors the
 * options and hands that listener to all three, so the caller tells them apart by view id and
 * decides when to dismiss. show() stretches the window across the screen.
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

public class MenuDialog extends Dialog {

    public MenuDialog(@NonNull Context context) {
        super(context);
    }

    public MenuDialog(@NonNull Context context, int themeResId) {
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

        // Clearing the decor padding lets the full-width window reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(layoutParams);

    }

    public static class Builder {
        private Context context;
        private MenuDialog dialog;
        private View contentView;
        /**
         * 0, 1 or 2 selects the first, second or third option; 0 if never set.
         */
        private int selectedIndex;
        private View.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
            dialog = new MenuDialog(context, 2131886355);
            contentView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE))
                    .inflate(2131492963, null);
            dialog.getWindow().setWindowAnimations(2131886083);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Reads selectedIndex and clickListener, so both setters must run before this call.
         */
        public MenuDialog create() {
            TextView twoHours = contentView.findViewById(R.id.time_filter_2_hour);
            TextView eighteenHours = contentView.findViewById(R.id.time_filter_18_hour);
            TextView all = contentView.findViewById(R.id.time_filter_all);

            // The selected option gets the first color resource and the other two the second; e.g.
            // index 1 colors the middle option. Any other value leaves the colors from the layout.
            switch (selectedIndex) {
                case 0:
                    twoHours.setTextColor(context.getResources().getColor(2131099698));
                    eighteenHours.setTextColor(context.getResources().getColor(2131099726));
                    all.setTextColor(context.getResources().getColor(2131099726));
                    break;
                case 1:
                    twoHours.setTextColor(context.getResources().getColor(2131099726));
                    eighteenHours.setTextColor(context.getResources().getColor(2131099698));
                    all.setTextColor(context.getResources().getColor(2131099726));
                    break;
                case 2:
                    twoHours.setTextColor(context.getResources().getColor(2131099726));
                    eighteenHours.setTextColor(context.getResources().getColor(2131099726));
                    all.setTextColor(context.getResources().getColor(2131099698));
                    break;
                default:
                    break;
            }

            // With no listener set, taps on the options do nothing. A tap does not close the menu
            // here; it stays open unless the listener dismisses it.
            twoHours.setOnClickListener(clickListener);
            eighteenHours.setOnClickListener(clickListener);
            all.setOnClickListener(clickListener);

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // Back and outside taps both close the menu.
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }
    }
}
