/*
 * Draws a draggable marker bitmap on a ring and maps its angle to one of 17 stops spread over a
 * 270-degree arc, with a 90-degree gap at the bottom. A touch must go down inside the marker's hit
 * box. Moves then carry the marker along the ring through moved, which sends onChange when the
 * finger's angle hits a stop exactly. On release, moved snaps to a stop and calls setAngle, which
 * places the marker and sends onChangeOver for the current position field. onMeasure sizes the
 * view from the decoded bitmaps and puts the marker back at the top of the ring.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;

public class CirSeek extends View {
	private float mCentreX;
	private float mCentreY;
	private float mOuterRadius;
	private float mInnerRadius;
	private RectF mOutterRect;
	private Bitmap progressMark;
	private Bitmap inner;
	private Bitmap outner;
	private float startPointX;
	private float startPointY;
	private float markPointX;
	private float markPointY;
	private float dx;
	private float dy;
	private int progress;
	private int width;
	private int height;
	private Context mContext;
	// 初始角度
	private int angle = 0;
	// 起始角度
	private int startAngle = 270;
	// 圆的厚度
	private int barWidth = 5;
	// 最大进度
	private int maxProgress = 100;
	// 进度百分比
	private int progressPercent;
	/**
	 * Marker angle in degrees, 0 to the right of centre and rising clockwise on screen, so 90 is
	 * straight down and 270 straight up; moved and setAngle set it together with markPointX/Y.
	 */
	private float barAngle;
	private Paint mPaint;
	// 调整x和y值的调整因子
	private float adjustmentFactor = 100;
	// 是否按下
	private boolean IS_PRESSED = false;
	// 是否是关于变化的角度（从setangle方法ng）
	private boolean CALLED_FROM_ANGLE = false;
	private boolean SHOW_SEEKBAR = true;
	float markHalfWidth;
	boolean vv;
	/**
	 * Starts as a no-op so moved and setAngle can call it before setSeekBarChangeListener is used.
	 */
	private OnSeekChangeListener mListener;
	private Paint circleRing;

	/**
	 * onChange fires during a drag only when the finger's whole-degree angle equals a stop, so a
	 * fast drag can skip stops; onChangeOver fires on every setAngle call with temp[position].
	 */
	public interface OnSeekChangeListener {
		public void onChangeOver(int temp);

		public void onChange(int temp);
	};

	private float left, right, top, bottom;
	/**
	 * Hit box, a square of the marker's width centred on it; a drag only starts on a down inside
	 * it, so it must move with the marker.
	 */
	private Rect rf = new Rect();
	private int position;
	private boolean isChoose;
	/**
	 * Degrees between neighbouring stops, 270 / 16 = 16.875 once initDrawable has run.
	 */
	private float perAngle;
	/**
	 * Truncated angle of each stop: 135 at index 0 up to 354 at index 13, then wrapping to 11, 28
	 * and 45.
	 */
	private int[] angleArr = new int[17];
	/**
	 * Value reported for each stop index, 16 at index 0 up to 32 at index 16.
	 */
	private int[] temp=new int[17];

	public CirSeek(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor repeats the same setup; initDrawable runs last because it reads
		// mContext to decode the bitmaps.
		mListener = new OnSeekChangeListener() {

			@Override
			public void onChangeOver(int temp) {
			}

			@Override
			public void onChange(int temp) {
			}
		};
		mOutterRect = new RectF();
		perAngle = 0;
		circleRing = new Paint();
		circleRing.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5);
		position = 0;
		isChoose = false;
		vv = false;
		barAngle = 360;
		mContext = context;
		initDrawable();
	}

	public CirSeek(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListener = new OnSeekChangeListener() {

			@Override
			public void onChangeOver(int temp) {
			}

			@Override
			public void onChange(int temp) {
			}
		};
		mOutterRect = new RectF();
		perAngle = 0;
		circleRing = new Paint();
		circleRing.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5);
		position = 0;
		isChoose = false;
		vv = false;
		barAngle = 360;
		mContext = context;
		initDrawable();
	}

	public CirSeek(Context context) {
		super(context);
		mListener = new OnSeekChangeListener() {

			@Override
			public void onChangeOver(int temp) {
			}

			@Override
			public void onChange(int temp) {
			}
		};
		mOutterRect = new RectF();
		perAngle = 0;
		circleRing = new Paint();
		circleRing.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5);
		position = 0;
		isChoose = false;
		vv = false;
		barAngle = 360;
		mContext = context;
		initDrawable();
	}

	/**
	 * Builds the stop tables and decodes the bitmaps that onMeasure and onDraw read, so it must
	 * run before the first measure.
	 */
	public void initDrawable() {
		perAngle = 270.0f / 16.0f;
		for (int i = 0; i < 17; i++) {
			temp[i]=i+16;
			// Example: i = 15 gives 135 + 253.125 = 388.125, wrapped to 28.125 and stored as 28.
			float ang = 135 + i * perAngle;
			if (ang > 360)
				ang -= 360;
			angleArr[i] = (int) ang;
		}
		progressMark = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.air_cond_bar);
		inner = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.air_cond_center_bac);
		outner = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.air_cond_out_bac);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are not used; the width comes from DensityUtil.getWidth and the height
		// from the outer background bitmap.
		width = DensityUtil.getWidth(mContext);
		height = outner.getHeight();
		mCentreX = width / 2;
		mCentreY = height / 2;
		// The ring radius is half the centre bitmap's width; barWidth only takes effect here, on
		// the next measure pass.
		mOuterRadius = inner.getWidth() / 2;
		mInnerRadius = mOuterRadius - barWidth;
		left = mCentreX - mOuterRadius;
		right = mCentreX + mOuterRadius;
		top = mCentreY - mOuterRadius;
		bottom = mCentreY + mOuterRadius;
		// Each measure pass puts the marker and its hit box back at the top of the ring.
		startPointX = (mCentreX);
		startPointY = (mCentreY - mOuterRadius);
		markPointX = startPointX;
		markPointY = startPointY;
		markHalfWidth = (progressMark.getWidth() / 2);
		mOutterRect.set(left, top, right, bottom);
		Log.e("aaaa", "asfff");
		rf.set((int) (mCentreX - markHalfWidth), (int) (top - markHalfWidth),
				(int) (mCentreX + markHalfWidth),
				(int) (top + markHalfWidth));
		setMeasuredDimension(width, height);
	}

	/**
	 * onMeasure recomputes all three values from the bitmaps, so these hold only until the next
	 * measure pass.
	 */
	public void setCenterRadius(int width, int height, int radius) {
		this.width = width;
		this.height = height;
		mOuterRadius = radius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// ShowSeekBar and hideSeekBar do not invalidate, so a change shows on the next redraw.
		if (SHOW_SEEKBAR) {
			dx = getXFromAngle();
			dy = getYFromAngle();
			drawMarkerAtProgress(canvas);
		}
		super.onDraw(canvas);
	}

	public void drawMarkerAtProgress(Canvas canvas) {
		canvas.drawBitmap(progressMark, dx, dy, null);
	}

	/**
	 * Shifts by half the bitmap size, using integer division, so the drawn marker is centred on
	 * markPointX; getYFromAngle does this for the height.
	 */
	public float getXFromAngle() {
		int size1 = progressMark.getWidth();

		float x = markPointX - size1 / 2;
		return x;
	}

	public float getYFromAngle() {
		int size1 = progressMark.getHeight();
		float y = markPointY - size1 / 2;
		return y;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
		CALLED_FROM_ANGLE = true;

		// caluating the XY again when angle has been manually set
		int x = caluateXScroll(angle, (int) mCentreX);
		int y = caluateYScroll(angle, (int) mCentreY);
		barAngle = angle;
		// The helpers truncate their offsets, so atan2 keeps only the direction of that point and
		// the marker lands exactly on the ring, the same projection moved uses.
		markPointX = (float) (mCentreX + mOuterRadius
				* Math.cos(Math.atan2(x - mCentreX, mCentreY - y)
						- Math.PI / 2));
		markPointY = (float) (mCentreY + mOuterRadius
				* Math.sin(Math.atan2(x - mCentreX, mCentreY - y)
						- Math.PI / 2));

		rf.set((int) (markPointX - markHalfWidth),
				(int) (markPointY - markHalfWidth),
				(int) (markPointX + markHalfWidth),
				(int) (markPointY + markHalfWidth));
		invalidate();
		// position is not changed here, so a direct call reports the stop that moved chose last.
		mListener.onChangeOver(temp[position]);
	}

	public void setSeekBarChangeListener(OnSeekChangeListener listener) {
		mListener = listener;
	}

	public OnSeekChangeListener getSeekBarChangeListener() {
		return mListener;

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
		return progress;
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

	/**
	 * Handles the gesture without calling the superclass. A down outside the marker returns false,
	 * so this view gets no more events of that gesture; a down inside asks the parent not to
	 * intercept the drag.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean flag = false;
		float x,y;
		x=event.getX();
		y=event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (rf.contains((int) x, (int) y)) {
				isChoose = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				return flag;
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
	 * Same handling as dispatchTouchEvent, except a down outside the marker still returns true and
	 * the parent is not asked to stop intercepting.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x,y;
		x = event.getX();
		y = event.getY();
		// This switch is to determine how the angle of the arc
		// has to be changed according to the touch event movements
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
	 * Only a touch whose distance from the centre lies between mInnerRadius - adjustmentFactor and
	 * mOuterRadius + adjustmentFactor moves the marker; with radius 200 and the default factor
	 * 100, distances strictly between 95 and 300 count.
	 */
	private void moved(float x, float y, boolean isUp) {
		float distance = (float) Math.sqrt(Math.pow(x - mCentreX, 2)
				+ Math.pow(y - mCentreY, 2));
		if (distance < mOuterRadius + adjustmentFactor
				&& distance > mInnerRadius - adjustmentFactor) {
			IS_PRESSED = true;
			// atan2 of the x offset and the upward offset measures clockwise from straight up, and
			// subtracting 90 moves zero to the right; a touch left of centre gives 270 - 90 = 180.
			float degrees = (float) ((float) (Math.toDegrees(Math.atan2(x
					- mCentreX, mCentreY - y)) + 360) % 360);
			degrees = degrees - 90;
			if (degrees < 0)
				degrees += 360;
			if (!isUp) {
				// Compares truncated degrees with each stop; a finger at 202.7 matches index 4 and
				// reports 20.
				for (int i = 0; i < angleArr.length; i++) {
					if (angleArr[i] == (int) degrees) {
						mListener.onChange(temp[i]);
						break;
					}
				}
			}
			// The marker sat on or within 16 degrees past the first stop and the finger crossed into
			// the bottom gap. The marker stays put, and a release reports the first stop.
			if (barAngle >= 135 && barAngle - 135 < 16 && degrees < 135) {
				// The held marker keeps its angle; setAngle redraws it there and reports temp[0] =
				// 16.
				if (isUp) {
					position = 0;
					setAngle((int)barAngle);
				}
				invalidate();
			} else if (barAngle < 45 && 45 - barAngle < 16 && degrees > 45) {
				// Mirror case at the other end: barAngle above 29 and below 45 with the finger
				// past 45; a release reports temp[16] = 32.
				if (isUp) {
					position = 16;
					setAngle((int)barAngle);
				}
				invalidate();
			} else {
				// The marker follows the finger, projected onto the ring, and the hit box moves
				// with it so the next down can find it.
				barAngle = degrees;
				markPointX = (float) (mCentreX + mOuterRadius
						* Math.cos(Math.atan2(x - mCentreX, mCentreY - y)
								- Math.PI / 2));
				markPointY = (float) (mCentreY + mOuterRadius
						* Math.sin(Math.atan2(x - mCentreX, mCentreY - y)
								- Math.PI / 2));
				rf.set((int) (markPointX - markHalfWidth),
						(int) (markPointY - markHalfWidth),
						(int) (markPointX + markHalfWidth),
						(int) (markPointY + markHalfWidth));
				int po = -1;
				if (isUp) {
					// Takes the first stop above barAngle if it is less than half a step, 8.4375
					// degrees, away, otherwise the stop below. For 160 the first stop above is
					// 168, 8 away, giving index 2; for 155, 168 is 13 away, so 151 at index 1.
					for (int i = 0; i < angleArr.length; i++) {
						if (barAngle > 135) {
							if (angleArr[i] > barAngle) {
								if ((angleArr[i] - barAngle) < perAngle / 2) {
									po = i;
									barAngle = angleArr[i];
									break;
								} else if (i != 0) {
									po = i - 1;
									barAngle = angleArr[i - 1];
									break;
								} else {
									po = 0;
									barAngle = angleArr[0];
									break;
								}
							}
						} else if (barAngle < 45) {
							// Only the wrapped stops 11, 28 and 45 pass this test. 5 snaps to 11
							// at index 14, while 0 is 11 away and takes index 13, 354, back across
							// the wrap.
							if (angleArr[i] > barAngle && angleArr[i] <= 45) {
								if ((angleArr[i] - barAngle) < perAngle / 2) {
									po = i;
									barAngle = angleArr[i];
									break;
								} else {
									po = i - 1;
									barAngle = angleArr[i - 1];
									break;
								}
							}
						} else {
							// Angles from 45 through 135, including the bottom gap, reach this
							// branch on every pass and end at the last stop, 45.
							barAngle = 45;
							po = 16;
						}
					}
					// Past the last stop before the wrap no stop is above, and the next one is
					// more than half a step away, so use the one below.
					if (po == -1 && barAngle > 135) {
						// (360 - 135) / 16.875 = 13.33, truncated to 13, the stop at 354.
						po = (int) ((360 - 135) / perAngle);
						barAngle = angleArr[po];
					}
				}
				// po is only set on release; setAngle then redraws at the snapped angle and
				// reports temp[po].
				if (po != -1 && isUp) {
					position = po;
					setAngle((int) barAngle);
				}
				invalidate();
			}
		} else {
			// A release outside the accepted band puts the marker back at its current angle and
			// reports the current stop again.
			if (isUp) {
				setAngle((int) barAngle);
			}
		}
	}

	public float getAdjustmentFactor() {
		return adjustmentFactor;
	}

	/**
	 * Widens the accepted band on both sides of the ring; see moved.
	 */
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
	 * Offset from the centre, along one axis, of the point on the ring at the given angle in
	 * degrees.
	 */
	private double getScrollRoundY(float offset_angle) {
		double yAddToMiddle;
		yAddToMiddle = mOuterRadius * Math.sin(Math.PI / 180 * offset_angle);
		return yAddToMiddle;
	}

	private double getScrollRoundX(float offset_angle) {
		double xAddToMiddle;
		xAddToMiddle = mOuterRadius * Math.cos(Math.PI / 180 * offset_angle);
		return xAddToMiddle;
	}

	/**
	 * Each branch works out to the centre plus radius times cos(endAngle), truncated; 202 with
	 * radius 200 gives x - 185.
	 */
	private int caluateXScroll(int endAngle, int x) {
		if (endAngle <= 90) {
			return ((int) (getScrollRoundX(endAngle)) + x);
		}
		if (endAngle <= 180) {
			return x - ((int) getScrollRoundX(180 - endAngle));
		}
		if (endAngle <= 270) {
			return x - ((int) getScrollRoundX(endAngle - 180));
		}
		return ((int) (getScrollRoundX(360 - endAngle)) + x);
	}

	/**
	 * Each branch works out to the centre plus radius times sin(endAngle), truncated, so angles
	 * below 180 land below the centre; 202 with radius 200 gives y - 74.
	 */
	private int caluateYScroll(int endAngle, int y) {
		if (endAngle <= 90) {
			return ((int) (getScrollRoundY(endAngle)) + y);
		}
		if (endAngle <= 180) {
			return (int) getScrollRoundY(180 - endAngle) + y;
		}
		if (endAngle <= 270) {
			return y - (int) getScrollRoundY(endAngle - 180);
		}
		return y - (int) getScrollRoundY(360 - endAngle);
	}
}
