/*
 * Relative layout from the auto-layout library that is measured with its width spec in place of
 * its height spec, so its height is worked out under the same constraint as its width.
 */
package com.drasatia.tools.drinkminder.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoRelativeLayout;

public class SquareAutoRelativeLayout extends AutoRelativeLayout {

    public SquareAutoRelativeLayout(Context context) {
        super(context);
    }

    public SquareAutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareAutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The real height spec is dropped: an exact 300px width spec also becomes the height spec,
        // giving a 300px by 300px square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
