/*
 * Shows a list of Purify devices as RecyclerView rows built from item_purify. Each row shows the
 * area name, a status, a percentage and a cumulative figure picked by device type. The adapter
 * holds the list and two optional listeners. Each holder copies the listeners when it is created,
 * so the setters must run before rows are created for those rows to use them. swapData turns the
 * current list order into a comma-separated string of MAC and index pairs, and setList swaps the
 * list and redraws every row.
 */
package com.galmera.meijing.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.Purify;

import java.util.List;

public class PurityDragAdapter extends RecyclerView.Adapter<PurityDragAdapter.MyViewHolder> {
    /**
     * The caller's list reference is stored as is, so later changes the caller makes to that list
     * show up in getItemCount and binding.
     */
    private List<Purify> list;
    private Context mContext;
    /**
     * Handed to each MyViewHolder in onCreateViewHolder; while it is null, taps do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;
    private OnRecyclerItemLongListener mOnItemLong=null;
    public PurityDragAdapter(Context context,List<Purify> list){
        mContext=context;
        this.list=list;
    }
    /**
     * Replaces the reference and redraws all rows with notifyDataSetChanged, without working out
     * which rows changed.
     */
    public void setList(List<Purify> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public List<Purify> getList() {
        return list;
    }
    public Purify getItem(int postion){
        return list.get(postion);
    }
    /**
     * Appends "mac,index," for each item in current order, then drops the trailing comma. For
     * example, MACs A and B give "A,0,B,1". An empty list skips the trim and returns what it
     * started with.
     */
    public String swapData(){
        String temp="";
        for(int i=0;i<list.size();i++){
            temp+=list.get(i).getDev_mac()+","+i+",";
        }
        if(temp.length()>0)
            temp=temp.substring(0,temp.length()-1);
        return temp;
    }
    /**
     * Keeps the row's text views and passes taps and long presses on the whole item view to the
     * listeners it was built with.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        TextView  tTotalPurity,deviceStatus,tTitle,tPurifyPerc,tPurifyPercTitle,tDevice,tPerTitle;
        private OnRecyclerViewItemClickListener mOnItemClickListener=null;
        private OnRecyclerItemLongListener mOnItemLong=null;
        public MyViewHolder(View view,OnRecyclerViewItemClickListener mListener,OnRecyclerItemLongListener longListener) {
            super(view);
            deviceStatus = (TextView) view.findViewById(R.id.t_status);
            tTotalPurity = (TextView) view.findViewById(R.id.t_total_purity);
            tTitle = (TextView) view.findViewById(R.id.t_name);
            tPurifyPerc = (TextView) view.findViewById(R.id.t_purity_perc);
            tPurifyPercTitle = (TextView) view.findViewById(R.id.t_filter_per);
            tDevice = (TextView) view.findViewById(R.id.t_d_title);
            tPerTitle = (TextView) view.findViewById(R.id.t_per_title);
            mOnItemClickListener=mListener;
            mOnItemLong=longListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Always returns true, which consumes the long press. The holder itself is passed along so
         * the listener can act on the row.
         */
        public boolean onLongClick(View v) {
            if(mOnItemLong!=null){
                mOnItemLong.onItemLongClick(v, getPosition(), this);
            }
            return true;
        }

        public void onClick(View v) {
            if(mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(v,getAdapterPosition());
            }
        }
    }
    public interface OnRecyclerViewItemClickListener{
        public void onItemClick(View view,int postion);
    }
    public interface OnRecyclerItemLongListener{
        public void onItemLongClick(View view,int postion, RecyclerView.ViewHolder holder);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public PurityDragAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_purify, null);
        MyViewHolder holder = new MyViewHolder(view,mOnItemClickListener,mOnItemLong);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Sets the labels by type first, then fills values depending on online state.
        Purify device = list.get(position);
        // 名字赋值
        holder.tTitle.setText(device.getAreaname());
        // Type codes 75 and 85 hide the percentage and its title, and 85 also gets its own total
        // label. Every other type shows both and uses the default total label.
        if (device.getDev_type().equals("75") || device.getDev_type().equals("85")) {
            holder.tPurifyPercTitle.setVisibility(View.INVISIBLE);
            holder.tPurifyPerc.setVisibility(View.INVISIBLE);
            if (device.getDev_type().equals("85")) {
                holder.tPerTitle.setText(R.string.total_ruanshui);
            } else {
                holder.tPerTitle.setText(R.string.total_puity);
            }
        } else {
            holder.tPerTitle.setText(R.string.total_puity);
            holder.tPurifyPercTitle.setVisibility(View.VISIBLE);
            holder.tPurifyPerc.setVisibility(View.VISIBLE);
        }
        // A device counts as offline when dev_state equals the app's current offline string text.
        // Offline rows show "--" for both figures and skip the status branch below.
        if (mContext.getString(R.string.offline).equals(device.getDev_state())) {
            holder.deviceStatus.setText(R.string.offline);
            holder.tTotalPurity.setText("--");
            holder.tPurifyPerc.setText("--");
        } else {
            // 净化百分比，负数显示为 --
            float perc = 0;
            // A null or non-numeric jhl is swallowed and perc stays 0, so the raw jhl text is
            // still shown. For example, "-5%" parses to -5 and shows "--", while "87%" shows
            // "87%".
            try {
                perc = Float.parseFloat(device.getJhl().replace("%", ""));
            } catch (Exception e) {
            }
            if (perc < 0) {
                holder.tPurifyPerc.setText("--");
            } else {
                holder.tPurifyPerc.setText(device.getJhl());
            }
            // 按设备类型显示累计流量
            if (device.getDev_type().equals("65")) {
                if (device.getYsll() != null) {
                    holder.tTotalPurity.setText(device.getYsll());
                } else {
                    holder.tTotalPurity.setText("0");
                }
            } else if (device.getDev_type().equals("75")) {
                if (device.getJsll() != null) {
                    holder.tTotalPurity.setText(device.getJsll());
                } else {
                    holder.tTotalPurity.setText("0");
                }
            } else if (device.getDev_type().equals("85")) { // 85 软水机
                if (device.getRsll() != null) {
                    holder.tTotalPurity.setText(device.getRsll());
                } else {
                    holder.tTotalPurity.setText("0");
                }
            } else {
                holder.tTotalPurity.setText("0");
            }
            // Only the exact string "true" gives the device label and normal status. Null or any
            // other value gives the filter label and warning status.
            if ("true".equals(device.getDevice_status())) {// 滤芯
                holder.tDevice.setText(R.string.device);
                holder.deviceStatus.setText(R.string.normal);
            } else {
                holder.tDevice.setText(R.string.fiter);
                holder.deviceStatus.setText(R.string.warning);
            }
        }
    }
    /**
     * Only holders created after this call get the listener, because each holder keeps the one it
     * was built with.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        mOnItemClickListener=listener;
    }
    public void setOnItemLongClickListener( OnRecyclerItemLongListener listener){
        mOnItemLong=listener;
    }
}
