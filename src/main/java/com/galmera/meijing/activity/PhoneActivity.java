/*
 * Shows the current user's username after the current_phone_ label and opens ResetPhoneActivity
 * for a result with request code 11.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;

/**
 * 手机号码
 * 
 * 
 */
public class PhoneActivity extends BaseActivity {
    private TextView tPhone;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        init();
    }
    
    private void init() {
        goBack();
        setTitleName(R.string.phone_num);
        tPhone = (TextView) findViewById(R.id.t_phone);
        // The label is set once in init from the cached user.
        tPhone.setText(getString(R.string.current_phone_) + MyApplication.getUser_2().getUsername());
        findViewById(R.id.t_reset).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //重置手机号码
                startActivityForResult(new Intent(baseContext, ResetPhoneActivity.class), 11);
            }
        });
    }

    /**
     * Every result is passed to the base class. Nothing here sets the phone label again after
     * ResetPhoneActivity returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
