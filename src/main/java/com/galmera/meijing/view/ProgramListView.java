/*
 * Draws a pie-style schedule on a canvas: a white disc, then one coloured wedge per AirCondData
 * between its start and end angles, black radial lines on both wedge edges, and the item's name in
 * white near the wedge's middle. Callers hand a list to reset, which stores it and invalidates;
 * onDraw then walks the list using geometry fixed once in init. Angles follow Canvas convention,
 * with 0 at three o'clock and growing clockwise because screen y grows downward, and the integer
 * helpers convert an angle into a point on the rim or at 0.7 of the radius.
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
import com.galmera.meijing.model.AirCondData;

import java.util.List;

public class ProgramListView extends View {
    /**
     * Set only through reset; while it is null onDraw paints nothing, and an empty list leaves
     * just the white disc.
     */
    private List<AirCondData> data;

    private int radius = 0;
    private int centerX;
    private int centerY;
    private int littleCir = 0;
    private int textSize = 0;

    private Paint pLine = new Paint();

    public ProgramListView(Context context) {
        super(context);
        init(context);
    }

    public ProgramListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgramListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ProgramListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Geometry comes from DensityUtil.dip2px results once per instance: radius is half of the 118
     * value, and the centre is half of the 180 value minus 24 for x and 25 for y, so drawing never
     * reads the view's actual width or height.
     */
    private void init(Context context) {
        radius = DensityUtil.dip2px(context, 118) / 2;
        centerX = DensityUtil.dip2px(context, 180) / 2 - DensityUtil.dip2px(context, 24);
        littleCir = DensityUtil.dip2px(context, 5);
        textSize = DensityUtil.dip2px(context, 8);
        centerY = DensityUtil.dip2px(context, 180) / 2 - DensityUtil.dip2px(context, 25);

        pLine.setAntiAlias(true);

        pLine.setStrokeWidth(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data != null) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(Color.WHITE);

            // The disc goes down first, so any arc range no item covers stays white under the
            // wedges.
            canvas.drawCircle(centerX, centerY, radius, p);

            for (int i = 0; i < data.size(); i++) {
                AirCondData airCond = data.get(i);

                p.setColor(airCond.getColor());
                pLine.setColor(airCond.getColor());

                // All wedges share this bounding square, which keeps every arc on the same circle
                // as the disc and the radial lines.
                RectF oval1 = new RectF(centerX - radius, centerY - radius, centerX
                        + radius, centerY + radius);
                // The casts give whole degrees, which the integer-only helpers below require.
                int startAngle = (int) airCond.getStartAngle();
                int endAngle = (int) airCond.getEndAngle();
                boolean isEndBig = true;

                // a period ending before it starts wraps past 360 degrees
                if(airCond.getModle().getEndTime() > airCond.getModle().getStartTime()){
                    // Model times decide the wrap, not the angles themselves; for start 30 and end
                    // 90 the sweep is 60 degrees.
                    canvas.drawArc(oval1, startAngle, endAngle - startAngle, true, p);
                }else {
                    // For start 300 and end 60 the sweep is 360 - (300 - 60) = 120, running
                    // clockwise through 0.
                    canvas.drawArc(oval1, startAngle, 360-(startAngle - endAngle), true, p);
                    isEndBig = false;
                }

                p.setColor(Color.BLACK);
                // Edge lines are drawn after the wedge so they sit on top of its fill; a later
                // item's wedge can still cover them.
                int x1 = caluateLineX(startAngle, centerX, centerY);
                int y1 = caluateLineY(startAngle, centerX, centerY);
                canvas.drawLine(centerX, centerY, x1, y1, p);

                int x2 = caluateLineX(endAngle, centerX, centerY);
                int y2 = caluateLineY(endAngle, centerX, centerY);
                canvas.drawLine(centerX, centerY, x2, y2, p);

                p.setColor(Color.WHITE);
                p.setTextAlign(Paint.Align.CENTER);
                p.setTextSize(textSize);
                if(!isEndBig){
                    // Adding 360 puts the midpoint inside the wrapped wedge: start 300 with end
                    // 420 gives a middle of 360, which caluateX folds to 0, placing the label at
                    // three o'clock.
                    int x = caluateX(startAngle, endAngle + 360, centerX, centerY);
                    int y = caluateY(startAngle, endAngle + 360, centerX, centerY);
                    canvas.drawText(airCond.getName(), x, y, p);
                }else {
                    int x = caluateX(startAngle, endAngle, centerX, centerY);
                    int y = caluateY(startAngle, endAngle, centerX, centerY);
                    canvas.drawText(airCond.getName(), x, y, p);
                }
            }
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next redraw.
     */
    public void reset(List<AirCondData> data) {
        this.data = data;
        invalidate();
    }

    /**
     * The 0.7 factor pulls labels inward from the rim so text sits inside the wedge.
     */
    private double getRoundY(float offset_angle) {
        return radius * Math.sin(Math.PI / 180 * (offset_angle)) * 0.7;
    }

    private double getRoundX(float offset_angle) {
        return radius * Math.cos(Math.PI / 180 * (offset_angle)) * 0.7;
    }

    /**
     * Full-radius variants, used for points on the rim such as edge-line ends.
     */
    private double getScrollRoundY(float offset_angle) {
        return radius * Math.sin(Math.PI / 180 * (offset_angle));
    }

    private double getScrollRoundX(float offset_angle) {
        return radius * Math.cos(Math.PI / 180 * (offset_angle));
    }

    /**
     * Label x at the wedge's midpoint angle; for start 30 and end 90 the midpoint is 60, giving x
     * + 0.7 * radius * cos 60 = x + 0.35 * radius.
     */
    private int caluateX(int startAngle, int endAngle, int x, int y) {
        int angle = endAngle - startAngle;
        int an = angle / 2 + startAngle;
        // A single subtraction of 360 is enough for the wrapped case, since the midpoint of a
        // sweep below 360 starting below 360 stays under 720.
        if (an >= 360) {
            an -= 360;
        }
        if (an <= 90) {
            return (int) getRoundX(angle / 2 + startAngle) + x;
        } else if (an <= 180) {
            return x - (int) getRoundX(180 - angle / 2 - startAngle);
        } else if (an <= 270) {
            return x - (int) getRoundX(angle / 2 + startAngle - 180);
        } else {
            return (int) getRoundX(360 - an) + x;
        }
    }

    /**
     * Same quadrant logic as caluateX but with sine; 90 degrees maps below the centre because
     * screen y increases downward.
     */
    private int caluateY(int startAngle, int endAngle, int x, int y) {
        int angle = endAngle - startAngle;
        int an = angle / 2 + startAngle;
        if (an >= 360) {
            an -= 360;
        }

        if (an <= 90) {
            return (int) getRoundY(angle / 2 + startAngle) + y;
        } else if (an <= 180) {
            return (int) getRoundY(180 - angle / 2 - startAngle) + y;
        } else if (an <= 270) {
            return y - (int) getRoundY(angle / 2 + startAngle - 180);
        } else {
            return y - (int) getRoundY(360 - an);
        }
    }


    /**
     * Since angle + startAngle equals endAngle, this gives the rim x at the end angle alone.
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

    /**
     * Each branch reduces to x + radius * cos(angle) with the offset truncated toward zero; for
     * 135 it returns x - (int)(radius * cos 45).
     */
    private int caluateLineX(int angle, int x, int y) {
        if (angle <= 90) {
            return (int) getScrollRoundX(angle) + x;
        } else if (angle <= 180) {
            return x - (int) getScrollRoundX(180 - angle);
        } else if (angle <= 270) {
            return x - (int) getScrollRoundX(angle - 180);
        } else {
            return (int) getScrollRoundX(360 - angle) + x;
        }
    }

    /**
     * Rim y for one angle; at 90 it returns y + radius (bottom), at 270 y - radius (top).
     */
    private int caluateLineY(int angle, int x, int y) {
        if (angle <= 90) {
            return (int) getScrollRoundY(angle) + y;
        } else if (angle <= 180) {
            return (int) getScrollRoundY(180 - angle) + y;
        } else if (angle <= 270) {
            return y - (int) getScrollRoundY(angle - 180);
        } else {
            return y - (int) getScrollRoundY(360 - angle);
        }
    }

}
