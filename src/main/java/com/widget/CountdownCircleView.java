/*
 * Custom View that draws a filled circle, a progress arc that starts at the top, and a centred
 * text label, and animates them with a CountDownTimer. In the constructor, XML attributes set the
 * colours, stroke width, text and text size. initPaints then builds the paints and a StaticLayout,
 * which is used only for wrap-content sizing in onMeasure. setTimeLength fixes the full duration.
 * startCountdown then ticks every 50 ms, updating sweepAngle and the seconds shown, redrawing each
 * time, and notifies CountdownListener at start and at finish.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.yh.jhds.mi.R;

import support.sdk.common.util.log.Logger2;
import support.base.common.util.strings.StringDecoder2;
import support.base.common.util.strings.StringDecoder;

public class CountdownCircleView extends View {
    private static final int DEFAULT_RING_COLOR = 1347769685;

    private static final int DEFAULT_TEXT_COLOR = -1;
    private Paint circlePaint;
    private TextPaint textPaint;
    private Paint arcPaint;


    private int ringColor;
    private float strokeWidth;
    private int arcColor;
    private String text;
    private String defaultText = "";
    private float textSize;
    private int textColor;

    /**
     * Arc length in degrees, from 0 (none) to 360 (full ring).
     */
    private float sweepAngle = 0;
    /**
     * Full duration, used as the denominator for progress. It stays 5000 until setTimeLength
     * changes it.
     */
    private long totalMillis = 5000;

    private StaticLayout layout;

    /**
     * Each startCountdown call cancels the previous timer and replaces it with a new one.
     */
    public CountDownTimer timer = null;

    private static final int DEFAULT_ARC_COLOR = -9774082;
    /**
     * getDimension returns a default unchanged, so this is 5 raw pixels, not dp.
     */
    private static final float DEFAULT_STROKE_WIDTH = 5;

    private static final float DEFAULT_TEXT_SIZE = 50;


    private CountdownListener listener;
    private static final String TAG = CountdownCircleView.class.getSimpleName();

    public CountdownCircleView(Context context) {
        this(context, null);
    }

    public CountdownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The getColor, getDimension and getString indices below follow this array's order: 0 ring
        // colour, 1 arc colour, 2 stroke width, 3 text, 4 text colour, 5 text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.countdownRingColor, R.attr.countdownArcColor, R.attr.countdownStrokeWidth, R.attr.countdownText, R.attr.countdownTextColor, R.attr.countdownTextSize});

        ringColor = typedArray.getColor(0, DEFAULT_RING_COLOR);
        strokeWidth = typedArray.getDimension(2, DEFAULT_STROKE_WIDTH);
        arcColor = typedArray.getColor(1, DEFAULT_ARC_COLOR);
        text = typedArray.getString(3);
        // An unset attribute gives null. It is replaced so that measureText and StaticLayout
        // always get a non-null string.
        if (text == null) {
            text = defaultText;
        }

        textSize = typedArray.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = typedArray.getColor(4, DEFAULT_TEXT_COLOR);
        typedArray.recycle();

        initPaints();
    }

    private void initPaints() {
        //画圆背景
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);//画笔抗锯齿
        circlePaint.setDither(true);   //设置防抖动
        circlePaint.setColor(ringColor);//设置画笔颜色
        circlePaint.setStyle(Paint.Style.FILL);//设置画笔风格为实心

        //画文字
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        //画圆弧
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        // The layout is exactly as wide as the initial text, so an empty string gives width 0.
        int textWidth = (int) textPaint.measureText(text);

        // Built only once, from the constructor-time text. Later text changes do not update it, so
        // wrap-content sizing keeps that first size.
        layout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //整个View的大小
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The diameter is the shorter side, so the circle fits inside the view.
        int r = Math.min(width, height);
        canvas.drawCircle(width / 2, height / 2, r / 2, circlePaint);

        RectF rectF;

        // A square of side r centred on the longer axis, inset by half the stroke so the stroke
        // stays inside the circle. For example, width 200, height 100 and stroke 10 give r 100 and
        // a rect of 55,5 to 145,95.
        if (width > height) {
            rectF = new RectF(width / 2 - r / 2 + strokeWidth / 2f, strokeWidth / 2f, width / 2 + r / 2 - strokeWidth / 2f, height - strokeWidth / 2f);
        } else {
            rectF = new RectF(strokeWidth / 2f, height / 2 - r / 2 + strokeWidth / 2f, width - strokeWidth / 2f, height / 2 - strokeWidth / 2f + r / 2);
        }

        //开始绘制圆圈
        canvas.drawArc(rectF, -90, sweepAngle, false, arcPaint);

        // With centre alignment, x is the middle. The baseline sits half a text size below centre,
        // lifted by the descent, which roughly centres the glyphs vertically.
        canvas.drawText(text, width / 2, height / 2 - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY uses the given size. AT_MOST and UNSPECIFIED both fall back to the layout
        // size, without clamping to the AT_MOST limit.
        int w = widthMode == MeasureSpec.EXACTLY ? width : layout.getWidth();
        int h = heightMode == MeasureSpec.EXACTLY ? height : layout.getHeight();

        setMeasuredDimension(w, h);
    }

    public void setCountDownTimerListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setEndText(String text) {
        this.text = text;
        if (textPaint != null && !TextUtils.isEmpty(text)) {
            // Shrinks the text to 35 px only for one particular end text. Nothing restores the
            // size for text set later.
            if (text.equals(StringDecoder2.decode(new byte[]{}, 57))) {
                textPaint.setTextSize(35f);
            }
        }
        invalidate();
    }

    public void setTimeLength(long timeLength) {
        this.totalMillis = timeLength;
        // Whole seconds by integer division, so 4500 ms shows "4".
        this.text = String.valueOf(timeLength / 1000);
        invalidate();
    }

    /**
     * millisInFuture is the time still remaining. A value of 0 or less restarts from the full
     * totalMillis with an empty arc.
     */
    public void startCountdown(long millisInFuture) {
        if (listener != null) {
            // onStart fires on every call, including restarts, before any timer is cancelled.
            listener.onStart();
        }
        if (timer != null) {
            // Cancelling first keeps two timers from both writing sweepAngle and text.
            timer.cancel();
        }
        if (millisInFuture > 0) {
            // For example, totalMillis 5000 and millisInFuture 2000 give 3000/5000*360 = 216
            // degrees, with text "2".
            sweepAngle = (float) (totalMillis - millisInFuture) / totalMillis * 360;
            text = String.valueOf(millisInFuture / 1000);
            // When the seconds text equals one specific string and at least 50 ms remain, it is
            // swapped for a different label. The same check runs on each tick.
            if (text.equals(StringDecoder2.decode(new byte[]{}, 38)) && millisInFuture / 50 > 0) {
                text = StringDecoder2.decode(new byte[]{}, 85);
            }
            invalidate();
        } else {
            millisInFuture = totalMillis;
            sweepAngle = 0;
        }

        Logger2.logWarning(TAG, StringDecoder.decode(new byte[]{}, 48) + totalMillis + StringDecoder2.decode(new byte[]{}, 37) + millisInFuture);
        timer = new CountDownTimer(millisInFuture, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same progress formula as above, recomputed on each tick of about 50 ms.
                sweepAngle = (float) (totalMillis - millisUntilFinished) / totalMillis * 360;
                text = String.valueOf(millisUntilFinished / 1000);
                if (text.equals(StringDecoder2.decode(new byte[]{}, 50)) && millisUntilFinished / 50 > 0) {
                    text = StringDecoder.decode(new byte[]{}, 119);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // Forces a full ring, because the last tick can stop short of 360 degrees.
                sweepAngle = 360;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void cancelCountdown() {
        // Only stops the ticks. sweepAngle and text keep their current values, and onFinish is not
        // called.
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface CountdownListener {
        void onFinish();

        void onStart();
    }
}
