/*
 * Shows hot-water circulation pumps as swipeable pages with a tab strip, polls the server for
 * their state and sends temperature, mode and on/off commands. A timer posts to a main-thread
 * handler every 5 seconds; the first tick loads every pump of device type 5 and builds the pager,
 * and later ticks reload only the pump whose mac is current. Switching page or tab rebinds the
 * widget fields to that page's views, so those fields and `cirData` always describe the shown
 * pump. Command replies update `cirData` locally and reschedule polling.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmera.common.utils.DensityUtil;
import com.galmera.common.view.NoScrollGridView;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.CircleWaterModleAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.CircleData;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.MyViewPager;
import com.galmera.meijing.view.ViewCircle;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class CircleWaterActivity extends BaseActivity {

	private ScrollView scroll;
	private View vControl, vModle, vAdd, vMinus;
	private ViewCircle circle;
	private TextView tAll, tTempNow, tSetTemp, tModle, tState;
	private ImageView iModle, iSwitch, iCloseView;
	private LinearLayout linear;
	private NoScrollGridView grid;

	private Timer timer;
	/**
	 * Set temperature kept as a whole number; the plus and minus buttons keep it within 25 to 45,
	 * while `resetData` may set 0 or any parsed server value.
	 */
	private int temp = 30;
	private MyViewPagerAdapter pagerAdapter;
	private MyViewPager pager;
	/**
	 * Mac of the shown pump, first taken from the launching intent and replaced on every page
	 * change; async replies compare against it to drop stale results.
	 */
	private String mac = "";
	private CircleWaterModleAdapter adapter;

	private CircleData cirData;
	private List<CircleData> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_water);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.hot_water);

		// If the intent carries no "mac", this becomes null and later `mac.equals` calls in
		// `initPager` would throw.
		mac = getIntent().getStringExtra("mac");

		scroll = (ScrollView) findViewById(R.id.scroll);
		pager = (MyViewPager) findViewById(R.id.pager);

		tAll = (TextView) findViewById(R.id.t_all);
		tTempNow = (TextView) findViewById(R.id.t_curr);
		linear = (LinearLayout) findViewById(R.id.view_linear);

		ImageView vSet = (ImageView) findViewById(R.id.image_function);
		vSet.setVisibility(View.VISIBLE);
		vSet.setImageResource(R.drawable.temp_set);
		findViewById(R.id.function).setOnClickListener(click);

		// First poll fires after 10 ms; because `first` is still true it loads the full device
		// list.
		refreshTemp(10);
	}

	/**
	 * 设置pager
	 */
	private void initPager() {
		// Pages are inflated up front, one per device, and the adapter reuses them rather than
		// inflating on demand.
		List<View> viewList = new ArrayList<View>();
		int current = 0;
		for (int i = 0; i < list.size(); i++) {
			// No break, so if several entries share the mac the last one wins; with no match
			// `current` stays 0, e.g. three pumps where index 2 matches gives page 2.
			if (mac.equals(list.get(i).getDev_mac())) {
				current = i;
			}
			View view = LayoutInflater.from(baseContext).inflate(R.layout.item_circle_water, null);
			viewList.add(view);
		}
		cirData = list.get(current);
		pagerAdapter = new MyViewPagerAdapter(viewList);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(pageChage);
		pager.setCurrentItem(current);
		initPagerView(current);
	}

	/**
	 * 初始化
	 * @param position
	 */
	private void initPagerView(int position) {
		// Rebinds every widget field to the views inside this page, so earlier pages' views lose
		// their references and only the current page is updated by `resetData`.
		View view = pagerAdapter.getChooseView(position);
		cirData = list.get(position);
		mac = cirData.getDev_mac();
		setSubTitle(mac, cirData);
		tSetTemp = (TextView) view.findViewById(R.id.t_set_temp);
		tModle = (TextView) view.findViewById(R.id.t_modle);
		tState = (TextView) view.findViewById(R.id.t_state);

		vAdd = view.findViewById(R.id.i_add);
		vAdd.setOnClickListener(click);
		vMinus = view.findViewById(R.id.i_minus);
		vMinus.setOnClickListener(click);
		view.findViewById(R.id.view_close).setOnClickListener(click);
		vControl = view.findViewById(R.id.liear_temp);
		vModle = view.findViewById(R.id.view_timer);
		vModle.setOnClickListener(click);

		iModle = (ImageView) view.findViewById(R.id.i_modle);
		iSwitch = (ImageView) view.findViewById(R.id.i_onoff);
		iCloseView = (ImageView) view.findViewById(R.id.i_close);

		circle = (ViewCircle) view.findViewById(R.id.v_cir);
		grid = (NoScrollGridView) view.findViewById(R.id.gridview);
		grid.setVisibility(View.GONE);
		// A new mode adapter is created for each page visit and its selection is set from the
		// pump's mode in `resetData`.
		adapter = new CircleWaterModleAdapter(baseContext);
		grid.setAdapter(adapter);
		adapter.init(baseContext);
		grid.setOnItemClickListener(itemClick);

		circle.setSeekBarChangeListener(new ViewCircle.OnSeekChangeListener() {
			@Override
			public void onChangeOver(int temp) {
				CircleWaterActivity.this.temp = temp;
				tSetTemp.setText(temp + "");
				circle.resetTemp(temp);
				controlDevice("set_temp", "c" + temp, cirData.getDev_mac());
			}

			@Override
			public void onChange(int temp) {
				tSetTemp.setText(temp + "");
			}
		});
		resetData();
		// Restarts the timer with a 5-second delay, so the next poll comes after the user has seen
		// the page; with `first` now false it fetches only this pump.
		refreshTemp(5000);
	}

	/**
	 * 设置地址
	 * @param chooseMac
	 * @param d
	 */
	public void setSubTitle(String chooseMac, CircleData d) {
		linear.removeAllViews();
		// Each tab is 45 dp high and an equal share of the screen width, e.g. 1080 px over 3 pumps
		// gives 360 px; callers here reach it only after the list is known to be non-empty.
		int h = DensityUtil.dip2px(baseContext, 45);
		int w = DensityUtil.getWidth(baseContext);
		w = w / list.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
		for (int i = 0; i < list.size(); i++) {
			CircleData device = list.get(i);
			View view = LayoutInflater.from(baseContext).inflate(R.layout.item_air_cond_title_sub, null);
			view.setTag(i);
			LinearLayout l = (LinearLayout) view.findViewById(R.id.view_parent);
			l.setLayoutParams(params);
			TextView name = (TextView) view.findViewById(R.id.name);
			View bottom = view.findViewById(R.id.view_bottom_bac);
			// 判断是否是选择项并设置名称
			if (chooseMac.equals(device.getDev_mac())) {
				// For the selected tab the freshly loaded `d` supplies the area name when given,
				// so a single-pump reload can show an updated name.
				if (d != null) {
					name.setText(d.getAreaname());
				} else {
					name.setText(device.getAreaname());
				}
				bottom.setVisibility(View.VISIBLE);
			} else {
				name.setText(device.getAreaname());
				bottom.setVisibility(View.INVISIBLE);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag stores the tab index set above, which matches the page index because
					// both are built from the same `list` order.
					int position = (Integer) v.getTag();
					cirData = list.get(position);
					mac = cirData.getDev_mac();
					pager.setCurrentItem(position);
					initPagerView(position);
				}
			});
			linear.addView(view);
		}
	}

	/**
	 * 判断就把可视区域的大小 然后显示
	 */
	private void getCircleData() {
		if (MyApplication.getUser_2() != null) {
			final HttpUtil http = new HttpUtil(baseContext);
			AjaxParams params = new AjaxParams();
			params.put("accesstoken", MyApplication.getToken());
			params.put("mid", MyApplication.getUser_2().getMid());
			params.put("dev_type", "5");
			params.put("cid", MyApplication.getUser_2().getCid());
			http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {
				@Override
				public void successResult(Object data) {
					// Replaces the whole device list; an empty or failed parse leaves the previous
					// screen as it was and `first` stays true, so the next tick retries the full
					// load.
					list = GsonTools.getList((JSONArray) data, CircleData.class);
					if (list != null && list.size() > 0) {
						// 如果第一次获取
						setSubTitle(mac, null);
						first = false;
						// The pager is sized to the scroll view's current height and the screen
						// width, so layout must already have run for a non-zero height.
						int h = scroll.getHeight();
						int w = DensityUtil.getWidth(baseContext);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
						pager.setLayoutParams(params);
						initPager();
					}
				}

				@Override
				public void errorResult(String error) {

				}
			});
		}
	}

	/**
	 * 获取单个设备
	 */
	private void getCircle() {
		if (MyApplication.getUser_2() != null) {
			final HttpUtil http = new HttpUtil(baseContext);
			AjaxParams params = new AjaxParams();
			params.put("accesstoken", MyApplication.getToken());
			params.put("mid", MyApplication.getUser_2().getMid());
			// Captures the mac at request time; the reply is applied only if the user has not
			// switched pumps meanwhile.
			final String reqMac = mac;
			params.put("mac", mac);
			params.put("cid", MyApplication.getUser_2().getCid());
			http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {
				@Override
				public void successResult(Object data) {
					// This local list shadows the field, so a single-pump reply never changes the
					// page set; only its first entry is used.
					List<CircleData> list = GsonTools.getList((JSONArray) data, CircleData.class);
					if (list != null && list.size() > 0 && TextUtils.equals(reqMac, mac)) {
						cirData = list.get(0);
						resetData();
					}
				}

				@Override
				public void errorResult(String error) {

				}
			});
		}
	}

	/**
	 * 重新设置数据
	 */
	private void resetData() {
		setTitleName(cirData.getDev_name());
		if (cirData.getDev_name() != null && !cirData.getDev_name().equals("")) {
			setTitleName(cirData.getDev_name());
		} else {
			setTitleName(R.string.hot_water);
		}
		setSubTitle(mac, cirData);
		if (cirData.getDis_temp() != null) {
			// Temperatures arrive with a "c" marker that is stripped for display, e.g. "c38" shows
			// as 38 plus the degree mark.
			tTempNow.setText(cirData.getDis_temp().replace("c", "") + getString(R.string.temp_mark));
		} else {
			tTempNow.setText("0");
		}
		if (cirData.getSet_temp() != null) {
			tSetTemp.setText(cirData.getSet_temp().replace("c", ""));
			try {
				// Parsing as float then truncating accepts decimals, e.g. "c38.5" gives 38; any
				// unparsable text resets both label and value to 0.
				temp = (int) Float.parseFloat(cirData.getSet_temp().replace("c", ""));
			} catch (Exception e) {
				tSetTemp.setText("0");
				temp = 0;
			}
		} else {
			tSetTemp.setText("0");
			temp = 0;
		}
		circle.resetTemp(temp);
		if (cirData.getDis_T_flow() != null) {
			// Stripping then re-appending "L" gives the same text whether or not the server
			// already included the unit, e.g. "120L" and "120" both show "120L".
			tAll.setText(cirData.getDis_T_flow().replace("L", "") + "L");
		} else {
			tAll.setText("0L");
		}
		// Online state is detected by comparing with the localized "online" string, so the server
		// value must match that resource text.
		if (getString(R.string.online).equals(cirData.getDev_state())) {
			// 如果在线
			vModle.setOnClickListener(click);
			iCloseView.setVisibility(View.GONE);
			vControl.setVisibility(View.VISIBLE);
			vAdd.setOnClickListener(click);
			vMinus.setOnClickListener(click);
			circle.setNeeMark(true);
			tModle.setTextColor(getResources().getColor(R.color.hot_water_orange));
			iSwitch.setImageResource("1".equals(cirData.getStatus_onoff()) ? R.drawable.hot_water_switch_yes : R.drawable.hot_water_switch_no);
			// Server modes "0", "1" and "2" map to the first three mode labels and adapter
			// positions; any other value selects position 3, and a missing mode selects position
			// 4.
			if (cirData.getStatus_mode() != null) {
				if (cirData.getStatus_mode().equals("0")) {
					tModle.setText(R.string.circle_modle_1);
					iModle.setImageResource(R.drawable.hot_water_timer_yes);
					tState.setText(getString(R.string.modle) + getString(R.string.circle_modle_1));
					adapter.reset(0);
				} else if (cirData.getStatus_mode().equals("1")) {
					tModle.setText(R.string.circle_modle_2);
					iModle.setImageResource(R.drawable.hot_water_modle_2);
					tState.setText(getString(R.string.modle) + getString(R.string.circle_modle_2));
					adapter.reset(1);
				} else if (cirData.getStatus_mode().equals("2")) {
					tModle.setText(R.string.circle_modle_3);
					iModle.setImageResource(R.drawable.hot_water_modle_3);
					tState.setText(getString(R.string.modle) + getString(R.string.circle_modle_3));
					adapter.reset(2);
				} else {
					adapter.reset(3);
					iModle.setImageResource(R.drawable.hot_water_modle_4);
					tModle.setText(R.string.circle_modle_4);
					tState.setText(getString(R.string.modle) + getString(R.string.circle_modle_4));
				}
			} else {
				tModle.setText(R.string.circle_modle_4);
				tState.setText(getString(R.string.modle) + getString(R.string.circle_modle_4));
				adapter.reset(4);
				iModle.setImageResource(R.drawable.hot_water_modle_3);
			}
		} else {
			// When offline every control listener is removed and the mode grid hidden, so no
			// commands can be sent until a later poll reports the pump online.
			circle.setNeeMark(false);
			grid.setVisibility(View.GONE);
			vModle.setOnClickListener(null);
			tModle.setTextColor(getResources().getColor(R.color.cir_modle_choose));
			iSwitch.setImageResource(R.drawable.hot_water_switch_no);
			iModle.setImageResource(R.drawable.hot_water_timer_gray);
			iCloseView.setVisibility(View.VISIBLE);
			vControl.setVisibility(View.GONE);
			vAdd.setOnClickListener(null);
			vMinus.setOnClickListener(null);
			tModle.setText(R.string.device_offline);
			tState.setText(R.string.device_offline);
		}
	}

	/**
	 * 取消定时器
	 */
	private void cancleTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 刷新数据
	 * @param time
	 */
	private void refreshTemp(long time) {
		// Stops late network replies from starting a new timer after the activity is destroyed.
		if (destroyed) {
			return;
		}
		// Cancelling first keeps at most one timer running, so repeated calls reset the delay
		// instead of stacking polls.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timer thread only posts a message; the handler runs the request on the
				// thread that created it, where the UI can be touched.
				handler.sendEmptyMessage(12);
			}
		}, time, 5000);
	}

	/**
	 * 查询
	 */
	private boolean first = true;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The message content is ignored; `first` alone chooses between the full list load and
			// the single-pump reload.
			if (first) {
				getCircleData();
			} else {
				getCircle();
			}
		}

		;
	};

	/**
	 * 控制设备
	 * @param code :要提交的参数
	 * @param value：要提交的参数值
	 * @param mac：操作设备的mac值
	 */
	private void controlDevice(final String code, final String value, final String mac) {
		final HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", mac);
		params.put("commandcode", code);
		params.put("commandvalue", value);
		params.put("dev_type", "5");
		String url = "http://api.example:2018/mjapi/setUserDevice";
		// Uses a fixed address rather than a named action like the other requests.
		http.post(false, R.string.loading, url, params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				// 操作成功了，就更改本地数据
				if (!TextUtils.equals(mac, CircleWaterActivity.this.mac)) {
					// the reply is for the pump shown before a page switch
				} else if (code.equals("set_onoff")) {
					// Only on/off and mode changes are copied into `cirData`; a temperature change
					// is left for the next poll to confirm.
					cirData.setStatus_onoff(value);
					resetData();
				} else if (code.equals("set_mode")) {
					cirData.setStatus_mode(value);
					resetData();
				}
				// Any successful command brings the next poll forward to 2 seconds, then the usual
				// 5-second period continues.
				refreshTemp(2000);
			}

			@Override
			public void errorResult(String error) {
				showToast(R.string.operate_fail);
			}
		});
	}

	// pager更改
	private ViewPager.OnPageChangeListener pageChage = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Swiping selects a new pump and rebinds the page, which also restarts polling for
			// that pump.
			cirData = list.get(position);
			mac = cirData.getDev_mac();
			initPagerView(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	// 模式选择
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid position is sent directly as the mode value, e.g. tapping the third item
			// sends "2".
			adapter.reset(position);
			controlDevice("set_mode", position + "", cirData.getDev_mac());
		}
	};

	/**
	 * Holds the pre-inflated pages and adds or removes the same View objects, so each page keeps
	 * its state while off screen.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		public View getChooseView(int position) {
			return mListViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are identified by identity because `instantiateItem` returns the view itself
			// as the key.
			return arg0 == arg1;
		}
	}

	// 点击事件
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_timer:
				// 模式切换
				if (grid.getVisibility() == View.GONE) {
					grid.setVisibility(View.VISIBLE);
				} else {
					grid.setVisibility(View.GONE);
				}
				break;
			case R.id.i_add:
				// 加
				if (temp < 45) {
					temp += 1;
					tSetTemp.setText(temp + "");
					if (circle != null) {
						circle.resetTemp(temp);
					}
					controlDevice("set_temp", "c" + temp, cirData.getDev_mac());
				}
				break;
			case R.id.i_minus:
				// 减
				if (temp > 25) {
					temp -= 1;
					tSetTemp.setText(temp + "");
					if (circle != null) {
						circle.resetTemp(temp);
					}
					controlDevice("set_temp", "c" + temp, cirData.getDev_mac());
				}
				break;
			case R.id.view_close:
				// 控制开关操作
				if (getString(R.string.online).equals(cirData.getDev_state())) {
					grid.setVisibility(View.GONE);
					if (cirData != null) {
						if (cirData.getStatus_onoff() != null) {
							// Toggles power: "1" sends "0"; any other value, including none, sends
							// "1".
							if (cirData.getStatus_onoff().equals("1")) {
								controlDevice("set_onoff", "0", cirData.getDev_mac());
							} else {
								controlDevice("set_onoff", "1", cirData.getDev_mac());
							}
						} else {
							controlDevice("set_onoff", "1", cirData.getDev_mac());
						}
					}
				}
				break;
			case R.id.function:
				// 功能
				Intent intent = new Intent(baseContext, CircleSetActivity.class);
				// Passes the currently shown pump's mac to the settings screen.
				intent.putExtra("mac", mac);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	private boolean destroyed;

	@Override
	protected void onDestroy() {
		// Set before cancelling so that any callback arriving afterwards sees it in `refreshTemp`
		// and does not reschedule.
		destroyed = true;
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
