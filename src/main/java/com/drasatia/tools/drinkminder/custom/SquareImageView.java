/*
 * Image view that is measured with its width spec in place of its height spec, so its height is
 * worked out under the same constraint as its width.
 */
package com.drasatia.tools.drinkminder.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The real height spec is ignored: with an exact 240px width spec the view is also
        // measured at 240px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
