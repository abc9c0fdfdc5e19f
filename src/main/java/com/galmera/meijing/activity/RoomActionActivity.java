/*
 * Activity that only runs the base onCreate, setting no layout.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;

public class RoomActionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
