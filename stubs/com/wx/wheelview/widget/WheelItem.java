/* Stand-in for com.wx.wheelview's WheelItem (not served by any registry): one fixed-height,
   centred text row of the wheel, written from this project's wheel adapters. */
package com.wx.wheelview.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/** A wheel row. setText(String) is TextView's own setText(CharSequence). */
public class WheelItem extends TextView {

    public WheelItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight(context)));
    }

    /** Shows the drawable resource left of the text; 0 shows none. */
    public void setImage(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /** Height in pixels of every row (45dp); WheelView sizes itself from it. */
    static int rowHeight(Context context) {
        return Math.round(45 * context.getResources().getDisplayMetrics().density);
    }
}
