/*
 * Lets the user pick a birthday with the system date dialog, shows it as text, and sends it to the
 * server's editUser action when the title bar's complete button is tapped. The label starts with
 * the stored birthday if there is one, and an empty label is rejected with a toast. On success the
 * same string is written into the in-memory user and the local database, and the activity finishes
 * with result 88.
 */
package com.galmera.meijing.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.User;

import java.util.Calendar;

import net.tsz.afinal.http.AjaxParams;

/**
 * 选择生日
 * 
 */
public class BirthdayChooseActivity extends BaseActivity {

    private TextView tChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_birthday);
        goBack();
        setTitleName(R.string.birthday);
        // The shared title bar's function text is made visible and relabelled as complete; clicks
        // are taken on R.id.function.
        TextView tfunc = (TextView) findViewById(R.id.text_function);
        tfunc.setVisibility(View.VISIBLE);
        tfunc.setText(R.string.complete);
        tChoose = (TextView) findViewById(R.id.t_choose);
        // Prefilled only when a non-empty value is stored, so the empty check on completion still
        // stops a user who never picked a date.
        if (MyApplication.getUser_2().getSr() != null
            && !MyApplication.getUser_2().getSr().equals("")) {
            tChoose.setText(MyApplication.getUser_2().getSr());
        }
        findViewById(R.id.view_choose).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateChoose();
            }
        });
        findViewById(R.id.function).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tChoose.getText().toString().equals("")) {
                    showToast(R.string.choose_birthday);
                } else {
                    resetInfo(tChoose.getText().toString());
                }
            }
        });
    }

    /** 出生日期选择 */
    private void showDateChoose() {
        // The dialog always opens on today's date, not on the stored birthday.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this,
            new OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, so one is added first, and months below 10
                    // get a leading zero. For example, 5 March 1990 arrives as month 2, becomes 3,
                    // then "03", giving "1990-03-5", because the day is not padded.
                    monthOfYear += 1;
                    String m = null;
                    if (monthOfYear < 10) {
                        m = 0 + "" + monthOfYear;
                    } else {
                        m = monthOfYear + "";
                    }
                    String date = year + "-" + m + "-" + dayOfMonth;
                    tChoose.setText(date);
                }
            }, year, month, day);
        dialog.show();
    }
    
    /** 重设用户信息 */
    private void resetInfo(final String info) {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("cid", MyApplication.getUser_2().getCid());
        params.put("sr", info);
        // Sends the token, cid and the date string as sr to the editUser action.
        http.httpPost(true, R.string.loading, "editUser", params, new RequestCallBack() {

            @Override
            public void successResult(Object data) {
                // The local user record is changed only after the server accepts the edit, so a
                // failed request leaves the stored birthday untouched.
                User user = MyApplication.getUser_2();
                user.setSr(info);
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
