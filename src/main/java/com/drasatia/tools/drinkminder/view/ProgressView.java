/*
 * Wraps the layout view_measure_progress, which holds a ProgressBar and a TextView, and keeps the
 * text showing the whole percentage next to the bar's current position. setProgress and each
 * layout pass call updateTextPosition. That method converts the progress into pixels along the
 * bar, sets the text's left margin and writes the percentage.
 */
package com.drasatia.tools.drinkminder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasatia.tools.drinkminder.R;

public class ProgressView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView progressText;
    private int screenWidth;
    private int barWidth;
    private Paint textPaint;

    public ProgressView(@NonNull Context context) {
        this(context, null);
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_measure_progress, this);

        progressBar = view.findViewById(R.id.progress_bar);
        progressText = view.findViewById(R.id.progress_text);

        // 文本画笔设置
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(36f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The bar's width is known only after layout, so the text position is recalculated here as
        // well as in setProgress.
        barWidth = progressBar.getWidth();
        updateTextPosition();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public int getMax() {
        return progressBar.getMax();
    }
    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        updateTextPosition();
    }

    private void updateTextPosition() {
        // 计算文本的新位置
        LayoutParams params = (LayoutParams) progressText.getLayoutParams();
        // Pixels per unit is bar width divided by max. For example, width 300 and max 100 give 3
        // px per unit.
        double pxPerUnit = (double)barWidth/progressBar.getMax();
        // The margin is bar left minus text width plus progress × px per unit, so the text's right
        // edge lines up with the progress point. For example, left 20, text width 40 and progress
        // 50 at 3 px per unit give 20 − 40 + 150 = 130.
        params.leftMargin = (int) ( progressBar.getLeft()-progressText.getWidth()+progressBar.getProgress()*pxPerUnit);
        // The percentage is truncated, so a progress of 2 out of 3 shows "66%".
        double percentage = (double) progressBar.getProgress() * 100 / progressBar.getMax();
        progressText.setText((int)percentage+"%");
    }
}
