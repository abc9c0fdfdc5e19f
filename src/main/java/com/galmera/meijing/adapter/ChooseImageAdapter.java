/*
 * Shows scene images in a single-choice list: each row's check mark follows its item's choose
 * flag, reChoose rewrites every flag so only one stays set, and getChoose returns the chosen item.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.ChooseImage;

/** 新建情景：选择情景图片（单选） */
public class ChooseImageAdapter extends MyBaseAdapter<ChooseImage> {

	public ChooseImageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, then reused through the ViewHolder tag.
			convertView = inflater.inflate(R.layout.item_choose_image, null);
			holder.image = (ImageView) convertView.findViewById(R.id.i_image);
			holder.choose = (ImageView) convertView.findViewById(R.id.i_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChooseImage image = data.get(position);
		holder.image.setImageResource(image.getImage());
		// INVISIBLE keeps the mark's space, so rows keep the same layout whether chosen or not.
		holder.choose.setVisibility(image.isChoose() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	/** 选中的图片，没有选中时为null */
	public ChooseImage getChoose() {
		// Returns the first chosen item in list order.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isChoose()) {
				return data.get(i);
			}
		}
		return null;
	}

	/** 单选：只有position被选中 */
	public void reChoose(int position) {
		for (int i = 0; i < data.size(); i++) {
			// A position outside the list clears every flag.
			data.get(i).setChoose(i == position);
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView image, choose;
	}
}
