/*
 * Shows the water purifiers of the signed-in account as swipeable pages, one per device, with a
 * tab strip of area names above them. A Timer posts to the main-thread handler every 8 seconds.
 * The first tick loads the full device list, sizes the pager and builds the pages and tabs. Later
 * ticks refresh only the device whose mac is current. Paging, tab taps and refreshes all go
 * through initPagerView and resetData, which write the shared purify object into the views of the
 * selected page.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmera.common.utils.DensityUtil;
import com.galmera.common.view.NoScrollGridView;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.PuriFilterAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.FilterData;
import com.galmera.meijing.model.FilterDetail;
import com.galmera.meijing.model.Purify;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.MyViewPager;
import com.galmera.meijing.view.ViewPurify;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class PurifyWaterActivity extends BaseActivity {

    private MyViewPagerAdapter pagerAdapter;
    private MyViewPager pager;
    private LinearLayout linear;
    /**
     * Devices returned by the full-list request, in pager order, so a page index, a tab tag and a
     * list index all point to the same device.
     */
    private List<Purify> list;
    /**
     * Mac of the selected device, first taken from the launching Intent and then updated on every
     * page change; polling requests and the settings screen use it.
     */
    String mac;
    /**
     * Chooses between the full-list request and the single-device refresh on the next timer tick.
     */
    private boolean first = true;
    private Timer timer;
    private ViewPurify puri;
    private TextView tSurplus, tYSTds, tCSTds, tDeviceStatus, tFlow, tRuntime;
    private View vTds;// TDS显示区域

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purify_water);
        init();
    }

    /**
     * Value passed to the settings screen as "jjx"; it keeps its last good value when the device's
     * js_jgx text cannot be parsed.
     */
    private int jjx = 10;

    private void init() {
        goBack();
        setTitleName(R.string.purify_water);
        mac = getIntent().getStringExtra("mac");
        ImageView vSet = (ImageView) findViewById(R.id.image_function);
        vSet.setVisibility(View.VISIBLE);
        vSet.setImageResource(R.drawable.temp_set);
        findViewById(R.id.function).setOnClickListener(click);
        scroll = (ScrollView) findViewById(R.id.scroll);
        pager = (MyViewPager) findViewById(R.id.pager);
        linear=(LinearLayout) findViewById(R.id.view_linear);
        tFlow=(TextView) findViewById(R.id.t_water_flow);
        tRuntime=(TextView) findViewById(R.id.t_run_time);
        // 每8秒刷新一次设备数据
        refreshTemp(10);
    }

    /**
     * Cancels any running timer before starting a new one, so there is only ever one polling
     * schedule.
     */
    private void refreshTemp(long time) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first tick comes after time milliseconds (10 from init) and then one every 8000 ms;
        // the tick only sends a message, so the network work starts on the handler's thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(12);
            }
        }, time, 8 * 1000);
    }

    /**
     * Inflates one page per device and picks the page whose mac matches the launch mac; if none
     * matches, current stays 0 and the first device is shown.
     */
    private void initPager() {
        List<View> viewList = new ArrayList<View>();
        int current = 0;
        for (int i = 0; i < list.size(); i++) {
            if (mac.equals(list.get(i).getDev_mac())) {
                current = i;
            }
            View view = LayoutInflater.from(baseContext).inflate(R.layout.item_purify_water, null);
            viewList.add(view);
        }
        // purify is set before the adapter and listener are attached, so it is never null while
        // the first page is being bound.
        purify = list.get(current);
        pagerAdapter = new MyViewPagerAdapter(viewList);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChage);
        // Selecting the page alone does not bind its views, so initPagerView is also called
        // directly for the starting page.
        pager.setCurrentItem(current);
        initPagerView(current);
    }

    /**
     * 初始化viewpager中的布局
     * 
     * @param position
     */
    private void initPagerView(int position) {
        // The TextView fields are re-pointed at the chosen page's views, so later calls to
        // resetData write into the visible page only.
        View view = pagerAdapter.getChooseView(position);
        purify = list.get(position);
        mac=purify.getDev_mac();
        // Rebuilds the tab strip so the underline moves to the newly selected device.
        setSubTitle(mac, purify);
        setTitleName(purify.getAreaname());
        tSurplus = (TextView) view.findViewById(R.id.t_surplus);
        tYSTds = (TextView) view.findViewById(R.id.t_yuanshui_tds);
        tCSTds = (TextView) view.findViewById(R.id.t_chunshui_tds);
        puri=(ViewPurify) view.findViewById(R.id.v_cir);
        vTds=view.findViewById(R.id.v_tds);
        tDeviceStatus=(TextView) view.findViewById(R.id.t_device_status);
        resetData();
    }

    /**
     * Builds num filter entries named after js_detail entries 0 to num-1, each with a fixed value
     * of 20; when num is 5, an extra placeholder entry from getFiterEmpty is added at the end.
     */
    private List<FilterData> setFilter(int num) {
        List<FilterData> listFiter = new ArrayList<FilterData>();
        for (int i = 0; i < num; i++) {
            if (purify.getJs_detail() != null && purify.getJs_detail().size() > 0) {
                listFiter.add(new FilterData(purify.getJs_detail().get(i).getJs_lxlx(), 20, false, "1", purify
                        .getJs_jgx()));
            }
        }
        if (num == 5) {
            listFiter.add(getFiterEmpty());
        }
        return listFiter;
    }

    private List<FilterData> getZYJS() {
        List<FilterData> listFiter = new ArrayList<FilterData>();
        if (purify.getJs_detail() != null && purify.getJs_detail().size() > 0) {
            // js_lxsm holds a percent text; for example "85%" becomes 85 after the sign is
            // removed.
            int per = Integer.parseInt(purify.getJs_detail().get(0).getJs_lxsm().replace("%", ""));
            listFiter.add(new FilterData(getString(R.string.fiter), per, false, "1", purify.getJs_jgx()));
        }
        return listFiter;
    }

    private List<FilterData> getZYRS() {
        List<FilterData> listFiter = new ArrayList<FilterData>();
        // Same parse as getZYJS, but without the empty-list guard, so js_detail must have at least
        // one entry here.
        int per = Integer.parseInt(purify.getJs_detail().get(0).getJs_lxsm().replace("%", ""));
        listFiter.add(new FilterData(getString(R.string.ruanshuiyan), per, false, "1", purify.getJs_jgx()));
        return listFiter;
    }

    private FilterData getFiterEmpty() {
        return new FilterData(getString(R.string.filter_1), 80, true, "2",purify
                .getJs_jgx());
    }

    /**
     * Picks the flow field and whether the TDS area is shown from dev_type; any type other than
     * the three listed hides TDS and shows "0".
     */
    private void resetData() {
        if(purify.getDev_type().equals("65")){
            vTds.setVisibility(View.VISIBLE);
            tCSTds.setText(purify.getJstds() + "ppm");
            tYSTds.setText(purify.getYstds() + "ppm");
            if (purify.getYsll() != null) {
                tFlow.setText(purify.getYsll() + "L");
            } else {
                tFlow.setText("0");
            }
        }else if(purify.getDev_type().equals("75")){
            vTds.setVisibility(View.GONE);
            if (purify.getJsll() != null) {
                tFlow.setText(purify.getJsll() + "L");
            } else {
                tFlow.setText("0");
            }
        }else if(purify.getDev_type().equals("85")){
            vTds.setVisibility(View.GONE);
            if (purify.getRsll() != null) {
                tFlow.setText(purify.getRsll() + "L");
            } else {
                tFlow.setText("0");
            }
        }else{
            vTds.setVisibility(View.GONE);
            tFlow.setText("0");
        }
        // A parse failure is ignored, so jjx keeps its previous value.
        try{
            jjx = Integer.parseInt(purify.getJs_jgx().replace("%", ""));
        }catch(Exception e){
        }
        // The offline state is found by comparing against the localized offline string, so
        // dev_state must hold that same text.
        if(getString(R.string.offline).equals(purify.getDev_state())){
            tDeviceStatus.setText(getString(R.string.device)+getString(R.string.offline));
            tSurplus.setText("--");
            puri.setPercent(0);
        }else{
            float p = 0;
            try {
                // min_sm is a percent text such as "45.7%", which gives 45.7; the label then shows
                // 45 because of the int cast. If parsing fails, p stays 0.
                p = Float.parseFloat(purify.getMin_sm().replace("%", ""));
            } catch (Exception e) {
            }
            // A negative value shows "--" in the label, but it is still passed on to the circle
            // view unchanged.
            if (p < 0) {
                tSurplus.setText("--");
            } else {
                tSurplus.setText((int) p + "");
            }
            puri.setPercent(p);
            // Only the exact text "true" counts as normal; any other value, or null, shows the
            // filter warning.
            if ("true".equals(purify.getDevice_status())) {
                tDeviceStatus.setText(getString(R.string.device)+getString(R.string.normal));
            } else {
                tDeviceStatus.setText(getString(R.string.fiter)+getString(R.string.warning));
            }
        }

    }

    /**
     * viewpager的适配器
     * 
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Views are built up front by initPager and kept for the lifetime of the adapter, so a
         * page is reused rather than inflated again.
         */
        private List<View> mListViews;

        public View getChooseView(int position) {
            return mListViews.get(position);
        }

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private ScrollView scroll;
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.function:// 打开净水器设置
                // The settings button does nothing until the first device list has loaded.
                if (purify == null) {
                    break;
                }
                List<FilterDetail> listF=purify.getJs_detail();
                Intent intent = new Intent(baseContext, PurifySetActivity.class);
                intent.putExtra("mac", mac);
                // The filter list is passed only when present; jjx is always sent, possibly still
                // its default of 10.
                if(listF!=null){
                    intent.putExtra("listfilter", (Serializable)listF);
                }
                intent.putExtra("jjx", jjx);
                startActivity(intent);
                break;
            }

        }
    };
    private Purify purify;
    private PuriFilterAdapter adapter;
    private NoScrollGridView puriGrid;
    /**
     * page切换事件
     */
    private ViewPager.OnPageChangeListener pageChage = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            initPagerView(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Runs on the main thread, so the timer's background thread never touches views directly; the
     * message's what value is not read.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The first tick loads every device of type 6 and builds the pager. Every later tick
            // fetches only the device whose mac is current. first is cleared before the request
            // returns and set again if that request fails, so the full list is then requested again.
            if (first) {
                first = false;
                getDevice();
            } else {
                getDeviceData();
            }
        }
    };

    private void getDevice() {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mid", MyApplication.getUser_2().getMid());
        params.put("dev_type", "6");
        params.put("cid", MyApplication.getUser_2().getCid());
        http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                List<Purify> lPu = GsonTools.getList((JSONArray) data, Purify.class);
                // An empty or failed parse leaves the page unbuilt; the next tick then goes to
                // getDeviceData with no list.
                if (lPu != null && lPu.size() > 0) {
                    list = lPu;
                    // The tab strip is built before initPager, which rebuilds it again through
                    // initPagerView once the chosen page is known.
                    setSubTitle(mac,null);
                    first = false;
                    // The pager takes the scroll view's current height and the full screen width,
                    // so each page fills the visible scroll area.
                    int h=scroll.getHeight();
                    int w=DensityUtil.getWidth(baseContext);
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(w,h);
                    pager.setLayoutParams(params);
                    initPager();
                }
            }

            @Override
            public void errorResult(String error) {
                first = true;
            }
        });
    }

    private void getDeviceData() {
        HttpUtil http = new HttpUtil(baseContext);
        AjaxParams params = new AjaxParams();
        params.put("accesstoken", MyApplication.getToken());
        params.put("mid", MyApplication.getUser_2().getMid());
        params.put("mac", mac);
        params.put("cid", MyApplication.getUser_2().getCid());
        // Captures the mac at request time; if the user switches device before the reply arrives,
        // the reply no longer matches and is dropped, so it cannot overwrite another page.
        final String requestMac = mac;
        http.httpPost(false, R.string.loading, "getUserDevice", params, new RequestCallBack() {
            @Override
            public void successResult(Object data) {
                List<Purify> lPu = GsonTools.getList((JSONArray) data, Purify.class);
                if (lPu != null && lPu.size() > 0 && TextUtils.equals(requestMac, mac)) {
                    // The device of the current page is replaced in the list and its views are
                    // refreshed with the new values.
                    purify=lPu.get(0);
                    if (pagerAdapter != null) {
                        // The fresh record replaces the list entry at the current page index; the
                        // pagerAdapter check skips this until the pager has been built.
                        list.set(pager.getCurrentItem(), purify);
                        resetData();
                    }
                }
            }

            @Override
            public void errorResult(String error) {
            }
        });
    }

    /**
     * 设备当前值的副标题
     * 
     * @param chooseMac
     * @param d
     */
    public void setSubTitle(String chooseMac, Purify d) {
        // Tabs are rebuilt from scratch each time; their width is the screen width divided by the
        // device count, for example 1080 px across 3 devices gives 360 px each.
        linear.removeAllViews();
        int h=DensityUtil.dip2px(baseContext, 45);
        int w=DensityUtil.getWidth(baseContext)/list.size();
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(w,h);
        for (int i = 0; i < list.size(); i++) {
            final Purify device = list.get(i);
            View view = LayoutInflater.from(baseContext).inflate(R.layout.item_puri_title, null);
            view.setTag(i);
            LinearLayout l=(LinearLayout) view.findViewById(R.id.view_parent);
            l.setLayoutParams(params);
            TextView name = (TextView) view.findViewById(R.id.name);
            View bottom = (View) view.findViewById(R.id.view_bottom_bac);
            // When d is given, the selected tab shows d's area name rather than the one stored in
            // the list.
            if (chooseMac.equals(device.getDev_mac())) {
                if(d!=null){
                    name.setText(d.getAreaname());
                }else{
                    name.setText(device.getAreaname());
                }
                bottom.setVisibility(View.VISIBLE);
            } else {
                name.setText(device.getAreaname());
                bottom.setVisibility(View.INVISIBLE);
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag holds the list index set when the tab was built, so the tap maps
                    // straight to a pager position.
                    int position = (Integer) v.getTag();
                    purify = list.get(position);
                    mac=purify.getDev_mac();
                    // initPagerView is also called directly, so the views are refreshed even when
                    // the tapped tab is already the current page and no page change event fires.
                    pager.setCurrentItem(position);
                    initPagerView(position);
                }
            });
            linear.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
