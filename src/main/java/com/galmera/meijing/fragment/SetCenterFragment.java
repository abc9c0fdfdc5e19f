/*
 * Builds a screen of scenes and quick-configuration items for the user's mid, each fetched by an
 * HTTP POST that carries the access token, and renders the results as they arrive. init finds the
 * views and attaches the adapter, then requests the configuration list with a loading indicator
 * and the scene list without one. Two header taps collapse or expand those sections, and other
 * entries open scene or one-key settings, or a popup that closes scenes. A successful close and
 * both public refresh methods reload scenes, and refresh also reloads the configuration quietly.
 * Every request reads the user and token from MyApplication at call time.
 */
package com.galmera.meijing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galmera.common.view.NoScrollListView;
import com.galmera.meijing.R;
import com.galmera.meijing.activity.OneKeyActivity;
import com.galmera.meijing.activity.SceneSetActivity;
import com.galmera.meijing.adapter.FastSetAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.FastSet;
import com.galmera.meijing.model.Scene;
import com.galmera.meijing.utils.GsonTools;
import com.galmera.meijing.view.SceneView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class SetCenterFragment extends BaseFragment {
	/**
	 * Created once in init and filled by getConfigSet through addFirst.
	 */
	private FastSetAdapter adapter;
	private NoScrollListView listView;
	/**
	 * vSce is the collapsible scene area, and iScene holds the arrow that shows its state.
	 */
	private View vSce;
	private ImageView iScene,iSet;
	/**
	 * Handed to each new SceneView, which draws the fetched scenes into it.
	 */
	private LinearLayout sceneLinear;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fast_set, null, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View view = getView();

		init(view);
	}

	private void init(View view) {
		listView = (NoScrollListView) view.findViewById(R.id.listview);
		adapter = new FastSetAdapter(baseContext);
		listView.setAdapter(adapter);
		
		vSce = view.findViewById(R.id.v_h_scene);
		iScene = (ImageView) view.findViewById(R.id.i_dcene_exp);
		iSet = (ImageView) view.findViewById(R.id.i_set_exp);
		sceneLinear = (LinearLayout) view.findViewById(R.id.view_scene);
		// true shows the loading indicator on this first configuration load; refresh passes false.
		getConfigSet(true);
		
		getScene();
		
		//展开/收起场景
		view.findViewById(R.id.v_scene).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collapsing uses GONE so the area takes no space; the arrow shows exp_up when
				// collapsed and exp_down when expanded.
				if (vSce.getVisibility()==View.VISIBLE) {
					vSce.setVisibility(View.GONE);
					iScene.setImageResource(R.drawable.exp_up);
				}else {
					vSce.setVisibility(View.VISIBLE);
					iScene.setImageResource(R.drawable.exp_down);
				}
			}
		});
		
		view.findViewById(R.id.v_exp).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle as the scene header, applied to the configuration list and its arrow
				// iSet.
				if (listView.getVisibility()==View.VISIBLE) {
					listView.setVisibility(View.GONE);
					iSet.setImageResource(R.drawable.exp_up);
				}else {
					listView.setVisibility(View.VISIBLE);
					iSet.setImageResource(R.drawable.exp_down);
				}
			}
		});
		
		view.findViewById(R.id.view_add).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAddDevicePopup() ;
			}
		});
		
		view.findViewById(R.id.v_scene_set).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(baseContext, SceneSetActivity.class));
			}
		});
		
		view.findViewById(R.id.v_one_key_set).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(baseContext, OneKeyActivity.class));
			}
		});
		
	}
	
	/**
	 * 弹出关闭场景界面
	 */
	private void showAddDevicePopup() {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popup_close_scene, null);
		// Sized to match the parent in both directions and created focusable; taps on the
		// full-screen bac_dismiss view close it.
		final PopupWindow popup = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		view.findViewById(R.id.t_close_scene).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup closes before the close-scene request starts.
				popup.dismiss();
				closeScene();
			}
		});
		view.findViewById(R.id.bac_dismiss).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});
		// Shown at offset 0,0 with no gravity flags, and the content then plays the from_top
		// animation.
		popup.showAtLocation(view, 0, 0, 0);
		Animation anim = AnimationUtils.loadAnimation(baseContext,
				R.anim.from_top);
		view.startAnimation(anim);
	}
	
	/**
	 * 关闭场景
	 */
	private void closeScene(){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("mid", MyApplication.getUser_2().getMid());
		// closeUserTiming runs with a loading indicator; on success the scenes are reloaded so the
		// display matches the server, and on failure the server's error text is shown as a toast.
		http.httpPost(true,R.string.loading, "closeUserTiming", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				showToast(R.string.operate_success);
				getScene();
			}
			
			@Override
			public void errorResult(String error) {
				showToast(error);
			}
		});
	}
	
	/**
	 * Reloads only the scenes; refresh below also reloads the configuration list without a loading
	 * indicator.
	 */
	public void refreshScene() {
		getScene();
	}
	
	public void refresh() {
		getScene();
		getConfigSet(false);
	}
	
	/**
	 * 获取场景
	 */
	private void getScene(){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("accesstoken", MyApplication.getToken());
		// false means no loading indicator is shown. The response data is cast to a JSONArray
		// before parsing.
		http.httpPost(false, R.string.loading, "getCuserQJModel", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				List<Scene> list = GsonTools.getList((JSONArray)data, Scene.class);
				// A null or empty parsed list leaves sceneLinear as it was, so earlier scenes stay
				// on screen.
				if (list != null && list.size()>0) {
					// A new SceneView is built on each successful load with a non-empty list.
					SceneView sc = new SceneView(list,baseContext,sceneLinear);
					sc.show();
				}
			}
			
			@Override
			public void errorResult(String error) {
				// Scene load failures are only logged, with no message to the user.
				Log.e("bbb", error);
			}
		});
	}
	
	/**
	 * 获取快捷配置
	 */
	private void getConfigSet(boolean isShow){
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("accesstoken", MyApplication.getToken());
		http.httpPost(isShow, R.string.loading, "getInstall", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data) {
				// Items whose dev_type is "6" are dropped; for example, types "1", "6", "3" leave
				// a list of two. The filtered list is passed to addFirst even if every item was
				// removed.
				List<FastSet> list = GsonTools.getList((JSONArray)data, FastSet.class);
				if(list != null && list.size()>0){
					List<FastSet> listData = new ArrayList<FastSet>();
					for (int i = 0; i < list.size(); i++) {
						FastSet f = list.get(i);
						if (!f.getDev_type().equals("6")) {
							listData.add(f);
						}
					}
					
					adapter.addFirst(listData);
				}
			}
			
			// Failures are ignored, so the adapter keeps whatever items it already had.
			@Override
			public void errorResult(String error) {
			}
		});
	}
	
}
