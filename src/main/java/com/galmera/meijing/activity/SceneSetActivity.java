/*
 * Lists the user's scenes, fetched once with getCuserQJModel using the cached user's mid, and
 * opens SceneExpActivity for the tapped scene.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.SceneSetAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.Scene;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/** 情景列表 */
public class SceneSetActivity extends BaseActivity {
	/**
	 * Created in init and filled by getScene's callback; item clicks read scenes back from it by
	 * position.
	 */
	private SceneSetAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_set);
		init();
	}

	private void init() {
		goBack();
		setTitleName(R.string.scene_set);
		ListView listView = (ListView) findViewById(R.id.listview);
		adapter = new SceneSetAdapter(baseContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Scene sc = (Scene) adapter.getItem(position);
				// The scene's types value becomes the "name" extra, which the next screen uses in
				// its title.
				startActivity(new Intent(baseContext, SceneExpActivity.class).putExtra("id", sc.getId()).putExtra("name", sc.getTypes()));
			}
		});
		getScene();
	}

	/** 获取情景列表 */
	private void getScene() {
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("mid", MyApplication.getUser_2().getMid());
		params.put("accesstoken", MyApplication.getToken());
		http.httpPost(false, R.string.loading, "getCuserQJModel", params, new RequestCallBack() {

			@Override
			public void successResult(Object data) {
				// The response must be a JSONArray for this cast. A null or empty result leaves
				// the adapter as it was.
				List<Scene> list = GsonTools.getList((JSONArray) data, Scene.class);
				if (list != null && list.size() > 0) {
					adapter.addFirst(list);
				}
			}

			@Override
			public void errorResult(String error) {
				// Errors are only logged; nothing is shown to the user.
				Log.e("bbb", error);
			}
		});
	}
}
