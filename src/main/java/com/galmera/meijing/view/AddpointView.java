/*
 * Draws a ring that stands for a 1440-minute day and lets the user add, drag and delete pairs of
 * markers (a TwoPoint holding two MoveInfo markers), each pair bounding one clockwise arc. Angles
 * follow the Canvas arc convention, 0° at 3 o'clock growing clockwise, and angleArr/timeArr map
 * each quarter degree to one minute index. onMeasure fixes the centre and radius once; touches
 * flow from onTouchEvent into moved, which drags the grabbed marker, deletes a collapsed pair or
 * calls addPoint for a tap. Placement shares the scratch fields markPointX/markPointY, and changes
 * are reported through OnSeekChangeListener.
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
import android.view.WindowManager;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.model.AirCondData;
import com.galmera.meijing.model.MoveInfo;
import com.galmera.meijing.model.TwoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Circular day timeline (1440 minutes) on which the user adds pairs of
 * markers that bound time ranges.
 */
public class AddpointView extends View
{
    /**
     * Width comes from the display width and height is fixed at 300dp in onMeasure; the measure
     * specs are not used for either.
     */
    private int width;
    private int height;

    /**
     * Marker bitmap for unselected pairs; its width also sets the square hit box of every marker
     * and, through initDrawable, the arc stroke width.
     */
    private Bitmap progressMark;
    private Bitmap progressMarkPressed;
    /**
     * Set by resetList, resetAirSys or setPointType; addPoint reads it to choose the mode, speed
     * and temperature given to a new pair.
     */
    private int pointType;
    private Bitmap progresChoose;

    /**
     * Ring centre, computed once in onMeasure and 0 until then.
     */
    private float cx;
    private float cy;
    /**
     * Both radii get the same value, so the touch band in moved is outerRadius plus or minus
     * adjustmentFactor.
     */
    private float innerRadius;
    private float outerRadius;

    // The initial rotational offset -90 means we start at 12 o'clock
    private float angle = 0;
    private int startAngle = 270;

    private int progress = 0;
    private int barWidth = 5;
    private int maxProgress = 100;
    private int progressPercent;

    /**
     * Half-width in pixels of the band around the ring where moved accepts a touch; with
     * outerRadius 400 and the default 100, distances from 300 to 500 px count.
     */
    private float adjustmentFactor = 100;
    /**
     * Position of the last tap, where drawMarkerAtProgress draws.
     */
    private float dx, dy;
    private float startPointX;
    private float startPointY;
    /**
     * Scratch centre of the marker being placed: each placement writes a point projected onto the
     * ring here, then getXFromAngle/getYFromAngle turn it into the bitmap's top-left corner.
     */
    private float markPointX;
    private float markPointY;

    /**
     * Picks the pressed bitmap in drawMarkerAtProgress; addPoint sets it.
     */
    private boolean IS_PRESSED = false;
    private boolean CALLED_FROM_ANGLE = false;
    private boolean SHOW_SEEKBAR = true;
    private Paint choosePaint;
    private Rect choose = null;
    private  boolean first =false;
    /**
     * Pairs in draw order; addPoint caps it at 10 entries, but setList, resetList and resetAirSys
     * put in whatever they are given.
     */
    private List<TwoPoint> list = new ArrayList<TwoPoint>();

    /**
     * Angle of the marker last grabbed or placed, in Canvas degrees; a release outside the ring
     * band puts the grabbed marker back here.
     */
    private float lastAngle;
    /**
     * Index into angleArr/timeArr last computed by getAnglePosition; a release outside the band
     * reuses it as the committed minute.
     */
    private int position;

    /**
     * Index i stands for minute i and angle i*0.25°, so 1440 entries cover one full turn; e.g.
     * index 1080 is 270°, the top of the ring.
     */
    private float[] angleArr = new float[360*4];
    private int[] timeArr = new int[360*4];

    /**
     * Degrees per minute, 0.25, set in initDrawable; getAnglePosition rounds to half of it.
     */
    private float perAngle = 0;
    private float halfAngle = 0;
    private float cirleRadious =20;

    /**
     * Bounding square of the ring, set once from the left/top/right/bottom values below.
     */
    private RectF rect = new RectF();


    /**
     * Each new TwoPoint gets its own RectF with these bounds, which drawMap passes to drawArc.
     */
    private float left;

    private float right;

    private float top;

    private float bottom;

    /**
     * No-op default so callbacks can be made before a listener is set.
     */
    private OnSeekChangeListener mListener = new OnSeekChangeListener()
    {
        @Override
        public void onChange(int point, TwoPoint move)
        {
        }

     
        @Override
        public void onChangeOver(int point, TwoPoint move)
        {

        }
    };

    private Context mContext;
    /**
     * circleColor strokes every range arc, centerCirlce the full background ring drawn first in
     * onDraw.
     */
    private Paint circleColor = new Paint();
    private Paint innerColor = new Paint();
    private Paint circleRing = new Paint();
    private Paint noChoose = new Paint();
    private Paint centerCirlce = new Paint();

 

    /**
     * Paint setup is the same in all three constructors; mContext must be set before initDrawable,
     * which loads resources through it and then overrides the stroke widths set here.
     */
    public AddpointView(Context context, AttributeSet attr)
    {
		super(context, attr);

		circleColor.setColor(Color.parseColor("#cf4e4e"));
		centerCirlce.setColor(Color.parseColor("#f6d4d4"));
		innerColor.setColor(Color.BLACK);
		circleRing.setColor(Color.GRAY);

		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);
		centerCirlce.setAntiAlias(true);

		circleColor.setStyle(Paint.Style.STROKE);
		centerCirlce.setStyle(Paint.Style.STROKE);

		circleColor.setStrokeWidth(25);
		innerColor.setStrokeWidth(5);
		circleRing.setStrokeWidth(5);
		centerCirlce.setStrokeWidth(15);

		mContext = context;

		initDrawable();
    }

	// 初始化坐标及内圆半径
	private boolean firstInit = true;

	/**
	 * Touch-down position, compared on release to tell a tap (under 5 px each way) from a drag.
	 */
	float x1 = 0;

	float y1 = 0;

	/**
	 * Marker and its pair hit on the last touch down; both stay set after release, so getPoint
	 * still returns the pair until a later down misses or the pair is deleted.
	 */
	private MoveInfo grabbedMove = null;

	private TwoPoint grabbedPair = null;

	final float move = 27;
    
    public AddpointView(Context context)
    {
        super(context);

        circleColor.setColor(Color.parseColor("#cf4e4e"));
        centerCirlce.setColor(Color.parseColor("#f6d4d4"));
        innerColor.setColor(Color.BLACK);
        circleRing.setColor(Color.GRAY);

        circleColor.setAntiAlias(true);
        innerColor.setAntiAlias(true);
        circleRing.setAntiAlias(true);
        centerCirlce.setAntiAlias(true);

        circleColor.setStyle(Paint.Style.STROKE);
        centerCirlce.setStyle(Paint.Style.STROKE);
        circleColor.setStrokeWidth(25);
        innerColor.setStrokeWidth(5);
        circleRing.setStrokeWidth(5);
        centerCirlce.setStrokeWidth(15);

        mContext = context;
        initDrawable();
    }

    public AddpointView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        circleColor.setColor(Color.parseColor("#cf4e4e"));
        centerCirlce.setColor(Color.parseColor("#f6d4d4"));
        innerColor.setColor(Color.BLACK);
        circleRing.setColor(Color.GRAY);

        

        circleColor.setAntiAlias(true);
        innerColor.setAntiAlias(true);
        circleRing.setAntiAlias(true);
        centerCirlce.setAntiAlias(true);
        
        circleColor.setStyle(Paint.Style.STROKE);
        centerCirlce.setStyle(Paint.Style.STROKE);
        
        circleColor.setStrokeWidth(25);
        innerColor.setStrokeWidth(5);
        circleRing.setStrokeWidth(5);
        centerCirlce.setStrokeWidth(15);

        mContext = context;
        initDrawable();
    }

    /**
     * Loads both marker bitmaps, sizes the arc and ring strokes to a third of the marker width,
     * and fills the minute-to-angle tables.
     */
    public void initDrawable()
    {
        progressMark = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.heating_pro_notchoose);

        progressMarkPressed = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.heating_pro_choose);

        // Runs after the constructors' setStrokeWidth calls, so these widths are the ones used; a
        // 75 px marker gives 25 px strokes.
        circleColor.setStrokeWidth(progressMark.getWidth()/3);
        centerCirlce.setStrokeWidth(progressMark.getWidth()/3);
        choosePaint = new Paint();
        choosePaint.setAntiAlias(true);
        choosePaint.setColor(mContext.getResources().getColor(R.color.choose_blue));
        perAngle = 0.25f;
        // Fills 1440 entries at 0.25° steps; the largest angle is 1439*0.25 = 359.75.
        for(int i =0;i<360*4;i++)
        {
        	timeArr[i]=i;
        	float ang = i*perAngle;
        	if(ang>360)
        	{
        		ang-=360;
        	}
        	angleArr[i]=ang;
        }
    }

    /**
     * Sizes the view to the full display width by 300dp and, on the first pass only, fixes the
     * centre, radius and ring bounds that every later placement uses; later passes keep them even
     * if the size changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Must call super.onMeasure first
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getWidth(mContext);
        height = DensityUtil.dip2px(mContext,300);

        if (firstInit)
        {
            firstInit = false;

            int myWidth = width;
            int myHeight = height;


            // The radius comes from the shorter side; e.g. a 1080 px width and 900 px height give
            // outerRadius 900/2 - 50 = 400, centred at (540, 450).
            if (myWidth > myHeight)
                myWidth = myHeight;

            // Resolve the center
            cx = width / 2;
            cy = height / 2;

            // Resolve the radius
            outerRadius = (int)(myWidth / 2)-50;
            innerRadius = (int)(outerRadius );
           
         
            halfAngle  = progressMark.getWidth()/2;
            left = cx-outerRadius;
            right =cx+outerRadius;
            top = cy-outerRadius;
            bottom = cy+outerRadius;
            // Calculate the initial position of the thumb
            startPointX = cx;
            startPointY = cy - outerRadius;

            // Since the draggable point moves, we have to keep track of its
			// position
            markPointX = startPointX;
            markPointY = startPointY;

            rect.set(left, top, right,bottom);
        }

        setMeasuredDimension(width, height);
    }
    /**
     * Returns the default display's full width in pixels, not the view's own width.
     */
    public static int getWidth(Context context) 
    {
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
    	return width;
    } 

    /**
     * Draws the background ring, then each pair in list order, so later pairs paint over earlier
     * ones.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {      
        // innerRadius equals outerRadius, so this background ring lies right under the arcs.
        canvas.drawCircle(cx,cy ,innerRadius , centerCirlce);   
        for(int i = 0 ; i<list.size();i++)
        {
        	TwoPoint info = list.get(i);
        	drawMap(info,canvas);
        }
    	super.onDraw(canvas);
    }
    /**
     * Draws one pair: the clockwise arc from move1's angle to move2's angle, then both marker
     * bitmaps at the top-left corners stored in startAngle/endAngle.
     */
    private void drawMap(TwoPoint info,Canvas canvas)
    {
        canvas.drawArc(info.getMoveLine(), startAngle, angle,false ,circleColor );
        // Local x1/x2 are angles here and hide the touch-down field x1.
        float x1 = info.getMove1().getAngle();    	
    	float x2 = info.getMove2().getAngle();
    	// A pair whose end angle is not greater than its start wraps through 0°; e.g. start 300
    	// and end 30 give a sweep of 360-(300-30) = 90.
    	if(x2>x1)
    	{
    		canvas.drawArc(info.getMoveLine(), x1,  x2-x1,false ,circleColor );
    	}
    	else
    	{
    		canvas.drawArc(info.getMoveLine(), x1,   360-(x1-x2),false ,circleColor );
    	}
    	// The pressed bitmap marks the pair selected by the last touch down.
    	if(info.isChoose())
    	{
    		canvas.drawBitmap(progressMarkPressed, info.getMove1().getStartAngle(), info.getMove1().getEndAngle(), null);
    		canvas.drawBitmap(progressMarkPressed, info.getMove2().getStartAngle(), info.getMove2().getEndAngle(), null);
    	}
    	else
    	{
    		canvas.drawBitmap(progressMark, info.getMove1().getStartAngle(), info.getMove1().getEndAngle(), null);
    		canvas.drawBitmap(progressMark, info.getMove2().getStartAngle(), info.getMove2().getEndAngle(), null);
    	}
    }

    /**
     * Draws a single marker at the last tap position, pressed or plain according to IS_PRESSED.
     */
    public void drawMarkerAtProgress(Canvas canvas)
    {
        if (IS_PRESSED)
            canvas.drawBitmap(progressMarkPressed, dx, dy, null);
        else
            canvas.drawBitmap(progressMark, dx, dy, null);
    }

    /**
     * Turns markPointX from a marker centre into its left edge, using the wider of the two bitmaps
     * so both line up; e.g. centre 540 and width 60 give 510.
     */
    public float getXFromAngle()
    {
        int size1 = progressMark.getWidth();
        int size2 = progressMarkPressed.getWidth();
        int px = size1 > size2 ? size1 : size2;
        float x = markPointX-px/2;
        return x;
    }
    /**
     * Same offset applied to a given x instead of markPointX.
     */
    public float getXFromAngle(float xx)
    {
        int size1 = progressMark.getWidth();
        int size2 = progressMarkPressed.getWidth();
        int px = size1 > size2 ? size1 : size2;
        float x = xx-px/2;
        return x;
    }
    /**
     * Top edge for the marker at markPointY, using the taller bitmap.
     */
    public float getYFromAngle()
    {
        int size1 = progressMark.getHeight();
        int size2 = progressMarkPressed.getHeight();
        int px = size1 > size2 ? size1 : size2;
        float y = markPointY-px/2;
        return y;
    }

    public float getYFromAngle(float yy)
    {
        int size1 = progressMark.getHeight();
        int size2 = progressMarkPressed.getHeight();
        int px = size1 > size2 ? size1 : size2;
        float y = yy-px/2;
        return y;
    }

    /**
     * l must be non-null: callbacks are made without a null check, and the no-op default is gone
     * once replaced.
     */
    public void setSeekBarChangeListener(OnSeekChangeListener l)
    {
        mListener = l;
    }

    public OnSeekChangeListener getSeekBarChangeListener()
    {
        return mListener;
    }

    public int getBarWidth()
    {
        return barWidth;
    }

    public void setBarWidth(int barWidth)
    {
        this.barWidth = barWidth;
    }

    /**
     * @return the progressPercent
     */
    public int getProgressPercent()
    {
        return progressPercent;
    }

    /**
     * @param progressPercent
     *            the progressPercent to set
     */
    public void setProgressPercent(int progressPercent)
    {
        this.progressPercent = progressPercent;
    }

    public void setRingBackgroundColor(int color)
    {
        circleRing.setColor(color);
    }

    public void setBackGroundColor(int color)
    {
        innerColor.setColor(color);
    }

    /**
     * circleColor paints every range arc, so this recolours all arcs.
     */
    public void setProgressColor(int color)
    {
        circleColor.setColor(color);
    }
	/**
	 * Routes touches: down picks the marker under the finger, move drags it, up either commits the
	 * drag or, for a tap, tries to add a pair. Returning true for every event keeps the view
	 * receiving the rest of the gesture.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		{
			x1 = x;
			y1 = y;
			// With no pairs there is nothing to grab; the release can still add a pair.
			if(this.list.size()==0)
			{
				grabbedMove = null;
				grabbedPair=null;
				break;
			}
		
			int position = -1;
			// Checks move1 before move2 and runs over every pair, so when hit boxes overlap the
			// last matching pair in the list ends up grabbed; pairs that miss are deselected.
			for(int i =0;i<list.size();i++)
			{
				TwoPoint m = list.get(i);
				// Rect.contains takes ints, so the touch point is truncated here.
				if(m.getMove1().getRect().contains((int)x1,(int)y1))
				{
					position = i;
					// Stops a scrolling parent from taking over the gesture while a marker is
					// dragged.
					getParent().requestDisallowInterceptTouchEvent(true);
					grabbedPair = m;
					grabbedMove = m.getMove1();
					grabbedPair.setChoose(true);
					this.lastAngle = (m.getMove1().getAngle());
				}
				else if (m.getMove2().getRect().contains((int)x1, (int)y1))
				{
					position = i;
					getParent().requestDisallowInterceptTouchEvent(true);
					grabbedPair = m;
					grabbedMove = m.getMove2();
					grabbedPair.setChoose(true);
					this.lastAngle = (m.getMove2().getAngle());
				}
				else
				{
					m.setChoose(false);				
				}
			}
			// A down that misses all markers clears the grab, so the release is treated as a
			// possible tap.
			if(position==-1)
			{
				grabbedMove = null;
				grabbedPair=null;
			}
			invalidate();
			
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			if (grabbedMove != null)
			{
				moved(x, y, grabbedMove, false);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			rangePoint = null;
			// A grabbed marker is committed with isUp true, which snaps it to a whole minute and
			// fires onChangeOver.
			if (grabbedMove != null)
			{
				moved(x, y, grabbedMove, true);
			}
			else 
				if(x-x1<5&&x-x1>-5&&y-y1<5&&y-y1>-5&&grabbedMove==null)
				{

					// A release within 5 px of the down position on both axes counts as a tap; it
					// goes to moved with no marker, which adds a pair when the tap is on the ring
					// band.
					first = true;

			        dx = x;
			        dy = y;
					moved(x, y, null, true);

				}
				
			break;
		default:
			break;
		}
		return true;
	}
	
	        /**
	         * Returns {small, big} as angles between pair one and pair two: when degrees is past
	         * the reference angle, big is one's end and small is two's start, otherwise the two
	         * swap. The reference is one's end when it exceeds two's end, else one's start.
	         */
	        private float[] getRange(TwoPoint one,TwoPoint two,float degrees)
	        {
	        	//获取单独一个Point两个点 的范围
	        	float[] range = new float[2];
	        	float big = 0;
	        	float small = 0;
	        	if(one.getMove2().getAngle()>two.getMove2()
	        			.getAngle())
	        	{
	        		//现在的这两个Point是可以连通的
	        		if(degrees>one.getMove2().getAngle())
	        		{
	        			//可能在这个就在这个范围里
	        			big =one.getMove2().getAngle();
	        			small = two.getMove1().getAngle();
	        			
	        		}
	        		else
	        		{
	        			big =two.getMove1().getAngle();
	        			small =one.getMove2().getAngle();
	        		}
	        	}
	        	else
	        	{
	        		//现在的这两个Point 是不能连通的
	        		if(degrees>one.getMove1().getAngle())
	        		{
	        			//可能在这个就在这个范围里
	        			big =one.getMove2().getAngle();
	        			small = two.getMove1().getAngle();
	        			
	        		}
	        		else
	        		{
	        			big =two.getMove1().getAngle();
	        			small =one.getMove2().getAngle();
	        		}
	        	}
	        	range[0] = small;
	        	range[1] = big;
	        	return range;        
	        }
	        
	        private float[] getRange(TwoPoint one,TwoPoint two,TwoPoint three,float degrees)
	        {
	        	//获取单独一个Point两个点 的范围
	        	float[] rang1 = new float[2];
	        	// Each gap is {end of the earlier pair, start of the next pair}; the third wraps
	        	// from three's end back to one's start.
	        	rang1[0] = one.getMove2().getAngle();
	        	rang1[1] = two.getMove1().getAngle();
	        	
	        	float[] rang2 = new float[2];
	        	rang2[0] = two.getMove2().getAngle();
	        	rang2[1] = three.getMove1().getAngle();
	        	
	        	float[] rang3 = new float[2];
	        	rang3[0] =three.getMove2().getAngle();
	        	rang3[1] = one.getMove1().getAngle();
	        	
	        	// The first gap is chosen when degrees lies above one's end and below three's
	        	// start.
	        	if(degrees>rang1[0]&&degrees<rang2[1])
	        	{
	        		return rang1;
	        	}
	        	else if(degrees>rang1[1]&&degrees<rang2[2])
	        	{
	        		return rang2;
	        	}
	        	else if(degrees>rang1[2]&&degrees<rang2[0])
	        	{
	        		return rang3;
	        	}
	        	return null;        	
	        }
	        
	        /**
	         * Finds the limits for dragging one marker of point. For an end marker (id 1) it
	         * measures clockwise from the marker to every other pair's start and returns {nearest
	         * such start, point's own start}; for a start marker (id 0) it measures
	         * counter-clockwise to every other pair's end and returns {point's own end, nearest
	         * such end}. Needs another pair in list, or deltaAngle stays empty and get(0) throws.
	         */
	        private float[] getPointRange(TwoPoint point,MoveInfo move)
	        {
	        	float[] range = new float[2];
	        	List<Float> deltaAngle = new ArrayList<Float>();
	        	for(int i =0;i<list.size();i++)
	        	{
	        			TwoPoint p = list.get(i);
	        			if(p.equals(point))
	        			{
	        				// 如果相等就结束这次的循环
	        				continue;
	        			}
	        			if(move.getId() == 1)
	        			{
	        				float d = p.getMove1().getAngle();
	        				 // A distance of exactly 0 falls to the else branch and counts as a
	        				 // full 360°.
	        				 if(d-move.getAngle()>0)
	        				 deltaAngle.add(d-move.getAngle());
	        				 else
	        				 {
	        				 deltaAngle.add(360+d-move.getAngle());
	        				 }
	        			}
	        			else
	        			{
	        				float d = p.getMove2().getAngle();
	        				if(move.getAngle()-d>0)
	        				deltaAngle.add(move.getAngle()-d);
	        				else
	        				{
	        					deltaAngle.add(move.getAngle()-d+360);
	        				}
	        			}
	        		
	        	}
	        	// Example for an end marker at 100° with other starts at 150° and 40°: distances
	        	// 50 and 300, the smallest gives 100+50 = 150, so the range is {150, own start}.
	        	if(move.getId() == 1)
	        	{
	        		Collections.sort(deltaAngle);
	        		float ang = deltaAngle.get(0);
	        		if(move.getAngle()+ ang>360)
	        		{
	        			ang = move.getAngle()+ ang-360;
	        		}
	        		else
	        		{
	        			ang+=move.getAngle();
	        		}
	        		range[0] = ang;
	        		range[1] = point.getMove1().getAngle();
	        	}
	        	else
	        	{
	        		// Example for a start marker at 100° with other ends at 80° and 200°:
	        		// distances 20 and 260, giving 100-20 = 80, so the range is {own end, 80}.
	        		Collections.sort(deltaAngle);
	        		float ang = deltaAngle.get(0);
	        		if(move.getAngle()-ang>0)
	        		{
	        			ang= move.getAngle()-ang;
	        		}
	        		else
	        		{
	        			ang = 360-(ang-move.getAngle());
	        		}
	        		range[0] = point.getMove2().getAngle();
	        		range[1] = ang;
	        	}
	        	return range;
	        }
	        
	        /**
	         * Rounds a Canvas angle to the nearest quarter-degree index, which is also the minute
	         * index; angles above 359.75 wrap to 0. E.g. 10.2 finds 10.25 at index 41, 0.05 away,
	         * and keeps 41, while 10.1 is 0.15 below 10.25, at least half a step, so it returns 40
	         * (10.0). A gap of exactly 0.125 rounds down.
	         */
	        private int getAnglePosition(float angle)
	        {
	        	int po = 0;
	        	if(angle>360-perAngle)
	        	{
	        		return 0;
	        	}
	        	for(int i =0;i<angleArr.length;i++)
	        	{
	        		if(angleArr[i]>=angle)
	        		{
	        			if(angleArr[i]-angle<perAngle/2)
	        			{
	        				po = i;
	        			}
	        			else
	        			{
	        				if(i!=0)
	        				{
	        					po = i-1;
	        				}
	        				else
	        				{
	        					po = 0;
	        				}
	        			}
	        			break;
	        		}
	        	}
	        	return po;
	        }
	        
	        /**
	         * Moves one marker of two to minute time without a touch: isLeft picks move1, and
	         * isAdd tells which way the step goes so the matching collision test applies. Returns
	         * false and changes nothing when the list is empty or the step would run into the
	         * partner or a neighbouring pair; on success it places the marker exactly on
	         * angleArr[time] and redraws without calling the listener. time must be 0..1439, the
	         * range of angleArr.
	         */
	        public boolean setTime(int time,TwoPoint two,boolean isAdd, boolean isLeft)
	        {
	        	MoveInfo move ;  
        		if(isLeft)
        		{
        			move = two.getMove1();    
        		}
        		else
        		{
        			move = two.getMove2();    
        		}
	        	if(list.size() == 0)
	        		return false;
	        	if(list.size()==1)
	        	{
	        		
	        		float currAngle = angleArr[time];
	        		
	        		// With a single pair only a non-wrapping pair is limited: the start may not
	        		// step forward onto or past the end, and the end may not step back onto or
	        		// past the start.
	        		if(isLeft)
	        		{
	        			if(isAdd)
	        			{
	        				if(two.getMove2().getAngle()>two.getMove1().getAngle())
	        				{
	        					// 判断是否能够超过了原来的位置  
		        				if(currAngle >= two.getMove2().getAngle())
		        				{
		        					return false;// 不能动了  
		        				}	
	        				}
	        				
	        			}
	        		}
	        		else
	        		{
	        			// 另一个点  
	        			if(!isAdd)
	        			{
	        				// 判断是否能够超过了原来的位置  
	        				if(two.getMove2().getAngle()>two.getMove1().getAngle())
	        				{
	        					if(currAngle <= two.getMove1().getAngle())
		        				{
		        					return false;// 不能动了  
		        				}
	        				}

	        			}
	        		}
	        	}
	        	else
	        	{
	        		// list has at least two pairs here, so getPointRange always finds a pair other
	        		// than two.
	        		float[] range = getPointRange(two,move);
	        		float currAngle = angleArr[time];
	        		if(isAdd)
	        		{
	        			// An angle above both limits is accepted; otherwise a forward step is
	        			// refused once it reaches range[0].
	        			if(range[0]<currAngle&&range[1]<currAngle)
	        			{
	        				// 什么也别做 直接画  
	        			}
	        			else 
	        				if(currAngle>= range[0])
	        			{
	        				return false;
	        			}
	        		}
	        		else
	        		{
	        			// Mirror test for a backward step: below both limits is accepted,
	        			// otherwise the step is refused once it reaches range[1].
	        			if(range[0]>currAngle&&range[1]>currAngle)
	        			{
	        				// 执行下面的操作  
	        			}
	        			else if(currAngle <= range[1])
	        			{
	        				return false;// 不能动了  
	        			}
	        		}        		       	
	        	}	        	
	        	move.setTime(time);
	        	lastAngle = angleArr[time];
	        	// Takes the ring point at lastAngle and projects it back through atan2, which
	        	// gives that same ring point as the marker centre.
	        	float x = caluateXScroll(lastAngle, cx);
	        	float y = caluateYScroll(lastAngle, cy);
	        	markPointX =  (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
	        	markPointY =  (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));
	        	Rect r = move.getRect();
	        	float fx = getXFromAngle();
	        	float fy = getYFromAngle();
	        	// The hit box is a square of the marker width with its corner at the drawing
	        	// position.
	        	r.set((int)fx, (int)fy, (int)(fx+progressMark.getWidth()), (int)(fy+progressMark.getWidth()));
	        	move.setAngle(lastAngle);
	        	// startAngle/endAngle receive the bitmap's x and y, which drawMap uses as drawing
	        	// coordinates.
	        	move.setStartAngle(fx);
	        	move.setEndAngle(fy);
	        	invalidate();
	        	return true;
	        }
	        
	        /**
	         * Moves the hit box and bitmap of marker m to angle, then records its minute and fires
	         * onChangeOver; nothing happens when m is null. The minute goes to the grabbedMove
	         * field and the report names grabbedPair rather than m and two, so callers pass those
	         * same fields. The marker's stored angle is left alone; callers set it first.
	         */
	        private void resetAnglePosition(float angle,TwoPoint two,MoveInfo m)
	        {
	        	if(m!=null)
	        	{
	        		float x = caluateXScroll(angle, cx);
	            	float y = caluateYScroll(angle, cy);
	            	lastAngle = angle;
	            	markPointX =  (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
	            	markPointY =  (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));
	            	Rect r = m.getRect();
	            	float fx = getXFromAngle();
	            	float fy = getYFromAngle();
	            	r.set((int)fx, (int)fy, (int)(fx+progressMark.getWidth()), (int)(fy+progressMark.getWidth()));
	            	m.setStartAngle(fx);
	            	m.setEndAngle(fy);
	            	invalidate();
	            	// position keeps the snapped index for a later release outside the band.
	            	position = getAnglePosition(angle);
	            	 grabbedMove.setTime(timeArr[position]);
	                 mListener.onChangeOver(timeArr[position],grabbedPair);
	        	}
	        	
	        }
	        private float[] rangePoint;
    /**
     * Applies one pointer position to the grabbed marker, or to a new pair when moved is null.
     * Only points within adjustmentFactor of the ring count; off the band a release re-commits the
     * grabbed marker at lastAngle. On the band a drag reports through onChange, a release snaps to
     * a whole minute and reports through onChangeOver, and a move that would carry the marker
     * across its partner or a neighbouring pair is dropped.
     */
    private void moved(float x, float y, MoveInfo moved, boolean isUp)
	{
	
		// Distance from the centre; e.g. a touch 300 px right of and 400 px below it gives 500.
		float distance = (float) Math.sqrt(Math.pow(x - cx, 2)
				+ Math.pow(y - cy, 2));

		if (distance < (outerRadius + adjustmentFactor)
				&& distance > (innerRadius - adjustmentFactor))
		{
			if (moved != null)
			{
				// A release while the pair's two markers are within 5° (20 minutes) of each other
				// deletes the pair and reports -1 with no pair. The test uses the angles stored by
				// earlier moves, not the release point.
				if(grabbedPair.getMove1().getAngle()-grabbedPair.getMove2().getAngle()<5
						&&grabbedPair.getMove1().getAngle()-grabbedPair.getMove2().getAngle()>-5&&isUp)// 如果是同一个点就删除整个两个点  
				{
					list.remove(grabbedPair);
					grabbedPair = null;
					grabbedMove = null;
					mListener.onChangeOver(-1,null);
					invalidate();

				}
				else
				{
					// Canvas angle of the pointer: atan2(x-cx, cy-y) is the bearing clockwise from
					// 12 o'clock, and subtracting 90 moves zero to 3 o'clock. E.g. a point
					// straight above the centre gives 0-90 = -90, which becomes 270.
					float degrees = (float) (((float) (Math.toDegrees(Math.atan2(x - cx,
							cy - y)) + 360.0)) % 360) - 90;
					if (degrees < 0)
					{
						degrees = 360 + degrees;
					}

					Rect r = moved.getRect();
					// With one pair, add is the end angle and minus the start angle; the only
					// limit is the partner marker.
					if(list.size()==1)
					{
						float add = grabbedPair.getMove2().getAngle();
						float minus = grabbedPair.getMove1().getAngle();
						if( moved.getId()==1)
						{
							// 16° is 64 minutes. For the end marker of a non-wrapping pair, once
							// the arc is under 16° and the pointer falls below the start, the move
							// is dropped so the end cannot jump behind the start.
							if(add>minus)
							{
								if (add - minus<16
										&&degrees<minus)
								{
									invalidate();
									return;
								} 
								// Projects the pointer onto the ring, so the marker stays on the
								// circle however far inside or outside the finger is.
								markPointX = (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								markPointY = (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								float fx = getXFromAngle();

								float fy = getYFromAngle();
								r.set((int) fx, (int) fy,
										(int) (fx + progressMark.getWidth()),
										(int) (fy + progressMark.getWidth()));
								moved.setStartAngle(fx);
								moved.setEndAngle(fy);	
								
							}
							else
							{
								// When the pair wraps through 0°, minus-add is the uncovered gap;
								// if it is under 16° and the pointer goes past the start, the end
								// would cross it, so the move is dropped.
								if(minus-add<16
										&&degrees>minus)
								{
									invalidate();
									return;
								}
								markPointX = (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								markPointY = (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								float fx = getXFromAngle();

								float fy = getYFromAngle();
								r.set((int) fx, (int) fy,
										(int) (fx + progressMark.getWidth()),
										(int) (fy + progressMark.getWidth()));
								moved.setStartAngle(fx);
								moved.setEndAngle(fy);

							}
						}
						else
						if( moved.getId()==0)
						{
							// Same tests for the start marker with the end as its limit: past the
							// end on a short non-wrapping arc, or below the end across a small gap
							// when wrapping.
							if(add>minus)
							{
								if (add-minus<16
										&& degrees>add)
								{
									invalidate();
									return;
								}
								markPointX = (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								markPointY = (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								float fx = getXFromAngle();

								float fy = getYFromAngle();
								r.set((int) fx, (int) fy,
										(int) (fx + progressMark.getWidth()),
										(int) (fy + progressMark.getWidth()));
								moved.setStartAngle(fx);
								moved.setEndAngle(fy);	
								
							}
							else
							{
								if(minus-add<16
										&&degrees<add)
								{
									invalidate();
									return;
								}
								markPointX = (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								markPointY = (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								float fx = getXFromAngle();

								float fy = getYFromAngle();
								r.set((int) fx, (int) fy,
										(int) (fx + progressMark.getWidth()),
										(int) (fy + progressMark.getWidth()));
								moved.setStartAngle(fx);
								moved.setEndAngle(fy);

							}
						
						}
						// The raw, unsnapped angle is stored on every accepted move; only a
						// release snaps it.
						lastAngle = degrees;
						moved.setAngle(degrees);
						moved.setRect(r);

						// On release the angle snaps to the nearest quarter degree before
						// resetAnglePosition places the marker and fires onChangeOver; a dropped
						// release returns earlier and fires nothing.
						if(isUp)
						{
							lastAngle = angleArr[getAnglePosition(degrees)];
							moved.setAngle(lastAngle);
							resetAnglePosition(lastAngle, grabbedPair, grabbedMove);
						}
						// While dragging, the minute is reported through onChange. On release it
						// is reported only through the snapping path above.
						if(!isUp)
						{
							position = getAnglePosition(degrees);
							grabbedMove.setTime(timeArr[position]);
				            
				            mListener.onChange(timeArr[position],grabbedPair);
				            invalidate();
						}

						invalidate();							
					}
					else
					{
						// With several pairs, for an end marker add is the nearest following
						// pair's start and minus its own start; for a start marker add is its own
						// end and minus the nearest preceding pair's end. moveAdd is the marker's
						// angle from the previous move, not the pointer's.
						float[] range = getPointRange(grabbedPair,moved);
						float bigBone = range[0];//范围的大值
						float smallBone = range[1];//范围的小值
						float add = bigBone;
						float minus = smallBone;
						float moveAdd = moved.getAngle();
						
						if(moved.getId()==1)
						{
							// Each test below drops the move when the marker was within 16° of a
							// limit and the pointer is now on the far side of it; for the end
							// marker the limits are its own start and the next pair's start.
							if(add>minus)//跨360
							{
								if(add>grabbedPair.getMove2().getAngle())
								{
		        					 if(grabbedPair.getMove2().getAngle()>grabbedPair.getMove1().getAngle())
		 							{
		 								if (moveAdd - grabbedPair.getMove1().getAngle()<16
		 						    	&&degrees<grabbedPair.getMove1().getAngle())
		 						    	{
		 						    		invalidate();
		 						    		return ;
		 						    	}
		 							}
		        					 else
		        					 {
		        						if(moveAdd>grabbedPair.getMove1().getAngle())
		        						{
		        							//跨过了 0点  
		        							if(moveAdd - grabbedPair.getMove1().getAngle()<16
		      						    	&&degrees<grabbedPair.getMove1().getAngle())
		      						    	{
		      						    		invalidate();
		      						    		return ;
		      						    	}
		        						}

		        						
		        					 }
								}
								else
								{
									if (moveAdd - grabbedPair.getMove1().getAngle()<16
							    	&&degrees<grabbedPair.getMove1().getAngle())
							    	{
							    		invalidate();
							    		return ;
							    	}
								}
								// Keeps the end from passing the following pair's start when it
								// was within 16° below it.
								if(moveAdd<add)// 处于一二级角度  
								{
									if(add-moveAdd<16&&degrees>add)
									{
										invalidate();
										return;
									}
								}
								
								markPointX = (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								markPointY = (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								float fx = getXFromAngle();

								float fy = getYFromAngle();
								r.set((int) fx, (int) fy,
										(int) (fx + progressMark.getWidth()),
										(int) (fy + progressMark.getWidth()));
								moved.setStartAngle(fx);
								moved.setEndAngle(fy);			
								
							}
							else
							{
								if(moveAdd>grabbedPair.getMove1().getAngle())
		        				{
									if(moveAdd - grabbedPair.getMove1().getAngle()<16
									    	&&degrees<grabbedPair.getMove1().getAngle())
									    	{
									    		invalidate();
									    		return ;
									    	}
		        					//说明另一个点碰到一
		        				}
								else if(grabbedPair.getMove1().getAngle()<degrees)//会跨360
								{
									if(moveAdd - grabbedPair.getMove1().getAngle()<16
									    	&&degrees<grabbedPair.getMove1().getAngle())
									    	{
									    		invalidate();
									    		return ;
									    	}
								}
								
								if(moveAdd<add)// 处于一二级角度  
								{
									if(add-moveAdd<16&&degrees>add)
									{
										invalidate();
										return;
									}
								}
								
								markPointX = (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								markPointY = (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								float fx = getXFromAngle();

								float fy = getYFromAngle();
								r.set((int) fx, (int) fy,
										(int) (fx + progressMark.getWidth()),
										(int) (fy + progressMark.getWidth()));
								moved.setStartAngle(fx);
								moved.setEndAngle(fy);
							}
						
							
						}
						else
						if(moved.getId()==0)
						{
							// Same pattern for a start marker, whose limits are its own end and
							// the preceding pair's end.
							if(add>minus)
							{
								if(add>grabbedPair.getMove2().getAngle())
								{
		        					 if(grabbedPair.getMove2().getAngle()>grabbedPair.getMove1().getAngle())
		 							{
		 								if (grabbedPair.getMove2().getAngle()-moveAdd<16
		 						    	&&degrees>grabbedPair.getMove2().getAngle())
		 						    	{
		 						    		invalidate();
		 						    		return ;
		 						    	}
		 							}
		        					 else
		        					 {
		        						if(moveAdd>add)
		        						{
		        							//跨过了 0点  
		        							if(grabbedPair.getMove2().getAngle()-moveAdd<16
		      						    	&&degrees>grabbedPair.getMove2().getAngle())
		      						    	{
		      						    		invalidate();
		      						    		return ;
		      						    	}
		        						}

		        						
		        					 }
								}
								else
								{
									if (grabbedPair.getMove2().getAngle()-moveAdd<16
							    	&&degrees>grabbedPair.getMove2().getAngle())
							    	{
							    		invalidate();
							    		return ;
							    	}
								}
								// Keeps the start from passing back over the preceding pair's end
								// when it was within 16° above it.
								if(moveAdd>minus)
								{
									if(moveAdd-minus<16&&degrees<minus)// 处于一二级角度  
									{
										
										invalidate();
										return;
									}
								}
								
								
								markPointX = (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								markPointY = (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								float fx = getXFromAngle();

								float fy = getYFromAngle();
								r.set((int) fx, (int) fy,
										(int) (fx + progressMark.getWidth()),
										(int) (fy + progressMark.getWidth()));
								moved.setStartAngle(fx);
								moved.setEndAngle(fy);		
							}
							else
							{
								if(grabbedPair.getMove2().getAngle()>degrees)
								{
									if (grabbedPair.getMove2().getAngle()-moveAdd<16
							    			&&degrees>grabbedPair.getMove2().getAngle())
							    	{
							    		invalidate();
							    		return ;
							    	}
		        					//说明另一个点碰到一
		        				}
								if(moveAdd>add)
								{
									if (moveAdd-minus<16
						    				&& degrees<minus)
									{
										invalidate();
										return;
									}
									 
								}
								if(moveAdd<add)// 处于一二级角度  
								{
									if(add-moveAdd<16&&degrees>add)
									{
										invalidate();
										return;
									}
								}
							
								markPointX = (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								markPointY = (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(x - cx, cy- y)- Math.PI/ 2));
								float fx = getXFromAngle();

								float fy = getYFromAngle();
								r.set((int) fx, (int) fy,
										(int) (fx + progressMark.getWidth()),
										(int) (fy + progressMark.getWidth()));
								moved.setStartAngle(fx);
								moved.setEndAngle(fy);
							}
							
						}
						// 更新角度后，在判断  
						if(!isUp)
						{
							// A drag reports the pointer's minute through onChange before the
							// angle is stored.
							position = getAnglePosition(degrees);
							grabbedMove.setTime(timeArr[position]);
				            
				            mListener.onChange(timeArr[position],grabbedPair);
				            invalidate();
						}
						lastAngle = degrees;
						moved.setAngle(degrees);
						moved.setRect(r);
						// po stays -1 unless this is a release, in which case it is the snapped
						// index and the marker is committed at that minute.
						int po = -1;
						if(isUp)
						{
							po = getAnglePosition(lastAngle);
				        	lastAngle = angleArr[po];
				        	
		                   
						}
						if(po!=-1&&isUp)
			            {
			            	position = po;
			            	grabbedMove.setTime(timeArr[position]);
				            moved.setAngle(lastAngle);
				            resetAnglePosition(lastAngle, grabbedPair, grabbedMove);
			            }
					              
						invalidate();
					}
				}
			}
			else
			{
				// A tap on the ring band with no marker grabbed creates a new pair around it.
				addPoint(x,y);
			}
		}
		else
		if(isUp)
		{
			// Released off the band: the grabbed marker keeps the minute last computed in position
			// and is put back at lastAngle, firing onChangeOver again; with nothing grabbed this
			// does nothing.
			if(grabbedMove!=null)
				 grabbedMove.setTime(timeArr[position]);
			resetAnglePosition(lastAngle, grabbedPair, grabbedMove);
		}
	}

	/**
	 * Creates a pair centred on a tap, unless list already holds 10 pairs or the tap falls inside
	 * an existing pair's arc. The start marker is placed 27 px counter-clockwise of the tap and
	 * the end 27 px clockwise, each projected onto the ring, and the pair gets mode settings from
	 * pointType. The listener then gets onChangeOver(0, null).
	 */
	private void addPoint(float x, float y) {
		// The 10-pair cap applies only to pairs added by tapping.
		if( list.size()<10)
		{
			float degreesMidd = (float) (((float) (Math.toDegrees(Math.atan2(x
					- cx, cy - y)) + 360.0)) % 360) - 90;
			if (degreesMidd < 0) {
				degreesMidd = 360 + degreesMidd;
			}
			for(int i =0;i<list.size();i++)
			{
				// 在这里先进行判断 判断要生成的当点是否与之前的点有所冲突  
				TwoPoint info = list.get(i);
				float smallOne = info.getMove1().getAngle();
				float bigOne = info.getMove2().getAngle();
				// A non-wrapping pair covers the angles strictly between start and end; a wrapping
				// pair covers those above its start or below its end. A pair with equal angles
				// takes the wrapping branch and so covers every other angle.
				if(bigOne>smallOne)
				{
					if(degreesMidd>smallOne&&degreesMidd<bigOne)
					{
						return;
					}
				}
				else
				{
					if(degreesMidd>smallOne&&degreesMidd>bigOne)//当前的数值为大值再此之间  
					{
						//就return
						return;
					}
					else
					if(degreesMidd<smallOne&&degreesMidd<bigOne)//当前的数值为小值范围内
					{
						// 就return  
						return;
					}
				}
				
				
			}
			// 添加一个点  
			IS_PRESSED = true;
			MoveInfo info = new MoveInfo();
			info.setStartX(x);
			info.setStartY(y);
			// getMinusX/Y step the tap 27 px along the diagonal pointing counter-clockwise for its
			// quadrant, and getAddX/Y step clockwise; e.g. at 45° the start goes to (x+27, y-27)
			// and the end to (x-27, y+27).
			float xo = getMinusX(x,degreesMidd);
			float yo = getMinusY(y,degreesMidd);
			markPointX = (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(xo - cx, cy - yo) - Math.PI / 2));
			markPointY = (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(xo - cx, cy - yo) - Math.PI / 2));
			info.setMarkX(markPointX);
			info.setMarkY(markPointY);
			float fx = getXFromAngle();
			float fy = getYFromAngle();
			info.setStartAngle(fx);
			info.setEndAngle(fy);
			Rect r = new Rect();
			r.set((int)fx, (int)fy, (int)(fx+progressMark.getWidth()), (int)(fy+progressMark.getWidth()));
			info.setRect(r);
			// Id 0 marks a start marker and id 1 an end marker; moved and getPointRange branch on
			// these values.
			info.setId(0);
			// The stored angle is the projected one, unsnapped, while the time is rounded to the
			// nearest minute index.
			float degrees1 = (float) (((float) (Math.toDegrees(Math.atan2(xo- cx, cy - yo)) + 360.0)) % 360) - 90;
			if (degrees1 < 0) {
				degrees1 = 360 + degrees1;
			}
			info.setAngle(degrees1);

			info.setTime(timeArr[getAnglePosition(degrees1)]);
			
			
			MoveInfo info2 = new MoveInfo();
			info.setStartX(x);
			info.setStartY(y);
			float xt = getAddX(x,degreesMidd);
			float yt = getAddY(y,degreesMidd);
			markPointX = (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(xt - cx, cy - yt) - Math.PI / 2));
			markPointY = (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(xt - cx, cy - yt) - Math.PI / 2));
			info2.setMarkX(markPointX);
			info2.setMarkY(markPointY);
			 fx = getXFromAngle();
			 fy = getYFromAngle();
			info2.setStartAngle(fx);
			info2.setEndAngle(fy);
			 r = new Rect();
			r.set((int)fx, (int)fy, (int)(fx+progressMark.getWidth()), (int)(fy+progressMark.getWidth()));
			info2.setRect(r);
			 degrees1 = (float) (((float) (Math.toDegrees(Math.atan2(xt- cx, cy - yt)) + 360.0)) % 360) - 90;
			info2.setId(1);
			if (degrees1 < 0) {
				degrees1 = 360 + degrees1;
			}
			info2.setAngle(degrees1);

			info2.setTime(timeArr[getAnglePosition(degrees1)]);
			// Each pair holds its own RectF with the ring bounds for drawArc.
			RectF rf = new RectF();
			rf.set(left, top, right, bottom);
			TwoPoint tt = new TwoPoint(info,info2,rf);
			// pointType 3 sets a speed and a mode; 2, 4 and any other value set a mode and a
			// temperature of 25.
			if(pointType == 3)
			{
				tt.setSpeed("04");
				tt.setModle("00");
			}else if(pointType ==2)
			{
				tt.setModle("01");
				tt.setTemp(25);
			}
			else if(pointType==4)
			{
				tt.setModle("03");
				tt.setTemp(25);
			}
			else
			{
				tt.setModle("02");
				tt.setTemp(25);
			}
			list.add(tt);
			// Progress 0 with a null pair signals an added pair, as -1 with a null pair signals a
			// deletion in moved.
			mListener.onChangeOver(0,null);
			invalidate();
		}
		
	}
  
    
    /**
     * Ring offset in pixels for an angle in degrees; callers pick the sign by quadrant.
     */
    private double getScrollRoundY(float offset_angle) {
		return outerRadius * Math.sin((Math.PI / 180) * (offset_angle));
	}

	private double getScrollRoundX(float offset_angle) {
		return outerRadius * Math.cos((Math.PI / 180) * (offset_angle));
	}
	 /**
	  * Adds the ring offset for a Canvas angle to x. Each branch reduces to x +
	  * outerRadius*cos(endAngle), so the result is the ring point's x; e.g. 270 takes the third
	  * branch, cos(90°) = 0, and x stays at the centre.
	  */
	 private float caluateXScroll(float endAngle, float x) {
			if (endAngle <= 90) {
				x += (float) getScrollRoundX(endAngle);
			}
			else if (endAngle <= 180) {
				x -= (float) getScrollRoundX(180 - endAngle);
			}
			else if (endAngle <= 270) {
				x -= (float) getScrollRoundX(endAngle - 180);
			}
			else {
				x += (float) getScrollRoundX(360 - endAngle);
			}
			return x;
		}

		/**
		 * Each branch reduces to y + outerRadius*sin(endAngle); at 270 the third branch subtracts
		 * outerRadius*sin(90°), giving the top of the ring. A negative angle takes the first
		 * branch, where cos and sin still give the right point.
		 */
		private float caluateYScroll(float endAngle, float y) {
			if (endAngle <= 90) {
				y += (float) getScrollRoundY( endAngle);
			}
			else if (endAngle <= 180) {
				y += (float) getScrollRoundY( 180 - endAngle);
			}
			else if (endAngle <= 270) {
				y -= (float) getScrollRoundY( endAngle - 180);
			}
			else {
				y -= (float) getScrollRoundY( 360 - endAngle);
			}
			return y;
		}

    /**
     * Callbacks carry a minute index from timeArr (0..1439) and the pair being changed;
     * onChangeOver also receives 0 or -1 with a null pair when a pair is added or deleted.
     */
    public interface OnSeekChangeListener
    {
        /**
         * Notification that the progress level has changed
         * 
         * @param progress
         *            the number of minutes into the timelapse period
         */
        void onChange(int progress,TwoPoint moveInfo);


        /**
         * Notification that a change has finished
         */
        void onChangeOver(int progress,TwoPoint moveInfo);
    }

    public float getAdjustmentFactor()
    {
        return adjustmentFactor;
    }

    public void setAdjustmentFactor(float adjustmentFactor)
    {
        this.adjustmentFactor = adjustmentFactor;
    }

    /** show progress bar; default when class is loaded */
    public void ShowSeekBar()
    {
        SHOW_SEEKBAR = true;
    }

    public void hideSeekBar()
    {
        SHOW_SEEKBAR = false;
    }
    
    /**
     * Shifts a point 27 px toward the clockwise side for the quadrant of its Canvas angle; an
     * angle on a boundary, such as 90, falls into the next quadrant.
     */
    private float getAddX(float x,float angle)
    {
    	if(angle<90)
    	{
    		return x - 27;
    	}
    	else 
    	if(angle<180)
    	{
    		return x - 27;
    	}
    	else 
    	if(angle<270)
    	{
    		return x + 27;
    	}
    	else 
    	{
    		return x + 27;
    	}
    }
     
    private float getAddY(float y,float angle)
    {
    	if(angle<90)
    	{
    		return y + 27;
    	}
    	else 
    	if(angle<180)
    	{
    		return y - 27;
    	}
    	else 
    	if(angle<270)
    	{
    		return y - 27;
    	}
    	else 
    	{
    		return y + 27;
    	}
    }
    /**
     * Mirror of getAddX/getAddY, shifting 27 px toward the counter-clockwise side.
     */
    private float getMinusX(float x,float angle)
    {
    	if(angle<90)
    	{
    		return x + 27;
    	}
    	else 
    	if(angle<180)
    	{
    		return x + 27;
    	}
    	else 
    	if(angle<270)
    	{
    		return x - 27;
    	}
    	else 
    	{
    		return x - 27;
    	}
    }
    private float getMinusY(float y,float angle)
    {
    	if(angle<90)
    	{
    		return y - 27;
    	}
    	else 
    	if(angle<180)
    	{
    		return y + 27;
    	}
    	else 
    	if(angle<270)
    	{
    		return y + 27;
    	}
    	else 
    	{
    		return y - 27;
    	}
    }
	/**
	 * Returns the live list, so changes made through the returned reference are drawn on the next
	 * invalidate.
	 */
	public List<TwoPoint> getList() {
		return list;
	}
    /**
     * The view keeps and mutates the given list itself, without copying it or checking it against
     * the 10-pair cap.
     */
    public void setList(List<TwoPoint> list)
    {
        this.list =list;
    	this.invalidate();
    }
    /**
     * Replaces all pairs with ones built from air and stores type for later taps; each pair takes
     * temperature and mode from its record. Must run after the first measure pass, since before it
     * cx, cy and outerRadius are 0 and every marker would sit near the origin.
     */
    public void resetList(List<AirCondData> air,int type)
    {
    	if(list.size()>0)
    	{
    		list.clear();
    	}
    	pointType = type;// 将type存储起来
    	for(int i =0;i<air.size();i++)
    	{
    		AirCondData airData =air.get(i);
    		int startTime = airData.getStartTime();
    		int endTime = airData.getEndTime();
    		MoveInfo info = new MoveInfo();
    		// Shifts the minute back by 360, a quarter turn of the 1440-minute ring, wrapping
    		// below 0; e.g. 100 becomes 1180 and 400 becomes 40. Data minute 0 thus lands on index
    		// 1080, which angleArr maps to 270°, the top.
    		if(startTime-360<0)
    			info.setTime(startTime+1440-360);
    		else
    			info.setTime(startTime-360);
    		info.setAngle(airData.getStartAngle());
    		// The marker position comes from the raw angle; only the stored angle is brought into
    		// 0..360 below.
    		float startX =  this.caluateXScroll(airData.getStartAngle(), cx);
    		float startY =  this.caluateYScroll(airData.getStartAngle(), cy);
    		info.setStartX(startX);
    		info.setStartY(startY);
    		markPointX =  (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(startX - cx, cy - startY) - Math.PI / 2));
			markPointY =  (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(startX - cx, cy - startY) - Math.PI / 2));
			float fx = getXFromAngle();
			float fy = getYFromAngle();
			info.setStartAngle(fx);
			info.setEndAngle(fy);
			Rect r = new Rect();
			r.set((int)fx, (int)fy, (int)(fx+progressMark.getWidth()), (int)(fy+progressMark.getWidth()));
			info.setRect(r);
			info.setId(0);
			if(airData.getStartAngle()<0)
			{
				info.setAngle(airData.getStartAngle()+360);
			}
			else
			{
				info.setAngle(airData.getStartAngle());
			}
			MoveInfo info2 = new MoveInfo();
			float startX2 = this.caluateXScroll(airData.getEndAngle(), cx);
			float startY2 = this.caluateYScroll(airData.getEndAngle(), cy);
			info2.setStartX(startX2);
			info2.setStartY(startY2);
			info2.setAngle(airData.getEndAngle());
    		if(endTime-360<0)
    			info2.setTime(endTime+1440-360);
    		else
    			info2.setTime(endTime-360);
			markPointX =  (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(startX2 - cx, cy - startY2) - Math.PI / 2));
			markPointY =  (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(startX2 - cx, cy - startY2) - Math.PI / 2));
			fx = getXFromAngle();
			fy = getYFromAngle();
			info2.setStartAngle(fx);
			info2.setEndAngle(fy);
			r = new Rect();
			r.set((int)fx, (int)fy, (int)(fx+progressMark.getWidth()), (int)(fy+progressMark.getWidth()));
			info2.setRect(r);
			info2.setId(1);
			if(airData.getEndAngle()<0)
			{
				info2.setAngle(airData.getEndAngle()+360);
			}
			else
			{
				info2.setAngle(airData.getEndAngle());
			}
			RectF rf = new RectF();
			rf.set(left, top, right, bottom);
			TwoPoint tt = new TwoPoint(info,info2,rf);
			tt.setTemp(airData.getTemp());
			tt.setModle(airData.getAirModle());
			list.add(tt);
    	}
   		this.invalidate();
    }
    public void setPointType(int type)
    {
    	pointType =type;
    }
    /**
     * Same as resetList, except each pair takes mode and fan speed from its record instead of
     * temperature.
     */
    public void resetAirSys(List<AirCondData> air,int type)
    {
    	if(list.size()>0)
    	{
    		list.clear();
    	}
    	pointType = type;// 将type存储起来
    	for(int i =0;i<air.size();i++)
    	{
    		AirCondData airData =air.get(i);
    		int startTime = airData.getStartTime();//startTime
    		int endTime = airData.getEndTime();//endTime
    		MoveInfo info = new MoveInfo();//创建第一个点  
    		if(startTime-360<0)
    			info.setTime(startTime+1440-360);
    		else
    			info.setTime(startTime-360);
    		info.setAngle(airData.getStartAngle());
    		float startX =  this.caluateXScroll(airData.getStartAngle(), cx);
    		float startY =  this.caluateYScroll(airData.getStartAngle(), cy);
    		info.setStartX(startX);
    		info.setStartY(startY);
    		markPointX =  (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(startX - cx, cy - startY) - Math.PI / 2));
			markPointY =  (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(startX - cx, cy - startY) - Math.PI / 2));
			float fx = getXFromAngle();
			float fy = getYFromAngle();
			info.setStartAngle(fx);
			info.setEndAngle(fy);
			Rect r = new Rect();
			r.set((int)fx, (int)fy, (int)(fx+progressMark.getWidth()), (int)(fy+progressMark.getWidth()));
			info.setRect(r);
			info.setId(0);
			if(airData.getStartAngle()<0)
			{
				info.setAngle(airData.getStartAngle()+360);
			}
			else
			{
				info.setAngle(airData.getStartAngle());
			}
			MoveInfo info2 = new MoveInfo();
			float startX2 = this.caluateXScroll(airData.getEndAngle(), cx);
			float startY2 = this.caluateYScroll(airData.getEndAngle(), cy);
			info2.setStartX(startX2);
			info2.setStartY(startY2);
			info2.setAngle(airData.getEndAngle());
    		if(endTime-360<0)
    			info2.setTime(endTime+1440-360);
    		else
    			info2.setTime(endTime-360);
			markPointX =  (float) (cx + (this.outerRadius) * Math.cos(Math.atan2(startX2 - cx, cy - startY2) - Math.PI / 2));
			markPointY =  (float) (cy + (this.outerRadius) * Math.sin(Math.atan2(startX2 - cx, cy - startY2) - Math.PI / 2));
			fx = getXFromAngle();
			fy = getYFromAngle();
			info2.setStartAngle(fx);
			info2.setEndAngle(fy);
			r = new Rect();
			r.set((int)fx, (int)fy, (int)(fx+progressMark.getWidth()), (int)(fy+progressMark.getWidth()));
			info2.setRect(r);
			info2.setId(1);
			if(airData.getEndAngle()<0)
			{
				info2.setAngle(airData.getEndAngle()+360);
			}
			else
			{
				info2.setAngle(airData.getEndAngle());
			}
			RectF rf = new RectF();
			rf.set(left, top, right, bottom);
			TwoPoint tt = new TwoPoint(info,info2,rf);
			tt.setModle(airData.getAirModle());
			tt.setSpeed(airData.getSpeed());
			list.add(tt);

    	}
    	this.invalidate();
    }
    /**
     * Returns the pair grabbed on the last touch down, or null before any grab, after a down that
     * missed every marker, or once the pair was deleted.
     */
    public TwoPoint getPoint()
    {
    	return grabbedPair;
    } 
}
