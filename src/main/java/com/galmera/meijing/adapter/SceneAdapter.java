/*
 * Shows scene cells, each with an image picked by code, a highlight for the chosen scene and an
 * optional delete button. showDelete and invisbleDelete set every item's delete flag and redraw.
 * resetChoose moves the single selection to one position. deleteScene asks the server to delete a
 * scene and removes it from the list only after success.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.Scene;

import net.tsz.afinal.http.AjaxParams;

public class SceneAdapter extends MyBaseAdapter<Scene>{

	/**
	 * Both text colours are resolved once in the constructor and reused on every bind.
	 */
	private int chooseColor, desChoose;
	
	public SceneAdapter(Context context) {
		super(context);
		chooseColor = context.getResources().getColor(R.color.main_scene_text_color);
		desChoose = context.getResources().getColor(R.color.main_scene_gray_text);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_main_scene, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.choose = (ImageView) convertView.findViewById(R.id.i_choose);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.delete = (ImageView) convertView.findViewById(R.id.image_delete);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.view_out);
			// Each cell is 120 dp tall and a quarter of the screen width. The size is computed
			// only when a view is first created, so recycled views keep the size from their
			// creation.
			int height = DensityUtil.dip2px(context, 120);
			int width = DensityUtil.getWidth(context)/4;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			holder.linear.setLayoutParams(params);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Scene sc = data.get(position);
		
		// Image codes "1" to "4" map to their own drawables; any other code uses scene_image_5.
		// getImg must be non-null.
		if(sc.getImg().equals("1")){
			holder.image.setImageResource(R.drawable.scene_image_1);
		}else if(sc.getImg().equals("2")){
			holder.image.setImageResource(R.drawable.scene_image_2);
		}else if(sc.getImg().equals("3")){
			holder.image.setImageResource(R.drawable.scene_image_3);
		}else if(sc.getImg().equals("4")){
			holder.image.setImageResource(R.drawable.scene_image_4);
		}else{
			holder.image.setImageResource(R.drawable.scene_image_5);
		}
		holder.name.setText(sc.getTypes());
		
		if(sc.isChoose()){
			holder.name.setTextColor(chooseColor);
			holder.choose.setVisibility(View.VISIBLE);
		}else{
			holder.name.setTextColor(desChoose);
			holder.choose.setVisibility(View.GONE);
		}
		
		// The delete listener is attached only while the button is visible, and it captures this
		// bind's scene id and position.
		if(sc.isShowDelete()){
			final int pos = position;
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteScene(sc.getId(), pos);
				}
			});
		}else{
			holder.delete.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public void showDelete(){
		for(int i=0;i<data.size();i++){
			data.get(i).setShowDelete(true);
		}
		notifyDataSetChanged();
	}
	
	public void invisbleDelete(){
		for(int i=0;i<data.size();i++){
			data.get(i).setShowDelete(false);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Clears the first chosen item found, assuming at most one is chosen, then marks the given
	 * position. If that position was already chosen, it is cleared and set again, so it ends up
	 * chosen.
	 */
	public void resetChoose(int position){
		for(int i=0;i<data.size();i++){
			Scene sc = data.get(i);
			if(sc.isChoose()){
				sc.setChoose(false);
				break;
			}
		}
		final Scene sc = data.get(position);
		sc.setChoose(true);
		notifyDataSetChanged();
	}
	
	private void deleteScene(String id, final int position) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("cid", MyApplication.getUser_2().getCid());
		params.put("accesstoken", MyApplication.getToken());
		params.put("id", id);
		
		http.httpPost(true, R.string.loading, "delCuserQJModel", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object d) {
				// Delete mode is turned off for all items before the row is removed, using the
				// position captured when its button was bound.
				invisbleDelete();
				data.remove(position);
				notifyDataSetChanged();
			}
			
			@Override
			public void errorResult(String error) {
				Toast.makeText(context, error, 0).show();
			}
		});
	}

	class ViewHolder{
		ImageView image, choose, delete;
		TextView name;
		LinearLayout linear;
	}

}
