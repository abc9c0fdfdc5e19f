/*
 * Draws a round level gauge: a wide ring, a filled region whose height grows with a percentage,
 * and a centre bitmap on top. onMeasure sizes everything once from the bitmap. setPercent stores
 * the level and triggers a redraw, and onDraw paints the ring, the level and the bitmap in that
 * order.
 */
package com.galmera.meijing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;

/**
 * <p/>
 * 净化器滚动
 */
public class ViewPurify extends View {

    private float cx;
    private float cy;
    private Bitmap cirBit;

    private float outerRadius;
    private RectF oval = null;
    private Paint outPaint = new Paint();
    private float cirWidth = 160;
    private float percent = 0;
    private boolean first = true;
    private Context mContext;

    public ViewPurify(Context context) {
        super(context);
        mContext = context;
        initDrawable();
    }

    public ViewPurify(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initDrawable();
    }

    public ViewPurify(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initDrawable();
    }

    public void initDrawable() {
        cirBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.air_cond_center_bac);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DensityUtil.getWidth(mContext);
        // Geometry is fixed on the first pass only. The ring stroke is centred on the bitmap's
        // edge and reaches 80 pixels beyond it.
        int height = cirBit.getHeight() + 260;
        if (first) {
            first = false;
            cx = width / 2;
            cy = height / 2;
            outerRadius = cirBit.getHeight() / 2;
            oval = new RectF(cx - outerRadius, cy - outerRadius, cx
                    + outerRadius, cy + outerRadius);
            outPaint.setAntiAlias(true);
            outPaint.setStyle(Paint.Style.STROKE);
            outPaint.setColor(mContext.getResources().getColor(R.color.purify_out));
            outPaint.setStrokeWidth(cirWidth);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(oval, 0, 360, false, outPaint);
        setArc(percent, canvas);
        canvas.drawBitmap(cirBit, cx - outerRadius, cy - outerRadius, null);
    }

    public void setArc(float percent, Canvas canvas) {
        Paint mPaint = new Paint();
        float start;
        float end;
        // With the default fill style and useCenter false, drawArc fills the segment between the
        // arc and its chord, on a circle reaching the ring's outer edge. The chord is horizontal,
        // and the fill rises percent of the diameter from the bottom. For example, 0.25 gives
        // asin(0.5) = 30, so start 30 and sweep 120; 0.75 gives start 330 and sweep 240. A percent
        // outside 0..1 makes asin return NaN.
        if (percent > 0.5) {
            double angle = Math.asin(2 * percent - 1) * 180 / Math.PI;
            start = (float) (360 - angle);
            end = (float) (360 - 2 * (90 - angle));
        } else {
            double angle = Math.asin(1 - 2 * percent) * 180 / Math.PI;
            start = (float) angle;
            end = (float) (180 - 2 * angle);
        }
        mPaint.setColor(mContext.getResources().getColor(R.color.purify_color));
        float w = cirWidth / 2;
        RectF rectF = new RectF(cx - outerRadius - w, cy - outerRadius - w, cx
                + outerRadius + w, cy + outerRadius + w);
        canvas.drawArc(rectF, start, end, false, mPaint);
    }

    /**
     * 设置百分百
     *
     * @param percent
     */
    public void setPercent(float percent) {
        // Takes a value from 0 to 100 and stores a fraction; for example, 75 becomes 0.75.
        this.percent = percent / 100;
        invalidate();
    }
}
