/*
 * Shows the account's water purifiers in a two-column grid that the user can reorder by long-press
 * dragging. A Timer posts to a main-thread handler every 6 seconds, and each tick reloads the
 * whole list into the adapter. Each drag step reorders the adapter's list, stops polling and sends
 * the new order to the server. Polling restarts after 3 seconds whether that request succeeds or
 * fails. The destroyed flag stops a late callback from starting a new timer after the screen has
 * closed.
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

import com.galmera.common.utils.DensityUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.Purify;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.ItemSpace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 净水器拖动页面
 */

public class PurifyWaterGridActivity extends BaseActivity {
    private PurityDragAdapter adapter;
    private Timer timer;
    /**
     * Set in onDestroy and checked by startTimer, so a sort reply that arrives after the screen is
     * closed does not start polling again.
     */
    private boolean destroyed;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every tick does a full reload; there is no per-device refresh here.
            getCirCond();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purifywater_grid);
        init();
    }

    private void init() {
        goBack();
        setTitleName(R.string.purify_water);
        // The adapter starts empty and is filled by the first poll, about 10 ms after init.
        adapter = new PurityDragAdapter(baseContext, new ArrayList<>());
        final RecyclerView deviceListView = (RecyclerView) findViewById(R.id.recycler_view);
        deviceListView.setLayoutManager(new GridLayoutManager(baseContext, 2));
        int space = DensityUtil.dip2px(baseContext, 10);
        deviceListView.addItemDecoration(new ItemSpace(space));
        deviceListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PurityDragAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Purify p = adapter.getItem(position);
                // Only devices whose dev_state equals the localized online string open the detail
                // screen; taps on other devices do nothing.
                if (getString(R.string.online).equals(p.getDev_state())) {
                    Intent intent = new Intent(baseContext, PurifyWaterActivity.class);
                    intent.putExtra("mac", p.getDev_mac());
                    startActivity(intent);
                }
            }
        });

        final ItemTouchHelper itemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //拖动方法
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The move is done as a series of adjacent swaps; for example, dragging from 0 to
                // 3 swaps (0,1), (1,2) and (2,3), which puts the item at index 3 and shifts the
                // items in between back by one.
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动View的位置
                List<Purify> deviceList = adapter.getList();
                if (deviceList != null) {
                    int toPosition = target.getAdapterPosition();//得到目标View的位置
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(deviceList, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(deviceList, i, i - 1);
                        }
                    }
                    // The adapter is told about a single move, which matches the net result of the
                    // swaps.
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    //更新排序
                    swap();
                }
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid allows drags in all four directions; the swipe flags are 0, so swiping
                // never removes an item.
                if (deviceListView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //侧滑事件
            }
        });
        itemHelper.attachToRecyclerView(deviceListView);
        adapter.setOnItemLongClickListener(new PurityDragAdapter.OnRecyclerItemLongListener() {
            @Override
            public void onItemLongClick(View view, int position, RecyclerView.ViewHolder holder) {
                //添加震动效果
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
                itemHelper.startDrag(holder);
            }
        });
        startTimer(10);

    }

    /**
     * Cancels any previous timer first, so only one schedule runs. The first tick comes after time
     * milliseconds, then one every 6000 ms.
     */
    private void startTimer(int time) {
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
        }, time, 6 * 1000);
    }

    /**
     * 交换排序
     */
    private void swap() {
        // Polling is stopped while the sort is sent, so a reload cannot replace the list with the
        // server's old order in the meantime.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        // The order comes from the adapter's current list, which onMove has already changed.
        params.put("para", adapter.swapData());
        http.httpPost(false, 0, "devSort", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                // Both outcomes restart polling with a 3000 ms first delay; after a failure, the
                // next poll shows the server's order.
                startTimer(3000);
            }

            @Override
            public void errorResult(String error) {
                startTimer(3000);
            }
        });
    }

    private void getCirCond() {
        // Skips the request when there is no user, because the parameters come from it.
        if (MyApplication.getUser_2() != null) {
            HttpUtil http = new HttpUtil(baseContext);
            AjaxParams params = new AjaxParams();
            params.put("accesstoken", MyApplication.getToken());
            params.put("mid", MyApplication.getUser_2().getMid());
            params.put("dev_type", "6");
            params.put("cid", MyApplication.getUser_2().getCid());
            http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {

                @Override
                public void successResult(Object data) {
                    List<Purify> list = GsonTools.getList((JSONArray) data, Purify.class);
                    // An empty or failed parse keeps the grid as it was.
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

    @Override
    protected void onDestroy() {
        // Set before the timer is cancelled, so a startTimer call from a later callback returns
        // without scheduling.
        destroyed = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
