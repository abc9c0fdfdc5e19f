/*
 * Demonstrates drag reordering in a three-column grid of strings. An ItemTouchHelper is attached
 * to the RecyclerView, and a long press vibrates and starts a drag on the pressed holder. onMove
 * swaps entries in datas step by step and reports the move to the adapter, while a plain click
 * replaces the list contents. datas is the list given to DragAdapter's constructor and later to
 * setData.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.DragAdapter;
import com.galmera.meijing.adapter.DragAdapter.OnRecyclerItemLongListener;
import com.galmera.meijing.adapter.DragAdapter.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestActivity extends BaseActivity {

	DragAdapter adapter;//适配器
	List<String> datas;//数据集合
	private ItemTouchHelper itemHelper;//拖动帮助类
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		init();
	}
	
	private void init(){
		RecyclerView recyclerView=(RecyclerView) findViewById(R.id.recycler_view);
		//设置grid布局管理器
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		datas= new ArrayList<String>();
		datas.add("111");
		datas.add("222");
		datas.add("333");
		datas.add("444");
		adapter=new DragAdapter(this, datas);
		recyclerView.setAdapter(adapter);//设置适配器
		
		itemHelper=new ItemTouchHelper(new ItemTouchHelper.Callback() {

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
			}

			
			//上下移动效果中
			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				//获取开始和目标移动item的位置
				int fromPosition=viewHolder.getAdapterPosition();
				int toPosition=target.getAdapterPosition();
				//移动数据
				if (fromPosition<toPosition) {
					for (int i = fromPosition; i < toPosition; i++) {
						// Adjacent swaps shift every item between the two positions by one and
						// keep their order; moving 0 to 2 in [111,222,333,444] swaps 0-1, then
						// 1-2, giving [222,333,111,444].
						Collections.swap(datas, i, i+1);
					}
				}else {
					for(int i = fromPosition; i> toPosition;
							i--)
					{
						// Moving backwards works the same way: from 3 to 1, it swaps 3-2 and then
						// 2-1, giving [111,444,222,333].
						Collections.swap(datas,i,i-1);
					}
				}
				// 移动Item
				adapter.notifyItemMoved(fromPosition, toPosition);
				// Returning true accepts the move, so the helper keeps the dragged view at its new
				// position.
				return true;
			}
			
			@Override
			public int getMovementFlags(
					RecyclerView recyclerView,
					RecyclerView.ViewHolder viewHolder)
			{
				// 只允许上下拖动
				return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN, 0);
			}
		});
		
		// 开启拖动
		itemHelper.attachToRecyclerView(recyclerView);
		// 对Adapter中的每个item配置长按拖动事件
		adapter.setOnItemLongClickListener(new OnRecyclerItemLongListener() {
			
			@Override
			public void onItemLongClick(View view, int position,
					ViewHolder holder) {
				// 启动震动
				Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
				// Vibrates for 70 milliseconds as feedback before handing the pressed holder to
				// the helper.
				vibrator.vibrate(70);
				//开始拖动
				itemHelper.startDrag(holder);
			}
		});
		
		adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
			
			@Override
			public void onItemClick(View view, int data) {
				// Clears and refills the same list object that onMove swaps, then passes it to the
				// adapter.
				datas.clear();
				datas.add("rrr");
				datas.add("fff");
				datas.add("ggg");
				datas.add("44hhh4");
				adapter.setData(datas);
			}
		});
	}
}
