/*
 * Renders a pie chart from three parallel lists of colours, names and sweep sizes, laid out
 * consecutively clockwise from three o'clock. reset stores the lists and requests a redraw; onDraw
 * walks them, drawing each wedge, a black line along its closing edge, and its name at 0.7 of the
 * radius on the wedge's middle angle, then a small white disc at the centre. Positions come from
 * the integer helpers, which turn angles into points using geometry fixed once in init.
 */
package com.galmera.meijing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galmera.common.utils.DensityUtil;

import java.util.List;

public class ProgramView extends View {
    /**
     * Parallel lists indexed together: element i of each describes one wedge, and the sweep list
     * holds degrees per wedge, not cumulative angles.
     */
    List<Integer> color;
    List<String> name;
    List<Integer> angle;

    private int radius = 0;
    private int centerX;
    private int centerY;
    private int littleCir = 0;
    private int textSize = 0;

    public ProgramView(Context context) {
        super(context);
        init(context);
    }

    public ProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ProgramView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Sizes are fixed at construction from DensityUtil.dip2px results, so the chart ignores the
     * view's measured size; littleCir is the radius of the centre disc.
     */
    private void init(Context context) {
        radius = DensityUtil.dip2px(context, 118) / 2;
        centerX = DensityUtil.dip2px(context, 180) / 2 - DensityUtil.dip2px(context, 24);
        littleCir = DensityUtil.dip2px(context, 5);
        textSize = DensityUtil.dip2px(context, 8);
        centerY = DensityUtil.dip2px(context, 180) / 2 - DensityUtil.dip2px(context, 25);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the colour list is checked; name and angle must be non-null and at least as long as
        // it, or indexing fails during drawing.
        if (color != null) {
            Paint p = new Paint();
            p.setAntiAlias(true);

            // Running angle in whole degrees; each wedge starts where the previous one ended.
            int startAngle = 0;

            for (int i = 0; i < color.size(); i++) {
                p.setColor(color.get(i));
                RectF oval1 = new RectF(centerX - radius, centerY - radius, centerX
                        + radius, centerY + radius);
                // Sweeps [120, 240] give wedges 0 to 120 and 120 to 360.
                canvas.drawArc(oval1, (float) startAngle, angle.get(i), true, p);

                p.setColor(Color.BLACK);
                // One line per wedge at its end angle; the first wedge's start edge is only marked
                // by the last wedge's end line when the sweeps total 360.
                int sx = caluateXScroll(startAngle, angle.get(i) + startAngle, centerX, centerY);
                int sy = caluateYScroll(startAngle, angle.get(i) + startAngle, centerX, centerY);
                canvas.drawLine((float) centerX, (float) centerY, (float) sx, (float) sy, p);

                // For a wedge 0 to 120 the label sits at 60 degrees, about 0.35 * radius right of
                // and 0.61 * radius below the centre.
                int x = caluateX(startAngle, angle.get(i) + startAngle, centerX, centerY);
                int y = caluateY(startAngle, angle.get(i) + startAngle, centerX, centerY);

                p.setColor(Color.WHITE);
                p.setTextAlign(Paint.Align.CENTER);
                p.setTextSize((float) textSize);
                canvas.drawText(name.get(i), (float) x, (float) y, p);

                startAngle = startAngle + angle.get(i);
            }
            // Drawn last so the hub covers the point where all edge lines meet.
            p.setColor(Color.WHITE);
            canvas.drawCircle((float) centerX, (float) centerY, (float) littleCir, p);
        }
    }

    /**
     * Stores the caller's list references directly; they are read again on every redraw.
     */
    public void reset(List<Integer> color, List<String> name, List<Integer> angle) {
        this.color = color;
        this.name = name;
        this.angle = angle;
        invalidate();
    }

    /**
     * Labels are placed at 0.7 of the radius to keep text inside the wedge.
     */
    private double getRoundY(float offset_angle) {
        return radius * Math.sin(Math.PI / 180 * (offset_angle)) * 0.7;
    }

    private double getRoundX(float offset_angle) {
        return radius * Math.cos(Math.PI / 180 * (offset_angle)) * 0.7;
    }

    /**
     * Full-radius offsets, used for the ends of edge lines on the rim.
     */
    private double getScrollRoundY(float offset_angle) {
        return radius * Math.sin(Math.PI / 180 * (offset_angle));
    }

    private double getScrollRoundX(float offset_angle) {
        return radius * Math.cos(Math.PI / 180 * (offset_angle));
    }

    /**
     * Unlike the list view's version, the midpoint is not folded below 360, since cumulative
     * angles here start at 0 and stay within the total of the sweeps.
     */
    private int caluateX(int startAngle, int endAngle, int x, int y) {
        int angle = endAngle - startAngle;
        if (angle / 2 + startAngle <= 90) {
            return (int) getRoundX(angle / 2 + startAngle) + x;
        } else if (angle / 2 + startAngle <= 180) {
            return x - (int) getRoundX(180 - angle / 2 - startAngle);
        } else if (angle / 2 + startAngle <= 270) {
            return x - (int) getRoundX(angle / 2 + startAngle - 180);
        } else {
            return (int) getRoundX(360 - (angle / 2 + startAngle)) + x;
        }
    }

    private int caluateY(int startAngle, int endAngle, int x, int y) {
        int angle = endAngle - startAngle;
        if (angle / 2 + startAngle <= 90) {
            return (int) getRoundY(angle / 2 + startAngle) + y;
        } else if (angle / 2 + startAngle <= 180) {
            return (int) getRoundY(180 - angle / 2 - startAngle) + y;
        } else if (angle / 2 + startAngle <= 270) {
            return y - (int) getRoundY(angle / 2 + startAngle - 180);
        } else {
            return y - (int) getRoundY(360 - (angle / 2 + startAngle));
        }
    }


    /**
     * Rim x at endAngle; for start 0 and end 90 this is cos 90, so x is returned unchanged.
     */
    private int caluateXScroll(int startAngle, int endAngle, int x, int y) {
        int angle = endAngle - startAngle;

        if (angle + startAngle <= 90) {
            return (int) getScrollRoundX(angle + startAngle) + x;
        } else if (angle + startAngle <= 180) {
            return x - (int) getScrollRoundX(180 - endAngle);
        } else if (angle + startAngle <= 270) {
            return x - (int) getScrollRoundX(endAngle - 180);
        } else {
            return (int) getScrollRoundX(360 - endAngle) + x;
        }
    }

    /**
     * Rim y at endAngle; the same start 0, end 90 case returns y + radius, the bottom of the
     * circle.
     */
    private int caluateYScroll(int startAngle, int endAngle, int x, int y) {
        int angle = endAngle - startAngle;

        if (angle + startAngle <= 90) {
            return (int) getScrollRoundY(angle + startAngle) + y;
        } else if (angle + startAngle <= 180) {
            return (int) getScrollRoundY(180 - endAngle) + y;
        } else if (angle + startAngle <= 270) {
            return y - (int) getScrollRoundY(endAngle - 180);
        } else {
            return y - (int) getScrollRoundY(360 - endAngle);
        }
    }

}
