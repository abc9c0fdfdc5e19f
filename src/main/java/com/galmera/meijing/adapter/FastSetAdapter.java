/*
 * Binds the home page's quick-setting rows, one per FastSet, and lets the user switch two features
 * of a device from its row. getView picks a logo, a name and which switch rows show from the
 * device type code. It then draws each switch as on or off by comparing the stored state with the
 * localized R.string.open text. A tap calls resetLjhj or resetProgram with the opposite value.
 * These post to the server and, only on success, write the new state back into the same FastSet
 * and call notifyDataSetChanged so getView redraws it.
 */
package com.galmera.meijing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.FastSet;

import net.tsz.afinal.http.AjaxParams;

/**
 * 首页快捷设置
 * 
 */
public class FastSetAdapter extends MyBaseAdapter<FastSet> {

	public FastSetAdapter(Context context) {
		super(context);
	}

	/**
	 * Android may hand back a recycled view, so every field below must be set again for the
	 * current item. The switch listeners are registered again each time because they capture this
	 * position's FastSet.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_fast_set, null);
			holder.tName = (TextView) convertView.findViewById(R.id.t_name);
			holder.vLjhj = convertView.findViewById(R.id.v_hjlj);
			holder.vProgram = convertView.findViewById(R.id.v_program);
			holder.iLjhj = (ImageView) convertView.findViewById(R.id.i_ljhj);
			holder.iProgram = (ImageView) convertView
					.findViewById(R.id.i_program);
			holder.iLogo = (ImageView) convertView.findViewById(R.id.i_logo);
			holder.tLjhj = (TextView) convertView
					.findViewById(R.id.t_ljhj_state);
			holder.tPorgam = (TextView) convertView
					.findViewById(R.id.t_progam_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FastSet f = data.get(position);
		// 中央热水器
		if (f.getDev_type().equals("8")) {
			holder.iLogo.setImageResource(R.drawable.device_system_0);
			holder.tName.setText(R.string.device_type_1);
			holder.vLjhj.setVisibility(View.VISIBLE);
			holder.vProgram.setVisibility(View.VISIBLE);

			// States are kept as localized text, not flags. A stored value equal to R.string.open
			// draws switch_on with the open_ label; anything else, including null, draws off.
			if (context.getString(R.string.open).equals(f.getHjlj_isstart())) {
				holder.iLjhj.setImageResource(R.drawable.switch_on);
				holder.tLjhj.setText(R.string.open_);
			} else {
				holder.iLjhj.setImageResource(R.drawable.switch_off);
				holder.tLjhj.setText(R.string.close_);
			}

			if (context.getString(R.string.open)
					.equals(f.getPro_isstart())) {
				holder.tPorgam.setText(R.string.open_);
				holder.iProgram.setImageResource(R.drawable.switch_on);
			} else {
				holder.iProgram.setImageResource(R.drawable.switch_off);
				holder.tPorgam.setText(R.string.close_);
			}
		} 
		// 分布式热水器
		else if (f.getDev_type().equals("92")) {
			holder.iLogo.setImageResource(R.drawable.device_system_2);
			holder.tName.setText(R.string.device_type_3);
			holder.vLjhj.setVisibility(View.VISIBLE);
			holder.vProgram.setVisibility(View.VISIBLE);

			if (context.getString(R.string.open).equals(f.getHjlj_isstart())) {
				holder.iLjhj.setImageResource(R.drawable.switch_on);
				holder.tLjhj.setText(R.string.open_);
			} else {
				holder.iLjhj.setImageResource(R.drawable.switch_off);
				holder.tLjhj.setText(R.string.close_);
			}

			if (context.getString(R.string.open)
					.equals(f.getPro_isstart())) {
				holder.iProgram.setImageResource(R.drawable.switch_on);
				holder.tPorgam.setText(R.string.open_);
			} else {
				holder.iProgram.setImageResource(R.drawable.switch_off);
				holder.tPorgam.setText(R.string.close_);
			}
		} 
		// 中央净水器
		else if (f.getDev_type().equals("100")) {
			holder.iLogo.setImageResource(R.drawable.device_system_1);
			holder.tName.setText(R.string.device_type_2);
			holder.vLjhj.setVisibility(View.VISIBLE);
			holder.vProgram.setVisibility(View.VISIBLE);

			if (context.getString(R.string.open).equals(f.getHjlj_isstart())) {
				holder.tLjhj.setText(R.string.open_);
				holder.iLjhj.setImageResource(R.drawable.switch_on);
			} else {
				holder.iLjhj.setImageResource(R.drawable.switch_off);
				holder.tLjhj.setText(R.string.close_);
			}

			if (context.getString(R.string.open)
					.equals(f.getPro_isstart())) {
				holder.iProgram.setImageResource(R.drawable.switch_on);
				holder.tPorgam.setText(R.string.open_);
			} else {
				holder.iProgram.setImageResource(R.drawable.switch_off);
				holder.tPorgam.setText(R.string.close_);
			}
		} 
		// 厨上净水器
		else if(f.getDev_type().equals("6")){
			// Both switch rows are INVISIBLE rather than GONE, so this row keeps its height while
			// showing no controls; their listeners are still attached below.
			holder.tName.setText(R.string.device_type_4);
			holder.vLjhj.setVisibility(View.INVISIBLE);
			holder.vProgram.setVisibility(View.INVISIBLE);
			holder.iLogo.setImageResource(R.drawable.device_system_3);
		}
		else if(f.getDev_type().equals("5")){
			holder.iLogo.setImageResource(R.drawable.hot_water);
			holder.vLjhj.setVisibility(View.VISIBLE);
			holder.vProgram.setVisibility(View.VISIBLE);
			holder.tName.setText(R.string.device_type_5);
			
			if (context.getString(R.string.open).equals(f.getHjlj_isstart())) {
				holder.iLjhj.setImageResource(R.drawable.switch_on);
				holder.tLjhj.setText(R.string.open_);
			} else {
				holder.iLjhj.setImageResource(R.drawable.switch_off);
				holder.tLjhj.setText(R.string.close_);
			}

			if (context.getString(R.string.open)
					.equals(f.getPro_isstart())) {
				holder.iProgram.setImageResource(R.drawable.switch_on);
				holder.tPorgam.setText(R.string.open_);
			} else {
				holder.iProgram.setImageResource(R.drawable.switch_off);
				holder.tPorgam.setText(R.string.close_);
			}
		}

		// 环境联动开关
		holder.iLjhj.setOnClickListener(new View.OnClickListener() {

			// Sends the opposite of what the row shows: a row drawn as open sends 0, and any other
			// stored state sends 1.
			@Override
			public void onClick(View v) {
				if (context.getString(R.string.open)
						.equals(f.getHjlj_isstart())) {
					resetLjhj(f, "0");
				} else {
					resetLjhj(f, "1");
				}
			}
		});

		// 程序开关
		holder.iProgram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (context.getString(R.string.open)
						.equals(f.getPro_isstart())) {
					resetProgram(f, "0");
				} else {
					resetProgram(f, "1");
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tName;
		View vLjhj;
		View vProgram;
		TextView tLjhj;
		TextView tPorgam;
		ImageView iLjhj;
		ImageView iProgram;
		ImageView iLogo;
	}

	/**
	 * 设置环境联动开关
	 * 
	 * @param f
	 * 
	 * @param value
	 *            0 关闭，1 开启
	 */
	private void resetLjhj(final FastSet f, final String value) {
		// Each call builds a new HttpUtil and posts without a progress dialog. The parameters
		// carry the token, mid, cid and fhid from MyApplication along with the row's device type.
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		String valueData;
		// Unlike resetProgram, this request sends the localized open or close text instead of the
		// raw value; for example, value 1 posts isstart equal to R.string.open.
		if (value.equals("1")) {
			valueData = context.getString(R.string.open);
		} else {
			valueData = context.getString(R.string.close);
		}
		params.put("isstart", valueData);
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("dev_type", f.getDev_type());
		params.put("cid", MyApplication.getUser_2().getCid());
		params.put("fhid", MyApplication.getHouseId());
		http.httpPost(false, 0, "openOrCloseLJHJ", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						// The model changes only after the server answers successfully, so a
						// failed request leaves the switch as it was; notifyDataSetChanged then
						// redraws the visible rows from the updated list.
						if (value.equals("1")) {
							f.setHjlj_isstart(context
									.getString(R.string.open));
						} else {
							f.setHjlj_isstart(context
									.getString(R.string.close));
						}
						notifyDataSetChanged();
					}

					@Override
					public void errorResult(String error) {
						// A failure only shows the server's message; f is left untouched.
						Toast.makeText(context, error, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * 设置程序开关
	 * 
	 * @param f
	 * 
	 * @param value
	 *            0 关闭，1 开启
	 */
	private void resetProgram(final FastSet f, final String value) {
		HttpUtil http = new HttpUtil(context);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		// Here isstart is the raw 0 or 1 passed in, and only cid is sent with the device type.
		params.put("isstart", value);
		params.put("cid", MyApplication.getUser_2().getCid());
		params.put("dev_type", f.getDev_type());
		http.httpPost(false, 0, "openOrCloseProModel", params,
				new RequestCallBack() {

					@Override
					public void successResult(Object data) {
						// Converts the numeric value back to the localized text that getView
						// compares against: 0 stores R.string.close, and 1 or anything else stores
						// R.string.open.
						if (value.equals("0")) {
							f.setPro_isstart(context
									.getString(R.string.close));
						} else {
							f.setPro_isstart(context
									.getString(R.string.open));
						}
						notifyDataSetChanged();
					}

					@Override
					public void errorResult(String error) {
						Toast.makeText(context, error, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
}
