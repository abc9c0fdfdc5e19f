/*
 * Shows the user's hot-water devices (device type "5") in a two-column grid that refreshes itself
 * by polling, and lets the user drag tiles to reorder them. A Timer posts message 12 to a
 * main-thread Handler, which calls getCirCond to fetch the list and replace the adapter's
 * contents. A long press vibrates and starts a drag. Each onMove step reorders the adapter's list
 * and then calls swap, which stops polling, posts the new order to "devSort" and restarts polling
 * 3 s after the reply. The destroyed flag stops any new timer once the screen is gone.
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

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.CircleDragAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.CircleData;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.ItemSpace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class CircleWaterGridActivity extends BaseActivity {
    /**
     * Holds the device list that both the polling refresh and the drag reordering change.
     */
    private CircleDragAdapter adapter;
    /**
     * At most one timer exists at a time; it is null while a sort request is waiting for its
     * reply.
     */
    private Timer timer;
    /**
     * Set in onDestroy so that late HTTP callbacks cannot restart polling through startTimer.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_device_detail);
        init();
    }

    private void init() {
        goBack();
        setTitleName(R.string.hot_water);
        // Starts empty and gets its first contents from the poll that startTimer(20) schedules at
        // the end of init.
        adapter = new CircleDragAdapter(baseContext, new ArrayList<CircleData>());
        final RecyclerView deviceListView = (RecyclerView) findViewById(R.id.recycler_view);
        deviceListView.setLayoutManager(new GridLayoutManager(baseContext, 2));
        int space = DensityUtil.dip2px(baseContext, 10.0F);
        deviceListView.addItemDecoration(new ItemSpace(space));
        deviceListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CircleDragAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CircleData c = adapter.getItem(position);
                // Only devices whose state equals the localized "online" string open the detail
                // screen, which receives the device's mac.
                if (getString(R.string.online).equals(c.getDev_state())) {
                    Intent intent = new Intent(baseContext, CircleWaterActivity.class);
                    intent.putExtra("mac", c.getDev_mac());
                    startActivity(intent);
                }
            }
        });
        // The swipe flags are 0, so swiping is disabled and onSwiped stays empty.
        final ItemTouchHelper itemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder arg0, int arg1) {
            }

            // Moves the item one adjacent swap at a time so the items in between keep their order;
            // for [A,B,C,D] from 0 to 2, swap(0,1) gives B,A,C,D and swap(1,2) gives B,C,A,D.
            @Override
            public boolean onMove(RecyclerView arg0, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                List<CircleData> deviceList = adapter.getList();
                if (deviceList != null) {
                    int toPosition = target.getAdapterPosition();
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
                    // Runs on every onMove, so one drag across several cells can send several sort
                    // requests.
                    swap();
                }
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The grid manager set in init takes this branch and allows all four directions;
                // any other layout manager is limited to vertical moves.
                if (deviceListView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

        });
        itemHelper.attachToRecyclerView(deviceListView);
        adapter.setOnItemLongClickListener(new CircleDragAdapter.OnRecyclerItemLongListener() {
            @Override
            public void onItemLongClick(View view, int position, RecyclerView.ViewHolder holder) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Gives 70 ms of feedback, then starts the drag on the holder that the adapter
                // passes in.
                vibrator.vibrate(70);
                itemHelper.startDrag(holder);
            }
        });
        startTimer(20);
    }

    /**
     * Cancels polling first so that a refresh cannot replace the reordered list with the server's
     * old order before the sort is saved. Polling resumes after 3 s whether the request succeeds
     * or fails.
     */
    private void swap() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        // The ordering payload comes from the adapter's current list, which onMove has already
        // rearranged.
        params.put("para", adapter.swapData());
        http.httpPost(false, 0, "devSort", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                startTimer(3000);
            }

            @Override
            public void errorResult(String error) {
                startTimer(3000);
            }
        });
    }

    /**
     * The first tick comes after time ms, then one every 6 s. TimerTask runs off the main thread,
     * so it only posts message 12 and the handler makes the request. Any running timer is cancelled
     * before the field is overwritten, and no timer starts once the screen is destroyed.
     */
    private void startTimer(long time) {
        if (destroyed) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // Runs on the timer's own thread, so it only posts a message; the Handler ignores
                // the message's value and always refreshes.
                handler.sendEmptyMessage(12);
            }
        }, time, 6 * 1000);
    }

    private void getCirCond() {
        // Without a current user no request is made, and that tick leaves the grid unchanged.
        if (MyApplication.getUser_2() != null) {
            HttpUtil http = new HttpUtil(baseContext);
            AjaxParams params = new AjaxParams();
            params.put("accesstoken", MyApplication.getToken());
            params.put("mid", MyApplication.getUser_2().getMid());
            params.put("dev_type", "5");
            params.put("cid", MyApplication.getUser_2().getCid());
            http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {
                @Override
                public void successResult(Object data) {
                    List<CircleData> list = GsonTools.getList((JSONArray) data, CircleData.class);
                    // A null or empty result keeps the previously shown devices instead of
                    // clearing the grid.
                    if (list != null && list.size() > 0) {
                        adapter.setList(list);
                    }
                }

                @Override
                public void errorResult(String error) {
                    Log.e("BB", error);
                }
            });
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs where
     * the adapter can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getCirCond();
        }
    };

    @Override
    protected void onDestroy() {
        // The flag is set before cancelling so that a pending sort reply's startTimer returns
        // early.
        destroyed = true;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
