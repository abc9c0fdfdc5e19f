/*
 * Password change screen. Three fields are checked on the device. When they pass, the old and new
 * passwords are posted with the cached user's username to userChangePWD. The screen closes only on
 * success; a server error shows a toast and leaves the fields as typed.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;

import net.tsz.afinal.http.AjaxParams;

/**
 *  设置密码
 */
public class ResetPassActivity extends BaseActivity {
    private EditText eOld,eNew,eConfirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        init();
    }

    private void init() {
        goBack();
        setTitleName(R.string.reset_pass);
        eOld=(EditText)findViewById(R.id.e_old_pass);
        eNew=(EditText)findViewById(R.id.e_new_pass);
        eConfirm=(EditText)findViewById(R.id.e_confirm_pass);
        findViewById(R.id.t_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old=eOld.getText().toString();
                String newPass=eNew.getText().toString();
                String confirm=eConfirm.getText().toString();
                // All three fields must be non-empty and the new password must equal the
                // confirmation; nothing else, such as length, is checked here.
                if(old.equals("") || newPass.equals("")||confirm.equals("")){
                    showToast(R.string.all_not_empty);
                }else if(!newPass.equals(confirm)){
                    showToast(R.string.pass_not_same);
                }else {
                    resetPass(old,newPass);
                }
            }
        });

    }
    // 修改密码
    private void resetPass(String old,String newPass){
        // The old password goes to the server, which decides whether it is right; it is not
        // compared on the device.
        HttpUtil http=new HttpUtil(baseContext);
        AjaxParams params=new AjaxParams();
        params.put("accesstoken",MyApplication.getToken());
        params.put("username",MyApplication.getUser_2().getUsername());
        params.put("newpwd",newPass);
        // oldpwd and newpwd are sent together so one request both checks and replaces the
        // password.
        params.put("oldpwd",old);
        http.httpPost(true, R.string.loading, "userChangePWD", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                showToast(R.string.pass_reset_success);
                finish();
            }

            @Override
            public void errorResult(String error) {
                showToast(error);
            }
        });
    }
}
