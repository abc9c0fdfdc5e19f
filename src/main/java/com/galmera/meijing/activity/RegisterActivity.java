/*
 * Registration screen. The user types a phone number, requests an SMS code and submits phone,
 * password and address to userRegister. Typing a valid 11-character mobile number starts a lookup
 * on an address service, which fills address and sets can_use. An address can also come back from
 * AddAddressActivity. Registering needs the agreement box checked, an address shown, can_use true
 * and the typed code equal to the one getDxCode returned. A Timer posts to a Handler once a second
 * to count down before another code can be requested.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.common.utils.StringUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.Verify;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  注册页
 */
public class RegisterActivity extends BaseActivity {
    private TextView tVerify, tRegister,tAdd,tAddress;
    private EditText eVerify, ePhone, ePass;
    private Timer timer;
    /**
     * Countdown in seconds. The handler lowers it each tick and sets it back to 30 when it reaches
     * zero.
     */
    private int time = 30;
    /**
     * Filled by a successful getDxCode call; it stays null until then, which makes the code check
     * fail.
     */
    private Verify vCode;
    /**
     * Sent with the registration. It is set by the phone lookup or by AddAddressActivity's result.
     */
    private String address = "";
    /**
     * Set to true only by a lookup whose first JData entry has the R.string.fanghao key. It goes
     * back to false at the start of each lookup.
     */
    private boolean can_use = false;

    /**
     * Handles every clickable view on the screen by its id.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.t_verify_code:
                    String phone = ePhone.getText().toString();
                    if (phone.equals("")) {
                        showToast(R.string.input_phone_please);
                    } else if (!StringUtil.isMobilePhone(phone)) {
                        showToast(R.string.input_wright_phone);
                    } else {
                        getVerifyCode(phone);
                    }
                    break;
                case R.id.t_register:
                    // The address text and can_use are checked before any field, so a failed or
                    // pending lookup blocks registration even when all inputs are filled.
                    if(tAddress.getText().toString().equals("")){
                        showToast(R.string.input_phone_get_add);
                        return;
                    }
                    if(!can_use){
                        showToast(R.string.no_permission_to_regis);
                        return;
                    }
                    String pNum = ePhone.getText().toString();
                    String verify = eVerify.getText().toString();
                    String pass = ePass.getText().toString();
                    if (pNum.equals("")) {
                        showToast(R.string.input_phone_please);
                    } else if (!StringUtil.isMobilePhone(pNum)) {
                        showToast(R.string.input_wright_phone);
                    } else if (verify.equals("")) {
                        showToast(R.string.input_verify);
                    }else if (pass.equals("")) {
                        showToast(R.string.input_pass);
                    }else if(address.equals("")){
                        showToast(R.string.please_add_address);
                    } else if(vCode==null||!verify.equals(vCode.getDxcode())){
                        showToast(R.string.verify_error);
                    }else {
                        register(pNum, pass, address);
                    }

                    break;
                case R.id.t_has_account:// 已有帐号
                    finish();
                    break;
                case R.id.t_to_add: // 添加地址
                    // Uses request code 11; onActivityResult reads the address when the result
                    // code is 99.
                    startActivityForResult(new Intent(baseContext, AddAddressActivity.class), 11);
                    break;
                case R.id.t_appoint: // 协议
                    startActivity(new Intent(baseContext, WebActivity.class)
                    .putExtra("title",getString(R.string.appoint_))
                    .putExtra("url","http://agreement.example:2018/xy.htm"));
                    break;
            }
        }
    };
    /**
     * Built on the thread that creates the activity, so timer ticks from the background thread
     * update tVerify there. Starting at 30, the first tick shows the reget text with 29. The 30th
     * tick reaches 0, cancels the timer, makes the button clickable again and resets the count.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            time--;
            if (time == 0) {
                timer.cancel();
                tVerify.setClickable(true);
                time = 30;
                tVerify.setText(getString(R.string.verify_code));
            } else {
                String reget = getString(R.string.reget);
                tVerify.setText(String.format(reget, time));
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
    }

    private void init() {
        goBack();
        setTitleName(R.string.register_);
        tRegister = (TextView) findViewById(R.id.t_register);
        findViewById(R.id.t_appoint).setOnClickListener(click);
        tRegister.setOnClickListener(click);
        findViewById(R.id.t_has_account).setOnClickListener(click);

        tAddress= (TextView) findViewById(R.id.t_address);
        tAdd = (TextView) findViewById(R.id.t_to_add);
        tVerify = (TextView) findViewById(R.id.t_verify_code);
        tVerify.setOnClickListener(click);
        tAdd.setOnClickListener(click);
        // Checking the box makes the register button clickable and red; unchecking makes it
        // unclickable and gray.
        CheckBox check=(CheckBox)findViewById(R.id.c_agree);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tRegister.setClickable(true);
                    tRegister.setBackgroundResource(R.drawable.selector_red);
                }else {
                    tRegister.setClickable(false);
                    tRegister.setBackgroundResource(R.drawable.rec_gray_22dp);
                }
            }
        });
        // setChecked(false) on a box that is already unchecked does not call the listener, so the
        // button is grayed out directly below.
        check.setChecked(false);
        tRegister.setClickable(false);
        tRegister.setBackgroundResource(R.drawable.rec_gray_22dp);
        ePhone = (EditText) findViewById(R.id.e_phone);
        eVerify = (EditText) findViewById(R.id.e_verify);
        ePass = (EditText) findViewById(R.id.e_pass);
        ePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone=ePhone.getText().toString();
                if(phone.length()==11 && StringUtil.isMobilePhone(phone)){
                   getInfoFromPhone(phone);
                }
            }
        });

    }

    // 获取验证码
    private void getVerifyCode(String phoneNum) {
        // Posts the token and phone to getDxCode. On success it starts the countdown and keeps the
        // first Verify record from the reply.
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("phone", phoneNum);
        http.httpPost(true, R.string.loading, "getDxCode", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                showToast(R.string.verify_sended_your_phone);
                setVeryText();
                // Casts the success payload to JSONArray; an empty or missing list leaves vCode as
                // it was.
                List<Verify> list = GsonTools.getList((JSONArray) data, Verify.class);
                if (list != null && list.size() > 0) {
                    vCode = list.get(0);
                }
            }

            @Override
            public void errorResult(String error) {
                showToast(error);
            }
        });

    }

    // 倒计时，结束后可再次获取验证码
    private void setVeryText() {
        // Makes the code button unclickable, then schedules ticks 50 ms from now and every 1000 ms
        // after; the handler ignores the message value 12.
        tVerify.setClickable(false);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(12);
            }
        }, 50, 1000);
    }

    /**
     * Sends token, phone, password and address to userRegister; on success it shows a toast and
     * finishes this activity.
     */
    private void register(String phone, String pass,String address) {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("phone", phone);
        params.put("pwd", pass);
        params.put("address", address);
        http.httpPost(true, R.string.loading, "userRegister", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                showToast(R.string.register_success);
                finish();
            }

            @Override
            public void errorResult(String error) {
                showToast(error);
            }
        });
    }
    // 从网络获取地址信息
    private void getInfoFromPhone(String phone){
        // can_use is cleared first so the new number cannot use an earlier number's permission
        // while this request runs. Failures are ignored, leaving can_use false and the address
        // text unchanged.
        FinalHttp http=new FinalHttp();
        can_use=false;
        http.get("http://address.example:8086/Api/Ots/Get_Ads.ashx?key="+phone, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject obj=new JSONObject(t.toString());
                    // Status "true" is accepted only with a non-empty JData whose first entry has
                    // the key. Any other Status shows the no-permission text, and a missing Status
                    // changes nothing.
                    if(obj.has("Status")){
                        if(obj.getString("Status").equals("true")){
                            JSONArray arr=obj.getJSONArray("JData");
                            if(arr!=null && arr.length()>0){
                                JSONObject job=arr.getJSONObject(0);
                                if(job.has(getString(R.string.fanghao))){
                                    address=job.getString(getString(R.string.fanghao));
                                    RegisterActivity.this.tAddress.setText(address);
                                    can_use=true;
                                }
                            }
                        }else {// 没有使用权
                            tAddress.setText(R.string.no_permission);
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON leaves registration blocked.
                    can_use=false;
                    e.printStackTrace();
                }
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes the address from any returned intent whose result code is 99 and shows it.
        if (resultCode==99 && data != null) {
            address = data.getStringExtra("address");
            tAddress.setText(address);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown still running so the timer thread no longer posts to the handler after
        // the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
