/*
 * Shows the filter details that the caller passes in, in a list backed by FilterResetAdapter,
 * which also receives the device MAC and the jjx value.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.FilterResetAdapter;
import com.galmera.meijing.model.FilterDetail;

import java.util.List;

/**
 * 滤芯管理
 */

public class FilterResetActivity extends BaseActivity {

	private String mac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_reset);

		init();
	}

	private FilterResetAdapter adapter;

	private void init() {
		goBack();
		setTitleName(R.string.reset_filter);
		mac = getIntent().getStringExtra("mac");
		@SuppressWarnings("unchecked")
		List<FilterDetail> list = (List<FilterDetail>) getIntent().getSerializableExtra("list");
		ListView listView = (ListView) findViewById(R.id.listview);
		// jjx falls back to 10 when the caller did not supply it.
		int jjx = getIntent().getIntExtra("jjx", 10);
		adapter = new FilterResetAdapter(baseContext, jjx, mac);
		listView.setAdapter(adapter);
		if (list != null) {
			adapter.addFirst(list);
		}
	}

}
