/*
 * Draws a circular progress indicator: first a full ring in circleColor, then an arc or a filled
 * wedge in circleProgressColor whose sweep is progress as a share of max. The progress accessors
 * are synchronized and repaint with postInvalidate, so progress can be set from a background
 * thread. The colour and width setters do not repaint; they take effect on the next draw.
 */
package com.welmenix.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.welmenix.triphare.R;

public class RoundProgressBar extends View {

    public static final int STROKE = 0;
    public static final int FILL = 1;
    private Paint paint;
    private int circleColor = 0xffBBBBBB;
    private int circleProgressColor = 0xff444444; // 进度
    /**
     * Field initialisers run after the View constructor, so resources are available here; the
     * dimension is truncated to whole pixels.
     */
    private float roundWidth = (int) getResources().getDimension(R.dimen.dimens_dp_2);// 圆环的宽度
    private int max = 100; // 最大进度
    private int progress; // 当前进度
    /**
     * Defaults to 0, which selects STROKE in onDraw.
     */
    private int style; // 进度的显示风格，是否为实心

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    @Override
    @SuppressLint("DrawAllocation") 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division happens before the float conversion, so a width of 101 gives a centre
        // of 50. Both coordinates come from the width, so the view is treated as square.
        float centre = getWidth() / 2; // 获取圆心的x坐标
        // Pulling the radius in by half the stroke keeps the ring inside the view: width 100 and
        // stroke 4 give centre 50 and radius 48, and the stroke spans 46 to 50.
        float radius = centre - roundWidth / 2; // 圆环的半径

        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
        Log.e("log",centre+"");
        paint.setStrokeWidth(roundWidth);// 设置圆环的宽度
        paint.setColor(circleProgressColor); // 设置进度条的颜色
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);


        switch (style) {
            case STROKE: {
                paint.setStyle(Style.STROKE);
                paint.setAntiAlias(true); // 消除锯齿
                // Sweep is in whole degrees and starts 45 degrees clockwise from three o'clock:
                // progress 25 of 100 gives 90, and 1 of 3 gives 120. A max of 0 draws no arc
                // instead of dividing by zero.
                canvas.drawArc(oval, 45, max == 0 ? 0 : 360 * progress / max, false, paint); //根据进度画圆弧
                break;
            }
            case FILL: {
                paint.setStyle(Style.FILL_AND_STROKE);
                // useCenter is true in the call below, which closes the arc through the centre
                // into a pie slice; at zero progress nothing is drawn.
                if (progress != 0)
                    canvas.drawArc(oval, 45, max == 0 ? 0 : 360 * progress / max, true, paint);  //根据进度画扇形
                break;
            }
        }

    }

    public synchronized int getMax() {
        return max;
    }

    /**
     *设置进度的最大值
     * @param max
     */
    public synchronized void setMax(int max) {
        // Zero is accepted, and onDraw then draws no progress; a progress already above the new
        // max is kept as it is.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     *
     * @return
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so progress 150 with max 100 stores 100; the check below
        // then always passes and a repaint is posted.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }



    public int getCricleColor() {
        return circleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
    }



    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }



}
