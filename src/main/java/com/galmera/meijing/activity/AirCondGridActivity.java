/*
 * Shows air-conditioner devices in a two-column grid that the user can reorder by long-press
 * dragging, and polls the server for their state. A Timer posts a message to the handler every 6
 * seconds, and the handler calls getCirCond, which replaces the adapter's list when devices come
 * back. Each drag step swaps list entries, then swap pauses polling, posts the new order to
 * "devSort" and resumes polling 3 seconds later whatever the outcome. The comfort button posts to
 * "OnekeyComfort" and, on success, resumes polling after 5 seconds. The destroyed flag stops new
 * timers and turns queued messages into no-ops.
 */
package com.galmera.meijing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.AirCondDragAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirCond;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.ItemSpace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/*************************** 
 * @package com.galmera.meijing.activity
 * @description 可拖拽的空调显示
 *****************************/
public class AirCondGridActivity extends BaseActivity {
	/**
	 * onMove changes this adapter's list in place, and getCirCond replaces it.
	 */
	private AirCondDragAdapter adapter; 
	/**
	 * At most one timer exists at a time: startTimer and swap cancel the old one before a new one
	 * is made.
	 */
	private Timer timer;
	/**
	 * Set in onDestroy. After that, a queued message or a late network callback cannot start
	 * polling again.
	 */
	private boolean destroyed;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The timer thread only sends a message. The fetch runs on the thread that created the
			// handler, which is the activity's main thread.
			if (!destroyed) {
				getCirCond(); 
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_detail);
		init();
	} 

	private void init() {
		goBack();
		setTitleName(R.string.air_onditioning);
		TextView tfunc=(TextView) findViewById(R.id.text_function);
		tfunc.setTextColor(getResources().getColor(R.color.white));
		tfunc.setBackgroundResource(R.drawable.cir_air_cond_5dp);
		tfunc.setVisibility(View.VISIBLE);
		tfunc.setText(R.string.one_key_com); 
		findViewById(R.id.function).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setComt();
			}
		});
		adapter = new AirCondDragAdapter(baseContext, new ArrayList<AirCond>());
		final RecyclerView deviceListView = (RecyclerView) findViewById(R.id.recycler_view);
		deviceListView.setLayoutManager(new GridLayoutManager(baseContext, 2));
		int space = DensityUtil.dip2px(baseContext, 10);
		deviceListView.addItemDecoration(new ItemSpace(space));
		deviceListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new AirCondDragAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				AirCond c=adapter.getItem(position);
				// Only devices whose status_onoff is "1" open the detail screen, passing the
				// device MAC. A null or any other status ignores the click.
				if (c.getStatus_onoff()!=null&&c.getStatus_onoff().equals("1")) {
					Intent intent=new Intent(baseContext, AirConditioningActivity.class);
					intent.putExtra("mac", c.getDev_mac());
					startActivity(intent);
				}
			}
		});
		final ItemTouchHelper itemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				// Moves the item by adjacent swaps. For example, moving from 1 to 3 swaps (1,2)
				// then (2,3), so the item lands at 3 and the items between shift back by one. The
				// adapter is then notified and the new order is sent through swap on every drag
				// step.
				int fromPosition = viewHolder.getAdapterPosition();
				List<AirCond> deviceList = adapter.getList();
				if (deviceList != null) {
					int toPosition = target.getAdapterPosition();
					if (fromPosition < toPosition) {
						for (int i = fromPosition; i < toPosition; i++) {
							Collections.swap(deviceList, i, i + 1);
						}
					} else {
						for (int i = fromPosition; i > toPosition; i--) {
							Collections.swap(deviceList, i, i - 1);
						}
					}
					adapter.notifyItemMoved(fromPosition, toPosition);
					swap();
				}
				return true;
			}

			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				// A grid allows dragging in all four directions. Swiping is disabled in both
				// branches.
				if (deviceListView.getLayoutManager() instanceof GridLayoutManager) {
					final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT; 
					final int swipeFlags = 0; 
					return makeMovementFlags(dragFlags, swipeFlags);
				} else {
					final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
					final int swipeFlags = 0;
					return makeMovementFlags(dragFlags, swipeFlags);
				}
			}
		});
		itemHelper.attachToRecyclerView(deviceListView);
		adapter.setOnItemLongClickListener(new AirCondDragAdapter.OnRecyclerItemLongListener() {
			@Override
			public void onItemLongClick(View view, int position, RecyclerView.ViewHolder holder) {
				// A long press vibrates for 70 ms and then starts the drag manually.
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(70);
				itemHelper.startDrag(holder);
			}
		});
		// The first poll runs after 10 ms, then every 6000 ms.
		startTimer(10);
	}

	private void refreshKongtiaofuji() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		// Sends the refresh request without a progress indicator and ignores both outcomes.
		http.httpPost(false, R.string.loading, "refreshStatus", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
			}
			
			@Override
			public void errorResult(String error) {
			}
		});
	}

	/**
	 * 交换数据
	 */
	private void swap() {
		// Polling stops while the new order is being sent, so no poll replaces the adapter list
		// during the request.
		if (timer!=null) {
			timer.cancel();
			timer=null;
		}
		final HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("para", adapter.swapData());
		// Sent silently, with no progress indicator and message id 0. Both success and error
		// resume polling after 3 s.
		http.httpPost(false, 0, "devSort", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				startTimer(3000);
			}
			
			@Override
			public void errorResult(String error) {
				startTimer(3000);
			}
		});
	}
	/**
	 * 一键舒适
	 */
	private void setComt() {
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		// Uses the same device type "92" as getCirCond, scoped to the current house id.
		params.put("dev_type", "92");
		params.put("fhid", MyApplication.getHouseId());
		http.httpPost(true, R.string.loading, "OnekeyComfort", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				// Only success restarts polling, with a 5 s first delay. An error leaves the
				// current timer running.
				startTimer(5000);
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}

	private void startTimer(long time) {
		if (timer != null) {
			timer.cancel();
			timer=null;
		}
		// Checked after cancelling, so a late callback after onDestroy leaves no timer running.
		if (destroyed) {
			return;
		}
		timer = new Timer();
		// The first tick fires after `time` ms, then every 6000 ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(12);
			}
		}, time, 6000);
	}

	/**
	 * 获取空调数据
	 */
	private void getCirCond() {
		// Skips the request while there is no cached user.
		if (MyApplication.getUser_2() != null) {
			HttpUtil http = new HttpUtil(baseContext);
			AjaxParams params = new AjaxParams();
			params.put("accesstoken", MyApplication.getToken());
			params.put("mid", MyApplication.getUser_2().getMid());
			params.put("dev_type", "92");
			params.put("cid", MyApplication.getUser_2().getCid());
			http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {

				@Override
				public void successResult(Object data) {
					List<AirCond> list = GsonTools.getList((JSONArray) data, AirCond.class);
					// A null or empty list keeps the current list, so the grid is never cleared to
					// zero devices by a poll.
					if (list != null && list.size() > 0) {
						adapter.setList(list);
					}
				}

				@Override
				public void errorResult(String error) {
					Log.e("BB", error);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Set before cancelling, so callbacks that arrive afterwards and call startTimer return
		// without scheduling.
		destroyed = true;
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
