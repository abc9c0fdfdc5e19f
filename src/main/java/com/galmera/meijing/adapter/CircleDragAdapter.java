/*
 * Binds a list of CircleData devices to RecyclerView cells and forwards taps and long presses to
 * listeners given by the caller. Each holder receives the listeners when it is created, so they
 * have to be set before the RecyclerView builds its holders; setting them later reaches only
 * holders made afterwards. onBindViewHolder fills temperatures and a status label from dev_state,
 * status_onoff and status_mode. swapData turns the current list order into one string of MAC and
 * index pairs.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirSystem;
import com.galmera.meijing.model.CircleData;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class CircleDragAdapter extends
		RecyclerView.Adapter<CircleDragAdapter.MyViewHolder> {
	private Context mContext;
	/**
	 * The list is held by reference: setList stores the caller's list and getList hands back the
	 * same object, so reordering it in place changes what the adapter shows.
	 */
	private List<CircleData> list;
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;
	private OnRecyclerItemLongListener mOnItemLong = null;

	/**
	 * 设置每个item的点击事件
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * 设置每个item的长按事件
	 * 
	 * @param longListener
	 */
	public void setOnItemLongClickListener(OnRecyclerItemLongListener longListener) {
		this.mOnItemLong = longListener;
	}

	public CircleDragAdapter(Context context, List<CircleData> list) {
		mContext = context;
		this.list = list;
	}

	public void setList(List<CircleData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<CircleData> getList() {
		return list;
	}

	public CircleData getItem(int position) {
		return list.get(position);
	}

	/**
	 * Pairs each MAC with its current index and drops the trailing comma; MACs A then B give
	 * "A,0,B,1", and an empty list gives an empty string.
	 */
	public String swapData() {
		String str = "";
		for (int i = 0; i < list.size(); i++) {
			str += list.get(i).getDev_mac() + "," + i + ",";
		}
		if (str.length() > 0) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		final CircleData device = list.get(position);
		holder.name.setText(device.getAreaname());
		// dev_state must equal the localized online string; otherwise both temperatures show "--"
		// with the offline label and device title.
		if (mContext.getString(R.string.online).equals(device.getDev_state())) {
			holder.currentTemp.setText(device.getDis_temp());
			holder.setTemp.setText(device.getSet_temp());
			holder.tTitle.setText(R.string.hot_water);
			// A null on/off state keeps the hot_water title with the pump_close label, while any
			// value other than "1" switches the title to circle_ and shows close_.
			if (device.getStatus_onoff() == null) {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
				holder.deviceStatus.setText(R.string.pump_close);
			} else if (device.getStatus_onoff().equals("1")) {
				holder.iSwitch.setImageResource(R.drawable.circle_water_on);
				// Modes "0", "1" and "2" map to the first three circle labels; any other value
				// maps to the fourth, and a missing mode falls back to the first.
				if (device.getStatus_mode() != null) {
					if (device.getStatus_mode().equals("0")) {
						holder.deviceStatus.setText(R.string.circle_modle_1);
					} else if (device.getStatus_mode().equals("1")) {
						holder.deviceStatus.setText(R.string.circle_modle_2);
					} else if (device.getStatus_mode().equals("2")) {
						holder.deviceStatus.setText(R.string.circle_modle_3);
					} else {
						holder.deviceStatus.setText(R.string.circle_modle_4);
					}
				} else {
					holder.deviceStatus.setText(R.string.circle_modle_1);
				}
			} else {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
				holder.tTitle.setText(R.string.circle_);
				holder.deviceStatus.setText(R.string.close_);
			}
		} else {
			holder.currentTemp.setText("--");
			holder.setTemp.setText("--");
			holder.iSwitch.setImageResource(R.drawable.switch_off);
			holder.deviceStatus.setText(R.string.offline);
			holder.tTitle.setText(R.string.device_);
		}

		// The switch is hidden on every cell whatever state was drawn above, so these cells offer
		// no on/off tap.
		holder.iSwitch.setVisibility(View.GONE);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_circlewater_grid, null);
		MyViewHolder holder = new MyViewHolder(view, mOnItemClickListener, mOnItemLong);
		return holder;
	}

	/**
	 * Posts a set_onoff command for an AirSystem and, only when the server answers, stores value
	 * as its on/off state and redraws; errors are only logged.
	 */
	private void controlDevice(final AirSystem device, final String value) {
		HttpUtil http = new HttpUtil(mContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", device.getDev_mac());
		params.put("commandcode", "set_onoff");
		params.put("commandvalue", value);
		params.put("devType", device.getDev_type());
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(false, R.string.loading, "setUserDevice", params, new RequestCallBack() {

			@Override
			public void successResult(Object d) {
				if (value.equals("1")) {
					device.setStatus_onoff("1");
				} else {
					device.setStatus_onoff("0");
				}
				notifyDataSetChanged();
			}

			@Override
			public void errorResult(String error) {
				Log.e("111", error);
			}
		});
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnLongClickListener {
		TextView currentTemp, setTemp, deviceStatus, name, tTitle;
		ImageView iSwitch;
		private OnRecyclerViewItemClickListener mOnItemClickListener = null;
		private OnRecyclerItemLongListener mOnItemLong = null;

		public MyViewHolder(View view, OnRecyclerViewItemClickListener mListener,
				OnRecyclerItemLongListener longListener) {
			super(view);
			currentTemp = (TextView) view.findViewById(R.id.current_temp);
			setTemp = (TextView) view.findViewById(R.id.set_temp);
			deviceStatus = (TextView) view.findViewById(R.id.status);
			tTitle = (TextView) view.findViewById(R.id.t_title);
			name = (TextView) view.findViewById(R.id.name);
			iSwitch = (ImageView) view.findViewById(R.id.image_switch);
			mOnItemClickListener = mListener;
			mOnItemLong = longListener;
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		/**
		 * Returning true consumes the press, so a long press does not also trigger onClick.
		 */
		@Override
		public boolean onLongClick(View v) {
			if (mOnItemLong != null) {
				mOnItemLong.onItemLongClick(v, getPosition(), this);
			}
			return true;
		}

		@Override
		public void onClick(View v) {
			// The adapter position is read at tap time, so the reported index matches the item's
			// place after items move.
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v, getAdapterPosition());
			}

		}

	}

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnRecyclerItemLongListener {
		void onItemLongClick(View view, int position, RecyclerView.ViewHolder holder);
	}
}
