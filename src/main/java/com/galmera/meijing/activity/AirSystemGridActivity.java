/*
 * Shows the user's devices in a two-column grid that refreshes from the server on a repeating
 * timer, lets the user drag tiles into a new order and opens a detail screen for some tapped
 * tiles. A Timer posts to a main-thread Handler, which calls getCirCond to fetch the list and put
 * it into the adapter when it is non-empty. Each drag step swaps entries in the adapter's list,
 * then swap() stops the timer, posts the new order and restarts polling after 3000 ms on success
 * or error. The one-key button posts a request and restarts polling after 5000 ms on success. The
 * destroyed flag and onDestroy stop a timer from being started or left running once the screen
 * ends.
 */
package com.galmera.meijing.activity;

import android.content.Context;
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
import com.galmera.meijing.adapter.AirSysDragAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.AirSystem;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.ItemSpace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class AirSystemGridActivity extends BaseActivity {

    /**
     * Holds the grid's data; polling replaces its list, and drag callbacks reorder that same list
     * in place.
     */
    private AirSysDragAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);

        init();
    }

    private void init() {
        goBack();
        setTitleName(R.string.air_system);

        TextView tfunc = (TextView) findViewById(R.id.text_function);
        tfunc.setTextColor(getResources().getColor(R.color.white));
        tfunc.setBackgroundResource(R.drawable.cir_air_sys_5dp);
        tfunc.setVisibility(View.VISIBLE);
        tfunc.setText(R.string.one_key_com);

        findViewById(R.id.function).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setComt();
            }
        });

        // Starts empty, so tiles appear only after the first poll returns a non-empty list.
        adapter = new AirSysDragAdapter(baseContext, new ArrayList<AirSystem>());
        final RecyclerView deviceListView = (RecyclerView) findViewById(R.id.recycler_view);

        deviceListView.setLayoutManager(new GridLayoutManager(baseContext, 2));
        // Converts a 10 dp gap to pixels for the current screen density before it is used as the
        // spacing between tiles.
        int space = DensityUtil.dip2px(baseContext, 10);
        deviceListView.addItemDecoration(new ItemSpace(space));
        deviceListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new AirSysDragAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AirSystem airSystem = adapter.getItem(position);
                // Items of type "99" open the detail screen only when their state text equals the
                // localized online string; all other types open it only when status_onoff is "1".
                if (airSystem.getDev_type().equals("99")) {
                    if (airSystem.getDev_state().equals(getString(R.string.online))) {
                        // 新风
                        Intent intent = new Intent(baseContext, AirSystemActivity.class);
                        // Both branches start the same screen with the same two extras, mac and
                        // dev_type.
                        intent.putExtra("mac", airSystem.getDev_mac());
                        intent.putExtra("dev_type", airSystem.getDev_type());
                        startActivity(intent);
                    }
                } else {
                    // status_onoff is checked for null first, so an item without that field does
                    // nothing when tapped.
                    if (airSystem.getStatus_onoff() != null && airSystem.getStatus_onoff().equals("1")) {
                        // 新风
                        Intent intent = new Intent(baseContext, AirSystemActivity.class);
                        intent.putExtra("mac", airSystem.getDev_mac());
                        intent.putExtra("dev_type", airSystem.getDev_type());
                        startActivity(intent);
                    }
                }
            }
        });

        // Handles drag only: the swipe flags passed to makeMovementFlags are 0, so onSwiped is
        // left empty.
        final ItemTouchHelper itemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags;
                // The layout manager set above is a GridLayoutManager, so tiles can move in all
                // four directions; the vertical-only branch would apply to any other manager.
                if (deviceListView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            /**
             * 当Item被拖来拖去的时候，交换列表数据源
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Moves the dragged item by swapping neighbours one step at a time. For example, a
                // move from 1 to 4 swaps (1,2), (2,3) and (3,4), so items 2 to 4 shift back by one
                // and the dragged item ends at 4. That is the same result as removing it and
                // reinserting it.
                final int fromPosition = source.getAdapterPosition();
                final List<AirSystem> deviceList = adapter.getList();
                if (deviceList != null) {
                    final int toPosition = target.getAdapterPosition();
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(deviceList, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(deviceList, i, i - 1);
                        }
                    }
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    // Runs on every move step, so one long drag can send several sort requests.
                    swap();
                }
                // Returning true tells ItemTouchHelper that the move was applied to the data.
                return true;
            }
        });
        itemHelper.attachToRecyclerView(deviceListView);

        adapter.setOnItemLongClickListener(new AirSysDragAdapter.OnRecyclerItemLongListener() {
            @Override
            public void onItemLongClick(View view, int position, RecyclerView.ViewHolder holder) {
                // A long press vibrates for 70 ms and then starts dragging the pressed holder.
                Vibrator vib = (Vibrator) AirSystemGridActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(70);// 震动70毫秒
                itemHelper.startDrag(holder);
            }
        });

        // The first poll runs after 11 ms, then every 7000 ms.
        startTimer(11);
    }

    /**
     * Cancels any running timer first, so only one polling timer exists at a time. It returns
     * early once destroyed is set, so network callbacks that arrive after onDestroy cannot restart
     * polling.
     */
    private void startTimer(long time) {
        if (destroyed) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so it only sends a message. The
                // network call and adapter update then run on the Handler's thread. handleMessage
                // does not read the message, so any message triggers a refresh.
                handler.sendEmptyMessage(12);
            }
        }, time, 7000);
    }

    /**
     * A Handler made with no arguments binds to the looper of the thread that creates the
     * activity, which is the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getCirCond();
        }
    };

    /**
     * Posts with a loading indicator. On success it shows a toast and restarts polling after 5000
     * ms. On error it shows the returned text and leaves the timer as it was.
     */
    private void setComt() {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mid", MyApplication.getUser_2().getMid());
        params.put("dev_type", "100");
        params.put("fhid", MyApplication.getHouseId());
        http.httpPost(true, R.string.loading, "OnekeyComfort", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                showToast(R.string.operate_success);
                startTimer(5000);
            }

            @Override
            public void errorResult(String error) {
                showToast(error);
            }
        });
    }

    /**
     * Stops polling first, so a poll cannot replace the reordered list with the server's old order
     * while the sort request is pending.
     */
    private void swap() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        // Sends the adapter's current order in the form built by swapData.
        params.put("para", adapter.swapData());
        http.httpPost(false, 0, "devSort", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                // Polling resumes after 3000 ms whether the sort request succeeds or fails.
                startTimer(3000);
            }

            @Override
            public void errorResult(String error) {
                startTimer(3000);
            }
        });
    }

    /**
     * Null when no polling is scheduled; onDestroy cancels it but does not set it back to null.
     */
    private Timer timer;

    /**
     * Set only in onDestroy and read by startTimer.
     */
    private boolean destroyed;

    /**
     * Does nothing when no user object is present. The response is cast to JSONArray. A null or
     * empty list keeps the tiles already shown rather than clearing the grid. Errors are only
     * logged.
     */
    private void getCirCond() {
        if (MyApplication.getUser_2() != null) {
            HttpUtil http = new HttpUtil(baseContext);
            AjaxParams params = new AjaxParams();
            params.put("accesstoken", MyApplication.getToken());
            params.put("mid", MyApplication.getUser_2().getMid());
            params.put("dev_type", "100");
            params.put("cid", MyApplication.getUser_2().getCid());
            http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {
                @Override
                public void successResult(Object data) {
                    List<AirSystem> list = GsonTools.getList((JSONArray) data, AirSystem.class);
                    if (list != null && list.size() > 0) {
                        adapter.setList(list);
                    }
                }

                @Override
                public void errorResult(String error) {
                    Log.e("czxc", error);
                }
            });
        }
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
