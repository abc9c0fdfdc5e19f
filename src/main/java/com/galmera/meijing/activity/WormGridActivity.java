/*
 * Shows the user's devices of dev_type "8" in a two-column grid and refreshes them by polling
 * "getUserDevice" every six seconds. A Timer posts to handler, which calls getDevice on the main
 * thread. A long press vibrates and starts a drag; each move reorders the adapter's list, notifies
 * the adapter and posts the new order via "devSort", pausing polling until that request returns.
 * The title-bar button posts "OnekeyComfort" and restarts polling on success. startTimer and swap
 * cancel the shared timer before replacing it, and destroyed blocks new timers after onDestroy.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.WormDragAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.ItemSpace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class WormGridActivity extends BaseActivity {

    /**
     * The polling timer. startTimer replaces it, and swap clears it while a sort request is
     * running.
     */
    private Timer timer;
    private WormDragAdapter adapter;
    /**
     * Stops startTimer from scheduling after onDestroy, for example when a request callback
     * arrives late.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        init();
    }

    private void init() {
        goBack();
        setTitleName(R.string.worm);
        TextView tfunc = (TextView) findViewById(R.id.text_function);
        tfunc.setTextColor(getResources().getColor(R.color.white));
        tfunc.setBackgroundResource(R.drawable.cir_heating_5dp);
        tfunc.setVisibility(View.VISIBLE);
        tfunc.setText(R.string.one_key_com);
        findViewById(R.id.function).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setComt();
            }
        });
        // The adapter starts empty and is filled by the first poll, which runs 10 ms after init.
        adapter = new WormDragAdapter(baseContext, new ArrayList<MainDevice>());
        RecyclerView deviceListView = (RecyclerView) findViewById(R.id.recycler_view);
        deviceListView.setLayoutManager(new GridLayoutManager(baseContext, 2));
        int space = DensityUtil.dip2px(baseContext,10);
        deviceListView.addItemDecoration(new ItemSpace(space));
        deviceListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new WormDragAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MainDevice device = adapter.getItem(position);
                // A tap opens the heating screen only when the state equals the localized "online"
                // text and status_onoff is "1"; other taps are ignored.
                if (getString(R.string.online).equals(device.getDev_state())) {
                    if (device.getStatus_onoff() != null && device.getStatus_onoff().equals("1")) {
                        Intent intent = new Intent(baseContext, HeatingDeviceActivity.class);
                        intent.putExtra("mac", device.getDev_mac());
                        startActivity(intent);
                    }
                }
            }
        });
        final ItemTouchHelper itemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Moving from 1 to 3 swaps (1,2) then (2,3), so the dragged item ends at 3 and the
                // items at 2 and 3 shift up by one. The else loop mirrors this for upward moves.
                int fromPosition = source.getAdapterPosition();
                List<MainDevice> list = adapter.getList();
                if (list != null) {
                    int toPosition = target.getAdapterPosition();
                    if (fromPosition < toPosition) {
                        /*从上往下有序移动*/
                        for (int i = fromPosition; i < toPosition; i++) {
                        /*交换位置，保证列表数据和UI一致*/
                            Collections.swap(list, i, i + 1);
                        }
                    } else {
                        /*从下往上移动*/
                        for (int i = fromPosition; i > toPosition; i--) {
                        /*交换位置，保证列表数据和UI一致*/
                            Collections.swap(list, i, i - 1);
                        }
                    }
                /*刷新RecyclerView, 必须要刷新！！！*/
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    // This runs on every onMove, so one long drag can post devSort several times,
                    // and each call cancels polling again.
                    swap();
                }
                // Returning true tells ItemTouchHelper that the move was applied, so it keeps
                // dragging from the new position.
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
                // Grids allow dragging in all four directions, other layouts only vertically.
                // Swipe flags are 0, which is why onSwiped is empty.
                return rv.getLayoutManager() instanceof GridLayoutManager
                        ? makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0)
                        : makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }
        });
/*将RecyclerView添加到ItemTouchHelper*/
        itemHelper.attachToRecyclerView(deviceListView);
/*设置长按监听*/
        adapter.setOnItemLongClickListener(new WormDragAdapter.OnRecyclerItemLongListener() {
            @Override
            public void onItemLongClick(View view, int position, RecyclerView.ViewHolder holder) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(70);
/*开始拖动*/
                itemHelper.startDrag(holder);
            }
        });
        // The first poll runs 10 ms after init, then every 6000 ms.
        startTimer(10);

    }

    /**
     * Polling is stopped before the request so that no refresh can replace the reordered list
     * while devSort is pending. It resumes after 3000 ms whether the request succeeds or fails.
     */
    private void swap() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("para", adapter.swapData());
        http.httpPost(false, 0, "devSort", params, new RequestCallBack() {
            @Override
            public void successResult(Object result) {
                startTimer(3000);
            }

            @Override
            public void errorResult(String result) {
                startTimer(3000);
            }
        });
    }

    /*
    * 一键舒适
    * */
    private void setComt() {
        // Sends mid and fhid from MyApplication with a loading dialog. Success restarts polling
        // with a 5000 ms delay; on error the current timer keeps running unchanged.
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mid", MyApplication.getUser_2().getMid());
        params.put("dev_type", "8");
        params.put("fhid", MyApplication.getHouseId());
        http.httpPost(true, R.string.loading, "OnekeyComfort", params, new RequestCallBack() {
            @Override
            public void successResult(Object result) {
                showToast(R.string.operate_success);
                startTimer(5000);
            }

            @Override
            public void errorResult(String result) {
                showToast(result);
            }
        });
    }

    /**
     * Cancels any existing timer first, even after destroy. The first tick comes after setTime and
     * then one every 6000 ms, so startTimer(3000) polls at 3 s, 9 s, 15 s and so on.
     */
    private void startTimer(long setTime) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (destroyed) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(12);
            }
        }, setTime, 6000);
    }

    /**
     * msg.what is not checked, so any message triggers a fetch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getDevice();
        }
    };

    private void getDevice() {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mid", MyApplication.getUser_2().getMid());
        params.put("dev_type", "8");
        params.put("cid", MyApplication.getUser_2().getCid());
        // Passing false means no loading dialog is shown, even though a loading string id is
        // given.
        http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {
            @Override
            public void successResult(Object result) {
                List<MainDevice> list = GsonTools.getList((JSONArray) result, MainDevice.class);
                // An empty or unparsable result leaves the previous list on screen.
                if (list != null && list.size() > 0) {
                    adapter.setList(list);
                }
            }

            @Override
            public void errorResult(String result) {
                // Errors are only logged, and polling goes on.
                Log.e("aaa", result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The flag is set before cancelling, so callbacks arriving later cannot start a new timer.
        destroyed = true;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
