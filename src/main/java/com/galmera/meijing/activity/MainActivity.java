/*
 * Runs the main screen, where a bottom bar of four tabs switches among four fragments in one
 * container. Each fragment is created on its first visit and refreshed on later visits, and a
 * single transaction shows or hides them. On startup the activity registers itself with
 * MyApplication, so other screens can read the device list, location, manager URL and pm2.5 values
 * through its public getters. It then fetches the user profile, schedules an update check one
 * second later, and shows any push message carried by the launching intent. A slide-in side menu
 * offers six entries, and the back key must be pressed twice within two seconds to exit.
 */
package com.galmera.meijing.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.galmera.meijing.R;
import com.galmera.meijing.adapter.MenuAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.fragment.MainFragment;
import com.galmera.meijing.fragment.MeijingManagerFragment;
import com.galmera.meijing.fragment.PersonalCenterFragment;
import com.galmera.meijing.fragment.SetCenterFragment;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.CurrentHouse;
import com.galmera.meijing.model.MainDevice;
import com.galmera.meijing.model.Menu;
import com.galmera.meijing.model.ServiceLink;
import com.galmera.meijing.model.User;
import com.galmera.meijing.model.WorkingDevice;
import com.galmera.meijing.receiver.PushRecieiver;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.utils.MyUtils;
import com.galmera.meijing.utils.UpdateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主界面
 */
@SuppressLint("HandlerLeak")
@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity
{

	/**
	 * Created by the first changeFrag(1). Until then the device getters below return null.
	 */
	private MainFragment deviceFragment;// 设备列表

	private MeijingManagerFragment managerFragmnet;// 管家

	private PersonalCenterFragment personalFragment;// 个人中心

	private SetCenterFragment setCenterFragment;// 设置

	/**
	 * Each icon is paired with the label below it. resetImage sets all four icons to their "up"
	 * drawable, then changeFrag sets the selected one to "down".
	 */
	private ImageView iMdevice, iMmanager, iMpersonal, iSet;// 四个图标;

	private TextView tMdevice, tMmanager, tMpersonal, tSet;

	private View vMenu;// 菜单;

	private TextView tName;// 用户名;

	private MenuAdapter menuAdapter;

	private View frag;

	/**
	 * Stays empty until getServiceUrl succeeds. The manager tab click treats the empty string as
	 * the signal to fetch the URL first.
	 */
	private String manaUrl = "";// 美景管家的地址;

	/**
	 * Holds the one-shot update-check timer, so that both the handler and onDestroy can cancel it.
	 */
	private Timer timer;

	/**
	 * The TimerTask runs on a timer thread, so it sends a message here instead. The update check
	 * then runs on the thread that built the activity, where UpdateUtil gets the activity context.
	 * The message's what value is never checked.
	 */
	private Handler h = new Handler() {

		@Override
		public void handleMessage(Message msg)
		{
			// Drops the finished timer, so the null check in onDestroy skips it.
			if (timer != null) timer.cancel();
			timer = null;
			UpdateUtil util = new UpdateUtil(baseContext);
			util.getApplist();
		};

	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Set here and cleared in onDestroy, so the flag follows this activity's lifetime.
		PushRecieiver.mainCreated = true;
		setContentView(R.layout.activity_main);

		// Registered before init, so code that reaches this activity through
		// MyApplication.getMainInstance finds it. This includes the manager reload in changeFrag.
		// onDestroy clears the registration.
		MyApplication.setMainInstance(this);
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null){
			// The activity is reused, so a new push message arrives here. A null or empty message
			// shows no dialog.
			String mess = intent.getStringExtra("mess");
			if(mess != null && !mess.equals("")){
				startShow(mess);
			}
		}
	}
	
	/**
	 * Defers showDialog by 500 ms through a Handler bound to the calling thread, which is the main
	 * thread when called from init or onNewIntent.
	 */
	private void startShow(final String mess){
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run()
			{
				showDialog(mess);
				
			}
		}, 500);
	}
	
	/**
	 * Fills the push_click_dialog layout with the message. Confirm only dismisses it.
	 */
	private void showDialog(String mess){
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.push_click_dialog);
		TextView t = (TextView) dialog.findViewById(R.id.t_mess);
		t.setText(mess);
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Binds the four tab views and the menu overlay to the shared click listener. It also caches
	 * the labels and icons that resetText and changeFrag use, so it must run before the first
	 * changeFrag.
	 */
	private void init() {
		frag = findViewById(R.id.frag);

		findViewById(R.id.view_meijing_device).setOnClickListener(click);
		findViewById(R.id.view_meijing_manager).setOnClickListener(click);
		findViewById(R.id.view_personal_center).setOnClickListener(click);
		findViewById(R.id.view_set).setOnClickListener(click);

		tMdevice = (TextView) findViewById(R.id.text_meijing_device);
		tMmanager = (TextView) findViewById(R.id.text_meijing_manager);
		tMpersonal = (TextView) findViewById(R.id.text_personal_center);
		tSet = (TextView) findViewById(R.id.text_set);

		iMdevice = (ImageView) findViewById(R.id.image_meijing_device);
		iMmanager = (ImageView) findViewById(R.id.image_meijing_manager);
		iMpersonal = (ImageView) findViewById(R.id.image_personal_center);
		iSet = (ImageView) findViewById(R.id.image_set);

		vMenu = findViewById(R.id.view_menu);
		vMenu.setOnClickListener(click);

		tName = (TextView) findViewById(R.id.t_name);

		// Shows lc when it is non-null and non-empty, otherwise the username. showMenu later
		// always writes the username here.
		if (MyApplication.getUser_2().getLc() != null && !MyApplication.getUser_2().getLc().equals(""))
		{
			tName.setText(MyApplication.getUser_2().getLc());
		} else
		{
			tName.setText(MyApplication.getUser_2().getUsername());
		}

		// Opens the device tab first. This works only because the label and icon fields were
		// assigned above.
		changeFrag(1);

		startCheckUpdate();// 开始检查更新

		getInfo();

		String mess = getIntent().getStringExtra("mess");
		// As in onNewIntent, a null or empty message shows no dialog here.
		if(mess != null && !mess.equals("")){
			startShow(mess);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Schedules one run 1000 ms from now. That run posts to h, which cancels the timer and starts
	 * UpdateUtil.getApplist.
	 */
	private void startCheckUpdate(){
		timer = new Timer();		
		timer.schedule(new TimerTask()
		{
			
			@Override
			public void run()
			{
				h.sendEmptyMessage(1);
				
			}
		}, 1000L);
	}

	// 点击
	private View.OnClickListener click = new View.OnClickListener() {

		// Dispatches on the id of the clicked view. Ids not listed here are ignored.
		@Override
		public void onClick(View v) {
			switch (v.getId())
			{
			case R.id.view_set:// 设置
				changeFrag(4);
				break;
			case R.id.view_meijing_device:// 设备列表
				changeFrag(1);
				break;
			case R.id.view_meijing_manager:// 美景管家
				// With no URL yet, this click only starts the request. getServiceUrl switches tabs
				// itself on success, so a failed or empty reply leaves the current tab in place
				// and the next click retries.
				if (manaUrl.equals(""))
				{
					getServiceUrl();
				} else
				{
					changeFrag(2);
				}
				break;
			case R.id.view_personal_center:// 个人中心
				changeFrag(3);
				break;
			case R.id.view_menu:// 菜单视图
				closeMenu();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * 展示菜单
	 */
	public void showMenu()
	{
		// The overlay becomes visible before the slide-in animation starts. The name and version
		// are refreshed on every call.
		vMenu.setVisibility(View.VISIBLE);
		tName.setText(MyApplication.getUser_2().getUsername());

		TextView tVersion = (TextView) findViewById(R.id.t_version);
		tVersion.setText(getString(R.string.version) + MyUtils.getVersionName(baseContext));

		// The adapter, its items and the click handler are built on the first call only. Later
		// calls reuse them.
		if (menuAdapter == null)
		{
			menuAdapter = new MenuAdapter(baseContext);
			ListView listView = (ListView) findViewById(R.id.listview_menu);
			listView.setAdapter(menuAdapter);
			List<Menu> list = new ArrayList<Menu>();
			// Order matters, because the item handler branches on positions 0, 1 and 4. Reordering
			// these entries changes which one opens the web page, dials, or shows the feedback
			// dialog.
			list.add(new Menu(getString(R.string.about_meijing), WebActivity.class, R.drawable.abput_meijing));
			list.add(new Menu(getString(R.string.servie_phone), WebActivity.class, R.drawable.meijing_service));
			list.add(new Menu(getString(R.string.conn_device), ConndeviceActivity.class, R.drawable.connect_wifi));
			list.add(new Menu(getString(R.string.use_illu), IllustrateActivity.class, R.drawable.illustrate));
			list.add(new Menu(getString(R.string.sugg), MyRoomActivity.class, R.drawable.sugg));
			list.add(new Menu(getString(R.string.sys_info), SysDeviceActivity.class, R.drawable.system_devise));

			menuAdapter.addFirst(list);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					Menu m = (Menu) menuAdapter.getItem(position);
					// Position 0 opens WebActivity with a fixed url and the entry name as its
					// title. Positions 2, 3 and 5 start their class with no extras. The menu
					// closes after any choice.
					if (position == 0)
					{
						startActivity(new Intent(baseContext, m.getActivity()).putExtra("url", "http://m.app-home.example/")
								.putExtra("title", m.getName()));
					} else if (position == 1)
					{// 拨打服务电话
						// ACTION_DIAL only opens the dialer with the number filled in. No call is
						// placed and no call permission is needed.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "01234567"));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else if (position == 4)
					{// 意见反馈
						showSuggDialog();
					} else
					{
						Intent intent = new Intent(baseContext, m.getActivity());
						startActivity(intent);
					}
					closeMenu();
				}
			});
		}

		Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.to_right);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0)
			{
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
			}
		});
		vMenu.startAnimation(animation);
	}

	/**
	 * An empty entry shows a toast and keeps the dialog open. Any other text, including spaces
	 * only, dismisses the dialog first and then uploads.
	 */
	private void showSuggDialog()
	{
		final Dialog dialog = new Dialog(baseContext);
		MyUtils.showMyDialog(dialog, R.layout.dialog_sugg);
		final EditText eName = (EditText) dialog.findViewById(R.id.e_name);
		dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				String content = eName.getText().toString();
				if (content.equals(""))
				{
					showToast(R.string.input_content);
				} else
				{
					dialog.dismiss();
					upLoadSugg(content);
				}
			}
		});
	}

	// 获得美景管家地址
	private void getServiceUrl()
	{
		// Posts "getUrl" with the token and cid while showing the loading text. On success it
		// stores the first ServiceLink's URL and opens the manager tab. Extra links are ignored.
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("cid", MyApplication.getUser_2().getCid());
		http.httpPost(false, R.string.loading, "getUrl", params, new RequestCallBack() {

			@Override
			public void successResult(Object data)
			{
				List<ServiceLink> list = GsonTools.getList((JSONArray) data, ServiceLink.class);
				if (list != null && list.size() > 0)
				{
					manaUrl = list.get(0).getUrl();
					changeFrag(2);
				}
			}

			@Override
			public void errorResult(String error)
			{
				
			}
		});
	}

	/**
	 * Returns "" until getServiceUrl has succeeded.
	 */
	public String getUrl()
	{
		return manaUrl;
	}

	/**
	 * Sends the feedback as "contents" with the token. Success shows a confirmation toast, and
	 * failure shows the server's error text.
	 */
	private void upLoadSugg(String content)
	{

		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("mid",MyApplication.getUser_2().getMid());
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("contents", content);
		http.httpPost(true, R.string.loading, "addKhYj", params, new RequestCallBack() {

			@Override
			public void successResult(Object data)
			{
				showToast(R.string.sugg_up);
				
			}

			@Override
			public void errorResult(String error)
			{
				showToast(error);
				
			}
		});
	}

	// 关闭菜单
	private void closeMenu() {
		// The overlay stops taking clicks while it animates out, so a second tap cannot start
		// another close. It becomes clickable again only after it is set to GONE.
		vMenu.setClickable(false);
		Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.menu_dismiss);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				vMenu.setVisibility(View.GONE);
				vMenu.setClickable(true);
			}
		});
		vMenu.startAnimation(animation);
	}

	// 切换;type 1,设备;2,美景管家;3,个人中心;4,设置
	public void changeFrag(int type)
	{
		// Every branch hides all existing fragments, then either adds the target fragment, tagged
		// with its type as a string such as "2", or refreshes the existing one, and finally shows
		// it. A type outside 1 to 4 commits an empty transaction. commitAllowingStateLoss lets
		// callers such as network callbacks commit after state has been saved.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (type == 1)
		{ // 进入设备列表
			hideFrag(transaction);
			if (deviceFragment == null)
			{
				deviceFragment = new MainFragment();
				transaction.add(R.id.frag, deviceFragment, type + "");
			} else
			{
				// Coming back to the device tab fetches the current house again.
				getCurrentHouse();
			}
			// resetText also resets every icon to "up", so the selected icon must be set after it.
			resetText(tMdevice);
			iMdevice.setImageResource(R.drawable.device_down);
			transaction.show(deviceFragment);
		} else if (type == 2)
		{ // 进入美景管家
			hideFrag(transaction);
			if (managerFragmnet == null)
			{
				managerFragmnet = new MeijingManagerFragment();
				transaction.add(R.id.frag, managerFragmnet, type + "");
			} else
			{
				// Appends the house and account to the manager URL. For example, "X?a=1" with
				// house "H", id 7 and cid 3 gives "X?a=1&fh=H&fhid=7&cid=3".
				managerFragmnet.reload(MyApplication.getMainInstance().getUrl() + "&fh=" + MyApplication.getHouseName()+"&fhid="+MyApplication.getHouseId() + "&cid="+ MyApplication.getUser_2().getCid());
			}
			resetText(tMmanager);
			iMmanager.setImageResource(R.drawable.manager_down);
			transaction.show(managerFragmnet);
		} else if (type == 3)
		{ // 进入个人中心
			hideFrag(transaction);
			if (personalFragment == null)
			{
				personalFragment = new PersonalCenterFragment();
				transaction.add(R.id.frag, personalFragment, type + "");
			} else
			{
				personalFragment.setData();
			}
			resetText(tMpersonal);
			iMpersonal.setImageResource(R.drawable.center_down);
			transaction.show(personalFragment);
		} else if (type == 4)
		{ // 进入设置
			hideFrag(transaction);
			if (setCenterFragment == null)
			{
				setCenterFragment = new SetCenterFragment();
				transaction.add(R.id.frag, setCenterFragment, type + "");
			} else
			{
				setCenterFragment.refresh();
			}
			resetText(tSet);
			iSet.setImageResource(R.drawable.set_center_down);
			transaction.show(setCenterFragment);
		}
		// The single commit applies every hide, add and show queued above at once.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Only fragments that were already created are hidden. Null ones are skipped.
	 */
	private void hideFrag(FragmentTransaction transaction)
	{
		if (deviceFragment != null)
		{
			transaction.hide(deviceFragment);
		}
		if (personalFragment != null)
		{
			transaction.hide(personalFragment);
		}
		if (managerFragmnet != null)
		{
			transaction.hide(managerFragmnet);
		}
		if (setCenterFragment != null)
		{
			transaction.hide(setCenterFragment);
		}
	}

	/**
	 * Returns null until the device tab has been created.
	 */
	public String[] getPm25()
	{
		String[] mess = null;
		if (deviceFragment != null)
		{
			mess = deviceFragment.getOutPm25();
		}
		return mess;
	}

	/**
	 * Holds the time of the last back press that showed the prompt. It starts at 0, so the first
	 * press always prompts.
	 */
	private long time = 0;

	/** 重置四个文字的颜色 */
	private void resetText(TextView choose)
	{
		// Sets every label to black and then the chosen one to red. resetImage runs last, so
		// callers must set the selected icon after calling this.
		final int color = getResources().getColor(R.color.main_bottom_black_text);
		tMdevice.setTextColor(color);
		tMmanager.setTextColor(color);
		tMpersonal.setTextColor(color);
		tSet.setTextColor(color);

		choose.setTextColor(getResources().getColor(R.color.main_bottom_red_text));

		resetImage();
	}

	/** 重置四个图标 */
	private void resetImage()
	{
		iMdevice.setImageResource(R.drawable.device_up);
		iMmanager.setImageResource(R.drawable.manager_up);
		iMpersonal.setImageResource(R.drawable.center_up);
		iSet.setImageResource(R.drawable.set_center_up);
	}

	/** 获得当前的百度位置 */
	public BDLocation getLocation()
	{
		// These getters return null until the device tab exists, and callers such as
		// MyDeviceActivity check for that.
		return deviceFragment != null ? deviceFragment.getLocation() : null;
	}

	/** 获得设备列表 */
	public List<MainDevice> getDiviceList()
	{
		return deviceFragment != null ? deviceFragment.getDiviceList() : null;
	}
	
	/** 获得工作中的设备列表 */
	public List<WorkingDevice> getWokingList()
	{
		return deviceFragment != null ? deviceFragment.getWorking() : null;
	}
	

	/** 刷新设备的adpater */
	public void refreshDevice()
	{
		if (deviceFragment != null)
		{
			// Does nothing until the device tab has been created.
			deviceFragment.refeshDevice(5000);
		}
	}
	
	/** 刷新场景*/
	public void refreshScene()
	{
		// Does nothing until the settings tab has been created.
		if(setCenterFragment != null) setCenterFragment.refreshScene();
	}

	/** 获得当前房子 */
	private void getCurrentHouse()
	{
		// Posts "getCurrentFh" without a loading text and stores the first CurrentHouse in
		// MyApplication. The device fragment gets the house names only when count is above 1. An
		// empty reply or an error keeps the previous house.
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("cid", MyApplication.getUser_2().getCid());
		
		HttpUtil http = new HttpUtil(baseContext);
		http.httpPost(false, 0, "getCurrentFh", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data)
			{
				List<CurrentHouse> list = GsonTools.getList((JSONArray) data, CurrentHouse.class);
				if(list != null && list.size() > 0){
					CurrentHouse curr = list.get(0);
					MyApplication.setHouse(curr);
					if (curr.getCount() > 1)
					{
						if(deviceFragment != null) deviceFragment.refreshFh(curr.getSjnames());
					}
				}
				
			}
			
			@Override
			public void errorResult(String error)
			{
			}
		});
	}
	
	/**获得用户信息*/
	private void getInfo(){
					
		// Posts "getMyinfo". The first User returned replaces the application's user and is also
		// written to the database.
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("cid", MyApplication.getUser_2().getCid());
		params.put("accesstoken", MyApplication.getToken());
		
		http.httpPost(false, 0, "getMyinfo", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data)
			{
				List<User> list = GsonTools.getList((JSONArray) data, User.class);
				if(list != null && list.size() > 0){
					User user = list.get(0);
					MyApplication.setUser(user);
					MyApplication.getDb().update(user);
					
					try
					{
						JSONObject obj = new JSONObject(data.toString());
						if(obj.has("ishjlj")){
							obj.getString("ishjlj");
						}
					} catch (Exception e)
					{
					}
				}
			}
			
			@Override
			public void errorResult(String error)
			{
			}
		});
		
	}

	public int getHeight()
	{
		// Returns 0 before the container has been laid out.
		return frag.getHeight();
	}
	
	@Override
	protected void onDestroy()
	{
		// Cancels a pending update check and clears the push flag, the instance registration and
		// the house, so nothing reads this activity after it is gone.
		if(timer != null) timer.cancel();
		PushRecieiver.mainCreated = false;
		MyApplication.setMainInstance(null);
		MyApplication.setHouse(null);
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Key code 4 is the back key, and only its DOWN events are consumed here. For example, a
		// press at 10000 ms stores that time and shows a toast. A press at 11500 ms (1500 < 2000)
		// finishes the activity, while a press at 12500 ms would prompt again.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == 4)
		{
			long curent = System.currentTimeMillis();
			if (curent - time < 2000)
			{
				finish();
			} else
			{
				time = System.currentTimeMillis();
				showToast(R.string.out_again);
			}
		} else
		{
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

}
