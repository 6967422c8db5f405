/* Stand-in for com.zhy.autolayout's AutoUtils (not served by any registry): scales a view's pixel
   layout params from the design size, written from this project's callers. */
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils {

    /**
     * Scales the view's fixed width, margins left/right by the horizontal scale and its fixed
     * height, margins top/bottom by the vertical one. MATCH_PARENT and WRAP_CONTENT stay as they
     * are. Call it once per view: each call scales again.
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        config.init(view.getContext());
        float sx = config.getScaleX();
        float sy = config.getScaleY();
        if (lp.width > 0) {
            lp.width = Math.round(lp.width * sx);
        }
        if (lp.height > 0) {
            lp.height = Math.round(lp.height * sy);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = Math.round(mlp.leftMargin * sx);
            mlp.rightMargin = Math.round(mlp.rightMargin * sx);
            mlp.topMargin = Math.round(mlp.topMargin * sy);
            mlp.bottomMargin = Math.round(mlp.bottomMargin * sy);
        }
        view.setLayoutParams(lp);
    }
}
