/*
 * Lists messages, each row showing the message's content and time text, with views reused through
 * a ViewHolder.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.model.Message;

/** 消息中心 */
public class MessageAdapter extends MyBaseAdapter<Message> {

	public MessageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_message, null);
			holder.content = (TextView) convertView.findViewById(R.id.t_content);
			holder.time = (TextView) convertView.findViewById(R.id.t_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message message = data.get(position);
		holder.content.setText(message.getContent());
		// The time is shown as the model's text, with no formatting here.
		holder.time.setText(message.getTime());
		return convertView;
	}

	class ViewHolder {
		TextView content, time;
	}
}
