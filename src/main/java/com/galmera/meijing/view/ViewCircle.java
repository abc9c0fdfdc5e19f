/*
 * Draws a 270-degree temperature dial and lets the user drag a marker bitmap around it to pick one
 * of 21 settings, 25 to 45. Angles are canvas degrees, with 0 at three o'clock and growing
 * clockwise. The arc runs clockwise from 135 to 45, is stroked in the current slot's color, and
 * the marker sits centred on the stroke. A touch that starts on the marker's rectangle rf drags
 * it: each move fires onChange, and lifting snaps barAngle to a slot through getAnglePosition and
 * fires onChangeOver with that slot's temperature. resetAngle and resetTemp move the marker from
 * code and do not call the listener.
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

public class ViewCircle extends View {

	// no-op listener until one is set, so callbacks never hit null
	private OnSeekChangeListener mListener = new OnSeekChangeListener() {
		@Override
		public void onChange(int temp) {
		}

		@Override
		public void onChangeOver(int temp) {
		}
	};
	private Paint circleRing; 
	private Context mContext;
	private Rect rf = new Rect();
	private int width;
	private int height;
	private float cx;
	private float cy;
	private float outerRadius;
	private float innerRadius;
	/**
	 * Ring thickness in pixels; it only feeds innerRadius, which initViewData computes once during
	 * construction, so a later setBarWidth does not change innerRadius.
	 */
	private int barWidth = 5;
	private int maxProgress = 100;
	private int progress;
	private int progressPercent;
	float markRadius;
	private float startPointX;
	private float startPointY;
	
	private float markPointX;
	private float markPointY;
	private Bitmap progressMark;
	
	private Bitmap inner;
	private float left;
	private float right;
	private float top;
	private float bottom;
	private float dx;
	private float dy;
	/**
	 * Tolerance in pixels on both sides of the ring: moved accepts a touch whose distance from the
	 * centre lies strictly between innerRadius minus this and outerRadius plus this.
	 */
	private float adjustmentFactor = 100;
	private int startAngle = 270;
	private boolean IS_PRESSED = false;
	
	boolean isFirst;
  	private int grayColor = 0;
	private boolean CALLED_FROM_ANGLE = false;
	private boolean SHOW_SEEKBAR = true;
	private float perAngle = 0;
	/**
	 * Canvas angle of each slot, truncated to int: 135, 147, 160 … 353, then past 360 to 6, 19,
	 * 32; the last slot is 32, not 45, because 21 slots split 270 degrees into steps of about
	 * 12.86.
	 */
	private int[] angleArr = new int[21];
	/**
	 * Temperature reported for each slot, 25 at slot 0 up to 45 at slot 20; listeners receive
	 * temp[position].
	 */
	private int[] temp = new int[21];
	
	private RectF oval = null;
	private Paint outPaint = new Paint();
	private RectF rect = new RectF();
	private boolean needMark;
	
	/**
	 * Selected slot 0..20; colorPosition normally mirrors it and picks the arc color in onDraw.
	 */
	private int position = 0;
	private int colorPosition;
	private String[] color;
	
	boolean vv = false;
	private boolean isChoose = false;
	/**
	 * Current marker angle in canvas degrees; it follows the finger while dragging and is replaced
	 * by a slot angle on release.
	 */
	private float barAngle = 360; 
	
	public ViewCircle(Context context) {
		super(context);
		//init data
		circleRing =  new Paint();
		circleRing.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5);
		isFirst = true;
		needMark = true;
		mContext = context;
		initDrawable();
	}

	public ViewCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
	    //init data
		circleRing =  new Paint();
		circleRing.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5);
		isFirst = true;
		needMark = true;
		mContext = context;
		initDrawable();
	}

	public ViewCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	    //init data
		circleRing =  new Paint();
		circleRing.setColor(Color.GRAY);
		circleRing.setAntiAlias(true);
		circleRing.setStrokeWidth(5);
		isFirst = true;
		needMark = true;
		mContext = context;
		initDrawable();
	}
	
	public void initDrawable()
	{
		
		// Step between slots, 270 / 21 ≈ 12.86 degrees; half of it is the snapping tolerance in
		// getAnglePosition.
		perAngle = 270f/21;
		for (int i = 0; i < 21; i++) {
			temp[i] = 25 + i;
			float ang = 135 + i*perAngle;
			// Angles past 360 wrap, e.g. slot 18 gives 135 + 231.43 = 366.43, stored as 6.
			if (ang > 360) {
				ang = ang - 360;
			}
			angleArr[i] = (int)ang;
		}
		grayColor = mContext.getResources().getColor(R.color.air_speed_out_gray);
		color = getColor();
		progressMark = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.circle_drag);
		inner = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.air_cond_center_bac);
		// initViewData reads both bitmaps' sizes, so it must run after they are decoded.
		initViewData();
	}
	
	private String[] getColor() {
		// One color per slot, indexed by colorPosition in onDraw, so it needs at least 21 entries
		// to cover slots 0..20.
		String[] c = {
			"#fadeae",
			"#ffdca0",
			"#f8d18c",
			"#f9cc7e",
		 	"#fece7a",
			"#f8be58",
			"#f2a8a6",
			"#f27826",
			"#f0680d",
			"#f9563c", 
			"#f7472b",
			"#fb3a1b",
			"#f62300",
			"#e22607",
			"#cd1d00",
			"#b71d04",	
			"#a91c05",
			"#991702",
			"#871503",
			"#7a1403",
			"#711101"
		   };
		return c;
	}

	private void initViewData()
	{
		// cx and cy are integer halves of these sizes, which match what onMeasure reports.
		width = DensityUtil.getWidth(mContext);
		height = inner.getHeight() + 200;
		cx = width/2;
		cy = height/2;
		// The colored band begins at this radius, half the centre bitmap's width.
		outerRadius = inner.getWidth()/2;
		innerRadius = outerRadius - barWidth;
		left = cx-outerRadius;
		right = cx+outerRadius;
		top = cy-outerRadius;
		bottom = cy+outerRadius;
		markRadius = progressMark.getWidth()/2;
		startPointX = cx;
		// The marker starts at twelve o'clock, one markRadius beyond outerRadius, which is the
		// middle of the band.
		startPointY = cy - outerRadius - markRadius;
		markPointX = startPointX;
		markPointY = startPointY;
		rect.set(left, top, right, bottom);
		rf.set((int)(cx-markRadius), (int)(markPointY-markRadius), (int)(cx + markRadius), (int)(markPointY + markRadius));
		// These bounds sit markRadius outside outerRadius and the stroke is 2*markRadius wide, so
		// the band spans outerRadius to outerRadius + 2*markRadius and the marker's centre runs
		// along its middle.
		oval = new RectF(cx-outerRadius-markRadius,cy-outerRadius-markRadius,cx+outerRadius+markRadius,cy+outerRadius+markRadius);
		outPaint.setAntiAlias(true);
		outPaint.setStyle(Paint.Style.STROKE);
		outPaint.setStrokeWidth(markRadius*2);
	}
	
	/**
	 * Ignores the measure specs: the size is the DensityUtil width by the centre bitmap's height
	 * plus 200 px.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//Measure Width
		width = DensityUtil.getWidth(mContext);
        //Measure Height
		height = inner.getHeight() + 200;
        setMeasuredDimension(width, height);
	}

	/**
	 * Sets only these three fields; cx, cy, oval, rf and the marker keep what initViewData
	 * computed, and onMeasure reassigns width and height.
	 */
	public void setCenterRadius(int width,int height,int radius){
		this.width = width;
		this.height = height; 
		outerRadius = radius;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// With needMark false the arc is drawn gray and the marker is skipped.
		if (needMark) {
			outPaint.setColor(Color.parseColor(color[colorPosition]));
		}else {
			outPaint.setColor(grayColor);
		}
		// A sweep of 270 from 135 leaves a 90-degree gap centred on six o'clock.
		canvas.drawArc(oval, 135, 270,false,outPaint);
		if (needMark) {
			// dx and dy are the bitmap's top-left corner, placing its centre on the marker point.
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
	
    public void drawMarkerAtProgress(Canvas canvas)
    {
		canvas.drawBitmap(progressMark, dx, dy, null);
    }
    
    /**
     * Returns markPointX minus half the marker bitmap's width in whole pixels, the left edge used
     * by drawBitmap.
     */
    public float getXFromAngle()
    {
    	int size1 = progressMark.getWidth();
		float x = markPointX - size1 / 2;
		return x;
    }
    /**
     * The vertical offset also uses the bitmap's width, not its height.
     */
    public float getYFromAngle()
    {
    	int size1 = progressMark.getWidth();
		float y = markPointY - size1 / 2;
    	return y;
    }
    
    private int angle = 0;
    
	public int getAngle() {
		return angle;
	}

	/**
	 * Callers set position first, since the callback reports temp[position]. The point from
	 * caluateXScroll and caluateYScroll only supplies a direction: atan2 turns it back into an
	 * angle, the marker is placed at radius outerRadius + markRadius, and rf moves with it so the
	 * next ACTION_DOWN must land on the new spot.
	 */
	private void setAngle(int angle) {
		this.angle = angle;
		CALLED_FROM_ANGLE = true;
		int x = caluateXScroll(angle, (int) cx);
	    int y = caluateYScroll(angle, (int) cy);
		barAngle = angle;
		markPointX = (float) (cx+(outerRadius+markRadius) * Math.cos(Math.atan2(x - cx, cy - y) - Math.PI/2));
		markPointY = (float) (cy + (outerRadius+markRadius) * Math.sin(Math.atan2(x - cx, cy - y) - Math.PI/2));
		rf.set((int)(markPointX-markRadius), (int)(markPointY-markRadius), (int)(markPointX+markRadius), (int)(markPointY+markRadius));//设置可触摸区域
		invalidate();
		mListener.onChangeOver(temp[position]);
	}

	/**
	 * Snaps a canvas angle to its slot and moves the marker there. Example: 150 lies between slot
	 * 1 (147) and slot 2 (160); 160 is 10 away, more than half a step, so slot 1 is chosen.
	 */
	public void resetAngle(int value) {
		position = getAnglePosition(value);
			colorPosition = position;
		    int x = caluateXScroll(angleArr[position], (int) cx);
		    int y = caluateYScroll(angleArr[position], (int) cy);
		    angle = angleArr[position];
		    barAngle = angleArr[position]; 
			markPointX = (float) (cx+(outerRadius+markRadius) * Math.cos(Math.atan2(x - cx, cy - y) - Math.PI/2));
			markPointY = (float) (cy + (outerRadius+markRadius) * Math.sin(Math.atan2(x - cx, cy - y) - Math.PI/2));
			rf.set((int)(markPointX-markRadius), (int)(markPointY-markRadius), (int)(markPointX+markRadius), (int)(markPointY+markRadius));//设置可触摸区域
			invalidate();
	}
	
	
	/**
	 * A value outside 25..45 matches no slot, so position stays as it was and the marker is
	 * redrawn at that slot.
	 */
	public void resetTemp(int tempS) {
		for (int i = 0; i < temp.length; i++) {
			if (tempS == temp[i]) {
				position = i;
				colorPosition = i;
				break;
			}
		}
		    barAngle = angleArr[position]; 
		    int x = caluateXScroll((int)barAngle, (int) cx);
		    int y = caluateYScroll((int)barAngle, (int) cy);
			markPointX = (float) (cx+(outerRadius+markRadius) * Math.cos(Math.atan2(x - cx, cy - y) - Math.PI/2));
			markPointY = (float) (cy + (outerRadius+markRadius) * Math.sin(Math.atan2(x - cx, cy - y) - Math.PI/2));
			rf.set((int)(markPointX-markRadius), (int)(markPointY-markRadius), (int)(markPointX+markRadius), (int)(markPointY+markRadius));//设置可触摸区域
			invalidate();
	}
	
	
	/**
	 * Maps a canvas angle to a slot index 0..20. From 135 to 353 it takes the first slot angle at
	 * or above the input and steps back one slot when that is at least half a step away; past zero
	 * it does the same over slots 18 to 20 and gives 20 beyond them. Example: 25 first reaches 32
	 * (slot 20), which is 7 away, more than 6.43, so the result is 19.
	 */
	private int getAnglePosition(int swet) {
		int po = 0;
		// Angles less than half a step past slot 17 (353) map to slot 17. Other angles past it or
		// before slot 18 (6) straddle 0 degrees and map straight to slot 18.
		if (swet > angleArr[17] && swet < angleArr[17] + perAngle / 2) {
			return 17;
		}
		if (swet > angleArr[17] || swet < angleArr[18]) {
			return 18;
		}
		for (int i = 0; i < angleArr.length; i++) {
			if (swet >= 135) {
				if (angleArr[i] >= swet) {
					if (angleArr[i]-swet < perAngle/2) {
						po = i;
						break;
					}else if (i != 0) {
						po = i-1;
						break;
					}else {
						return 0;
					}
				}
			}else if (swet <= 45){
				if (angleArr[i] >= swet && angleArr[i] <= 45) {
					if (angleArr[i]-swet < perAngle/2) {
						po = i;
						break;
					}else {
						po = i-1;
						break;
					}
				}else {
					po = 20;
				}
			}else {
				// Angles strictly between 45 and 135 fall in the gap at the bottom of the arc and
				// map to the nearer end slot.
				if (swet > 90) {
					return 0;
				}
				po = 20;
			}
		}
		return po;
	}
	
	/**
	 * Sets a listener to receive updates about changes
	 * 
	 * @param listener
	 *            the listener that will be running
	 */
	public void setSeekBarChangeListener(OnSeekChangeListener listener) {
		this.mListener = listener;
	}

	/**
	 * Returns the listener for any changes
	 * 
	 * @return SeekBarChangeListener
	 */
	public OnSeekChangeListener getSeekBarChangeListener() {
		return this.mListener;
	}

	/**
	 * returns width of the ring
	 * 
	 * @return int
	 */
	public int getBarWidth() {
		return this.barWidth;
	}

	/**
	 * set the width of the ring
	 * 
	 * @param barWidth
	 */
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	/**
	 * return the maximum progress
	 * 
	 * @return int
	 */
	public int getMaxProgress() {
		return this.maxProgress;
	}

	/**
	 * set the maximum progress
	 * 
	 * @param maxProgress
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public int getProgress() {
		return this.progress;
	}

	/**
	 * return the current progress in percentage
	 * 
	 * @return
	 */
	public int getProgressPercent() {
		return this.progressPercent;
	}

	/**
	 * set the current progress in percentage (WILL NOT 'fill' CIRCLE THO)
	 * 
	 * @param progressPercent
	 */
	public void setProgressPercent(int progressPercent) {
		this.progressPercent = progressPercent;
	}

	public void setRingBackgroundColor(int color) {
		circleRing.setColor(color);
	}

	/**
	 * Same hit test and drag handling as dispatchTouchEvent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(rf.contains((int)x,(int)y)){
				isChoose = true;
				getParent().requestDisallowInterceptTouchEvent(true);//通知父类不要处理这个消息
			}else {
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(isChoose){
				moved(x,y,false);
			}
			break;
		case MotionEvent.ACTION_UP:
			if(isChoose){
				moved(x,y,true);
			}
			isChoose = false;
			break;
		}
		return true;
	}
	
	/**
	 * Handles touches without calling super. Returning false on an ACTION_DOWN outside rf declines
	 * the whole gesture. A hit tells the parent not to intercept, so a scrolling container cannot
	 * take over the drag. isChoose carries the hit to MOVE and UP and is cleared on UP.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(rf.contains((int)x,(int)y)){
				isChoose = true;
				getParent().requestDisallowInterceptTouchEvent(true);//通知父类不要处理这个消息
			}
			else {
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(isChoose){
				moved(x,y,false);
			}
			break;
		case MotionEvent.ACTION_UP:
			if(isChoose){
				moved(x,y,true);
			}
			isChoose = false;
			break;
		}
		return true;
	}

    /**
     * Points farther than adjustmentFactor from the ring are ignored, except that a release
     * re-applies barAngle and reports the slot. mAngle starts from atan2(x - cx, cy - y), measured
     * clockwise from twelve o'clock, then subtracts 90 to put 0 at three o'clock; a touch straight
     * left gives 270 - 90 = 180.
     */
    private synchronized void moved(float x,float y,boolean isUp)
    {
        float distance = (float) Math.sqrt(Math.pow((x - cx), 2) + Math.pow((y - cy), 2));
        if (distance < (outerRadius + adjustmentFactor) && distance > (innerRadius - adjustmentFactor)) {
			IS_PRESSED = true;
			float mAngle = (float) ((float) (Math.toDegrees(Math.atan2(x - cx, cy - y)) + 360.0) % 360.0) - 90.0f;
			if (mAngle < 0)
				mAngle = 360 + mAngle;
			if (!isUp) {
				// While moving, the slot comes from barAngle as it stood before this event, and
				// the listener hears that slot's temperature.
				colorPosition = getAnglePosition((int)barAngle);
			    position = colorPosition;
			    mListener.onChange(temp[position]);
			    invalidate();
			}
			// With the marker within 22 degrees past 135 and the finger moved below 135, the
			// marker holds still; a release there reports slot 0 while setAngle leaves the marker
			// at the held barAngle.
			if (barAngle >= 135 && barAngle - 135 < 12 + 10 && mAngle < 135) {
				if (isUp) {
					position = 0;
					colorPosition = position;
					setAngle((int)barAngle);
				}
				invalidate();
			}else if (barAngle <= 45 && 45 - barAngle < 12 + 10 && mAngle > 45) {
				if (isUp) {
					position = 20;
					colorPosition = position;
					setAngle((int)barAngle);
				}
				invalidate();
			}else {
				// Otherwise the marker follows the finger, and rf moves too so the hit area stays
				// under it.
				barAngle = mAngle;
			    markPointX = (float) (cx+(outerRadius+markRadius) * Math.cos(Math.atan2(x - cx, cy - y) - Math.PI/2));
				markPointY = (float) (cy + (outerRadius+markRadius) * Math.sin(Math.atan2(x - cx, cy - y) - Math.PI/2));
			    rf.set((int)(markPointX-markRadius), (int)(markPointY-markRadius), (int)(markPointX+markRadius), (int)(markPointY+markRadius));//设置可触摸区域
			    int po = -1;
			    // On release the free angle snaps to its slot's exact angle before setAngle moves
			    // the marker and fires onChangeOver.
			    if (isUp) {
			    	po = getAnglePosition((int)barAngle);
				    barAngle = angleArr[po];
				}
				if (po != -1) {
					if (isUp) {
						colorPosition = po;
						position = po;
						setAngle((int)barAngle);
					}
				}
				invalidate();
			}
		} else if (isUp){
			setAngle((int)barAngle);
		}
    }

	public float getAdjustmentFactor() {
		return adjustmentFactor;
	}

	public void setAdjustmentFactor(float adjustmentFactor) {
		this.adjustmentFactor = adjustmentFactor;
	}

	public void ShowSeekBar()
	{
		SHOW_SEEKBAR = true;
	}
	
	
	public void hideSeekBar()
	{
		SHOW_SEEKBAR = false;
	}

	/**
	 * 获取圆上的Y偏移
	 * @param offset_angle
	 * @return
	 */
	private double getScrollRoundY(float offset_angle) {
		return outerRadius * Math.sin(offset_angle * (Math.PI / 180));
	}

	/**
	 * 获取圆上的X偏移
	 * @param offset_angle
	 * @return
	 */
	private double getScrollRoundX(float offset_angle) {
		return outerRadius * Math.cos(offset_angle * (Math.PI / 180));
	}

	/**
	 * 计算圆上点的X坐标
	 * @param endAngle
	 * @param x
	 * @return
	 */
	private int caluateXScroll(int endAngle, int x) {
		// Each branch reduces the angle to 0..90 and applies the quadrant's sign, giving x +
		// R·cos(a) with the offset truncated toward the centre. Example with outerRadius 100 and
		// angle 135: x - (int)(100·cos 45°) = x - 70.
		return endAngle <= 90 ? x + (int) getScrollRoundX(endAngle)
				: endAngle <= 180 ? x - (int) getScrollRoundX(180 - endAngle)
						: endAngle <= 270 ? x - (int) getScrollRoundX(endAngle - 180)
								: x + (int) getScrollRoundX(360 - endAngle);
	}

	/**
	 * 计算圆上点的Y坐标
	 * @param endAngle
	 * @param y
	 * @return
	 */
	private int caluateYScroll(int endAngle, int y) {
		// Screen y grows downward, so 135 gives y + 70, below the centre; with x - 70 that is the
		// bottom-left.
		return endAngle <= 90 ? y + (int) getScrollRoundY(endAngle)
				: endAngle <= 180 ? y + (int) getScrollRoundY(180 - endAngle)
						: endAngle <= 270 ? y - (int) getScrollRoundY(endAngle - 180)
								: y - (int) getScrollRoundY(360 - endAngle);
	}
	
	/**
	 * Change listener interface
	 */
	public interface OnSeekChangeListener {

		/**
		 * Notification that the progress level has changed
		 * 
		 * @param temp
		 *            the selected temperature
		 */
		public void onChange(int temp);
		/**
		 * Reached through setAngle when a drag is released, with the final slot's temperature;
		 * onChange fires on each move during the drag.
		 */
		public void onChangeOver(int temp);
	}

}
