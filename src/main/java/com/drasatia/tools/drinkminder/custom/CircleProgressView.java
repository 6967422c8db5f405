/*
 * Draws a circular gauge: a background arc, a progress arc stroked with a sweep gradient, and a
 * centered value with an optional hint above it and unit below it. The constructor reads the
 * CircleProgressBar attributes once, builds the paints, and starts the first animation toward the
 * initial value. onSizeChanged turns the view size into the radius, arc bounds, text baselines and
 * gradient shader, and onDraw uses all of them. setValue animates a 0 to 1 ratio through a
 * ValueAnimator. Each update rewrites both the ratio and the displayed value, then invalidates the
 * view.
 */
package com.drasatia.tools.drinkminder.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.util.ConversionUtils;

public class CircleProgressView extends View {
    private static final String TAG = CircleProgressView.class.getSimpleName();
    private Context context;
    private boolean antiAlias;
    private CharSequence hint;
    private int hintColor;
    private float hintSize;
    /**
     * Value currently on screen. The animator rewrites it on every frame as progressRatio times
     * maxValue, so getValue returns the in-flight value while an animation runs.
     */
    private float value;
    private float maxValue;
    private int precision;
    /**
     * Format string handed to String.format with the float value. It is rebuilt from precision
     * whenever precision changes.
     */
    private String valueFormat;
    private int valueTextColor;
    private float valueTextSize;
    private CharSequence unit;
    private int unitColor;
    private float unitSize;
    private float progressStrokeWidth;
    private float startAngle;
    private float sweepAngle;
    private int bgColor;
    private float bgStrokeWidth;
    /**
     * Fraction of the radius by which the hint sits above the center and the unit sits below it.
     */
    private float unitOffsetRatio;
    /**
     * Must hold at least two colors, because SweepGradient rejects fewer. readAttributes
     * duplicates a lone color to meet that rule.
     */
    private int[] gradientColors = new int[]{Color.GREEN, Color.YELLOW, Color.RED};
    private long animTime;

    /**
     * Fraction of sweepAngle covered by the progress arc, animated from its current value toward
     * value / maxValue.
     */
    private float progressRatio;
    private float radius;
    /**
     * Text baselines set in onSizeChanged. Each one adds half the font height, so the text is
     * centered vertically on its target point.
     */
    private float valueTextY, hintY, unitY;

    private Paint bgPaint;
    private Paint progressPaint;
    private TextPaint hintPaint;
    private TextPaint valuePaint;
    private TextPaint unitPaint;

    private ValueAnimator animator;
    private RectF arcRect;
    private Point center;
    private SweepGradient sweepGradient;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawText(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(
                ConversionUtils.resolveMeasuredSize(widthMeasureSpec, defaultSize),
                ConversionUtils.resolveMeasuredSize(heightMeasureSpec, defaultSize)
        );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);

        float maxStrokeWidth = Math.max(progressStrokeWidth, bgStrokeWidth);
        float strokeOffset = maxStrokeWidth / 2.0F;
        int drawWidth = w - getPaddingLeft() - getPaddingRight();
        int drawHeight = h - getPaddingTop() - getPaddingBottom();
        // The cast binds before the multiply, so a 15.5 px stroke gives 15 * 2 = 30.
        int strokeSpace = (int) maxStrokeWidth * 2;
        // Example: a 400 x 400 view with no padding and 15 px strokes gives min(370, 370) / 2 =
        // 185. The int division drops any half pixel.
        radius = Math.min(drawWidth - strokeSpace, drawHeight - strokeSpace) / 2;

        center.x = w / 2;
        center.y = h / 2;


        // The rect reaches strokeOffset beyond the radius on each side. In the 400 px example it
        // spans 7.5 to 392.5, and half of the 15 px stroke on either side fills exactly 0 to 400.
        arcRect.left = center.x - radius - strokeOffset;
        arcRect.top = center.y - radius - strokeOffset;

        arcRect.right = center.x + radius + strokeOffset;
        arcRect.bottom = center.y + radius + strokeOffset;

        // calculate the value text y
        valueTextY = center.y + getHalfTextHeight(valuePaint);
        // With radius 185 and ratio 0.33, the hint is centered about 61 px above the center and
        // the unit about 61 px below it.
        hintY = center.y - radius * unitOffsetRatio + getHalfTextHeight(hintPaint);
        unitY = center.y + radius * unitOffsetRatio + getHalfTextHeight(unitPaint);

        // The shader is centered on the view center, so it has to be rebuilt whenever the center
        // moves.
        updateShader();
    }

    /**
     * draw the value text, hint text and unit text
     */
    private void drawText(Canvas canvas) {
        // The value is formatted from the animated field, so the number counts toward its target
        // along with the arc.
        canvas.drawText(String.format(valueFormat, value), center.x, valueTextY, valuePaint);
        if (hint != null) {
            canvas.drawText(hint.toString(), center.x, hintY, hintPaint);
        }
        if (unit != null) {
            canvas.drawText(unit.toString(), center.x, unitY, unitPaint);
        }
    }

    /**
     * draw progress item and background arc
     */
    private void drawProgress(Canvas canvas) {
        canvas.save();

        float endAngle = sweepAngle * progressRatio;
        // Canvas angles run clockwise from 3 o'clock. Rotating by startAngle moves arc angle 0 to
        // that point, so the default 270 starts the gauge at the top.
        canvas.rotate(startAngle, center.x, center.y);
        // background arc runs from the progress end, extended by 2 degrees
        canvas.drawArc(arcRect, endAngle, sweepAngle - endAngle + 2.0F, false, bgPaint);
        // Example: sweep 360 at ratio 0.5 gives a progress arc from 2 to 182 degrees. The
        // background arc runs from 180 with a sweep of 182, ending at 362, which is the 2-degree
        // start of the progress arc.
        canvas.drawArc(arcRect, 2.0F, endAngle, false, progressPaint);

        canvas.restore();
    }

    private float getHalfTextHeight(Paint textPaint) {
        return ConversionUtils.fontHeight(textPaint) / 2.0F;
    }

    private int defaultSize;

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Fallback size handed to the measure helper along with each measure spec.
        defaultSize = ConversionUtils.dpToPx(this.context, 150.0F);

        animator = new ValueAnimator();

        arcRect = new RectF();
        center = new Point();

        readAttributes(attrs);

        initPaints();

        // The animation starts from progressRatio 0, so the gauge fills up to the attribute value
        // after creation.
        setValue(value);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        antiAlias = typedArray.getBoolean(R.styleable.CircleProgressBar_antiAlias, true);
        hint = typedArray.getString(R.styleable.CircleProgressBar_hint);
        hintColor = typedArray.getColor(R.styleable.CircleProgressBar_hintColor, Color.BLACK);
        hintSize = typedArray.getDimension(R.styleable.CircleProgressBar_hintSize, 15.0F);
        value = typedArray.getFloat(R.styleable.CircleProgressBar_value, 50.0F);
        maxValue = typedArray.getFloat(R.styleable.CircleProgressBar_maxValue, 100.0F);
        precision = typedArray.getInt(R.styleable.CircleProgressBar_precision, 0);
        valueFormat = ConversionUtils.buildDecimalPattern(precision);
        valueTextColor = typedArray.getColor(R.styleable.CircleProgressBar_valueColor, Color.BLACK);
        valueTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_valueSize, 15.0F);
        unit = typedArray.getString(R.styleable.CircleProgressBar_unit);
        unitColor = typedArray.getColor(R.styleable.CircleProgressBar_unitColor, Color.BLACK);
        unitSize = typedArray.getDimension(R.styleable.CircleProgressBar_unitSize, 30.0F);
        progressStrokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_arcWidth, 15.0F);
        startAngle = typedArray.getFloat(R.styleable.CircleProgressBar_startAngle, 270.0F);
        sweepAngle = typedArray.getFloat(R.styleable.CircleProgressBar_sweepAngle, 360.0F);
        bgColor = typedArray.getColor(R.styleable.CircleProgressBar_bgArcColor, Color.WHITE);
        bgStrokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_bgArcWidth, 15.0F);
        unitOffsetRatio = typedArray.getFloat(R.styleable.CircleProgressBar_textOffsetPercentInRadius, 0.33f);
        animTime = typedArray.getInt(R.styleable.CircleProgressBar_animTime, 1000);

        // arcColors may name either a color array or a single color; 0 means the attribute is
        // absent and the default colors stay.
        int colorRes = typedArray.getResourceId(R.styleable.CircleProgressBar_arcColors, 0);
        if (colorRes != 0) {
            try {
                // A resource that is not an array is a single color and reads as an empty array.
                int[] colors = "array".equals(getResources().getResourceTypeName(colorRes))
                        ? getResources().getIntArray(colorRes) : new int[0];
                // An empty array or a single color is stored twice, because the gradient needs two
                // stops.
                if (colors.length == 0) {
                    int color = getResources().getColor(colorRes);
                    gradientColors = new int[2];
                    gradientColors[0] = color;
                    gradientColors[1] = color;
                } else if (colors.length == 1) {
                    gradientColors = new int[2];
                    gradientColors[0] = colors[0];
                    gradientColors[1] = colors[0];
                } else {
                    gradientColors = colors;
                }
            } catch (Resources.NotFoundException e) {
                throw new Resources.NotFoundException("the give resource not found.");
            }
        }

        // TypedArray must not be read after recycle, so this comes after every attribute read.
        typedArray.recycle();
    }

    private void initPaints() {
        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(antiAlias);
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(antiAlias);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setColor(valueTextColor);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(antiAlias);
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(unitColor);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(antiAlias);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        // A round cap sticks out past each end of the arc by half the stroke width, which is what
        // the 2-degree offsets in drawing and in the shader make room for.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(antiAlias);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgStrokeWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void animateValue(float from, float to, long animTime) {
        // A running animation would go on writing progressRatio, so it is stopped first.
        if (this.animator != null) {
            this.animator.cancel();
        }
        // The animated values are ratios, not raw values. The update listener scales them back by
        // maxValue.
        this.animator = ValueAnimator.ofFloat(from, to);
        this.animator.setDuration(animTime);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircleProgressView.this.progressRatio = (float) animation.getAnimatedValue();
                CircleProgressView.this.value = CircleProgressView.this.progressRatio * CircleProgressView.this.maxValue;
                CircleProgressView.this.invalidate();
            }
        });
        this.animator.start();
    }

    private void updateShader() {
        // With null positions, the colors are spaced evenly around the full circle.
        sweepGradient = new SweepGradient(center.x, center.y, gradientColors, null);
        Matrix matrix = new Matrix();
        // The gradient's seam at angle 0 is turned back to -2 degrees, while the progress arc
        // starts at 2 degrees. At a 185 px radius, a 15 px round cap reaches about 2.3 degrees
        // back, to roughly -0.3, so it stays clear of the seam.
        matrix.setRotate(-2, center.x, center.y);
        sweepGradient.setLocalMatrix(matrix);
        progressPaint.setShader(sweepGradient);
    }

    public long getAnimTime() {
        return animTime;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public CharSequence getHint() {
        return hint;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getPrecision() {
        return precision;
    }

    public CharSequence getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    public void setGradientColors(int[] gradientColors) {
        // The array is used as given, so it needs two or more colors. The shader uses the center
        // as it stands at the time of the call.
        this.gradientColors = gradientColors;
        updateShader();
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
        this.valueFormat = ConversionUtils.buildDecimalPattern(precision);
    }

    public void setUnit(CharSequence unit) {
        this.unit = unit;
    }

    public void setValue(float value) {
        // Only values above the maximum are clamped. Example: maxValue 2000 and value 2500 give a
        // target ratio of 1.0, while 500 gives 0.25.
        if (value > maxValue) {
            value = maxValue;
        }

        // Starting from the current ratio lets a new target pick up from wherever the arc is, even
        // partway through an animation.
        float from = this.progressRatio;
        float to = value / maxValue;
        animateValue(from, to, animTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Jumps a running animation to its end value, so a detached view is not redrawn on.
        if (animator != null) {
            animator.end();
        }
    }
}
