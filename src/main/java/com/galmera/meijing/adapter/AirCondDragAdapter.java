/*
 * Shows each air conditioner in a list as a grid card in a RecyclerView and lets the user switch
 * its power from the card's switch image. onBindViewHolder fills the card from the AirCond model
 * and wires the switch. A tap goes through isOpen, which reads the application's shared
 * working-device list, and then either posts the command at once through controlDevice or first
 * asks for confirmation in showIsOPen. On a successful post the model's on/off field is changed in
 * place and the whole list is redrawn. Item click and long-click listeners are copied into each
 * holder when it is created, so they must be set before the holders exist.
 */
package com.galmera.meijing.adapter;

import android.app.Dialog;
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
import com.galmera.meijing.model.AirCond;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class AirCondDragAdapter extends RecyclerView.Adapter<AirCondDragAdapter.MyViewHolder> {
	private Context mContext;

	/**
	 * Held by reference, not copied: setList swaps it and redraws, and getList returns the same
	 * object, so any changes made through it are what the adapter shows after the next notify.
	 */
	private List<AirCond> list;
	public AirCondDragAdapter(Context mContext,List<AirCond> list) {
		super();
		this.mContext = mContext;
		this.list=list;
	}
	public void setList(List<AirCond> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	public List<AirCond> getList() {
		return list;
	}

	public AirCond getItem(int position){
		return list.get(position);
	}
	/**
	 * Builds a comma-separated string of mac and current index pairs in list order; for example,
	 * macs A and B give "A,0,B,1". The loop leaves a trailing comma, which is cut off, and an
	 * empty list yields an empty string.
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
	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holderPy, int position) {
		MyViewHolder holder = (MyViewHolder) holderPy;
		// Final so the switch listener below can capture this exact item; the listener reads the
		// item's state at click time, not at bind time.
		final AirCond device = list.get(position);
		
		holder.name.setText(device.getAreaname());
		// A null status gets its own label but still shows the cool target temperature. Only codes
		// "1" and "2" show a target temperature, and any code other than "0" to "4" falls to the
		// last branch.
		if (device.getStatus() != null) {
			String code = device.getStatus();
			if (code.equals("0")) {
				holder.deviceStatus.setText(R.string.auto_modle);
				holder.setTemp.setText("--");

			} else if (code.equals("1")) {
				holder.deviceStatus.setText(R.string.make_code);
				holder.setTemp.setText(device.getTemp_cool());

			} else if (code.equals("2")) {
				holder.deviceStatus.setText(R.string.make_worm);
				holder.setTemp.setText(device.getTemp_heat());

			} else if (code.equals("3")) {
				holder.deviceStatus.setText(R.string.modle_4);
				holder.setTemp.setText("--");

			} else if (code.equals("4")) {
				holder.deviceStatus.setText(R.string.modle_2);
				holder.setTemp.setText("--");

			} else {
				holder.deviceStatus.setText(R.string.huanqi);
				holder.setTemp.setText("--");

			}
		} else {
			holder.deviceStatus.setText(R.string.not_make_worm);
			holder.setTemp.setText(device.getTemp_cool());
		}
		// Online is decided by comparing the device state with the localized online string. When
		// the device is not online, every field set above is overwritten with placeholders and the
		// switch is drawn off.
		if (mContext.getString(R.string.online).equals(device.getDev_state())) {
			holder.tTitle.setText(R.string.air_onditioning);
			holder.currentTemp.setText(device.getDis_temp());
			// A null on/off value is drawn the same as off.
			if (device.getStatus_onoff() == null) {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
			} else if (device.getStatus_onoff().equals("1")) {
				holder.iSwitch.setImageResource(R.drawable.switch_on);
			} else {
				holder.iSwitch.setImageResource(R.drawable.switch_off);
			}

		} else {
			holder.currentTemp.setText("--");
			holder.iSwitch.setImageResource(R.drawable.switch_off);
			holder.deviceStatus.setText(R.string.offline);
			holder.setTemp.setText("--");
			holder.tTitle.setText(R.string.device_);
		}
		// The listener is replaced on every bind, so a recycled holder always acts on the item it
		// currently shows.
		holder.iSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mContext.getString(R.string.online).equals(
						device.getDev_state())) {
					// Taps do nothing while offline or while on/off is null. "1" sends off
					// directly; otherwise isOpen decides, and only its result 2 opens the
					// confirmation dialog, while 0 and 1 both send on immediately.
					if (device.getStatus_onoff() != null) {
						if (device.getStatus_onoff().equals("1")) {
							controlDevice(device, "0");
						} else {
							int type = isOpen(device);
							if(type==2)
							{
								showIsOPen(type,device);
							}else{
								
								controlDevice(device, "1");
							}
						}
					}
				}
			}
		});
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied against the RecyclerView.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_air_cond_grid, null);
		// The listeners are copied into the holder here, so setting them later does not reach
		// holders that already exist.
		MyViewHolder holder = new MyViewHolder(view, mOnItemClickListener,mOnItemLong);		
		return holder;
	}

	 /**
     * 单击和长按事件监听器接口
     */
    public interface OnRecyclerViewItemClickListener {
         abstract void onItemClick(View view,int position);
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
		TextView currentTemp, setTemp, deviceStatus, tTitle, name;
		ImageView iSwitch;

		public MyViewHolder(View convertView, OnRecyclerViewItemClickListener mListener,OnRecyclerItemLongListener longListener) {
			super(convertView);
			currentTemp = (TextView) convertView
					.findViewById(R.id.current_temp);
			setTemp = (TextView) convertView.findViewById(R.id.set_temp);
			deviceStatus = (TextView) convertView.findViewById(R.id.status);
			tTitle = (TextView) convertView.findViewById(R.id.t_title);
			name = (TextView) convertView.findViewById(R.id.name);
			iSwitch = (ImageView) convertView.findViewById(R.id.image_switch);
            mOnItemClickListener=mListener;
            mOnItemLong=longListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
		}
        @Override
		public boolean onLongClick(View v) {
			if(mOnItemLong!=null)
            {
                mOnItemLong.onItemLongClick(v, getPosition(),this);
            }
            // Returns true even when no listener is set, so the long press is always consumed.
            return true;
		}
        @Override
		public void onClick(View v) {
			if(mOnItemClickListener!=null)
            {
                mOnItemClickListener.onItemClick(v,getAdapterPosition());
            }
		}

	}
	/**
	 * Scans the app-wide working-device list for a running device that conflicts with this one.
	 * For a type "8" device, a type "92" entry with isworking "1" gives 1; for type "9" or "2", a
	 * working type "8" entry gives 2. The first match wins, and an empty list or no match gives 0.
	 */
	private int isOpen(AirCond device) {

		List<WorkingDevice> working = MyApplication.getMainInstance()
				.getWokingList();
		for (int i = 0; i < working.size(); i++) {
			WorkingDevice m = working.get(i);
			if (device.getDev_type().equals("8")) {
				if (m.getDev_type().equals("92")&&m.getIsworking().equals("1")) {
					return 1;

				}
			} else if (device.getDev_type().equals("9")
					|| device.getDev_type().equals("2")) {
				if (m.getDev_type().equals("8")&&m.getIsworking().equals("1")) {
					return 2;
				}
			}
		}
		return 0;
	}
	/**
	 * Shows a confirmation dialog whose message depends on type; a type other than 1 or 2 leaves
	 * the layout's own text. Cancel only closes the dialog, and confirm closes it and then sends
	 * the on command.
	 */
	private void showIsOPen(int type,final AirCond device) {
		final Dialog d = new Dialog(mContext);
			MyUtils.showMyDialog(d, R.layout.dialog_isopen);
			
			if(type==1)
			{
				((TextView)d.findViewById(R.id.t_show)).setText(R.string.isopen_2);;
			}else if(type==2)
			{
				((TextView)d.findViewById(R.id.t_show)).setText(R.string.isopen_1);;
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
					controlDevice(device, "1");

				}
			});

	}
	/**
	 * Posts a status_onoff command for this device's mac with the session token and the user's
	 * mid, with devType sent as "9" for every item. The model changes only in the success
	 * callback, so a failed post leaves the card as it was and only logs the error.
	 */
	private void controlDevice(final AirCond device, final String value) {
		HttpUtil http = new HttpUtil(mContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("dev_mac", device.getDev_mac());
		params.put("commandcode", "status_onoff");
		params.put("commandvalue", value);
		params.put("devType", "9");
		params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(false, R.string.loading, "setUserDevice", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						// The local model takes the sent value, so the row redraws without a
						// refetch. The mode (status) and the target temperature shown stay.
						if ("0".equals(value)) {
							device.setStatus_onoff("0");
						} else {
							device.setStatus_onoff("1");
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
