/*
 * Splash screen that posts "getAccessToken" one second after creation. On success it stores the
 * token in MyApplication and in shared preferences under "poo"; on failure it falls back to the
 * token saved there. Once a token is set it reveals a skip label, swaps the background and counts
 * down once per second, then opens MainActivity if logged in or LoginActivity otherwise. Timer
 * threads only post messages 11 and 15 to h, so all UI work runs on the main thread. The skip
 * label performs the same navigation at once.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.GetToken;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.SharedPreUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class WelcomeActivity extends BaseActivity {

    private TextView tJump;
    private Timer timer;
    /**
     * Countdown seconds shown on the skip label.
     */
    private int time = 5;
    private RelativeLayout re;
    /**
     * Set in onDestroy so that a token response arriving late does not start the countdown.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        tJump = (TextView) findViewById(R.id.t_jump);
        re = (RelativeLayout) findViewById(R.id.v_bac);
        tJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the timer and dropping queued messages stops the countdown from
                // launching a second navigation after the skip.
                if (timer != null) {
                    timer.cancel();
                }
                timer = null;
                h.removeCallbacksAndMessages(null);
                if (MyApplication.isLogin()) {
                    startMainIntent();
                } else {
                    startActivity(new Intent(baseContext, LoginActivity.class));
                }
                finish();
            }
        });
        startTimer();
    }


    /**
     * One-shot timer: after 1000 ms it posts message 11, which runs start().
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                h.sendEmptyMessage(11);
            }
        }, 1000);

    }

    private void startJump() {
        if (destroyed) {
            return;
        }
        tJump.setVisibility(View.VISIBLE);
        re.setBackgroundResource(R.drawable.welcome_show);
        // Replaces any earlier timer with a repeating one: the first tick comes after 1 ms, then
        // one every 1000 ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                h.sendEmptyMessage(15);
            }
        }, 1, 1000);
    }

    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 11) {
                start();
            } else if (message.what == 15) {
                setText();
            }
        }
    };

    /**
     * The label shows 5, 4, 3, 2, 1 on the first five ticks. On the sixth tick time is 0 and the
     * screen navigates, about five seconds after the label appears.
     */
    private void setText() {
        if (time == 0) {
            if (MyApplication.isLogin()) {
                startMainIntent();
            } else {
                startActivity(new Intent(baseContext, LoginActivity.class));
            }
            finish();
        } else {
            String s = getString(R.string.jump_);
            tJump.setText(String.format(s, time));
        }
        time--;
    }

    /**
     * Passes the incoming "mess" extra on to MainActivity.
     */
    private void startMainIntent() {
        String mess = getIntent().getStringExtra("mess");
        startActivity(new Intent(baseContext, MainActivity.class).putExtra("mess", mess));
    }

    private void start() {
        HttpUtil http = new HttpUtil(baseContext);
        http.httpPost(false, 0, "getAccessToken", null, new RequestCallBack() {
            @Override
            public void successResult(Object result) {
                List<GetToken> token = GsonTools.getList((JSONArray) result, GetToken.class);
                if (token != null && token.size() > 0) {
                    MyApplication.setToken(token.get(0));
                    SharedPreUtil.saveString(baseContext, "poo", token.get(0).getAccessToken());
                    startJump();
                }
            }

            @Override
            public void errorResult(String result) {
                String token = SharedPreUtil.getStringData(baseContext, "poo");
                // An empty saved value means no token was ever stored. Then only the error toast
                // is shown and no countdown starts, so the screen stays until the user leaves.
                if (!token.equals("")) {
                    MyApplication.setToken(new GetToken(token));
                    startJump();
                } else {
                    showToast(result);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
