/*
 * Turns horizontal drags into whole steps of a clamped value and draws ticks around it. Touch
 * moves add pixels to dragOffset; each full tickSpacing becomes one step, and the leftover pixels
 * stay in dragOffset so onDraw can shift the ticks with the finger. The listener hears only values
 * that actually changed. setValue sets range, step and value together and drops any partial drag.
 */
package com.drasatia.tools.drinkminder.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler for picking a number: ticks one step apart, the chosen value under the centre
 * line. Dragging moves the ruler, and every step crossed is reported to the listener.
 */
public class RulerView extends View {

    public interface RulerValueListener {
        void onValueChange(float value);
    }

    /**
     * Until setValue is called the ruler shows the first-run screen's starting weight: 60 in the
     * 0-250 kg range.
     */
    private float value = 60f;
    private float minValue;
    private float maxValue = 250f;
    private float step = 1f;
    private float lastX;
    /**
     * Pixels dragged but not yet turned into steps; after each move its size stays under one
     * tickSpacing.
     */
    private float dragOffset;
    private final float tickSpacing;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RulerValueListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One step is 10 dp, so on a density-3 screen ticks are 30 px apart.
        tickSpacing = 10 * getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(2f);
        centerPaint.setColor(Color.YELLOW);
        centerPaint.setStrokeWidth(4f);
    }

    public void setValue(float value, float minValue, float maxValue, float step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.value = Math.max(minValue, Math.min(maxValue, value));
        dragOffset = 0;
        invalidate();
    }

    public void setOnValueChangeListener(RulerValueListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left brings larger values under the centre line.
                dragOffset += lastX - event.getX();
                lastX = event.getX();
                // The int cast truncates toward zero, so both directions work alike: with 30 px
                // spacing, 75 px gives 2 steps and keeps 15, and -45 px gives -1 step and keeps
                // -15.
                int steps = (int) (dragOffset / tickSpacing);
                if (steps != 0) {
                    dragOffset -= steps * tickSpacing;
                    // At either end the steps are still removed from dragOffset, so dragging
                    // beyond a limit leaves nothing to undo when the finger turns back.
                    float newValue = Math.max(minValue, Math.min(maxValue, value + steps * step));
                    if (newValue != value) {
                        value = newValue;
                        if (listener != null) {
                            listener.onValueChange(value);
                        }
                    }
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int height = getHeight();
        // Enough ticks to fill half the width on each side, plus one: centerX 540 px and 30 px
        // spacing give 19 each way.
        int visibleTicks = (int) (centerX / tickSpacing) + 1;
        for (int i = -visibleTicks; i <= visibleTicks; i++) {
            float tickValue = value + i * step;
            if (tickValue < minValue || tickValue > maxValue) {
                continue;
            }
            float x = centerX + i * tickSpacing - dragOffset;
            // Every tenth step gets a long tick.
            float tickHeight = Math.round(tickValue / step) % 10 == 0 ? height / 2f : height / 4f;
            canvas.drawLine(x, 0, x, tickHeight, tickPaint);
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, centerPaint);
    }
}
