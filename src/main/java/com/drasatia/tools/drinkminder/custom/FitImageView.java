/*
 * Sizes an image view to cover the full screen at a given aspect ratio, letting the overflow spill
 * evenly past both edges. The screen size is read once at construction. fitToRatio computes the
 * covering size and centering margins, and onMeasure then reports that size whatever the parent's
 * measure specs, so the view measures 0 by 0 until fitToRatio is called.
 */
package com.drasatia.tools.drinkminder.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drasatia.tools.drinkminder.util.ScreenUtils;

@SuppressLint("AppCompatCustomView")
public class FitImageView extends ImageView {
    private int screenHeight;
    private int screenWidth;
    private int fittedWidth;
    private int fittedHeight;

    public FitImageView(Context context) {
        this(context, null);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();
    }

    private void initScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
    }

    // Scales to cover the whole screen with the given aspect ratio, centered through the margins
    public void fitToRatio(int width, int height) {
        this.fittedWidth = this.screenWidth;
        this.fittedHeight = this.screenHeight;

        // Tries full screen height first; on a 1080x1920 screen, 16:9 gives width 1920*16/9 =
        // 3413, which covers 1080, so height stays 1920. For 1:4 the width would be 480, so width
        // becomes 1080 and height 1080*4 = 4320. height must be nonzero, and width too in the else
        // branch.
        if ((this.fittedWidth =  this.screenHeight * width / height) >= this.screenWidth) {
            this.fittedHeight = this.screenHeight;
            this.fittedWidth =  this.screenHeight * width / height;
        } else {
            this.fittedWidth =  this.screenWidth;
            this.fittedHeight = this.screenWidth * height / width;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Negative when the view overflows: 3413 wide on 1080 gives (1080-3413)/2 = -1166,
        // shifting it left to center it. The parent must supply MarginLayoutParams.
        layoutParams.leftMargin = (this.screenWidth - this.fittedWidth) / 2;
        layoutParams.topMargin = (this.screenHeight - this.fittedHeight) / 2;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(this.fittedWidth, this.fittedHeight);
    }
}
