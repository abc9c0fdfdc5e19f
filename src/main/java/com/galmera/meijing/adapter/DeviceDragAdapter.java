/*
 * Shows one RecyclerView row per recognised device type and turns taps on a row's switch icon into
 * server commands. initData maps WorkingDevice entries to MainSystem rows, and onBindViewHolder
 * picks the switch image and status text from dev_type and status_onoff and wires up the switch
 * tap. A tap may first check other rows through isOpen and ask for confirmation in a dialog, then
 * calls closeHeating, closeAircond or closeAirsys. Each success callback flips the row's
 * status_onoff in place and rebinds, and two of them also ask the MainFragment to refresh after a
 * delay. Row clicks and long clicks go to listeners set on the adapter.
 */
package com.galmera.meijing.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.fragment.MainFragment;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.MainSystem;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class DeviceDragAdapter extends RecyclerView.Adapter<DeviceDragAdapter.MyViewHolder> {
	private Context mContext;
	/**
	 * Rows shown; replaced by setList or initData, and their MainSystem objects are changed in
	 * place by the command callbacks.
	 */
	private List<MainSystem> list;
	// 点击事件
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;
	// 长按事件
	private OnRecyclerItemLongListener mOnItemLong = null;
	/**
	 * Fragment asked to reload device data after a heating or air-conditioning command succeeds.
	 */
	private MainFragment main;

	public DeviceDragAdapter(Context mContext, List<MainSystem> list,MainFragment main) {
		this.mContext = mContext;
		this.list = list;
		this.main=main;
	}

	/**
	 * Stores the caller's list reference, not a copy, so the caller and the adapter share the same
	 * rows.
	 */
	public void setList(List<MainSystem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public MainSystem getItem(int position) {
		return list.get(position);
	}

	public List<MainSystem> getList() {
		return this.list;
	}

	/**
	 * 设备数据初始化
	 * 
	 * @param working
	 */
	public void initData(List<WorkingDevice> working) {
		// Rows follow the WorkingDevice order, and codes other than 8, 92, 6, 5 and 100 give no
		// row; the fourth constructor argument is a per-type index from 0 to 4. For example,
		// working types [5, 7, 8] give two rows: hot_water with index 3, then worm with index 0. A
		// null dev_type throws, since equals is called on it.
		List<MainSystem> listData=new ArrayList<MainSystem>();
		for (int i = 0; i < working.size(); i++) {
			WorkingDevice w = working.get(i);
			if (w.getDev_type().equals("8")) {
				listData.add(new MainSystem(R.drawable.device_system_0,
						mContext.getString(R.string.worm), w.getIsworking(),
						0, w.getDev_type()));
			} else if (w.getDev_type().equals("92")) {
				listData.add(new MainSystem(R.drawable.device_system_2,
						mContext.getString(R.string.air_onditioning), w
								.getIsworking(), 1,w.getDev_type()));
			} else if (w.getDev_type().equals("6")) {
				listData.add(new MainSystem(R.drawable.device_system_3,
						mContext.getString(R.string.purify_water), w
								.getIsworking(), 2,w.getDev_type()));
			} else if(w.getDev_type().equals("5")){
				listData.add(new MainSystem(R.drawable.hot_water,
						mContext.getString(R.string.hot_water), w
								.getIsworking(), 3,w.getDev_type()));
			} else if(w.getDev_type().equals("100")){
				listData.add(new MainSystem(R.drawable.device_system_1,
						mContext.getString(R.string.air_system), w.getIsworking(), 4,w.getDev_type()));
			}
		}
		list=listData;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final MyViewHolder viewHolder, int i) {
		final MainSystem sys = list.get(i);
		viewHolder.image.setImageResource(sys.getImageId());
		viewHolder.name.setText(sys.getName());
		// Three display groups: types 8, 100 and 9 show the on/off switch image; type 5 shows the
		// to_next arrow with circle_on/circle_off text; every other type shows the arrow with
		// device_on/device_off text. status_onoff must be non-null here.
		if (sys.getDev_type().equals("8")
				|| sys.getDev_type().equals("100")
				|| sys.getDev_type().equals("9")) {
			if (sys.getStatus_onoff().equals("1")) {
				viewHolder.iSwitch.setImageResource(R.drawable.switch_on);
				viewHolder.status.setText(R.string.device_on);
			} else {
				viewHolder.iSwitch.setImageResource(R.drawable.switch_off);
				viewHolder.status.setText(R.string.device_off);
			}
		} else if(sys.getDev_type().equals("5")) {
			viewHolder.iSwitch.setImageResource(R.drawable.to_next);
			if (sys.getStatus_onoff().equals("1")) {
				viewHolder.status.setText(R.string.circle_on);
			} else {
				viewHolder.status.setText(R.string.circle_off);
			}
		}else{
			viewHolder.iSwitch.setImageResource(R.drawable.to_next);
			if (sys.getStatus_onoff().equals("1")) {
				viewHolder.status.setText(R.string.device_on);
			} else {
				viewHolder.status.setText(R.string.device_off);
			}
		}
		// The listener is set again on every bind and captures that row's MainSystem, so a
		// recycled holder acts on the row it currently shows.
		viewHolder.iSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int type = isOpen(sys);
				// Type 8 when on ("1") sends force_close_boiler with value "1"; when off, it first
				// asks through the dialog if isOpen found an air-conditioning row (92) on, and
				// otherwise sends value "0".
				if (sys.getDev_type().equals("8")) {
					if (sys.getStatus_onoff().equals("1")) {
						closeHeating("1",sys);
					} else {
						if (type == 1) {// 空调开，是否要把空调关闭
							showIsOPen(type, sys);
						} else {
							closeHeating("0",sys);
						}
					}
				} else if (sys.getDev_type().equals("92")) {
					if (sys.getStatus_onoff().equals("1")) {
						closeAircond(sys);
					} 
				} else if(!sys.getDev_type().equals("5") && sys.getDev_type().equals("100")){//空气能热水机
					if (sys.getStatus_onoff().equals("1")) {
						closeAirsys(sys,"0");
					} else {
						closeAirsys(sys, "1");
					}
				}
			}
		});
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.item_main_system, null);
		// Listeners are handed over when a holder is created, so a listener set later reaches only
		// holders created after that.
		MyViewHolder holder = new MyViewHolder(v, mOnItemClickListener,
				mOnItemLong);
		return holder;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener, View.OnLongClickListener {
		ImageView image, iSwitch;
		TextView name, status;
		// 点击事件
		private OnRecyclerViewItemClickListener mOnItemClickListener = null;
		// 长按事件
		private OnRecyclerItemLongListener mOnItemLong = null;

		public MyViewHolder(View itemView,
				OnRecyclerViewItemClickListener listener,
				OnRecyclerItemLongListener longListener) {
			super(itemView);
			// 填充自己控件的视图
			image = (ImageView) itemView.findViewById(R.id.i_image);
			iSwitch = (ImageView) itemView.findViewById(R.id.i_switch);
			name = (TextView) itemView.findViewById(R.id.t_name);
			status = (TextView) itemView.findViewById(R.id.t_status);
			// 设置点击事件和长按事件
			this.mOnItemClickListener = listener;
			this.mOnItemLong = longListener;
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public boolean onLongClick(View v) {
			// Returns true even with no listener, which consumes the long press so no click
			// follows it.
			if (mOnItemLong != null) {
				mOnItemLong.onItemLongClick(v, getPosition(), this);
			}
			return true;
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v,
						this.getAdapterPosition());
			}
		}
	}

	// 点击处理事件
	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}

	// 长按处理事件
	public interface OnRecyclerItemLongListener {
		void onItemLongClick(View view, int position, RecyclerView.ViewHolder holder);
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(
			final OnRecyclerItemLongListener longListener) {
		this.mOnItemLong = longListener;
	}

	/**
	 * 判断空调是否开着
	 * 
	 * @param device
	 *            要关闭的设备
	 * @return 1：空调开着 2：暖气开着 0：都未开着
	 */
	private int isOpen(MainSystem device) {
		// For a type 8 device, returns 1 as soon as any type 92 row has status "1"; for types 9 or
		// 2, returns 2 on the first type 8 row that is on; any other type returns 0. For example,
		// rows [8 off, 92 on] checked for a type 8 device give 1.
		for (int i = 0; i < list.size(); i++) {
			MainSystem m = list.get(i);
			if (device.getDev_type().equals("8")) {
				if (m.getDev_type().equals("92")
						&& m.getStatus_onoff().equals("1")) {
					return 1;
				}
			} else if (device.getDev_type().equals("9")
					|| device.getDev_type().equals("2")) {
				if (m.getDev_type().equals("8")
						&& m.getStatus_onoff().equals("1")) {
					return 2;
				}
			}
		}
		return 0;
	}

	/**
	 * 判断是否打开
	 * 
	 * @param type
	 *            1：空调 2：温控器
	 */
	private void showIsOPen(int type, final MainSystem device) {
		// Views are looked up only after showMyDialog applies the layout; type 1 shows isopen_2
		// and type 2 shows isopen_1. Cancel only dismisses, while confirm dismisses and sends
		// force_close_boiler with value "0" for this device.
		final Dialog d=new Dialog(mContext);
		MyUtils.showMyDialog(d, R.layout.dialog_isopen);
		if (type == 1) {
			((TextView) d.findViewById(R.id.t_show))
					.setText(R.string.isopen_2);
		} else if (type == 2) {
			((TextView) d.findViewById(R.id.t_show))
			.setText(R.string.isopen_1);
		}
		d.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		d.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				closeHeating("0",device);
			}
		});
	}

	/**
	 * Sends set_onoff for dev_type 100 with the member and house ids. On success the row's status
	 * is toggled rather than set from value, so the result depends on the row's state when the
	 * callback runs. Errors show the server's message.
	 */
	private void closeAirsys(final MainSystem device, String value) {
		HttpUtil http=new HttpUtil(mContext);
		AjaxParams params=new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("commandcode", "set_onoff");
		params.put("commandvalue", value);
		params.put("dev_type", "100");
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("fhid", MyApplication.getHouseId());
		http.httpPost(false, R.string.loading, "openOrCloseDevice", params, new RequestCallBack() {
			@Override
			public void successResult(Object data) {
				if(device.getStatus_onoff().equals("1")){
					device.setStatus_onoff("0");
				}else{
					device.setStatus_onoff("1");
				}
				notifyDataSetChanged();
			}

			@Override
			public void errorResult(String error) {
				Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 关闭取暖器
	 * 
	 * @param value
	 *            命令值
	 */
	private void closeHeating(String value,final MainSystem sys) {
		// Sends force_close_boiler with the member id as khid and dev_mac fixed to "a". On success
		// it toggles the row's status, rebinds, and calls refeshDevice with 1500. Failure shows
		// the generic operate_fail toast rather than the error text.
		HttpUtil http = new HttpUtil(mContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("khid", MyApplication.getUser_2().getMid());
		params.put("commandcode", "force_close_boiler");
		params.put("commandvalue", value);
		params.put("dev_mac", "a");
		http.httpPost(false, R.string.loading, "setUserDevice", params,
				new RequestCallBack() {
					@Override
					public void successResult(Object data) {
						if(sys.getStatus_onoff().equals("1")){
							sys.setStatus_onoff("0");
						}else{
							sys.setStatus_onoff("1");
						}
						notifyDataSetChanged();
						main.refeshDevice(1500);
					}

					@Override
					public void errorResult(String error) {
						Toast.makeText(mContext, R.string.operate_fail,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void closeAircond(final MainSystem sys) {
		// Uses http.post with a full address instead of httpPost with an action name. On success
		// it toggles the status and calls refeshDevice with 5000, a longer wait than
		// closeHeating's 1500.
		HttpUtil http = new HttpUtil(mContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		http.post(false, R.string.loading, "http://device.example:2018/ktapi/closeAllKtDev", params,
				new RequestCallBack() {
					@Override
					public void successResult(Object data) {
						if(sys.getStatus_onoff().equals("1")){
							sys.setStatus_onoff("0");
						}else{
							sys.setStatus_onoff("1");
						}
						notifyDataSetChanged();
						main.refeshDevice(5000);
					}

					@Override
					public void errorResult(String error) {
						Toast.makeText(mContext, R.string.operate_fail,
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
