/*
 * Draws a half-ring gauge over the top half of a circle and, once enabled, a white dot on the ring
 * that marks a reading. resetBac takes a reading string and a type code from 0 to 4. It first
 * picks a colour band, which sets both a TextView background and the ring's sweep gradient. It
 * then calls resetData, which turns the reading into a canvas angle, usually between 180 and 360
 * degrees, and onDraw turns that angle into the dot position. The centre and the default gradient
 * are fixed on the first onMeasure, and the colour methods build their gradients around cx and cy,
 * so they should run after layout. The dot stays hidden until showdata is called.
 */
package com.galmera.meijing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;

public class ViewWeather extends View {

    /**
     * Stroke paint for the ring. Its shader is first set in onMeasure and then replaced by each
     * colour method.
     */
    private Paint outPaint = new Paint();
    private Paint cirPaint = new Paint();
    /**
     * Bounding square of the ring, created on the first onMeasure; onDraw relies on it being
     * non-null.
     */
    private RectF oval = null;
    /**
     * Radius in pixels of the ring's centre line, which is also the path the dot follows.
     */
    float outerRadius = 200;
    /**
     * Uses canvas degrees, clockwise from 3 o'clock because y grows downward, so the default 225
     * puts the dot upper-left, halfway between the left end and the top.
     */
    private int angle = 225;// 初始角度与X轴正方向角度

    private float cx;
    private float cy;
    /**
     * Makes the geometry and default gradient setup in onMeasure run only once.
     */
    private boolean first = true;
    /**
     * Keeps the dot hidden until showdata sets it.
     */
    private boolean needCircle = false;

    private Context mContext;


    public ViewWeather(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ViewWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ViewWeather(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }


    /**
     * Ignores the measure specs: the width comes from DensityUtil.getWidth and the height is
     * always 500 px. The centre sits at mid-height, so the 200 px radius plus half of the 40 px
     * stroke reaches up to y = 30.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DensityUtil.getWidth(mContext);
        int height = 500;

        if (first) {
            first = false;
            // The division is on ints before widening to float, so an odd width such as 1081 gives
            // cx = 540.
            cx = (width) / 2;
            cy = 250;
            oval = new RectF(cx - outerRadius, cy - outerRadius, cx
                    + outerRadius, cy + outerRadius);

            // Sweep gradient positions start at 3 o'clock and run clockwise, so 0.5 is the arc's
            // left end, 0.75 its top and 1.0 its right end. Angles before 0.5 clamp to the first
            // colour, which only covers the undrawn lower half.
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#29A5D9"), Color.parseColor("#4BE193")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);

        }
        setMeasuredDimension(width, height);
    }

    private void init() {
        // This solid colour only shows until a shader is set, because the shader overrides it once
        // present.
        outPaint.setColor(mContext.getResources().getColor(R.color.cloud_1));
        outPaint.setAntiAlias(true);
        outPaint.setStyle(Paint.Style.STROKE);
        outPaint.setStrokeWidth(40);


        cirPaint.setColor(Color.WHITE);
        cirPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starting at 180 and sweeping 180 clockwise goes from the left end through the top to the
        // right end, so only the upper half is drawn.
        canvas.drawArc(oval, 180, 180, false, outPaint);
        if (needCircle) {
            // The centre coordinates are truncated to int before the point on the ring is
            // computed. The dot has a 16 px radius and sits on the stroke's centre line.
            canvas.drawCircle(caluateXScroll(angle, (int) cx), caluateYScroll(
                    angle, (int) cy), 16, cirPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Type 0 uses getPm25Angle, 1 getTempAngle, 2 getVOCAngle and 3 getCO2Angle; any other value,
     * including 4 or a negative code, falls through to getRHAngle.
     */
    public void resetData(String value, int type) {
        if (0 == type) {
            angle = getPm25Angle(value);
        } else if (1 == type) {
            angle = getTempAngle(value);
        } else if (2 == type) {
            angle = getVOCAngle(value);
        } else if (3 == type) {
            angle = getCO2Angle(value);
        } else {
            angle = getRHAngle(value);
        }
        invalidate();
    }

    private double getScrollRoundY(float offset_angle) {
        // Converts degrees to radians, so with the 200 px radius an offset of 30 degrees gives
        // 100.
        double angle = Math.PI / 180.0 * offset_angle;
        return outerRadius * Math.sin(angle);

    }

    private double getScrollRoundX(float offset_angle) {
        double angle = Math.PI / 180.0 * offset_angle;
        return outerRadius * Math.cos(angle);
    }

    /**
     * Reduces the angle to its acute reference angle in each quadrant and applies the sign, which
     * together equals x + r·cos(endAngle). For example, 225 takes the third branch: 225 − 180 =
     * 45, and cos 45 × 200 = 141.4, truncated to 141, so the result is x − 141.
     */
    private int caluateXScroll(int endAngle, int x) {
        if (endAngle <= 90) {
            return x + (int) getScrollRoundX(endAngle);
        } else if (endAngle <= 180) {
            return x - (int) getScrollRoundX(180 - endAngle);
        } else if (endAngle <= 270) {
            return x - (int) getScrollRoundX(endAngle - 180);
        } else {
            return x + (int) getScrollRoundX(360 - endAngle);
        }
    }

    // 以圆心为原点计算圆周上点的y坐标
    private int caluateYScroll(int endAngle, int y) {
        // Uses the same quadrant scheme as for x and yields y + r·sin(endAngle) with y growing
        // downward. So 225 returns y − 141, above the centre, and 270 returns y − 200, the top of
        // the ring.
        if (endAngle <= 90) {
            return y + (int) getScrollRoundY(endAngle);
        } else if (endAngle <= 180) {
            return y + (int) getScrollRoundY(180 - endAngle);
        } else if (endAngle <= 270) {
            return y - (int) getScrollRoundY(endAngle - 180);
        } else {
            return y - (int) getScrollRoundY(360 - endAngle);
        }
    }

    /**
     * A value that does not parse as an integer, such as "12.5" or null, stays 0 and lands in the
     * lowest band. As the band rises, the gradient's top and right colours step one place further
     * along a shared palette.
     */
    public void setPM25Bac(String value, TextView tLevel) {
        int v = 0;
        try {
            v = Integer.parseInt(value);
        } catch (Exception e) {
        }
        // The comparisons are strict, so exactly 150 falls into the second band, the same as 116.
        if (v > 150) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_4);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#F6842A"), Color.parseColor("#FF0000")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 115) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_3);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#E8E13A"), Color.parseColor("#F6842A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 75) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_2);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#4BE193"), Color.parseColor("#E8E13A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else {
            tLevel.setBackgroundResource(R.drawable.rec_weather_1);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#29A5D9"), Color.parseColor("#4BE193")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        }
        invalidate();
    }

    /**
     * CO2 has only three bands, and the lowest one already uses rec_weather_2 rather than
     * rec_weather_1.
     */
    public void setCO2Bac(String value, TextView tLevel) {
        int v = 0;
        try {
            v = Integer.parseInt(value);
        } catch (Exception e) {
        }
        if (v > 5000) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_4);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#E8E13A"), Color.parseColor("#F6842A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 1000) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_3);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#4BE193"), Color.parseColor("#E8E13A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else {
            tLevel.setBackgroundResource(R.drawable.rec_weather_2);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#29A5D9"), Color.parseColor("#4BE193")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        }
        invalidate();
    }

    public void setVOCBac(String value, TextView tLevel) {
        float v = 0;
        try {
            // Parsed as a float, so readings with decimals keep their fraction; a failed parse
            // leaves 0.
            v = Float.parseFloat(value);
        } catch (Exception e) {
        }
        if (v > 500) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_4);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#F6842A"), Color.parseColor("#FF0000")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 200) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_3);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#E8E13A"), Color.parseColor("#F6842A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 75) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_2);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#4BE193"), Color.parseColor("#E8E13A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else {
            tLevel.setBackgroundResource(R.drawable.rec_weather_1);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#29A5D9"), Color.parseColor("#4BE193")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        }
        invalidate();
    }

    /**
     * The colour is set before the angle. A type outside 0..4 leaves the label and gradient
     * unchanged, but resetData still moves the dot using getRHAngle.
     */
    public void resetBac(int type, TextView textView, String value) {
        if (type == 0) {
            setPM25Bac(value, textView);
        } else if (type == 1) {
            setTempBac(value, textView);
        } else if (type == 2) {
            setVOCBac(value, textView);
        } else if (type == 3) {
            setCO2Bac(value, textView);
        } else if (type == 4) {
            setRHBac(value, textView);
        }
        // Passes the same raw string, which each angle method parses again on its own.
        resetData(value, type);
    }

    /**
     * The bands are symmetric. Values of 4 or less get the same label and gradient as values above
     * 35, and 4 < v ≤ 15 matches 27 < v ≤ 35, while 15 < v ≤ 27 gets the first band.
     */
    public void setTempBac(String value, TextView tLevel) {
        float v = 0;
        try {
            v = Float.parseFloat(value);
        } catch (Exception e) {
        }
        if (v > 35) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_4);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#F6842A"), Color.parseColor("#FF0000")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 27) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_3);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#E8E13A"), Color.parseColor("#F6842A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 15) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_1);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#29A5D9"), Color.parseColor("#4BE193")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 4) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_3);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#E8E13A"), Color.parseColor("#F6842A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else {
            tLevel.setBackgroundResource(R.drawable.rec_weather_4);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#F6842A"), Color.parseColor("#FF0000")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        }
        invalidate();
    }

    public void showdata() {
        // Only enables drawing the dot; the angle itself comes from resetData.
        needCircle = true;
        invalidate();
    }

    /**
     * The bands are symmetric around 40 < v ≤ 70, which gets the first band. Values of 20 or less
     * match those above 90, and 20 < v ≤ 40 matches 70 < v ≤ 90.
     */
    public void setRHBac(String value, TextView tLevel) {
        float v = 0;
        try {
            v = Float.parseFloat(value);
        } catch (Exception e) {
        }
        if (v > 90) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_3);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#E8E13A"), Color.parseColor("#F6842A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 70) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_2);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#4BE193"), Color.parseColor("#E8E13A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 40) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_1);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#29A5D9"), Color.parseColor("#4BE193")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else if (v > 20) {
            tLevel.setBackgroundResource(R.drawable.rec_weather_2);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#4BE193"), Color.parseColor("#E8E13A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        } else {
            tLevel.setBackgroundResource(R.drawable.rec_weather_3);
            SweepGradient s = new SweepGradient(cx, cy, new int[]{mContext.getResources().getColor(R.color.cloud_1), Color.parseColor("#E8E13A"), Color.parseColor("#F6842A")}, new float[]{0.5f, 0.75f, 1.0f});
            outPaint.setShader(s);
        }
        invalidate();
    }


    /**
     * Each band is mapped onto the whole 180 to 360 span from its own lower bound, so the dot goes
     * back to the left end when a band boundary is crossed. For example, 100 gives (100 − 75) / 40
     * = 0.625, which times 180 is 112.5, plus 180 is 292.5, truncated to 292. Meanwhile 150 gives
     * 360 and 151 gives 180. Values above 500 are pinned at 355.
     */
    private int getPm25Angle(String value) {
        int v = 0;
        try {
            v = Integer.parseInt(value);
        } catch (Exception e) {
        }
        int i = 0;

        if (v > 500) {
            i = 355;
        } else if (v > 150) {
            // The cast to float forces real division; integer division here would round every
            // in-band value down to 0, giving 180.
            float ang = (v - 150) / (float) 350;
            i = (int) (ang * 180 + 180);

        } else if (v > 115) {
            float ang = (v - 115) / (float) 35;
            i = (int) (ang * 180 + 180);
        } else if (v > 75) {
            float ang = (v - 75) / (float) 40;
            i = (int) (ang * 180 + 180);
        } else {
            float ang = v / (float) 75;
            i = (int) (ang * 180 + 180);
        }

        return i;
    }

    /**
     * Uses the same per-band mapping as PM2.5. For example, 3000 gives (3000 − 1000) / 4000 = 0.5,
     * so 270, the top of the ring. Values above 7000 are pinned at 355, and unparsable input gives
     * 180.
     */
    private int getCO2Angle(String value) {
        int v = 0;
        try {
            v = Integer.parseInt(value);
        } catch (Exception e) {
        }
        int i = 0;

        if (v > 7000) {
            i = 355;
        } else if (v > 5000) {
            float ang = (v - 5000) / (float) 2000;
            i = (int) (ang * 180 + 180);

        } else if (v > 1000) {
            float ang = (v - 1000) / (float) 4000;
            i = (int) (ang * 180 + 180);
        } else {
            float ang = v / (float) 1000;
            i = (int) (ang * 180 + 180);
        }

        return i;
    }


    private int getRHPosition(String value) {
        int v = 0;
        try {
            v = Integer.parseInt(value);
        } catch (Exception e) {
        }
        int i = 225;
        if (v > 5000) {
            i = 225;
        } else if (v > 1000) {
            if (v < 2000) {
                i = 195;
            } else if (v >= 3000) {
                if (v < 4000) {
                    i = 270;
                } else {
                    i = 315;
                }
            }
        } else {
            if (v < 510) {
                i = 195;
            } else if (v >= 660) {
                if (v < 730) {
                    i = 270;
                } else {
                    i = 315;
                }
            }
        }
        return i;
    }


    /**
     * A reading of 350 gives (350 − 200) / 300 = 0.5, so 270; above 1000 it is pinned at 355.
     */
    private int getVOCAngle(String value) {
        float v = 0;
        try {
            v = Float.parseFloat(value);
        } catch (Exception e) {
        }
        int i = 0;
        if (v > 1000) {
            i = 355;
        } else if (v > 500) {
            float ang = (v - 500) / (float) 500;
            i = (int) (ang * 180 + 180);
        } else if (v > 200) {
            float ang = (v - 200) / (float) 300;
            i = (int) (ang * 180 + 180);
        } else if (v > 75) {
            float ang = (v - 75) / (float) 125;
            i = (int) (ang * 180 + 180);
        } else {
            float ang = v / (float) 75;
            i = (int) (ang * 180 + 180);
        }
        return i;
    }

    /**
     * A reading of 20 gives (20 − 15) / 12 ≈ 0.417, times 180 is 75, so 255. Readings of −10 or
     * below are fixed at 185 and those above 50 at 355. A failed parse counts as 0, which gives (0
     * + 10) / 15 × 180 + 180 = 300.
     */
    private int getTempAngle(String value) {
        float v = 0;
        try {
            v = Float.parseFloat(value);
        } catch (Exception e) {
        }
        int i = 0;

        if (v > 50) {
            i = 355;
        } else if (v > 35) {
            float ang = (v - 35) / (float) 15;
            i = (int) (ang * 180 + 180);
        } else if (v > 27) {
            float ang = (v - 27) / (float) 8;
            i = (int) (ang * 180 + 180);
        } else if (v > 15) {
            float ang = (v - 15) / (float) 12;
            i = (int) (ang * 180 + 180);
        } else if (v > 4) {
            float ang = (v - 4) / (float) 11;
            i = (int) (ang * 180 + 180);
        } else if (v > -10) {
            float ang = (v + 10) / (float) 15;
            i = (int) (ang * 180 + 180);
        } else {
            i = 185;
        }
        return i;
    }


    /**
     * There is no upper cap: 100 gives 360, which the last branch of caluateXScroll places at the
     * right end of the arc. A reading of 55 gives (55 − 40) / 30 = 0.5, so 270.
     */
    private int getRHAngle(String value) {
        float v = 0;
        try {
            v = Float.parseFloat(value);
        } catch (Exception e) {
        }
        int i = 0;

        if (v > 90) {
            // v is a float, so dividing by an int literal is still real division.
            float ang = (v - 90) / 10;
            i = (int) (ang * 180 + 180);
        } else if (v > 70) {
            float ang = (v - 70) / 20;
            i = (int) (ang * 180 + 180);
        } else if (v > 40) {
            float ang = (v - 40) / 30;
            i = (int) (ang * 180 + 180);
        } else if (v > 20) {
            float ang = (v - 20) / 20;
            i = (int) (ang * 180 + 180);
        } else {
            float ang = v / 20;
            i = (int) (ang * 180 + 180);
        }
        return i;
    }

}
