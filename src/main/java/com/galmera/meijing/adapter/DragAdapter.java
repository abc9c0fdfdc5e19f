/*
 * Shows a list of strings as centered TextViews built in code for a RecyclerView. Each holder
 * forwards its clicks and long clicks to the listeners set on the adapter, and long clicks also
 * pass the holder itself. setData swaps in a new list and refreshes everything.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** 拖动排序的文字格子（TestActivity） */
public class DragAdapter extends RecyclerView.Adapter<DragAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The caller's list itself is kept, so changes to it show after a notify call.
     */
    private List<String> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerItemLongListener mOnItemLong = null;

    public DragAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // list must not be null, because its size is read directly.
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(mContext);
        text.setGravity(Gravity.CENTER);
        // Full width with wrap-content height, so each cell's text centers across the width the
        // layout gives it.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MyViewHolder(text);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.text.setText(list.get(position));
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerItemLongListener listener) {
        mOnItemLong = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView text;

        public MyViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
            // Listeners are attached once per holder; the adapter's listener fields are read at
            // click time, so setters called later still take effect.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the row's current place after moves, or
                // RecyclerView.NO_POSITION (-1) while the row is being changed.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLong != null) {
                mOnItemLong.onItemLongClick(v, getAdapterPosition(), this);
            }
            // The long click is always consumed, so no plain click follows it.
            return true;
        }
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public static interface OnRecyclerItemLongListener {
        void onItemLongClick(View view, int position, RecyclerView.ViewHolder vh);
    }
}
