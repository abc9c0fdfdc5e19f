/*
 * Lists scenes with an image picked from the scene's img code and its types text as the name. Rows
 * are reused through a ViewHolder and rebound on every call.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.Scene;

/** 情景设置列表 */
public class SceneSetAdapter extends MyBaseAdapter<Scene> {

	public SceneSetAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_scene_set, null);
			holder.image = (ImageView) convertView.findViewById(R.id.i_image);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Scene sc = data.get(position);
		// img "1".."4" as in SceneAdapter, anything else is image 5
		if ("1".equals(sc.getImg())) {
			holder.image.setImageResource(R.drawable.scene_image_1);
		} else if ("2".equals(sc.getImg())) {
			holder.image.setImageResource(R.drawable.scene_image_2);
		} else if ("3".equals(sc.getImg())) {
			holder.image.setImageResource(R.drawable.scene_image_3);
		} else if ("4".equals(sc.getImg())) {
			holder.image.setImageResource(R.drawable.scene_image_4);
		} else {
			holder.image.setImageResource(R.drawable.scene_image_5);
		}
		// The row title is the scene's types value.
		holder.name.setText(sc.getTypes());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
	}
}
