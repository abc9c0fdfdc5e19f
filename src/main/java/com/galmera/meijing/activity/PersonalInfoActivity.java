/*
 * Shows four fields of the cached user from MyApplication.getUser_2() (lc, sr, qq and fh) and
 * opens an edit screen for three of them. Each edit screen is started for a result, and a result
 * code of 88 re-reads the cached user into the labels. Landscape configuration changes are
 * rewritten to portrait before the base class handles them.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.User;

/**
 * 个人资料 
 *
 */
public class PersonalInfoActivity extends BaseActivity {
    private TextView tName,tBirthday,tQQ,tHome;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        init();
    }
    
    private void init() {
        goBack();
        setTitleName(R.string.personal_info);
        findViewById(R.id.view_name).setOnClickListener(click);
        findViewById(R.id.view_birth).setOnClickListener(click);
        findViewById(R.id.view_qq).setOnClickListener(click);
        tName=(TextView) findViewById(R.id.t_name);
        tBirthday=(TextView) findViewById(R.id.t_birthday);
        tQQ=(TextView) findViewById(R.id.t_qq);
        tHome=(TextView) findViewById(R.id.t_home_num);
        reset();
    }
    
    /**
     * Reads the cached user fresh on each call, so edits stored by the edit screens appear here
     * once reset runs again.
     */
    private void reset(){
        User user=MyApplication.getUser_2();
        tName.setText(user.getLc());
        tBirthday.setText(user.getSr());
        tQQ.setText(user.getQq());
        tHome.setText(user.getFh());
    }
    
    private OnClickListener click=new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each row starts its editor with a "type" extra and its own request code (11, 12
                // or 13). onActivityResult looks only at the result code, so any of them can
                // trigger the refresh.
                case R.id.view_name:
                    //昵称
                    startActivityForResult(new Intent(baseContext, ResetInfoActivity.class).putExtra("type", "1"), 11);
                    break;
                case R.id.view_birth:
                    startActivityForResult(new Intent(baseContext, BirthdayChooseActivity.class).putExtra("type", "2"), 12);
                    break;
                case R.id.view_qq:
                    startActivityForResult(new Intent(baseContext, ResetInfoActivity.class).putExtra("type", "3"), 13);
                    break;
                
                default:
                    break;
            }
        }
    };
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //横竖屏是否是横屏
        if(newConfig.orientation==newConfig.ORIENTATION_LANDSCAPE){
            //横屏时强制为竖屏
            Configuration o=newConfig;
            // o is the same object as newConfig, so this assignment already changes the
            // configuration passed to the base class.
            o.orientation=newConfig.ORIENTATION_PORTRAIT;
            newConfig.setTo(o);
        }else if(newConfig.orientation==newConfig.ORIENTATION_PORTRAIT){
            //竖屏的处理方法
            
        }
        
        super.onConfigurationChanged(newConfig);
    }

   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 88 from any of the three editors refreshes all four labels. Any other
        // result leaves them as they are.
        if(resultCode==88){
            //更新了个人信息
            reset();
        }
    }
}
