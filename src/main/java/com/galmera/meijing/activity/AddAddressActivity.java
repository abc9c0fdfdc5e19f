/*
 * Collects a six-part address from a form and returns it to the calling activity as one string.
 * The confirm button reads every field, refuses the form if any is empty, and otherwise joins the
 * parts with suffix resource strings before finishing.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galmera.meijing.R;

public class AddAddressActivity extends BaseActivity {

	private EditText eAdd1, eAdd2, eAdd3, eAdd4,eAdd5,eAdd6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.add_address);
		eAdd1 = (EditText) findViewById(R.id.e_address_1);
		eAdd2 = (EditText) findViewById(R.id.e_address_2);
		eAdd3 = (EditText) findViewById(R.id.e_address_3);
		eAdd4 = (EditText) findViewById(R.id.e_address_4);
		eAdd5 = (EditText) findViewById(R.id.e_address_5);
		eAdd6 = (EditText) findViewById(R.id.e_address_6);
		findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String a1 = eAdd1.getText().toString();
				String a2 = eAdd2.getText().toString();
				String a3 = eAdd3.getText().toString();
				String a4 = eAdd4.getText().toString();
				String a5 = eAdd5.getText().toString();
				String a6 = eAdd6.getText().toString();
				// All six fields are required; a single empty one shows a toast and keeps the
				// screen open without setting a result.
				if (a1.equals("")||a2.equals("")||a3.equals("")||a4.equals("")||a5.equals("")||a6.equals("")) {
					showToast(R.string.all_not_empty);
					return;
				}
				Intent intent = new Intent();
				// Parts are joined in order with no separators except the qi, dong, danyuan, lou
				// and hao strings, so the first two fields run together.
				intent.putExtra("address", a1+a2+getString(R.string.qi)+a3+getString(R.string.dong)+a4+getString(R.string.danyuan)+a5+getString(R.string.lou)+a6+getString(R.string.hao));
				// The caller reads the text from the "address" extra under result code 99.
				setResult(99, intent);
				finish();
			}
		});
	}

}
