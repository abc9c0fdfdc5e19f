/*
 * Draws a circular temperature dial with 26 steps, 5 to 30, laid on an arc that runs clockwise
 * from 145 to 35 degrees. Angles are measured from the right of the centre and grow clockwise on
 * screen, so the arc leaves a gap at the bottom. onMeasure fixes the geometry once from the bitmap
 * sizes. Touch handling turns finger positions into a marker angle; on release, getAnglePosition
 * snaps that angle to the nearest step, and setAngle places the marker there and reports the
 * step's temperature to the listener. resetTemp and resetAngle move the marker from code and do
 * not notify the listener.
 */
package com.galmera.meijing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;

/**
 * <p>
 * 圆形显示控制
 */
public class ViewHeating extends View {
    /**
     * Half the marker bitmap's width. The marker's centre sits this far outside the ring, at
     * radius outerRadius + markRadius from the centre.
     */
    float markRadius;

    private int width;
    private int height;
    // 圆心x坐标
    private float cx;
    // 圆心y坐标
    private float cy;
    // y进度点坐标
    private float markPointY;
    // x进度x坐标
    private float markPointX;
    // 外圆半径
    private float outerRadius;
    // 进度条宽度
    private int barWidth = 5;
    // 最大进度
    private int maxProgress = 100;
    // 开始点的x坐标
    private float startPointX;
    // 开始点的y坐标
    private float startPointY;
    // 内圆半径
    private float innerRadius;
    /**
     * Last angle applied by setAngle, resetAngle or resetTemp, and the value getAngle returns.
     * Dragging alone does not change it; a release does, through setAngle.
     */
    private int angle = 0;
    private int startAngle = 270;
    // 指示器当前所在角度
    private float barAngle = 360;
    // 触摸判定时允许偏离圆环的距离
    private float adjustmentFactor = 100;
    // 进度
    private int progress;
    // 进度百分比
    private int progressPercent;
    // 是否按下
    private boolean IS_PRESSED = false;
    private boolean CALLED_FROM_ANGLE = false;
    // 是否显示指示条
    private boolean SHOW_SEEKBAR = true;
    private float perAngle = 0;
    /**
     * Parallel to temp: step i has temperature temp[i] = i + 5 and marker angle angleArr[i]. For
     * example, step 15 is temperature 20 at 295 degrees.
     */
    private int[] angleArr = new int[26];
    private int[] temp = new int[26];
    private RectF oval = null;
    private Paint outPaint = new Paint();
    private RectF rect = new RectF();
    /**
     * No-op default, so setAngle and moved can notify before setSeekBarChangeListener is called.
     */
    private OnSeekChangeListener mListener = new OnSeekChangeListener() {

        @Override
        public void onChangeOver(int temp) {

        }

        @Override
        public void onChange(int temp) {

        }
    };
    /**
     * Hit rectangle of the marker. A touch must go down inside it to start a drag, and each
     * repositioning moves it along with the marker.
     */
    private Rect rf = new Rect();
    private Paint circleRing = new Paint();
    private Context mContext;
    private Bitmap progressMark;
    private Bitmap tempBac;
    private Bitmap inner;

    /**
     * 内圆边界
     */
    private float left, top, right, bottom;
    float outLeft;
    float outTop;
    /**
     * Top-left corner of the marker bitmap, recomputed in each onDraw from markPointX and
     * markPointY.
     */
    private float dx;
    private float dy;

    public ViewHeating(Context context) {
        super(context);
        circleRing.setColor(Color.GRAY);
        circleRing.setAntiAlias(true);
        circleRing.setStrokeWidth(5);
        mContext = context;
        initDrawable();
    }

    public ViewHeating(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleRing.setColor(Color.GRAY);
        circleRing.setAntiAlias(true);
        circleRing.setStrokeWidth(5);
        mContext = context;
        initDrawable();
    }

    public ViewHeating(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        circleRing.setColor(Color.GRAY);
        circleRing.setAntiAlias(true);
        circleRing.setStrokeWidth(5);
        mContext = context;
        initDrawable();
    }

    /**
     * Angles past 360 wrap, so steps 0 to 21 cover 145..355 and steps 22 to 25 cover 5..35; step
     * 22 gives 365, which is stored as 5. The bitmaps must be decoded here because onMeasure reads
     * their sizes.
     */
    public void initDrawable(){
        perAngle = 10;
        // 26 个档位：温度 5~30，角度从 145 度开始每档加 10 度
        for (int i = 0; i < 26; i++) {
            temp[i] = i + 5;
            float ang = 145 + i * perAngle;
            if (ang > 360) {
                ang -= 360;
            }
            angleArr[i] = (int) ang;
        }

        progressMark = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.heating_mark);
        inner = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.heating_center_bac);
        tempBac = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.heating_temp_bac);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width and height are recomputed on every pass and ignore the measure specs; the height
        // adds 100 pixels to the background bitmap's height.
        width = DensityUtil.getWidth(mContext);
        height = tempBac.getHeight() + 100;
        // Geometry is derived only on the first pass. Values set later through setBarWidth or
        // setCenterRadius do not update innerRadius, the bounds or the initial hit rectangle.
        if (isFirst) {
            isFirst = false;
            cx = width / 2;
            cy = height / 2;
            // The ring's radius is half the centre bitmap's width, so the bitmap drawn at cx -
            // outerRadius exactly covers the ring.
            outerRadius = inner.getWidth() / 2;

            innerRadius = outerRadius - barWidth;
            outLeft = cx - tempBac.getWidth()/2;
            outTop = cy -tempBac.getHeight()/2;

            left = cx - outerRadius;
            right = cx + outerRadius;
            top = cy - outerRadius;
            bottom = cy + outerRadius;

            // The marker starts straight above the centre, just outside the ring.
            markRadius = progressMark.getWidth() / 2;
            startPointX = cx;
            startPointY = cy - outerRadius - markRadius;
            markPointX = startPointX;
            markPointY = startPointY;
            rect.set(left, top, right, bottom);
            rf.set((int) (cx - markRadius), (int) (top - markRadius),
                    (int) (cx + markRadius), (int) (top + markRadius));
            oval = new RectF(cx - outerRadius - markRadius, cy - outerRadius
                    - markRadius, cx + outerRadius + markRadius, cy
                    + outerRadius + markRadius);
            outPaint.setAntiAlias(true);
            outPaint.setStyle(Paint.Style.STROKE);
            outPaint.setStrokeWidth(markRadius * 2);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * The next onMeasure overwrites width and height, and overwrites outerRadius too if it is the
     * first measure. Only a radius set after the first measure therefore lasts.
     */
    public void setCenterRadius(int width, int height, int radius) {
        this.width = width;
        this.height = height;
        outerRadius = radius;
    }

    private boolean needMark = false;
    private int position = 0;

    boolean isFirst = true;
    boolean vv = false;

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw order matters: background first, then the centre bitmap, then the marker on top.
        // The marker is drawn only after setNeeMark(true) or resetTemp.
        canvas.drawBitmap(tempBac, outLeft, outTop, null);
        canvas.drawBitmap(inner,cx - outerRadius,cy - outerRadius,null);
        dx = getXFromAngle();
        dy = getYFromAngle();

        if (needMark) {
            drawMarkerAtProgress(canvas);
        }
        super.onDraw(canvas);
    }

    public void setNeeMark(boolean needMark) {
        this.needMark = needMark;
        invalidate();
    }

    public void drawMarkerAtProgress(Canvas canvas) {
        canvas.drawBitmap(progressMark, dx, dy, null);
    }

    public float getXFromAngle() {
        int size1 = progressMark.getWidth();
        // Centres the marker bitmap on the mark point by subtracting half its width, using integer
        // division.
        float x = markPointX - size1 / 2;
        return x;
    }

    public float getYFromAngle() {
        int size1 = progressMark.getWidth();
        float y = markPointY - size1 / 2;
        return y;
    }

    public int getAngle() {
        return angle;
    }

    /**
     * 设置指示器位置
     *
     * @param angle
     */
    private void setAngle(int angle) {
        // Callers must set position first, because the listener is told temp[position], not a
        // value derived from angle.
        this.angle = angle;
        this.CALLED_FROM_ANGLE = true;
        int x = caluateXScroll(angle, (int) cx);
        int y = caluateYScroll(angle, (int) cy);

        barAngle = angle;
        // atan2(x - cx, cy - y) measures the point clockwise from straight up. Subtracting π/2
        // returns it to the clockwise-from-right convention, and the point is then pushed out to
        // radius outerRadius + markRadius. Example: angle 180 with cx = 540 and r = 300 gives x =
        // 240, so the marker lands at cx - (r + markRadius) on the centre line.
        markPointX = (float) (cx + (outerRadius + markRadius) * Math.cos(Math
                .atan2(x - cx, cy - y) - (Math.PI / 2)));
        markPointY = (float) (cy + (outerRadius + markRadius) * Math.sin(Math
                .atan2(x - cx, cy - y) - (Math.PI / 2)));
        rf.set((int) (markPointX - markRadius), (int) (markPointY - markRadius),
                (int) (markPointX + markRadius), (int) (markPointY + markRadius));
        invalidate();
        mListener.onChangeOver(temp[position]);
    }

    public void resetAngle(int angle) {

        // Snaps any angle to a step first; for example, 163 becomes step 2 at 165. Unlike
        // setAngle, it does not notify the listener.
        position = getAnglePosition(angle);

        int i = angleArr[position];
        this.angle = i;
        int x = caluateXScroll(i, (int) cx);
        int y = caluateYScroll(i, (int) cy);
        barAngle = i;
        markPointX = (float) (cx + (outerRadius + markRadius) * Math.cos(Math
                .atan2(x - cx, cy - y) - (Math.PI / 2)));
        markPointY = (float) (cy + (outerRadius + markRadius) * Math.sin(Math
                .atan2(x - cx, cy - y) - (Math.PI / 2)));
        rf.set((int) (markPointX - markRadius), (int) (markPointY - markRadius),
                (int) (markPointX + markRadius), (int) (markPointY + markRadius));
        invalidate();
    }

    // 根据温度，重设角度
    public void resetTemp(int setTemp) {
        needMark = true;

        // Only an exact match counts. A temperature outside 5..30 leaves position at its previous
        // step, so the marker returns to that step. For example, 20 gives step 15 at 295 degrees.
        for (int i = 0; i < temp.length; i++) {
            if (setTemp == temp[i]) {
                position = i;
                break;
            }
        }
        barAngle = angleArr[position];
        int x = caluateXScroll((int) barAngle, (int) cx);
        int y = caluateYScroll((int) barAngle, (int) cy);

        angle = (int) barAngle;
        markPointX = (float) (cx + (outerRadius + markRadius) * Math.cos(Math
                .atan2(x - cx, cy - y) - (Math.PI / 2)));
        markPointY = (float) (cy + (outerRadius + markRadius) * Math.sin(Math
                .atan2(x - cx, cy - y) - (Math.PI / 2)));
        rf.set((int) (markPointX - markRadius), (int) (markPointY - markRadius),
                (int) (markPointX + markRadius), (int) (markPointY + markRadius));
        invalidate();

    }

    /**
     * Maps an angle in degrees to a step index. From 145 to 355, the first step at or above the
     * angle wins if it is less than 5 degrees away; otherwise the step below wins. So 152 gives 1
     * and 150 gives 0. The same rule covers 5..35: 12 gives 23 and 10 gives 22. An angle in the
     * gap 36..144 gives the nearer end: 0 above 90, 25 below.
     */
    private int getAnglePosition(int angle) {

        int po = 0;
        // angleArr[21] is 355 and angleArr[22] is 5, so this tests 5 <= angle <= 355. Angles
        // within half a step past 355 give 21; anything else outside that range gives 22.
        if (angle > angleArr[21] && angle < angleArr[21] + perAngle / 2) {
            return 21;
        }
        if (angle <= angleArr[21] && angle >= angleArr[22]) {
            // For angles of 145 and above, the first step at or above the angle is found among
            // steps 0..21. For angles 5..35, each of those steps exceeds 35, so po stays at 25
            // until steps 22..25 are reached.
            for (int i = 0; i < angleArr.length; i++) {

                if (angle >= 145) {
                    if (angleArr[i] >= angle) {
                        if (angleArr[i] - angle < perAngle / 2) {
                            po = i;

                            return po;
                        } else {
                            if (i != 0) {
                                po = i - 1;
                                return po;
                            } else {
                                po = 0;
                                return po;
                            }

                        }

                    }
                } else if (angle <= 35) {
                    if (angleArr[i] >= angle && angleArr[i] <= 35) {
                        if (angleArr[i] - angle < perAngle / 2) {
                            po = i;
                        } else {
                            po = i - 1;
                        }
                        return po;
                    } else {
                        po = 25;
                    }

                } else {
                    po = angle > 90 ? 0 : 25;
                }
            }
        } else {
            po = 22;
        }
        return po;
    }

    /**
     * 设置滑动监听
     *
     * @param listener
     */
    public void setSeekBarChangeListener(OnSeekChangeListener listener) {
        // Replaces the no-op default; passing null would make the next notification throw a
        // NullPointerException.
        mListener = listener;
    }

    public OnSeekChangeListener getSeekBarChangeListener() {
        return mListener;
    }

    public int getBarWidth() {
        return barWidth;
    }

    /**
     * 设置进度条宽度
     */
    public void setBarWidth(int barWidth) {
        // Read only by onMeasure's first pass.
        this.barWidth = barWidth;
    }

    /* 进度监听接口 */
    public interface OnSeekChangeListener {
        void onChangeOver(int temp);

        void onChange(int temp);

    }

    /**
     * 获取最大进度
     *
     * @return
     */
    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * 设置最大进度
     *
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * 获取进度
     *
     * @return
     */
    public int getProgress() {
        return progress;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    /**
     * 算百分比的时候需要
     *
     * @param progressPercent
     */
    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    /**
     * 设置进图条背景颜色
     *
     * @param backgroundColor
     */
    public void setRingBackgroundColor(int backgroundColor) {
        circleRing.setColor(backgroundColor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Handles touches here without calling super.dispatchTouchEvent, so the View's usual route
        // to onTouchEvent is not taken from this method. A down outside the marker returns false,
        // and the rest of that gesture is not delivered. A down on the marker asks the parent not
        // to intercept, so a scrolling container cannot take over the drag.
        boolean onTouchEvent = false;
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (rf.contains((int) x, (int) y)) {
                    isChoose = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    return onTouchEvent;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isChoose)
                    moved(x, y, true);

                isChoose = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isChoose)
                    moved(x, y, false);
                break;
        }
        return true;
    }

    private boolean isChoose = false;

    /**
     * Same selection and drag logic as dispatchTouchEvent, but without the parent request; it also
     * consumes downs that miss the marker.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (rf.contains((int) x, (int) y)) {
                    isChoose = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (isChoose) {
                    moved(x, y, false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isChoose) {
                    moved(x, y, true);
                }

                isChoose = false;
                break;
        }
        return true;
    }

    private synchronized void moved(float x, float y, boolean isUp) {

        // A touch counts only inside a band from innerRadius - adjustmentFactor to outerRadius +
        // adjustmentFactor. With the default 100, outerRadius 300 and barWidth 5, that band is 195
        // to 400 pixels from the centre.
        float distance = (float) Math.sqrt(Math.pow(x - cx, 2)
                + Math.pow(y - cy, 2));

        if (distance < outerRadius + adjustmentFactor
                && distance > innerRadius - adjustmentFactor) {

            IS_PRESSED = true;
            // 触点角度，0 度在圆心正右方，顺时针增加
            float degrees = (float) ((float) (Math.toDegrees(Math.atan2(x - cx, cy
                    - y)) + 360) % 360) - 90;
            // A touch left of the centre gives atan2(-d, 0) = -90, then (270 % 360) - 90 = 180. A
            // touch straight up gives 0 - 90 = -90, which wraps to 270.
            if (degrees < 0) {
                degrees += 360;
            }

            if (!isUp) {
                // While dragging, this reports the step of barAngle as it stood before this event,
                // so onChange lags the finger by one move.
                position = getAnglePosition((int) barAngle);
                mListener.onChange(temp[position]);
                invalidate();
            }

            // barAngle within 22 degrees above 145, with the finger's angle below 145, means the
            // drag left the low end of the arc. The marker stays put, and on release position is
            // forced to 0, so the listener gets temp 5.
            if ((barAngle >= 145.0f) && (barAngle - 145.0f < 22.0f)
                    && (degrees < 145.0f)) {
                if (isUp) {
                    position = 0;
                    setAngle((int) barAngle);
                }
                invalidate();
            } else if (barAngle <= 35.0f && 35.0f - barAngle < 22.0f
                    && degrees > 35.0f) {
                // Mirror case at the high end: barAngle within 22 degrees below 35, with the
                // finger past 35, keeps the marker in place and on release reports step 25, temp
                // 30.
                if (isUp) {
                    position = 25;
                    setAngle((int) barAngle);
                }
                invalidate();
            } else {
                // Otherwise the marker follows the finger, even into the gap below the dial. On
                // release the angle is snapped: 171.4 truncates to 171, which gives step 3 at 175
                // degrees, temp 8.
                barAngle = degrees;
                markPointX = (float) (cx + (outerRadius + markRadius) * Math
                        .cos(Math.atan2(x - cx, cy - y) - (Math.PI / 2)));
                markPointY = (float) (cy + (outerRadius + markRadius) * Math
                        .sin(Math.atan2(x - cx, cy - y) - (Math.PI / 2)));
                rf.set((int) (markPointX - markRadius), (int) (markPointY
                                - markRadius), (int) (markPointX + markRadius),
                        (int) (markPointY + markRadius));

                int po = -1;
                if (isUp) {
                    po = getAnglePosition((int) barAngle);
                    barAngle = angleArr[po];
                }
                if (po != -1 && isUp) {
                    position = po;
                    setAngle((int) barAngle);

                }
                invalidate();
            }

        } else {
            // Released outside the band: setAngle places the marker again at the unchanged
            // barAngle and reports the current position once more.
            if (isUp) {
                setAngle((int) barAngle);
            }

        }
    }

    /**
     * 获取调整因子
     *
     * @return
     */
    public float getAdjustmentFactor() {
        return adjustmentFactor;
    }

    /**
     * 设置调整因子
     *
     * @param adjustmentFactor
     */
    public void setAdjustmentFactor(float adjustmentFactor) {
        this.adjustmentFactor = adjustmentFactor;
    }

    /**
     * 显示指示器
     */
    public void ShowSeekBar() {
        SHOW_SEEKBAR = true;
    }

    /**
     * 隐藏指示器
     */
    public void hideSeekBar() {
        SHOW_SEEKBAR = false;
    }

    /**
     * 根据角度 度数计算Y轴需要偏移的距离
     *
     * @param offset_angle
     * @return
     */
    private double getScrollRoundY(float offset_angle) {
        // Converts degrees to radians; the radius is always the ring's outerRadius.
        return outerRadius * Math.sin(offset_angle * Math.PI / 180);
    }

    /**
     * 根据角度 度数计算X轴需要偏移的距离
     *
     * @param offset_angle
     * @return
     */
    private double getScrollRoundX(float offset_angle) {
        return outerRadius * Math.cos(offset_angle * Math.PI / 180);
    }

    /**
     * 根据角度计算圆上点的X坐标
     *
     * @param endAngle 角度
     * @param x        X轴参考点
     * @return
     */
    private int caluateXScroll(int endAngle, int x) {
        // Each branch reduces to x + r·cos(endAngle), truncated to int; for example, 180 gives x -
        // r.
        if (endAngle <= 90) {
            return (int) getScrollRoundX(endAngle) + x;
        } else if (endAngle <= 180) {
            return x - (int) getScrollRoundX(180 - endAngle);
        } else if (endAngle <= 270) {
            return x - (int) getScrollRoundX(endAngle - 180);
        } else {
            return (int) getScrollRoundX(360 - endAngle) + x;
        }
    }

    /**
     * 根据角度计算圆上点的Y坐标
     *
     * @param endAngle 角度
     * @param y        Y轴参考点
     * @return
     */
    private int caluateYScroll(int endAngle, int y) {

        // Each branch reduces to y + r·sin(endAngle). Because screen y grows downward, 90 lands
        // below the centre and 270 above it.
        if (endAngle <= 90) {
            return (int) getScrollRoundY(endAngle) + y;

        } else if (endAngle <= 180) {
            return (int) getScrollRoundY(180 - endAngle) + y;
        } else if (endAngle <= 270) {
            return (y - (int) getScrollRoundY(endAngle - 180));
        } else {
            return y - (int) getScrollRoundY(360 - endAngle);
        }
    }

}
