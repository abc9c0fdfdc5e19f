/*
 * Shows a grid of systems and records the tapped position. Confirming accepts only position 0 and
 * saves it under the "type" preference. When MyApplication holds no main instance, MainActivity is
 * started before this screen finishes; otherwise the screen just finishes.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.SelectDeviceAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.utils.SharedPreUtil;

/** 描述: 选择装置系统 */
public class ChooseDeviceSystemActivity extends BaseActivity {

    /**
     * Defaults to 0, so confirming without tapping selects the first system.
     */
    private int  choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device_sys);
        goBack();
        setTitleName(R.string.select_system);
        GridView grid = (GridView) findViewById(R.id.gridview);
        final SelectDeviceAdapter adapter = new SelectDeviceAdapter(baseContext);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose = position;
                // The adapter is told the new position so the grid can mark the current choice.
                adapter.resetChoose(position);
            }
        });
        findViewById(R.id.t_enter).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any position other than 0 only shows a not-open toast and keeps the screen open.
                if (choose != 0) {
                    showToast(R.string.not_open);
                } else {
                    adapter.getChoose();
                    SharedPreUtil.saveInt(baseContext, "type", choose);
                    // With no main instance registered, MainActivity is launched before finishing;
                    // otherwise finishing alone returns to the existing one.
                    if (MyApplication.getMainInstance() == null) {
                        Intent intent = new Intent(baseContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }

            }
        });
    }
}
