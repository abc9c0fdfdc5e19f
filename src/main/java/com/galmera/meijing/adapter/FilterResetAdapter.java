/*
 * Lists filter cartridges, each with a bar for its remaining percentage and a reset button. The
 * bar width is that percentage of the free screen width, and its colours change once the
 * percentage falls to the jjx threshold. Tapping reset opens a confirmation dialog. Confirming
 * posts a reset for that cartridge and, on success, sets its value to 100% and redraws.
 */
package com.galmera.meijing.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.FilterDetail;
import com.galmera.meijing.utils.MyUtils;

import net.tsz.afinal.http.AjaxParams;

/**
 * 滤芯
 * 
 */
public class FilterResetAdapter extends MyBaseAdapter<FilterDetail> {

	/**
	 * Percentage at or below which a row is drawn in the warning colours. It defaults to 10, but
	 * the constructor and setJjx replace it.
	 */
	private int jjx = 10;
	private String mac;

	public FilterResetAdapter(Context context, int jjx, String mac) {
		super(context);
		this.jjx = jjx;
		this.mac = mac;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_filter_reset, null);
			holder.tName = (TextView) convertView.findViewById(R.id.t_name);
			holder.tPer = (TextView) convertView.findViewById(R.id.t_filter);
			holder.tReset = (TextView) convertView.findViewById(R.id.t_reset);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FilterDetail f = data.get(position);

		try {
			// Text such as "40%" becomes 40, and the bar spans that share of the screen width
			// minus 154dp. For example, if w comes out at 600px, p = 40 gives a width of 240px.
			// Text that does not parse throws; the throw is caught below, so the row still gets
			// its name and button.
			int p = Integer.parseInt(f.getJs_lxsm().replace("%", ""));
			int height = DensityUtil.dip2px(context, 8.0f);
			int w = DensityUtil.getWidth(context) - DensityUtil.dip2px(context, 154.0f);
			int width = (int) (p / 100.0f * w);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, height);
			holder.tPer.setLayoutParams(params);
			// At or below the threshold the bar is #d3962b and the button gets the green outline.
			// Above it the bar is #9fc74c and the button is gray.
			if (p <= jjx) {
				holder.tPer.setBackgroundColor(Color.parseColor("#d3962b"));
				holder.tReset.setBackgroundResource(R.drawable.rec_green_5dp_line);
			} else {
				holder.tPer.setBackgroundColor(Color.parseColor("#9fc74c"));
				holder.tReset.setBackgroundResource(R.drawable.rec_login_gray_5dp_line);
			}
		} catch (Exception e) {
			Log.e("v", e.toString());
		}

		holder.tName.setText(f.getJs_lxlx());

		final int p = position;
		holder.tReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(f, p);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tName;
		TextView tPer;
		TextView tReset;
	}

	/**
	 * 是否允许重置滤芯，弹框
	 * 
	 * @param f
	 * @param position
	 */
	private void showDialog(final FilterDetail f, final int position) {
		final Dialog dialog = new Dialog(context);
		MyUtils.showMyDialog(dialog, R.layout.dialog_reset_filter);
		dialog.findViewById(R.id.cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		dialog.findViewById(R.id.confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The server numbers cartridges from 1, so list position 0 is sent as
						// number 1.
						reset(f, position + 1);
					}
				});
	}

	private void reset(final FilterDetail f, int position) {
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		// Device type 6 is fixed here, and mac is the one given to the constructor, so every row
		// resets a cartridge on that one device.
		params.put("dev_type", "6");
		params.put("number", "" + position);
		params.put("mac", mac);
		HttpUtil http = new HttpUtil(context);
		http.httpPost(true, R.string.loading, "reset", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						Toast.makeText(context, R.string.reset_success_,
								Toast.LENGTH_SHORT).show();
						// Updates the local value instead of reloading, so the bar redraws at full
						// width in the normal colours.
						f.setJs_lxsm("100%");
						notifyDataSetChanged();
					}

					@Override
					public void errorResult(String error) {
						Toast.makeText(context, error, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	public void setJjx(int jjx) {
		this.jjx = jjx;
	}

}
