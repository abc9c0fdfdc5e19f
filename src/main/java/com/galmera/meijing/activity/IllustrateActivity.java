/*
 * Lists help entries fetched from the server and opens an entry as a web page. onCreate attaches
 * an empty IllustrateAdapter, then getIllList posts a request whose JSON array result is mapped to
 * Illustrate objects and added to the adapter. A tap on a row reads that item back from the
 * adapter to build the intent for the web page.
 */
package com.galmera.meijing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.IllustrateAdapter;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.Illustrate;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class IllustrateActivity extends BaseActivity {
	private IllustrateAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illustrate);
		goBack();
		setTitleName(R.string.illustrate);
		ListView listView=(ListView)findViewById(R.id.listview);
		adapter=new IllustrateAdapter(baseContext);
		listView.setAdapter(adapter);
		getIllList();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Illustrate illu=(Illustrate)adapter.getItem(position);
				// Only the first row reacts to taps. Its title and id are passed to WebActivity,
				// with the id appended as the id query parameter of the page address.
				if(position==0){
					Intent intent=new Intent(baseContext,WebActivity.class);
					intent.putExtra("title", illu.getTitles());
					intent.putExtra("url", "http://mall.example:2018/sys/sms/getSms?id="+illu.getId());
					startActivity(intent);
				}
			}
		});
	}
	private void getIllList(){
		HttpUtil http=new HttpUtil(baseContext);
		AjaxParams params=new AjaxParams();
		// Posts to getSMS with type 8, passing true and the loading string to HttpUtil.
		params.put("type", "8");
		http.httpPost(true, R.string.loading, "getSMS", params, new RequestCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void successResult(Object data) {
				// The success data is cast to a JSONArray. A null or empty list leaves the adapter
				// unchanged, and error results are ignored.
				List<Illustrate> list=GsonTools.getList((JSONArray)data, Illustrate.class);
				if(list!=null&&list.size()>0){
					adapter.addFirst(list);
				}
			}
			@Override
			public void errorResult(String error) {}
		});
	}
}
