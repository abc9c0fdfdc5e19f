/*
 * Edits one profile field of the logged-in user, chosen by the "type" intent extra. The field is
 * pre-filled from the cached user and the new value is posted to editUser. On success the value is
 * written to the cached user and the local database, result code 88 is set and the screen closes.
 * The same type branch picks the hint, the request parameter (lc, sr or qq) and the setter, so the
 * three branches must stay in step.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.User;
import com.galmera.meijing.utils.MyUtils;

import net.tsz.afinal.http.AjaxParams;

public class ResetInfoActivity extends BaseActivity {
    private EditText eInfo;
    private String type; // 1 用户名，2 生日，其它 qq
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_info);
        init();
    }
    private void init(){
        goBack();
        setTitleName(R.string.reset_info);
        TextView tfunc=(TextView)findViewById(R.id.text_function);
        tfunc.setVisibility(View.VISIBLE);
        tfunc.setText(R.string.complete);
        eInfo=(EditText)findViewById(R.id.e_info);
        // The intent must carry "type", because equals is called on it with no null check.
        type=getIntent().getStringExtra("type");

        if(type.equals("1")){
            eInfo.setHint(R.string.input_username);
            eInfo.setText(MyApplication.getUser_2().getLc());
        }else if(type.equals("2")){
            eInfo.setHint(R.string.input_birthday);
            eInfo.setText(MyApplication.getUser_2().getSr());
        }else {
            eInfo.setHint(R.string.input_qq);
            eInfo.setText(MyApplication.getUser_2().getQq());
        }

        // Empty text is rejected with a toast; otherwise the keyboard is closed before the request
        // is sent.
        findViewById(R.id.function).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info=eInfo.getText().toString();
                if(info.equals("")){
                    showToast(R.string.input_your_info);
                }else {
                    MyUtils.closeKeyboard(ResetInfoActivity.this,eInfo);
                    resetInfo(info);
                }
            }
        });
    }
    private void resetInfo(String info){
        HttpUtil http=new HttpUtil(baseContext);
        AjaxParams params=new AjaxParams();
        params.put("accesstoken",MyApplication.getToken());
        // The user's cid tells the server whose profile to edit.
        params.put("cid",MyApplication.getUser_2().getCid());
        if(type.equals("1")){
            params.put("lc",info);
        }else if(type.equals("2")){
            params.put("sr",info);
        }else {
            params.put("qq",info);
        }
        http.httpPost(true, R.string.loading, "editUser", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                // The cached user from getUser_2 gets the new value through the matching setter
                // and is then saved with update.
                User user=MyApplication.getUser_2();
                if(type.equals("1")){
                    user.setLc(info);
                }else if(type.equals("2")){
                    user.setSr(info);
                }else
                    user.setQq(info);
                MyApplication.getDb().update(user);
                setResult(88);
                finish();
            }

            @Override
            public void errorResult(String error) {
                showToast(error);
            }
        });
    }
}
