/*
 * Draws a circular daily program dial: a grey dashed ring with one colored arc per AirCondData
 * entry, and a text label inside the ring at each arc's angular midpoint. Callers pass the entries
 * and a device type through reset, which stores both and schedules a redraw. onDraw draws nothing
 * until data has been set. The type picks how each arc is colored (heating table, air-conditioner
 * tables, water-heater bands or the entry's own color) and what its label says. It also sets how
 * far from the center the label sits, through the scale factors in getRoundX and getRoundY.
 */
package com.galmera.meijing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.model.AirCondData;

import java.util.List;

public class AirCondProgramView extends View {

	private Context context;
	/**
	 * Suffix drawn after every temperature in the labels, loaded once from resources in init.
	 */
	private String mark;
	/**
	 * The center is fixed in init from dp constants rather than taken from the measured view size,
	 * so it does not move when the view is resized.
	 */
	private int centerX;
	private int centerY;
	private int radius = 0;
	private int littleCir = 0;
	private int textSize = 0;
	private List<AirCondData> data;
	/**
	 * Set only by reset: 1 is heating, 2 air conditioner and 4 water heater, per the branches in
	 * onDraw; any other value uses the entry's own color and plain name.
	 */
	private int type;
	/**
	 * Shared by every arc; its color is overwritten for each entry just before that arc is drawn.
	 */
	private Paint pLine = new Paint();
	private Paint pEffLine = new Paint();

	public AirCondProgramView(Context context) {
		super(context);
		init(context);
	}

	public AirCondProgramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AirCondProgramView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public AirCondProgramView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		mark = context.getString(R.string.temp_mark);
		// Half of 118dp, so the dashed ring and the arcs have a 118dp diameter.
		radius = DensityUtil.dip2px(context, 118) / 2;
		centerX = DensityUtil.dip2px(context, 180) / 2 - DensityUtil.dip2px(context, 24);
		littleCir = DensityUtil.dip2px(context, 5);
		textSize = DensityUtil.dip2px(context, 8);
		centerY = DensityUtil.dip2px(context, 180) / 2 - DensityUtil.dip2px(context, 25);
		pLine.setAntiAlias(true);
		// Stroke widths are raw pixels, not dp, so ring thickness does not scale with screen
		// density.
		pLine.setStrokeWidth(15);
		pLine.setStyle(Paint.Style.STROKE);// 描边
		// 画点圆形虚线
		pEffLine.setStyle(Paint.Style.STROKE);
		pEffLine.setColor(Color.parseColor("#c0c0c0"));
		pEffLine.setStrokeWidth(10);
		pEffLine.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null == data)
			return;
		Paint p = new Paint();
		p.setAntiAlias(true);
		// 点圆形虚线
		PathEffect effects = new DashPathEffect(new float[] { 10, 10, 10, 10 }, 1);
		pEffLine.setPathEffect(effects);
		canvas.drawCircle(centerX, centerY, radius, pEffLine);
		for (int i = 0; i < data.size(); i++) {
			AirCondData airCond = data.get(i);
			if (type == 1) {// 供暖
				// The index temp - 5 must fall in 0..25, so temperatures 5 to 30 are covered; e.g.
				// 22 gives index 17.
				pLine.setColor(Color.parseColor(getHeatingColor(airCond.getTemp() - 5)));
			} else if (type == 4) {// 热水器
				pLine.setColor(Color.parseColor(getHotWaterColor(airCond.getTemp())));
			} else {// 空调
				if (type == 2) {
					if (airCond.getAirModle().equals("01")) {
						Log.e("cccddd", getAirCondColdColor(airCond.getTemp() - 15));
						// temp - 15 indexes the cold table; 20 gives index 5, and anything outside
						// 0..15 falls back to the first cold color.
						pLine.setColor(Color.parseColor(getAirCondColdColor(airCond.getTemp() - 15)));
					} else if (airCond.getAirModle().equals("02")) {
						// A temp below 15 falls back to the first warm color. A temp above 30 uses
						// the last warm color.
						pLine.setColor(Color.parseColor(getAirCondWarmColor(airCond.getTemp() - 15)));
					} else {
						// Any air-conditioner mode other than "01" and "02" uses the first warm
						// color.
						pLine.setColor(Color.parseColor(getAirCondWarmColor(0)));
					}
				} else
					pLine.setColor(airCond.getColor());
			}
			p.setColor(airCond.getColor());
			// drawArc strokes along this oval, so each arc lies exactly on the dashed ring.
			RectF oval1 = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
			int startAngle = (int) airCond.getStartAngle();
			int endAngle = (int) airCond.getEndAngle();
			boolean isEndBig = true;
			// The program times, not the angles, decide whether the period wraps past 0/360
			// degrees; a wrapped arc from 300 to 60 gets sweep 360 - (300 - 60) = 120.
			if (airCond.getModle().getEndTime() > airCond.getModle().getStartTime()) {
				canvas.drawArc(oval1, startAngle, endAngle - startAngle, false, pLine);
			} else {
				canvas.drawArc(oval1, startAngle, 360 - (startAngle - endAngle), false, pLine);
				isEndBig = false;
			}
			p.setColor(Color.BLACK);
			caluateLineX(startAngle, centerX, centerY);
			caluateLineY(startAngle, centerX, centerY);
			caluateLineX(endAngle, centerX, centerY);
			caluateLineY(endAngle, centerX, centerY);
			p.setColor(Color.BLACK);
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(textSize);
			// For a wrapped period 360 is added to the end angle so the midpoint lies inside the
			// arc: start 300, end 60 becomes 420, midpoint 360, which caluateX and caluateY reduce
			// to 0.
			if (!isEndBig) {
				int x = caluateX(startAngle, endAngle + 360, centerX, centerY);
				int y = caluateY(startAngle, endAngle + 360, centerX, centerY);
				if (type == 1) {
					canvas.drawText(airCond.getName() + mark, x, y, p);
				} else if (type == 2) {
					String modle = getModleText(airCond.getAirModle());
					// "--" replaces the temperature unless the mode is "01" or "02"; the mode text
					// is always appended.
					String temp = "--";
					if (airCond.getAirModle().equals("01") || airCond.getAirModle().equals("02")) {
						temp = airCond.getName() + mark;
					}
					canvas.drawText(temp + modle, x, y, p);
				} else if (type == 4) {// 热水器
					// Water-heater label is temperature, mark, then the mode name from
					// getModleValue.
					canvas.drawText(airCond.getName() + mark + getModleValue(airCond.getAirModle()), x, y, p);
				} else {
					canvas.drawText(airCond.getName(), x, y, p);
				}
			} else {
				// Non-wrapped arcs use the plain midpoint, e.g. 30 and 90 give 60.
				int x = caluateX(startAngle, endAngle, centerX, centerY);
				int y = caluateY(startAngle, endAngle, centerX, centerY);
				if (type == 1) {
					canvas.drawText(airCond.getName() + mark, x, y, p);
				} else if (type == 2) {
					String modle = getModleText(airCond.getAirModle());
					String temp = "--";
					if (airCond.getAirModle().equals("01") || airCond.getAirModle().equals("02")) {
						temp = airCond.getName() + mark;
					}
					canvas.drawText(temp + modle, x, y, p);
				} else if (type == 4) {// 热水器
					canvas.drawText(airCond.getName() + mark + getModleValue(airCond.getAirModle()), x, y, p);
				} else {
					canvas.drawText(airCond.getName(), x, y, p);
				}
			}
		}
	}

	private String getModleValue(String value) {
		// Codes "00" to "02" get their own strings; any other code falls to circle_modle_4. A null
		// code throws NullPointerException from equals.
		if (value.equals("00")) {
			return context.getString(R.string.circle_modle_1);
		} else if (value.equals("01")) {
			return context.getString(R.string.circle_modle_2);
		} else if (value.equals("02")) {
			return context.getString(R.string.circle_modle_3);
		} else {
			return context.getString(R.string.circle_modle_4);
		}
	}

	private String getModleText(String modle) {
		// Codes "00" to "04" map to mode labels; any other code gets the huanqi string.
		if (modle.equals("00")) {
			return context.getString(R.string.auto_modle);
		} else if (modle.equals("01")) {
			return context.getString(R.string.modle_0);
		} else if (modle.equals("02")) {
			return context.getString(R.string.modle_1);
		} else if (modle.equals("03")) {
			return context.getString(R.string.modle_4);
		} else if (modle.equals("04")) {
			return context.getString(R.string.modle_2);
		} else {
			return context.getString(R.string.huanqi);
		}
	}

	private String getStringColor(int position) {
		String[] c = new String[] { "#053681", "#08439c", "#0a54c2", "#1164df", "#1872f8", "#3f8cff", "#6fb7f9",
				"#05d3fb", "#03b048", "#0acc58", "#13ea6a", "#40f589", "#71f9a8", "#bff9d9", "#e7fdf1", "#f3f00a",
				"#fabd09", "#fecf2c", "#feb12c", "#fb9f0d", "#fd6703", "#fd6c1d", "#f84a06", "#ff2400", "#ff1402",
				"#ff0000" };
		// 26 entries, so position must be 0..25 or an ArrayIndexOutOfBoundsException is thrown.
		return c[position];
	}

	public void reset(List<AirCondData> data, int type) {
		// The list reference itself is kept; invalidate only schedules onDraw, which reads data
		// and type at that time.
		this.data = data;
		this.type = type;
		invalidate();
	}

	private String getHeatingColor(int position) {
		String[] c = new String[] { "#2a4392", "#2a4392", "#2a59b2", "#2a59b2", "#2a7d92", "#2a7d92", "#2a9278",
				"#2a9278", "#87922a", "#87922a", "#b0a242", "#b0a242", "#c3a043", "#c3a043", "#dfb85c", "#dfb85c",
				"#eebe4a", "#eebe4a", "#ee694a", "#ee694a", "#f25a37", "#f25a37", "#cf4646", "#cf4646", "#922a2a",
				"#922a2a"

		};
		// 26 entries in identical pairs, so each color spans two degrees; indexes outside 0..25
		// throw.
		return c[position];
	}

	private String getAirCondWarmColor(int position) {
		if (position < 0) {
			// Negative positions return the first warm color before the table is indexed.
			return "#b57510";
		}
		String[] c = new String[] { "#b57510", "#b57510", "#c38727", "#c38727", "#dba143", "#dba143", "#eaba6d",
				"#eaba6d", "#f6cd8c", "#f6cd8c", "#f6a58c", "#f6a58c", "#f68c8c", "#f68c8c", "#fc6262", "#fc6262"

		};

		// Clamps at the last entry, index 15.
		position = Math.min(position, c.length - 1);
		return c[position];
	}

	private String getAirCondColdColor(int position) {
		if (position > 15 || position < 0) {
			// 16 entries, so only 0..15 index the table; everything else gets the first color.
			return "#1a3d97";
		}
		String[] c = new String[] { "#1a3d97", "#1a3d97", "#274caa", "#274caa", "#335abc", "#335abc",

				"#476ed0", "#476ed0", "#5f84e2", "#5f84e2",

				"#7fa0f5", "#7fa0f5", "#99b4f9", "#99b4f9", "#a9caf9", "#a9caf9"

		};

		return c[position];
	}

	private String getHotWaterColor(int temp) {
		String[] c = new String[] {

				"#ffdca0", "#f2a8a6", "#f7472b", "#991702" };
		int position = 0;
		// Bands are inclusive at the top: 30 and below index 0, 31 to 35 index 1, 36 to 40 index
		// 2, above 40 index 3.
		if (temp <= 30) {
			position = 0;
		} else if (temp <= 35) {
			position = 1;
		} else if (temp <= 40) {
			position = 2;
		} else {
			position = 3;
		}
		return c[position];
	}

	private double getRoundY(float offset_angle) {
		double scale = 0.8;
		if (type == 3 || type == 4) {
			scale = 0.5;
		} else if (type == 2) {
			scale = 0.7;
		}
		// Scaled below the full radius so labels sit inside the ring; with radius 100 at 90
		// degrees, type 2 gives 70px, types 3 and 4 give 50px, others 80px.
		return radius * Math.sin(Math.PI / 180 * offset_angle) * scale;
	}

	private double getRoundX(float offset_angle) {
		double scale = 0.8;
		if (type == 3 || type == 4) {
			scale = 0.5;
		} else if (type == 2) {
			// Type 2 uses 0.6 horizontally but 0.7 vertically in getRoundY, so its labels lie on
			// an ellipse.
			scale = 0.6;
		}
		return radius * Math.cos(Math.PI / 180 * offset_angle) * scale;
	}

	private double getScrollRoundY(float offset_angle) {
		// The Scroll variants use the full radius, giving points on the ring itself rather than
		// label positions.
		return radius * Math.sin(Math.PI / 180 * offset_angle);
	}

	private double getScrollRoundX(float offset_angle) {
		return radius * Math.cos(Math.PI / 180 * offset_angle);
	}

	/**
	 * 提取文字坐标
	 */
	private int caluateX(int startAngle, int endAngle, int x, int y) {
		// Each quadrant branch reduces to x + scaled r·cos(midpoint), since cos(180 - a) = -cos a;
		// e.g. start 0, end 120, radius 100, type 1 gives midpoint 60 and x + 40. angle / 2
		// truncates, so a 45-degree span adds 22.
		int angle = endAngle - startAngle;
		int an = angle / 2 + startAngle;
		// Only one 360 is removed, turning a wrapped midpoint such as 380 into 20; the first
		// branch passes the unreduced value, which has the same cosine.
		if (an >= 360) {
			an = an - 360;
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
	 * 提取文字y坐标
	 */
	private int caluateY(int startAngle, int endAngle, int x, int y) {
		// Same quadrant reduction with sine, giving y + scaled r·sin(midpoint); canvas y grows
		// downward, so midpoints between 0 and 180 put labels below the center.
		int angle = endAngle - startAngle;
		int an = angle / 2 + startAngle;
		if (an >= 360) {
			an = an - 360;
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
	 * 圆周上结束角度处的x坐标
	 */
	private int caluateXScroll(int startAngle, int endAngle, int x, int y) {
		// angle + startAngle is just endAngle, so this returns the x of the ring point at the end
		// angle, with no label scaling.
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
	 * 圆周上结束角度处的y坐标
	 */
	private int caluateYScroll(int startAngle, int endAngle, int x, int y) {
		// Like caluateXScroll, this depends only on endAngle: y of the ring point at the end
		// angle.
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
	 * 圆周上指定角度处的x坐标
	 */
	private int caluateLineX(int angle, int x, int y) {
		// Gives x + radius·cos(angle) through the quadrant reduction: 0 yields x + radius and 180
		// yields x - radius.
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
	 * 圆周上指定角度处的y坐标
	 */
	private int caluateLineY(int angle, int x, int y) {
		// Gives y + radius·sin(angle): 90 yields y + radius, the bottom of the ring on the canvas.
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
