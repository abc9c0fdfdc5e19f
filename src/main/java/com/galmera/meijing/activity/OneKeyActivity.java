/*
 * A menu screen with three entries; each one opens OneKeySetActivity with the "type" extra "1",
 * "2" or "3", chosen by which view was tapped.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmera.meijing.R;

public class OneKeyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_key);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.one_key_list);

		findViewById(R.id.v_worm).setOnClickListener(click);
		findViewById(R.id.v_air_cond).setOnClickListener(click);
		findViewById(R.id.v_air_sys).setOnClickListener(click);
	}

	/**
	 * One listener serves all three views and picks the type by view id; clicks from any other id
	 * are ignored.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.v_worm:
				startActivity(new Intent(baseContext, OneKeySetActivity.class).putExtra("type", "1"));
				break;
			case R.id.v_air_cond:
				startActivity(new Intent(baseContext, OneKeySetActivity.class).putExtra("type", "2"));
				break;
			case R.id.v_air_sys:
				startActivity(new Intent(baseContext, OneKeySetActivity.class).putExtra("type", "3"));
				break;

			default:
				break;
			}

		}
	};
}
