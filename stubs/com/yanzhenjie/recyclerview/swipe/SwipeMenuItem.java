/* Stand-in for com.yanzhenjie's swipe-recyclerview (served only on the old support library):
   written from this project's callers. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/** Look of one menu item; each setter returns the item so calls can be chained. */
public class SwipeMenuItem {
    String text;
    int textColor;
    int textSizeSp;
    int width;
    int height = -1;

    /** The context is taken for the callers' signature; the item needs none. */
    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    /** Text colour. */
    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    /** Text size in sp. */
    public SwipeMenuItem setTextSize(int sp) {
        textSizeSp = sp;
        return this;
    }

    /** Width in pixels. */
    public SwipeMenuItem setWidth(int px) {
        width = px;
        return this;
    }

    /** Height in pixels; -1 fills the row's height. */
    public SwipeMenuItem setHeight(int px) {
        height = px;
        return this;
    }
}
