/*
 * Lets a manager create or edit one timed program for the device named by the "mac" extra. A
 * program is a set of time segments on a circular dial, each with a temperature and a mode, plus
 * the weekdays it repeats on. An existing program arrives as the "data" extra: its weekdays
 * preselect the grid in init, and its segments are loaded into the dial the first time the window
 * gains focus. The dial reports the selected segment into twoPoint, which the +/- buttons and the
 * mode popup then edit. Saving packs every segment into one string and posts it with the weekdays
 * to setNewTiming, then finishes with result code 101.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.common.view.NoScrollGridView;
import com.galmera.common.wheelview.ArrayWheelAdapter;
import com.galmera.common.wheelview.OnWheelChangedListener;
import com.galmera.common.wheelview.WheelView;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.DayRepeatAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirCondData;
import com.galmera.meijing.model.AirCondListData;
import com.galmera.meijing.model.CircleLeave;
import com.galmera.meijing.model.DayRepeat;
import com.galmera.meijing.model.TwoPoint;
import com.galmera.meijing.view.AddpointView;
import com.galmera.meijing.view.AddpointView.OnSeekChangeListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class CircleProgramActivity extends BaseActivity
{
	private AddpointView cirView;
	private TextView tStart,tEnd,tTemp,tModle;
	private DayRepeatAdapter adapter;
	private String mac;
	/**
	 * Null when adding a new program; when set, it seeds the weekday grid and the dial, and its id
	 * is sent on save.
	 */
	private AirCondListData program;
	private String tempMark;
	/**
	 * Cleared on the first focus gain so the existing program is loaded into the dial only once.
	 */
	private boolean isFirst=true;
	private String id;
	private String dev_type;
	/**
	 * Segment currently selected on the dial, or null when none is selected. It is shared by the
	 * dial listener, the +/- buttons and the mode popup, which all edit it in place.
	 */
	private TwoPoint twoPoint;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_sys_program);
		init();
	}
	private void init()
	{
		mac=getIntent().getStringExtra("mac");
		program=(AirCondListData) getIntent().getSerializableExtra("data");
		id=getIntent().getStringExtra("id");
		goBack();
		setTitleName(R.string.program_model);
		TextView tFunc=((TextView)findViewById(R.id.text_function));
		tFunc.setVisibility(View.VISIBLE);
		tFunc.setText(R.string.save);
		tFunc.setTextColor(getResources().getColor(R.color.our_red));
		findViewById(R.id.function).setOnClickListener(click);
		tempMark=getString(R.string.temp_mark);
		
		adapter=new DayRepeatAdapter(baseContext);
		NoScrollGridView grid=(NoScrollGridView)findViewById(R.id.gridview_week);
		grid.setAdapter(adapter);
		tStart=((TextView)findViewById(R.id.t_start));
		tEnd=((TextView)findViewById(R.id.t_end));
		tTemp=((TextView)findViewById(R.id.t_temp));
		tModle=((TextView)findViewById(R.id.t_modle));
		String[] choose=null;
		// Weekdays arrive comma-separated. A day is checked when its upload value equals any
		// entry, so the order and any duplicates of the entries don't matter.
		if(program!=null)choose=program.getWeek().split(",");
		List<DayRepeat> dayList=new ArrayList<DayRepeat>();
        for(int i=0;i<7;i++)
        {
        	DayRepeat day=new DayRepeat();
        	// consecutive string resources: upload values of the seven days, then their display names
        	day.setUpload(getString(2131296400+i));
        	day.setName(getString(2131296407+i));
        	boolean check=false;
        	if(choose!=null)
        	{
        		for(int j=0;j<choose.length;j++)
            	{
            		if(day.getUpload().equals(choose[j]))
            		{
            			check=true;
            		}
            	}
        	}
        	day.setChoose(check);
        	dayList.add(day);
        }
        adapter.addFirst(dayList);
        grid.setOnItemClickListener(new OnItemClickListener()
        {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				adapter.resetChoose(position);
			}
		});
		cirView=(AddpointView)findViewById(R.id.view_program);
		cirView.setSeekBarChangeListener(new OnSeekChangeListener()
		{
			
			@Override
			public void onChangeOver(int minute,TwoPoint tw)
			{
				// Both callbacks do the same work: they remember the reported segment and mirror
				// its fields, or they blank all four fields when the dial reports no selection.
				twoPoint=tw;
				if(tw==null)
				{
					tStart.setText("");
					tEnd.setText("");
					tTemp.setText("");
					tModle.setText("");
				}
				else
				{
					tStart.setText(setTime(tw.getMove1().getTime()));
					tEnd.setText(setTime(tw.getMove2().getTime()));
					tTemp.setText(tw.getTemp()+tempMark);
					tModle.setText(getModleValue(tw.getModle()));
				}
			}
			
			@Override
			public void onChange(int minute,TwoPoint tw)
			{
				twoPoint=tw;
				if(tw==null)
				{
					tStart.setText("");
					tEnd.setText("");
					tTemp.setText("");
					tModle.setText("");
				}
				else
				{
					tStart.setText(setTime(tw.getMove1().getTime()));
					tEnd.setText(setTime(tw.getMove2().getTime()));
					tTemp.setText(tw.getTemp()+tempMark);
					tModle.setText(getModleValue(tw.getModle()));
				}
				
			}
		});
		cirView.setPointType(2);
		findViewById(R.id.v_left_minus).setOnClickListener(click);
		findViewById(R.id.v_left_add).setOnClickListener(click);
		findViewById(R.id.v_right_add).setOnClickListener(click);
		findViewById(R.id.v_right_minus).setOnClickListener(click);
		findViewById(R.id.v_bottom_minus).setOnClickListener(click);
		findViewById(R.id.v_bottom_add).setOnClickListener(click);
		findViewById(R.id.view_modle).setOnClickListener(click);
	}
	private String getModleValue(String value)
	{
		// Maps the two-digit mode code to a label. "00", "01" and "02" get the first three labels,
		// and any other value falls through to the fourth.
		return value.equals("00")?getString(R.string.circle_modle_1):value.equals("01")?
				getString(R.string.circle_modle_2):value.equals("02")?getString(R.string.circle_modle_3):
					getString(R.string.circle_modle_4);
	}
	private OnClickListener click=new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.function:
				List<TwoPoint> pointList=cirView.getList();
				// Saving needs at least one segment on the dial and at least one chosen weekday;
				// otherwise a toast explains what is missing and nothing is sent.
				if(pointList==null||pointList.size()==0)
				{
					showToast(R.string.please_click_cir);
					break;
				}
				if(adapter.getChoose().equals(""))
				{
					showToast(R.string.choose_week_exe);
					break;
				}
				// Each segment adds 12 characters: start HHMM, end HHMM, a two-digit mode and a
				// two-digit temperature. For example, offsets 0 and 120 at 26 degrees give
				// "060008000026".
				String sjwd="";
				for(int i=0;i<pointList.size();i++)
				{
					int sd=pointList.get(i).getTemp();
					// The mode part is always written as "00" here, whatever mode the segment
					// holds.
					String modle="00";
					String wd=sd+"";
					// Zero-padding keeps each segment at exactly 12 characters, which the list
					// screen relies on when it slices the string back apart.
					if(sd<10)wd="0"+wd;
					sjwd+=setTime(pointList.get(i).getMove1().getTime()).replace(":", "")+setTime(pointList.get(i).getMove2().getTime()).replace(":", "")+modle+wd;
				}
				save(sjwd);
				break;
			case R.id.view_modle://选择模式
				// The mode popup only opens while a segment is selected, so its confirm handler
				// normally has a target.
				if(twoPoint!=null)
				showPopup();
				break;
			case R.id.v_left_minus://起始时间 -
				if(twoPoint==null)break;
				int l=twoPoint.getMove1().getTime();
				// The dial decides whether the new time is allowed, and the label changes only
				// when it returns true. The third argument is true for the + buttons, and the
				// fourth is true for the start time.
				if(cirView.setTime(--l,twoPoint,false,true))
					tStart.setText(setTime(l));
				break;
			case R.id.v_left_add://起始时间 +
				if(twoPoint==null)break;
				int ll=twoPoint.getMove1().getTime();
				if(cirView.setTime(++ll,twoPoint,true,true))
					tStart.setText(setTime(ll));
				break;
			case R.id.v_right_minus://结束时间 -
				if(twoPoint==null)break;
				int r=twoPoint.getMove2().getTime();
				if(cirView.setTime(--r,twoPoint,false,false))
					tEnd.setText(setTime(r));
				break;
			case R.id.v_right_add://结束时间 +
				if(twoPoint==null)break;
				int rr=twoPoint.getMove2().getTime();
				if(cirView.setTime(++rr,twoPoint,true,false))
					tEnd.setText(setTime(rr));
				break;
			case R.id.v_bottom_minus://减少温度
				if(twoPoint==null)break;
				// Temperature stays within 25 to 45: minus only acts above 25, and plus only acts
				// below 45, so each press moves it by one and stops at the bounds.
				if(twoPoint.getTemp()>25)
				{
					int t=twoPoint.getTemp();
					twoPoint.setTemp(--t);
					tTemp.setText(t+tempMark);
				}
				break;
			case R.id.v_bottom_add://增加温度
				if(twoPoint==null)break;
				if(twoPoint.getTemp()<45)
				{
					int tt=twoPoint.getTemp();
					twoPoint.setTemp(++tt);
					tTemp.setText(tt+tempMark);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Index of the wheel item last scrolled to; the confirm handler reads it.
	 */
	private int modlePosition=0;
	private void showPopup()
	{
		View view=LayoutInflater.from(baseContext).inflate(R.layout.popup_temp_choose, null);
		// Full-screen and focusable, so the background view can catch taps and dismiss the popup.
		final PopupWindow popup=new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		view.findViewById(R.id.t_cancle).setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				popup.dismiss();
			}
		});
		view.findViewById(R.id.view_bac).setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				popup.dismiss();
			}
		});
		LinearLayout linear=(LinearLayout)view.findViewById(R.id.vie_temp);
		WheelView weel=new WheelView(baseContext);
		weel.setVisibleItems(5);
		weel.setCyclic(false);
		final CircleLeave[] modle=setCirlce();
		weel.setAdapter(new ArrayWheelAdapter<CircleLeave>(modle));
		weel.setCurrentItem(0);
		// Reset together with the wheel's current item, so confirming without scrolling picks the
		// first mode.
		modlePosition=0;
		weel.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				modlePosition=newValue;
			}
		});
		view.findViewById(R.id.t_confirm).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popup.dismiss();
				// The label updates even if twoPoint has since become null; the mode code is
				// stored only when a segment exists.
				tModle.setText(modle[modlePosition].getName());
				if(twoPoint!=null)twoPoint.setModle(modle[modlePosition].getValue());
			}
		});
		linear.addView(weel);
		popup.showAtLocation(view,Gravity.NO_GRAVITY,0,0);
		Animation animation=AnimationUtils.loadAnimation(baseContext, R.anim.from_bottom);
		view.startAnimation(animation);
	}
	/**
	 * Codes are in the same order as getModleValue, so a wheel index maps to the matching label.
	 */
	private CircleLeave[] setCirlce()
	{
		CircleLeave[] cir={new CircleLeave(getString(R.string.circle_modle_1), "00"),
				new CircleLeave(getString(R.string.circle_modle_2), "01"),
				new CircleLeave(getString(R.string.circle_modle_3), "02"),
				new CircleLeave(getString(R.string.circle_modle_4), "03")
		};
		return cir;
	}
	private synchronized String setTime(int time)
	{
		// Time is minutes after 06:00, wrapping past midnight. For example, 75 becomes "07:15",
		// and 1110 gives hour 18+6=24, which wraps to "00:30".
		int hour=time/60;
		hour+=6;
		if(hour>=24)hour-=24;
		int minu=time%60;
		String h=hour+"";
		if(hour<10)h="0"+h;
		String m=minu+"";
		if(minu<10)m="0"+m;
		return h+":"+m;
	}
	private void save(String sjwd)
	{
		AjaxParams params=new AjaxParams();
		params.put("mac", mac);
		// The device type is always sent as "5" here, regardless of the dev_type field.
		params.put("dev_type","5");
		params.put("sjwd", sjwd);
		// With an id the request targets an existing program; without one it is sent as a new
		// program.
		if(program!=null)
		params.put("id", program.getId());
		params.put("accesstoken", MyApplication.getToken());
		params.put("week", adapter.getChoose());
		params.put("cid", MyApplication.getUser_2().getCid());
		HttpUtil http=new HttpUtil(baseContext);
		http.httpPost(true, R.string.loading, "setNewTiming", params, new RequestCallBack()
		{
			@Override
			public void successResult(Object data) 
			{
				showToast(R.string.set_success);
				// Result code 101 tells the list screen to reload.
				setResult(101);
				finish();
			}
			@Override
			public void errorResult(String error) 
			{
				showToast(error);
			}
		});
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// The dial's segments are set here rather than in init. isFirst limits this to the first
		// focus gain, so returning from the popup or another window doesn't reload them.
		if(hasFocus&&isFirst)
		{
			isFirst=false;
			if(program!=null)
			{
				List<AirCondData> modle=program.getProgram();
				cirView.resetList(modle,4);
			}
		}
	}
}
