/*
 * Shows air-system devices in a RecyclerView with two card layouts. Type "99" devices get a
 * sensor-only card with CO2, PM2.5 and humidity, and every other type gets a card with one
 * reading, a status label and a power switch. getItemViewType picks the layout, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder branches on the holder's class. Tapping the
 * switch of an online device posts a set_onoff command through controlDevice; on success the
 * command updates the model in place and redraws the list.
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

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class AirSysDragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	/**
	 * Held by reference: setList swaps it and redraws, and getList returns the same object.
	 */
	private List<AirSystem> list;
	public AirSysDragAdapter(Context mContext,List<AirSystem> list) {
		super();
		this.mContext = mContext;
		this.list=list;
	}
	public void setList(List<AirSystem> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	public List<AirSystem> getList() {
		return list;
	}
	public AirSystem getItem(int position){
		return list.get(position);
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holderPy, int position) {
		// The holder class follows getItemViewType, so MyViewHolder means any type other than "99"
		// and the else branch handles the sensor card.
		if(holderPy instanceof  MyViewHolder) {
			MyViewHolder holder = (MyViewHolder) holderPy;
			final AirSystem device = list.get(position);
			// Set first as a default; most of the branches below overwrite it.
			holder.tPm25.setText(device.getStatus_pm2_5());
			holder.name.setText(device.getAreaname());
			// Type "3" and unlisted types share the same logic: in_or_out "1" shows PM2.5, and any
			// other value or null shows CO2, where a CO2 of "9999" is shown as empty text. Type
			// "4" always shows PM2.5, and type "11" shows humidity with a percent sign, so "45"
			// becomes "45%".
			if (device.getDev_type().equals("3")) {
				if (device.getIn_or_out() != null) {
					if (device.getIn_or_out().equals("1")) {
						holder.tDefault.setText(R.string.inner_pm25);
						holder.tPm25.setText(device.getStatus_pm2_5());
					} else {
						holder.tDefault.setText(R.string.co2_);
						if (device.getStatus_co2().equals("9999"))
							holder.tPm25.setText("");
						else
							holder.tPm25.setText(device.getStatus_co2());
					}
				} else {
					holder.tDefault.setText(R.string.co2_);
					if (device.getStatus_co2().equals("9999"))
						holder.tPm25.setText("");
					else
						holder.tPm25.setText(device.getStatus_co2());
				}
			} else if (device.getDev_type().equals("4")) {
				holder.tDefault.setText(R.string.inner_pm25);
				holder.tPm25.setText(device.getStatus_pm2_5());
			} else if (device.getDev_type().equals("11")) {
				holder.tDefault.setText(R.string.humi);
				holder.tPm25.setText(device.getStatus_RH() + "%");
			} else {
				if (device.getIn_or_out() != null) {
					if (device.getIn_or_out().equals("1")) {
						holder.tDefault.setText(R.string.inner_pm25);
						holder.tPm25.setText(device.getStatus_pm2_5());
					} else {
						holder.tDefault.setText(R.string.co2_);
						if (device.getStatus_co2().equals("9999"))
							holder.tPm25.setText("");
						else
							holder.tPm25.setText(device.getStatus_co2());
					}
				} else {
					holder.tDefault.setText(R.string.co2_);
					if (device.getStatus_co2().equals("9999"))
						holder.tPm25.setText("");
					else
						holder.tPm25.setText(device.getStatus_co2());
				}
			}
			// While online, a null on/off or any value but "1" draws the switch off with the
			// not-running label. "1" draws the on image and picks a mode label from in_or_out:
			// three cases for type "11", two for the rest, or a plain running label when in_or_out
			// is null.
			if (mContext.getString(R.string.online).equals(device.getDev_state())) {
				holder.tName.setText(R.string.air_system);
				if (device.getStatus_onoff() == null) {
					holder.iSwitch.setImageResource(R.drawable.switch_off);
					holder.deviceStatus.setText(R.string.not_make_worm);
				} else if (device.getStatus_onoff().equals("1")) {
					holder.iSwitch.setImageResource(R.drawable.xinfeng_on);
					if (device.getIn_or_out() != null) {
						if (device.getDev_type().equals("11")) {

							if (device.getIn_or_out().equals("0")) {
								holder.deviceStatus.setText(R.string.fenduo_modle_1);
							} else if (device.getIn_or_out().equals("1")) {
								holder.deviceStatus.setText(R.string.fenduo_modle_2);
							} else {
								holder.deviceStatus.setText(R.string.fenduo_modle_3);

							}
						} else {
							if (device.getIn_or_out().equals("1")) {
								holder.deviceStatus.setText(R.string.air_sys_modle_1);
							} else {
								holder.deviceStatus.setText(R.string.air_sys_modle_2);
							}

						}

					} else {
						holder.deviceStatus.setText(R.string.run);
					}

				} else {
					holder.iSwitch.setImageResource(R.drawable.switch_off);
					holder.deviceStatus.setText(R.string.not_make_worm);
				}
			} else {
				// Offline overwrites the reading and labels chosen above with placeholders.
				holder.iSwitch.setImageResource(R.drawable.switch_off);
				holder.deviceStatus.setText(R.string.offline);
				holder.tDefault.setText("--");
				holder.tPm25.setText("--");
				holder.tName.setText(R.string.device_);
			}
			// Here a null on/off counts as off, so a tap sends "1"; taps on an offline device do
			// nothing.
			holder.iSwitch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mContext.getString(R.string.online).equals(device.getDev_state())) {
						if (device.getStatus_onoff() != null) {
							if (device.getStatus_onoff().equals("1")) {
								controlDevice(device, "0");
							} else {
								controlDevice(device, "1");
							}
						} else {
							controlDevice(device, "1");
						}
					}
				}
			});

		}else{
			// Sensor card: each reading falls back to "--" when null, and a CO2 of "9999" is shown
			// as empty text.
			CloudViewHolder holder = (CloudViewHolder) holderPy;
			final AirSystem device = list.get(position);
			holder.tName.setText(device.getAreaname());
			if (device.getStatus_co2()!=null){
				if(device.getStatus_co2().equals("9999"))
					holder.tCo2.setText("");
				else if(device.getStatus_co2().equals("9999"))
					holder.tCo2.setText("");
				else
				holder.tCo2.setText(device.getStatus_co2());
			}else holder.tCo2.setText("--");

			if (device.getDis_pm25in()!=null){
				holder.tPm25.setText(device.getDis_pm25in());
			}else holder.tPm25.setText("--");

			if (device.getStatus_rh()!=null){
				holder.tRh.setText(device.getStatus_rh());
			}else holder.tRh.setText("--");


		}

	}
	@Override
	public int getItemViewType(int position) {
		// dev_type must be non-null here. "99" maps to view type 0, the sensor card, and every
		// other type maps to 1.
		AirSystem item= list.get(position);
		if (item.getDev_type().equals("99")){//云传感器
			return 0;
		}else{
			return 1;
		}

	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder=null;
		if (viewType==0){
			// Both layouts are inflated with a null parent, so the root's layout parameters from
			// the XML are not applied against the RecyclerView.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_xinfeng_chuangan, null);
			holder = new CloudViewHolder(view,mOnItemClickListener,mOnItemLong);
		}else {
			 View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_air_sys_grid, null);
			 // Both holder kinds get the same two adapter listeners, copied at creation time.
			 holder = new MyViewHolder(view,mOnItemClickListener,mOnItemLong);

		}
		return holder;
	}
    /**
     * 单击和长按事件监听器接口
     */
    public interface OnRecyclerViewItemClickListener {
        abstract void onItemClick(View view,int postiion);
    }
    public interface OnRecyclerItemLongListener{
        abstract void onItemLongClick(View view, int position, RecyclerView.ViewHolder holder);
    }
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerItemLongListener mOnItemLong=null;
     /**
     *单击事件
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
         this.mOnItemClickListener = listener;
    }
    /**
     *长按事件
     */
    public void setOnItemLongClickListener(OnRecyclerItemLongListener listen){
        this.mOnItemLong=listen;
    }
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
		private OnRecyclerViewItemClickListener mOnItemClickListener = null;
		private OnRecyclerItemLongListener mOnItemLong = null;
		TextView tPm25, deviceStatus, name, tDefault,tName;
		ImageView iSwitch;

		public MyViewHolder(View convertView,OnRecyclerViewItemClickListener mListener,OnRecyclerItemLongListener longListener) {
			super(convertView);
			tPm25 = (TextView) convertView.findViewById(R.id.t_pm25);
			deviceStatus = (TextView) convertView.findViewById(R.id.status);
			name = (TextView) convertView.findViewById(R.id.name);
			tDefault = (TextView) convertView.findViewById(R.id.t_default_name);
			tName = (TextView) convertView.findViewById(R.id.t_name);
			iSwitch = (ImageView) convertView.findViewById(R.id.image_switch);
			mOnItemClickListener=mListener;
            mOnItemLong=longListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

		}
// -----------------ItemView 的长按事件-------------------------------------------------------------------------
		@Override
		public boolean onLongClick(View v) {
			if(mOnItemLong!=null)
            {
                mOnItemLong.onItemLongClick(v, getPosition(),this);
            }
            // Returns true even when no listener is set, so the long press is always consumed.
            return true;
		}
// -----------------ItemView 的点击事件-------------------------------------------------------------------------
		@Override
		public void onClick(View v) {
			if(mOnItemClickListener!=null)
            {
                mOnItemClickListener.onItemClick(v,getAdapterPosition() );
            }
		}
		
	}

	/**
	 * Holder for the sensor card. It has no switch, so the item click and long click it forwards
	 * to the adapter's listeners are its only interactions.
	 */
	public class CloudViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
		private OnRecyclerViewItemClickListener mOnItemClickListener = null;
		private OnRecyclerItemLongListener mOnItemLong = null;
		TextView tPm25, tCo2,tRh,tName;
		public CloudViewHolder(View convertView, OnRecyclerViewItemClickListener mListener, OnRecyclerItemLongListener longListener) {
			super(convertView);
			 tPm25 = (TextView) convertView.findViewById(R.id.t_pm25);
			 tCo2 = (TextView) convertView.findViewById(R.id.t_co2);
			 tRh = (TextView) convertView.findViewById(R.id.t_rh);
			 tName = (TextView) convertView.findViewById(R.id.name);
			mOnItemClickListener=mListener;
			mOnItemLong=longListener;
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);

		}
		@Override
		public void onClick(View v) {
			if(mOnItemClickListener!=null)
			{
				mOnItemClickListener.onItemClick(v,getAdapterPosition() );
			}
		}
		@Override
		public boolean onLongClick(View v) {
			if(mOnItemLong!=null)
			{
				mOnItemLong.onItemLongClick(v, getPosition(),this);
			}
			// Returns true regardless of the listener, consuming the long press.
			return true;

		}
	}
	/**
	 * Same format as the air-conditioner adapter: mac and index pairs in list order, such as
	 * "A,0,B,1", with the trailing comma removed and an empty string for an empty list.
	 */
	public String swapData(){
		String s="";
		for (int i = 0; i < list.size(); i++) {
			s+=list.get(i).getDev_mac() + "," + i + ",";
		}
		if(s.length()>0)
			s=s.substring(0, s.length()-1);
		return s;

	}
	/**
	 * Posts set_onoff with this device's own dev_type, the session token and the user's mid. The
	 * model's on/off changes only on success, and the whole list is then redrawn; errors are only
	 * logged.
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
		http.httpPost(false, R.string.loading, "setUserDevice", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						// Any sent value other than "1" is recorded as "0".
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
}
