/*
 * Draws a horizontal progress strip with a percentage label that follows the end of the filled
 * part. onDraw paints a grey strip across the full width between 75% and 85% of the view height,
 * then a filled strip whose width is progress/maxProgress of the width. The label, in white 36 px
 * text, sits above the fill's right end. The color and corner setters redraw right away.
 */
package com.drasatia.tools.drinkminder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressTextView extends View {
    private Paint textPaint;
    private Paint progressPaint;
    private Paint bgPaint;
    private RectF progressRect;
    private RectF bgRect;
    private Rect textBounds;
    /**
     * Progress is measured against maxProgress. A progress of 100 and a maxProgress of 100 give a
     * full strip.
     */
    private float progress = 0f;
    private float maxProgress = 100f;
    private int bgColor = Color.GRAY;
    private int progressColor = Color.BLUE;
    private float cornerRadius = 0f;

    public ProgressTextView(Context context) {
        this(context, null, 0, 0);
    }

    public ProgressTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public ProgressTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProgressTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        progressRect = new RectF();
        bgRect = new RectF();
        textBounds = new Rect();

        // 初始化属性
        initPaints();
    }

    private void initPaints() {
        // 文本画笔设置
        textPaint.setColor(Color.WHITE);
        // Paint text size is in pixels, so the label has the same pixel size on every screen
        // density.
        textPaint.setTextSize(36f);

        // 背景画笔设置
        bgPaint.setColor(bgColor);

        // 进度条画笔设置
        progressPaint.setColor(progressColor);
    }
    public float getMaxProgress() {
        return maxProgress;
    }
    public float getProgress() {
        return progress;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景
        bgRect.set(0, getHeight()*0.75f, getWidth(), getHeight()*0.85f);
        // The track spans the full width, from 75% to 85% of the view height.
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);


        // 绘制进度
        Float progressWidth = getWidth() * progress / maxProgress;
        // Fill width is width × progress / max. For example, width 400, progress 30 and max 100
        // give a fill of 120.
        progressRect.set(0, getHeight()*0.75f, progressWidth, getHeight()*0.85f);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);

        // 绘制百分比文本
        String percentage = String.valueOf((int) (progress * 100 / maxProgress)) + "%";
        textPaint.getTextBounds(percentage, 0, percentage.length(), textBounds);
        // The label is centred on the fill's end and then moved 30 px left and 30 px up. The
        // percentage is truncated, so 29.9 of 100 shows "29%".
        float x = progressWidth - textBounds.width() / 2-30;
        float y = getHeight() * 0.65f + textBounds.height() / 2-30;
        canvas.drawText(percentage, x, y, textPaint);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        bgPaint.setColor(bgColor);
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /**
     * Takes effect on the next draw. It does not call invalidate, and it does not change the
     * progress already set.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        // A value above the current max is ignored, and the old progress is kept. The view is
        // redrawn either way.
        if (progress <= maxProgress) {
            this.progress = progress;
        }
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }
}
