/*
 * Draws a circular seek control: a ring stroke and a marker bitmap that the user drags around the
 * ring, and reports which quarter of the circle the marker is in. onMeasure sets the centre,
 * radii, ring rectangle and marker hit box once, from the two decoded bitmaps, then places the
 * marker at barAngle; onDraw paints the ring and the marker. Touches go through
 * dispatchTouchEvent, which starts a drag only when the press lands in markBounds, then passes
 * each move and the release to moved. moved, setAngle and resetAngle share the same state: each
 * projects a point onto the circle of radius outerRadius + markRadius, updates markBounds and
 * barAngle, and invalidates. The listener gets onChange when a drag starts or enters another
 * quarter, and onChangeOver on release.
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

public class ViewAirSpeed extends View {
	private Bitmap inner, progressMark;
	/**
	 * Hit box of the marker in view coordinates; a press starts a drag only inside it, so it must
	 * be moved every time the marker point changes.
	 */
	private Rect markBounds = new Rect();

	private int width, height, angle = 0, progress;
	private int startAngle = 270;
	private int barWidth = 5;
	private int progressPercent;

	private int number;

	private int maxProgress = 100;
	private float dx, dy, perAngle, outerRadius, innerRadius, cx, cy, top,
			left, bottom, right, startPointX, startPointY,
			markPointX, markPointY;
	float markRadius;
	/**
	 * Slack in pixels on both sides of the ring when deciding whether a drag point counts, e.g.
	 * outerRadius 150 and innerRadius 145 accept distances between 45 and 250.
	 */
	private float adjustmentFactor = 100;
	private boolean IS_PRESSED = false, CALLED_FROM_ANGLE = false,
			SHOW_SEEKBAR = true;
	/**
	 * Circle of radius outerRadius + markRadius that the marker centre travels on; it is null
	 * until the first onMeasure.
	 */
	private RectF oval = null;
	// Colors
	private Paint outPaint = new Paint();
	private RectF rect = new RectF();
	private Context mContext;
	/**
	 * A default listener that does nothing, so the touch and angle code can call it before
	 * setSeekBarChangeListener is used.
	 */
	private OnSeekChangeListener mListener = new OnSeekChangeListener() {
		@Override
		public void onChangeOver(int seekParams) {
		}

		@Override
		public void onChange(int seekParams) {
		}
	};
	private Paint circleRing = new Paint();

	/**
	 * Both callbacks receive the quarter number 1 to 4, not a raw angle.
	 */
	public interface OnSeekChangeListener {
		/**
		 * 滑动前角度
		 * */
		public void onChange(int seekParams);

		/**
		 * 滑动后角度*
		 */
		public void onChangeOver(int seekParams);
	}

	public ViewAirSpeed(Context context) {
		super(context);
		circleRing
				.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5f);
		mContext = context;
		initDrawable();
	}

	public ViewAirSpeed(Context context, AttributeSet attrs) {
		super(context, attrs);
		circleRing
				.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5f);
		mContext = context;
		initDrawable();

	}

	public ViewAirSpeed(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		circleRing
				.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5f);
		mContext = context;
		initDrawable();

	}

	public void initDrawable() {
		perAngle = 270 / 14f;
		progressMark = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.air_cond_bar);
		inner = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.air_cond_center_bac);
		outPaint.setColor(mContext.getResources().getColor(
				R.color.air_speed_out_gray));

	}

	/**
	 * Keeps the geometry from the first measure pass; later passes only reposition the marker.
	 */
	boolean isFirst = true;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = DensityUtil.getWidth(mContext);
		// Height is the centre bitmap's height plus 200 px, which leaves room for the marker
		// outside the ring.
		height = inner.getHeight() + 200;
		if (isFirst) {
			isFirst = false;
			cx = width / 2;
			cy = height / 2;
			// The ring radius comes from the centre bitmap, so the ring hugs that image.
			outerRadius = inner.getWidth() / 2;
			innerRadius = outerRadius - barWidth;
			left = cx - outerRadius;
			right = cx + outerRadius;
			top = cy - outerRadius;
			bottom = cy + outerRadius;
			markRadius = progressMark.getWidth() / 2;
			startPointX = cx;
			startPointY = cy - outerRadius - markRadius;
			markPointX = startPointX;
			markPointY = startPointY;
			rect.set(left, top, right, bottom);

			markBounds.set((int) (cx - markRadius),
					(int) (top - markRadius),
					(int) (cx + markRadius),
					(int) (top + markRadius));

			oval = new RectF(cx - outerRadius - markRadius, cy - outerRadius
					- markRadius, cx + outerRadius + markRadius, cy
					+ outerRadius + markRadius);

			outPaint.setAntiAlias(true);
			outPaint.setStyle(Paint.Style.STROKE);
			// Stroke width equals the marker diameter and is drawn on oval, so the band spans
			// outerRadius to outerRadius + 2 * markRadius and the marker sits centred in it.
			outPaint.setStrokeWidth(markRadius * 2);
		}
		// barAngle starts at 360, which places the marker at the right side of the ring (angle 0)
		// on the first pass, replacing the top start point set above.
		if (barAngle > 0) {
			// Place the marker on the ring at the current bar angle
			int x = caluateXScroll((int) barAngle, (int) cx);
			int step = (int) barAngle;
			int y = caluateYScroll(step, (int) cy);
			markPointX = (float) (cx + (outerRadius + markRadius)
					* Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
			markPointY = (float) (cy + (outerRadius + markRadius)
					* Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));
			markBounds.set((int) (markPointX - markRadius),
					(int) (markPointY - markRadius),
					(int) (markPointX + markRadius),
					(int) (markPointY + markRadius));
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * 设置滑动中心及半径
	 */
	public void setCenterRadius(int width, int height, int radius) {
		// onMeasure reassigns width and height on every pass and outerRadius on the first pass, so
		// these values hold only until then.
		this.width = width;
		this.height = height;
		this.outerRadius = radius;
	}

	/**
	 * 画角度
	 * */
	@Override
	protected void onDraw(Canvas canvas) {
		// When hidden, neither the ring nor the marker is painted, but touch handling is
		// unchanged.
		if (!SHOW_SEEKBAR) {
			return;
		}
		canvas.drawArc(oval, 0, 360, false, outPaint);
		// The bitmap is drawn from its top-left corner, so the marker centre is shifted back by
		// markRadius on both axes.
		dx = getXFromAngle();
		dy = getYFromAngle();
		drawMarkerAtProgress(canvas);
	}

	public void drawMarkerAtProgress(Canvas canvas) {
		canvas.drawBitmap(progressMark, dx, dy, null);
	}

	public float getXFromAngle() {
		float x = markPointX - markRadius;
		return x;
	}

	public float getYFromAngle() {
		float y = markPointY - markRadius;
		return y;
	}

	public int getAngle() {
		return angle;
	}

	private void setAngle(int angle) {
		// Given the angle (in degrees) calculate the XY Coordinate of the point
		// it corresponds to

		this.angle = angle;
		// Private and only used by moved, to snap back after a release outside the ring; unlike
		// resetAngle it keeps number as it was and reports onChangeOver.
		CALLED_FROM_ANGLE = true;
		int x = caluateXScroll(angle, (int) cx);
		int step = angle;
		int y = caluateYScroll(step, (int) cy);
		this.barAngle = angle;
		markPointX = (float) (cx + (outerRadius + markRadius)
				* Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
		markPointY = (float) (cy + (outerRadius + markRadius)
				* Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));
		markBounds.set((int) (markPointX - markRadius),
				(int) (markPointY - markRadius),
				(int) (markPointX + markRadius),
				(int) (markPointY + markRadius));
		invalidate();
		mListener.onChangeOver(number);
	}

	/***
	 * 重置位置角度
	 */
	public void resetAngle(int angle) {
		// Places the marker at angle (0 at the right side, growing clockwise on screen) and sets
		// the quarter number without calling the listener.
		this.angle = angle;
		int x = caluateXScroll(angle, (int) cx);
		int step = angle;
		int y = caluateYScroll(step, (int) cy);
		this.barAngle = angle;
		markPointX = (float) (cx + (outerRadius + markRadius)
				* Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
		markPointY = (float) (cy + (outerRadius + markRadius)
				* Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));
		markBounds.set((int) (markPointX - markRadius),
				(int) (markPointY - markRadius),
				(int) (markPointX + markRadius),
				(int) (markPointY + markRadius));
		// Same quarter rule as moved: [0,90) is 1, [90,180) is 2, [180,270) is 3, and anything
		// else is 4.
		if (angle < 90) {
			number = 1;
		} else if (angle < 180) {
			number = 2;
		} else if (angle < 270) {
			number = 3;
		} else {
			number = 4;
		}
		invalidate();
	}

	public void setSeekBarChangeListener(OnSeekChangeListener l) {
		this.mListener = l;
	}

	public OnSeekChangeListener getSeekBarChangeListener() {

		return this.mListener;
	}

	public int getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(int width) {
		this.barWidth = width;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public int getProgress() {
		return progress;
	}

	public int getProgressPercent() {
		return progressPercent;
	}

	public void setProgressPercent(int progressPercent) {
		this.progressPercent = progressPercent;
	}

	public void setRingBackgroundColor(int ringBackgroundColor) {
		this.circleRing.setColor(ringBackgroundColor);
		this.outPaint.setColor(ringBackgroundColor);
		invalidate();
	}

	private boolean isChoose;

	/**
	 * Overridden so a press outside the marker returns false and the view takes no part in that
	 * gesture.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (markBounds.contains((int) x, (int) y)) {
				mListener.onChange(number);
				isChoose = true;
				// Stops a scrolling parent from taking over the gesture while the marker is
				// dragged.
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isChoose) {
				moved(x, y, true);
			}
			isChoose = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isChoose) {
				moved(x, y, false);
			}
			break;
		}
		return true;
	}

	/**
	 * Same drag handling as dispatchTouchEvent, but with no listener call or parent lock on press.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (markBounds.contains((int) x, (int) y)) {
				isChoose = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isChoose) {
				moved(x, y, true);
			}
			isChoose = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isChoose) {
				moved(x, y, false);
			}
			break;
		}
		return true;
	}

	boolean vv = false;
	private float barAngle = 360;

	/**
	 * Synchronized; shared by move and release events to turn a touch point into a marker position
	 * and quarter.
	 */
	private synchronized void moved(float x, float y, boolean isUp) {

		// Caluate the distance of the X and Y coordinates from the center of
		// the circle
		float distance = (float) Math.sqrt(Math.pow((x - cx), 2)
				+ Math.pow((y - cy), 2));

		// Check to see whether the touch event is on the circle itself,
		// circle with certain adjustment :p

		if (distance < outerRadius + adjustmentFactor
				&& distance > innerRadius - adjustmentFactor) {

			// Touches inside the band around the ring move the marker; others are ignored, except
			// on release.
			IS_PRESSED = true;
			// Caluate the angle to the touch point
			double tempAngle = Math.atan2((x - cx), (cy - y));
			// atan2 gives the angle clockwise from straight up; adding 360, taking the remainder
			// and subtracting 90 rebases it to the right side. Directly below the centre: atan2(0,
			// -d) = 180, giving 540 % 360 = 180, then 90, so quarter 2.
			float currentAngle = (float) (Math.toDegrees(tempAngle) + 360);
			currentAngle = currentAngle % 360;
			currentAngle = currentAngle - 90;
			if (currentAngle < 0) {
				currentAngle = (float) 360 + currentAngle;
			}

			// Quarters change only while dragging, and the listener fires only when the quarter
			// differs; on release number keeps the value from the last move.
			if (!isUp) {
				if (currentAngle < 90) {
					if (number != 1) {
						number = 1;
						mListener.onChange(1);
					}
				} else if (currentAngle < 180) {
					if (number != 2) {
						number = 2;
						mListener.onChange(2);
					}
				} else if (currentAngle < 270) {
					if (number != 3) {
						number = 3;
						mListener.onChange(3);
					}
				} else {
					if (number != 4) {
						number = 4;
						mListener.onChange(4);
					}
				}
			}

			// Projects the touch direction onto the circle of radius outerRadius + markRadius, so
			// the marker stays on the ring however far the finger is from it.
			markPointX = (float) (cx + (outerRadius + markRadius)
					* Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
			markPointY = (float) (cy + (outerRadius + markRadius)
					* Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));
			markBounds.set((int) (markPointX - markRadius),
					(int) (markPointY - markRadius),
					(int) (markPointX + markRadius),
					(int) (markPointY + markRadius));
			barAngle = currentAngle;
			if (isUp) {
				mListener.onChangeOver(number);
			}
			invalidate();
		} else {
			// A release outside the band returns the marker to the last accepted barAngle and
			// still reports onChangeOver.
			if (isUp) {
				setAngle((int) barAngle);
			}
		}
	}

	public float getAdjustmentFactor() {
		return adjustmentFactor;
	}

	public void setAdjustmentFactor(float adjustmentFactor) {
		this.adjustmentFactor = adjustmentFactor;
	}

	public void ShowSeekBar() {

		SHOW_SEEKBAR = true;
		invalidate();
	}

	public void hideSeekBar() {

		SHOW_SEEKBAR = false;
		invalidate();
	}

	/**
	 * 获取正弦函数
	 */
	private double getScrollRoundY(float offset_angle) {
		// Converts degrees to radians and scales by outerRadius; caluateYScroll uses this to build
		// a point on the ring.
		return outerRadius * Math.sin(offset_angle * (Math.PI / 180));
	}

	/**
	 * 获取余弦函数
	 */
	private double getScrollRoundX(float offset_angle) {
		return outerRadius * Math.cos(offset_angle * (Math.PI / 180));
	}

	/**
	 * 根据角度求出相对应的x点
	 */
	private int caluateXScroll(int endAngle, int x) {
		// 角度格式
		if (endAngle <= 90) {
			// Each branch folds the angle into 0 to 90 and picks signs so the result equals centre
			// + outerRadius * cos(angle), truncated to int. For 120 degrees: 180 - 120 = 60, so x
			// = cx - outerRadius / 2.
			x = x + (int) getScrollRoundX(endAngle);
		} else if (endAngle <= 180) {
			endAngle = 180 - endAngle;// 余角递减
			x = x - (int) getScrollRoundX(endAngle);
		} else if (endAngle <= 270) {
			endAngle = endAngle - 180;// 正角递增
			x = x - (int) getScrollRoundX(endAngle);
		} else {
			endAngle = 360 - endAngle;// 余角递增
			x = x + (int) getScrollRoundX(endAngle);
		}
		return x;

	}

	/**
	 * 根据角度求出相对应的y点
	 */
	private int caluateYScroll(int endAngle, int y) {
		// 角度格式
		if (endAngle <= 90) {
			// Matches caluateXScroll branch for branch, giving centre + outerRadius * sin(angle).
			// For 120 degrees: 180 - 120 = 60, so y = cy + outerRadius * sin 60, below the centre
			// because screen y grows downward.
			y = y + (int) getScrollRoundY(endAngle);
		} else if (endAngle <= 180) {
			endAngle = 180 - endAngle;// 余角递增
			y = y + (int) getScrollRoundY(endAngle);
		} else if (endAngle <= 270) {
			endAngle = endAngle - 180;// 正角递减
			y = y - (int) getScrollRoundY(endAngle);
		} else {
			endAngle = 360 - endAngle;// 余角递增
			y = y - (int) getScrollRoundY(endAngle);
		}
		return y;
	}
}
