/*
 * Provides a circular temperature picker that lays 15 steps, 16 to 30, along a 270 degree arc open
 * at the bottom, with a bitmap thumb dragged around it. Angles are measured clockwise from three
 * o'clock in screen coordinates, as Canvas.drawArc uses them, so step 0 sits at 135 (lower left)
 * and step 14 at 45 (lower right). The first onMeasure fixes the center, radii and thumb hit
 * rectangle. After that, resetTemp, resetAngle and the touch path move the thumb by updating
 * barAngle, markPointX/Y and rf, and onDraw paints the arc in the step's color plus the thumb.
 * During a drag onChange reports a temperature, and on release the step is fixed and onChangeOver
 * reports it.
 */
package com.galmera.meijing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;

public class ViewAirTemp extends View {

	private int width;

	private int height;

	private Context mContext;

	/**
	 * Hit rectangle around the thumb; a drag only starts from a down inside it, and every thumb
	 * move resets it.
	 */
	private Rect rf = new Rect();

	private Bitmap progressMark;
	private Bitmap inner;

	private int angle = 0;

	private int startAngle = 270;

	private float outerRadius;

	private float innerRadius;

	private int barWidth = 5;

	private float left;

	private float right;

	private float top;

	private float bottom;

	private float startPointX;

	private float startPointY;

	private float markPointX;

	private float markPointY;

	float markRadius;

	private int maxProgress = 100;

	private int progressPercent;

	private int progress;

	/**
	 * Slack in pixels: a touch counts as on the ring while its distance from the center lies
	 * between innerRadius minus this and outerRadius plus this.
	 */
	private float adjustmentFactor = 100;

	private boolean IS_PRESSED = false;

	private int[] color;

	private int grayColor = 0;

	private boolean CALLED_FROM_ANGLE = false;

	private boolean SHOW_SEEKBAR = true;

	private float cx, cy;
	private float dx, dy;
	private float perAngle = 0f;
	/**
	 * angleArr[i] is the arc angle of step i and temp[i] its temperature; the angles run 135, 154,
	 * 173 ... 347, then wrap past 360 to 6, 25 and 45.
	 */
	private int[] angleArr = new int[15];
	private int[] temp = new int[15];

	/**
	 * Arc bounds have radius outerRadius + markRadius and the stroke is 2 * markRadius wide, so
	 * the band spans outerRadius to outerRadius + 2 * markRadius and the thumb center rides in its
	 * middle.
	 */
	private RectF oval = null;

	private Paint outPaint = new Paint();

	private int colorPosition;

	private RectF rect = new RectF();

	/**
	 * A do-nothing listener until setSeekBarChangeListener replaces it, so callers need no null
	 * check.
	 */
	private OnSeekChangeListener mListener = new OnSeekChangeListener() {
		@Override
		public void onChangeOver(int compent) {

		}

		@Override
		public void onChange(int compent) {

		}
	};

	private Paint circleRing = new Paint();
	boolean isFirst = true;

	private boolean needMark = true;

	/**
	 * Index of the current step in temp; setAngle reads it for the listener, so callers set it
	 * before calling.
	 */
	private int position = 0;

	/**
	 * True from a down inside rf until the next up; only then do moves drag the thumb.
	 */
	private boolean isChoose = false;

	boolean vv = false;

	public ViewAirTemp(Context context) {
		super(context);
		circleRing.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5);
		mContext = context;
		initDrawable();
	}

	public ViewAirTemp(Context context, AttributeSet attrs) {
		super(context, attrs);
		circleRing.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5);

		mContext = context;
		initDrawable();
	}

	public ViewAirTemp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		circleRing.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5);
		mContext = context;
		initDrawable();
	}

	public void initDrawable() {
		// 15 temperature steps (16..30) spread over a 270 degree arc starting at 135 degrees
		perAngle = 270f / 14;
		for (int i = 0; i < 15; i++) {
			temp[i] = i + 16;
			float ang = 135 + i * perAngle;
			if (ang > 360) {
				ang -= 360;
			}
			angleArr[i] = (int) ang;
		}

		grayColor = mContext.getResources().getColor(R.color.air_speed_out_gray);
		color = new int[15];
		for (int i = 0; i < 15; i++) {
			// One color per step from consecutive resource ids, so color[i] pairs with temp[i].
			color[i] = mContext.getResources().getColor(2131230791 + i);
		}
		progressMark = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.air_cond_bar);
		inner = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.air_cond_center_bac);
	}

	// Maps an angle on the arc to the index of the nearest temperature step
	private int getAnglePosition(int angle) {
		int i = 0, po = 0;
		// Angles from angleArr[12] (6) up to half a step past angleArr[11] (about 356.6) are
		// searched; those around 0 degrees fall to step 12.
		if ((angle < angleArr[11] + perAngle / 2 && angle >= angleArr[12])) {
			for (i = 0; i < angleArr.length; i++) {

				// The first step above the angle wins if within half a step (about 9.6), else the
				// one below: 200 finds 212, 12 away, giving step 3; 205 gives step 4; 347 to 356
				// find none and keep 11.
				if (angle >= 135) {
					if (angleArr[i] > angle) {
						if (angleArr[i] - angle < perAngle / 2) {
							po = i;
						} else {
							if (i != 0) {
								po = i - 1;
							} else {
								po = 0;
							}
						}
						break;
					}
					po = 11;
				} else if (angle <= 45) {
					if (angleArr[i] > angle && angleArr[i] <= 45) {
						if (angleArr[i] - angle < perAngle / 2) {
							po = i;
						} else {
							po = i - 1;
						}
						break;
					}
					po = 14;

				} else {
					// Inside the bottom gap the left half maps to the first step, the right half
					// to the last.
					po = angle > 90 ? 0 : 14;
				}
			}

		} else {
			po = 12;
		}
		return po;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = DensityUtil.getWidth(mContext);
		height = inner.getHeight() + 200;

		// Geometry is fixed once; later measures keep it even if the size changes.
		if (isFirst) {
			isFirst = false;
			cx = width / 2;
			cy = height / 2;
			outerRadius = inner.getWidth() / 2;
			innerRadius = outerRadius - barWidth;
			left = cx - outerRadius;
			right = cx + outerRadius;
			top = cy - outerRadius;
			bottom = cy + outerRadius;
			markRadius = progressMark.getWidth() / 2;

			startPointX = cx;
			// The thumb starts straight above the center, centered on the band.
			startPointY = cy - outerRadius - markRadius;

			markPointX = startPointX;
			markPointY = startPointY;

			rect.set(left, top, right, bottom);

			rf.set((int) (cx - markRadius), (int) (markPointY - markRadius), (int) (cx + markRadius),
					(int) (markPointY + markRadius));
			// Applies a step chosen by resetTemp or resetAngle before this first measure.
			if (barAngle != 360) {
				// Until now cx, cy and the radii were zero, so the chosen step is placed again;
				// 360 never occurs in angleArr, so it means nothing was chosen.
				resetAngle((int) barAngle);
			}
			oval = new RectF(cx - outerRadius - markRadius, cy - outerRadius - markRadius, cx + outerRadius + markRadius,
					cy + outerRadius + markRadius);
			outPaint.setAntiAlias(true);
			outPaint.setStyle(Style.STROKE);
			outPaint.setStrokeWidth(markRadius * 2);
		}

		setMeasuredDimension(width, height);
	}

	public void setCenterRadius(int w, int h, int radius) {
		this.width = w;
		this.height = w;
		this.outerRadius = radius;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (needMark) {
			outPaint.setColor(color[colorPosition]);
		} else {
			outPaint.setColor(grayColor);
		}
		// Sweeps clockwise from 135 over the top to 45, leaving the 90 degree gap at the bottom.
		canvas.drawArc(oval, 135, 270, false, outPaint);
		if (needMark) {

			dx = getXFromAngle();
			dy = getYFromAngle();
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
		// Turns the mark center into the bitmap's top-left corner using half its width.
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
	 * Places the thumb for an arc angle and reports temp[position] through onChangeOver without
	 * changing position.
	 */
	private void setAngle(int angle) {
		this.angle = angle;
		CALLED_FROM_ANGLE = true;

		int x = this.caluateXScroll(angle, (int) cx);
		int y = this.caluateYScroll(angle, (int) cy);
		barAngle = angle;
		// The scroll helpers give the point at that angle on outerRadius; atan2(x - cx, cy - y) is
		// its bearing from the top, minus 90 degrees back to the arc convention, and the mark goes
		// at outerRadius + markRadius.
		markPointX = (float) (cx + (outerRadius + markRadius) * Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
		markPointY = (float) (cy + (outerRadius + markRadius) * Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));
		this.rf.set((int) (markPointX - markRadius), (int) (markPointY - markRadius), (int) (markPointX + markRadius),
				(int) (markPointY + markRadius));
		invalidate();
		mListener.onChangeOver(temp[position]);
	}

	/**
	 * Snaps any angle to its nearest step and places the thumb there without calling the listener.
	 */
	public void resetAngle(int angle) {
		position = getAnglePosition(angle);
		colorPosition = position;
		int i = angleArr[position];
		this.angle = i;
		int x = this.caluateXScroll(i, (int) cx);
		int y = this.caluateYScroll(i, (int) cy);
		this.barAngle = i;
		this.markPointX = (float) (cx + (outerRadius + markRadius) * Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
		this.markPointY = (float) (cy + (outerRadius + markRadius) * Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));
		this.rf.set((int) (markPointX - markRadius), (int) (markPointY - markRadius), (int) (markPointX + markRadius),
				(int) (markPointY + markRadius));
		invalidate();

	}

	/**
	 * Moves the thumb to a temperature's step without calling the listener; a value outside 16..30
	 * keeps the current position.
	 */
	public void resetTemp(int temper) {

		for (int i = 0; i < temp.length; i++) {
			if (temper == temp[i]) {
				position = i;
				colorPosition = i;
				break;
			}
		}
		barAngle = angleArr[position];

		int x = this.caluateXScroll((int) barAngle, (int) cx);
		int y = this.caluateYScroll((int) barAngle, (int) cy);
		angle = (int) barAngle;
		this.markPointX = (float) (cx + (outerRadius + markRadius) * Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
		this.markPointY = (float) (cy + (outerRadius + markRadius) * Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));
		this.rf.set((int) (markPointX - markRadius), (int) (markPointY - markRadius), (int) (markPointX + markRadius),
				(int) (markPointY + markRadius));
		invalidate();
	}

	public void setSeekBarChangeListener(OnSeekChangeListener listener) {
		this.mListener = listener;
	}

	public OnSeekChangeListener getSeekBarChangeListener() {
		return this.mListener;
	}

	public int getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public int getProgress() {
		return this.progress;
	}

	public int getProgressPercent() {
		return progressPercent;
	}

	public void setProgressPercent(int progressPercent) {
		this.progressPercent = progressPercent;
	}

	public void setRingBackgroundColor(int color) {
		circleRing.setColor(color);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean returnTrue = false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		// A down off the thumb returns false, so this view gets no more events of that gesture; a
		// down on it stops the parent from intercepting the drag.
		case MotionEvent.ACTION_DOWN:
			if (rf.contains((int) x, (int) y)) {
				isChoose = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				return returnTrue;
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

	/**
	 * Thumb angle in the arc convention: 360 until a step is chosen, following the finger
	 * unsnapped during a drag.
	 */
	private float barAngle = 360;

	private synchronized void moved(float x, float y, boolean isUp) {

		double xPow = Math.pow(x - cx, 2);
		double yPow = Math.pow(y - cy, 2);
		float distance = (float) Math.sqrt(xPow + yPow);
		if ((distance < (outerRadius + adjustmentFactor)) && (distance > (innerRadius - adjustmentFactor))) {

			IS_PRESSED = true;

			// Bearing clockwise from straight up, minus 90 for the arc convention: a touch above
			// the center gives 270, one to its right gives 0.
			float degrees = (float) ((Math.toDegrees(Math.atan2(x - cx, cy - y)) + 360.0) % 360.0);
			degrees = degrees - 90.0f;
			if (degrees < 0) {
				degrees += 360.0;
			}
			if (!isUp) {
				// Uses barAngle from before this event updates it.
				colorPosition = getAnglePosition((int) barAngle);
				position = colorPosition;
				mListener.onChange(temp[position]);
				invalidate();
			}
			// Within 22 degrees after the start, a finger swinging below 135 leaves the thumb at
			// this end; release fixes step 0.
			if (barAngle >= 135 && (barAngle - 135) < 22 && degrees < 135) {
				if (isUp) {
					position = 0;
					colorPosition = position;
					setAngle((int) barAngle);
				}
				invalidate();
			} else if (barAngle <= 45 && (45 - barAngle) < 22 && degrees > 45) {
				if (isUp) {
					position = 14;
					colorPosition = position;
					setAngle((int) barAngle);
				}
				invalidate();
			} else {
				// The thumb follows the finger exactly; only on release is the angle snapped, e.g.
				// 200 becomes 192, step 3.
				barAngle = degrees;

				markPointX = (float) (cx + (outerRadius + markRadius) * Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
				markPointY = (float) (cy + (outerRadius + markRadius) * Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));
				this.rf.set((int) (markPointX - markRadius), (int) (markPointY - markRadius),
						(int) (markPointX + markRadius), (int) (markPointY + markRadius));

				int po = -1;
				if (isUp) {
					po = getAnglePosition((int) barAngle);
					barAngle = angleArr[po];
				}
				if (po != -1 && isUp) {
					colorPosition = po;
					position = po;
					setAngle((int) barAngle);
				}

				invalidate();
			}

		} else if (isUp) {
			// A release off the ring keeps the last step and re-places the thumb at barAngle,
			// reporting through onChangeOver.
			setAngle((int) barAngle);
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
	}

	public void hideSeekBar() {
		SHOW_SEEKBAR = false;
	}

	/**
	 * onChange fires during a drag, onChangeOver when a step is set; both pass a temperature from
	 * temp.
	 */
	public interface OnSeekChangeListener {

		void onChangeOver(int compent);

		void onChange(int compent);
	}

	private double getScrollRoundY(float offset_angle) {
		return outerRadius * Math.sin(offset_angle * (Math.PI / 180));
	}

	private double getScrollRoundX(float offset_angle) {
		return outerRadius * Math.cos(offset_angle * (Math.PI / 180));
	}

	/**
	 * Each branch equals x + outerRadius * cos(endAngle), working on a positive angle up to 90, so
	 * the int cast always pulls toward the center.
	 */
	private int caluateXScroll(int endAngle, int x) {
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
	 * Likewise y + outerRadius * sin(endAngle) with y growing downward, so 270 lies above the
	 * center.
	 */
	private int caluateYScroll(int endAngle, int y) {
		if (endAngle <= 90) {
			return (int) getScrollRoundY(endAngle) + y;
		} else if (endAngle <= 180) {
			return (int) getScrollRoundY(180 - endAngle) + y;
		} else if (endAngle <= 270) {
			return y - (int) getScrollRoundY(endAngle - 180);
		} else {
			return y - (int) getScrollRoundY(360 - endAngle);
		}
	}

}
