/*
 * Binds a list of heating devices to grid rows and turns each row's switch into an on/off command
 * sent to the server. Rows show temperatures and a heating state only when the device state equals
 * the localized online text; otherwise they show dashes and the offline label. Before switching a
 * device on, it checks the main activity's working-device list for a conflicting device and asks
 * for confirmation in a dialog. A successful request updates the device object in place, rebinds
 * every row and asks the main activity to refresh. Row click and long-click callbacks are handed
 * to each holder when it is created.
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
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.utils.MyUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

//拖动
public class WormDragAdapter extends RecyclerView.Adapter<WormDragAdapter.MyViewHolder> {
    private Context mContext;
    private List<MainDevice> list;
    /**
     * These are copied into each holder at creation, so listeners set after rows exist do not
     * reach those rows.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
	private OnRecyclerItemLongListener mOnItemLong=null;
    public WormDragAdapter (Context mContext,List<MainDevice> list) {
        this.mContext = mContext;
        this.list=list;
    }
    /**
     * Replaces the backing list by reference and redraws all rows; later changes to that same list
     * show only after another notify.
     */
    public void setList(List<MainDevice> list){
    	this.list=list;
    	this.notifyDataSetChanged();
    }
    public List<MainDevice> getList(){
    	return this.list;
    }
    public MainDevice getItem(int position){
    	return this.list.get(position);
    }
    
    /**
     * Builds mac,index pairs in list order and drops the trailing comma. Devices with macs A and B
     * give "A,0,B,1"; an empty list gives an empty string.
     */
    public String swapData() {
		String s = "";
		for (int i = 0; i < list.size(); i++) {
			s += list.get(i).getDev_mac()+",";
			s += i+",";
		}
		if (s.length() > 0) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

    
    
    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    	final MainDevice device=list.get(position);
    	holder.name.setText(device.getAreaname());
    	// The online test compares against the localized string resource, not a fixed code.
    	if (mContext.getString(R.string.online).equals(device.getDev_state())) {
        	holder.currentTemp.setText(device.getDis_temp());
    		holder.setTemp.setText(device.getTemp_heat());
    		holder.tTitle.setText(R.string.worm);
    		if (device.getStatus_onoff()==null) {
    			holder.deviceStatus.setText(R.string.not_make_worm);
    			holder.iSwitch.setImageResource(R.drawable.switch_off);
    		}else {
    			// Any switched-on device shows the on icon, but only status "2" counts as heating;
    			// other statuses show not heating.
    			if (device.getStatus_onoff().equals("1")) {
    	    		if (device.getStatus().equals("2")) {
    	    			holder.iSwitch.setImageResource(R.drawable.cainuan_on);
    	    			holder.deviceStatus.setText(R.string.make_worm);	
    				}else {
    					holder.iSwitch.setImageResource(R.drawable.cainuan_on);
    	    			holder.deviceStatus.setText(R.string.not_make_worm);
    				}
    			}else {
    				holder.iSwitch.setImageResource(R.drawable.switch_off);
   	    			holder.deviceStatus.setText(R.string.close_);
    			}
			}
		}else {
    		holder.iSwitch.setImageResource(R.drawable.switch_off);
    		holder.currentTemp.setText("--");
    		holder.setTemp.setText("--");
    		holder.deviceStatus.setText(R.string.offline);
    		holder.tTitle.setText(R.string.device_);
		}
    	
    	
    	// The listener captures this row's device object, so a click acts on the device bound at
    	// that moment. Offline devices and a null on/off state ignore the click. A device that is
    	// on is switched off directly; one that is off is switched on only after the conflict
    	// check.
    	holder.iSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mContext.getString(R.string.online).equals(device.getDev_state())) {
					if (device.getStatus_onoff()==null) {
						
					}else {
						if (device.getStatus_onoff().equals("1")) {
							controlDevice(device, "0");
						}else {
							int type=isOpen(device);
							if (type==1) {
								showIsOPen(type,device);
							}else if (type==2) {
								showIsOPen(type,device);
							}else {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_grid, null);
        MyViewHolder holder = new MyViewHolder(view,mOnItemClickListener,mOnItemLong);
        return holder;
    }
    
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
	}
    public void setOnItemLongClickListener(OnRecyclerItemLongListener listener) {
        mOnItemLong = listener;
	}
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
    	TextView currentTemp,deviceStatus,setTemp,name,tTitle;
    	ImageView iSwitch;
    	private OnRecyclerViewItemClickListener mOnItemClickListener = null;
        private OnRecyclerItemLongListener mOnItemLong=null;
        public MyViewHolder(View convertView,OnRecyclerViewItemClickListener mListener,OnRecyclerItemLongListener longListener) {
            super(convertView);
            currentTemp = (TextView) convertView.findViewById(R.id.current_temp);
            setTemp = (TextView) convertView.findViewById(R.id.set_temp);
            deviceStatus = (TextView) convertView.findViewById(R.id.status);
            tTitle=(TextView) convertView.findViewById(R.id.t_title);
            name = (TextView) convertView.findViewById(R.id.name);
            iSwitch=(ImageView) convertView.findViewById(R.id.image_switch);
            mOnItemClickListener=mListener;
            mOnItemLong=longListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
		/**
		 * Returns true to consume the long press, so the plain click callback does not also fire
		 * for it.
		 */
		@Override
		public boolean onLongClick(View v) {
			if (mOnItemLong != null) {
                int positionLong = getPosition();
                mOnItemLong.onItemLongClick(v, positionLong,this);
            }
			return true;
		}
		@Override
		public void onClick(View v) {
			// getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed or
			// before a layout pass.
			if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v,getAdapterPosition());
            }
		}
    }
    
    /**
     * RecyclerView 设置监听
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }
    public static interface OnRecyclerItemLongListener {
        void onItemLongClick(View view, int postion,RecyclerView.ViewHolder vh);
    }
    /*-----------以下为自定义---------------*/
    private int isOpen(MainDevice device){
    	// Scans the main activity's working list and stops at the first match. A type "8" device
    	// conflicts with a working type "92" device (result 1), and a type "9" device conflicts
    	// with a working type "8" device (result 2). Any other device type, or no match, gives 0.
    	// The main activity instance must already be registered.
    	List<WorkingDevice> working=MyApplication.getMainInstance().getWokingList();
		for (int i = 0; i < working.size(); i++) {
			WorkingDevice m=working.get(i);
			if (device.getDev_type().equals("8")) {
				if (m.getDev_type().equals("92") && m.getIsworking().equals("1"))
					return 1;
			}else if (device.getDev_type().equals("9")) {
				if (m.getDev_type().equals("8") && m.getIsworking().equals("1"))
					return 2;
			}
		}
		return 0;
	}
    /**
     * Type 1 shows the isopen_2 text and type 2 the isopen_1 text. Cancel only closes the dialog;
     * confirm closes it and still sends the switch-on command.
     */
    private void showIsOPen(int type,final MainDevice device) {
		final Dialog d=new Dialog(mContext);
		MyUtils.showMyDialog(d, R.layout.dialog_isopen);
		if (type==1) {
			((TextView)d.findViewById(R.id.t_show)).setText(R.string.isopen_2);
		}else if (type==2) {
			((TextView)d.findViewById(R.id.t_show)).setText(R.string.isopen_1);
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
     * 设置设备状态
     * 
     * @param device
     * @param status_onoff
     * 0关     1开
     */
    private void controlDevice(final MainDevice device, final String status_onoff){
    	// Posts a setUserDevice request carrying the token, the device mac, the status_onoff
    	// command with "0" or "1", and the logged-in user's mid.
    	HttpUtil http=new HttpUtil(mContext);
    	AjaxParams params=new AjaxParams();
    	params.put("accesstoken", MyApplication.getToken());
    	params.put("dev_mac", device.getDev_mac());
    	params.put("commandcode", "status_onoff");
    	params.put("commandvalue", status_onoff);
    	params.put("mid", MyApplication.getUser_2().getMid());
		http.httpPost(false, R.string.loading, "setUserDevice", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				// On success the local state takes status_onoff: "0" gives "0"/"1", "1" gives
				// "1"/"2". Errors are only logged and the row keeps its old state.
				if ("0".equals(status_onoff)) {
					device.setStatus_onoff("0");
					device.setStatus("1");
				}else {
					device.setStatus_onoff("1");
					device.setStatus("2");
				}
				// Rebinds every row, since only the device object changed and its position is not
				// tracked here.
				notifyDataSetChanged();
				MyApplication.getMainInstance().refreshDevice();
			}

			@Override
			public void errorResult(String error) {
				Log.e("111", error);
				
			}
		});
	}
}
