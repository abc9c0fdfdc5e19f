/*
 * Shows the message center list. onCreate attaches an empty adapter and then posts "getMessage"
 * with the token and cid. Returned messages go to the adapter, and the no-data label is shown only
 * when the request fails.
 */
package com.galmera.meijing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmera.meijing.R;
import com.galmera.meijing.adapter.MessageAdapter;
import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.http.HttpUtil;
import com.galmera.meijing.http.RequestCallBack;
import com.galmera.meijing.model.Message;
import com.galmera.meijing.utils.GsonTools;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 消息中心
 * 
 */
public class MessageActivity extends BaseActivity
{

	private MessageAdapter adapter;

	private TextView tNodata;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_message);
		goBack();
		setTitleName(R.string.message_center);
		tNodata = (TextView) findViewById(R.id.no_data);
		adapter = new MessageAdapter(baseContext);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);

		getMessage();
	}

	/** 读取短消息; */
	private void getMessage()
	{
		HttpUtil http = new HttpUtil(baseContext);
		AjaxParams params = new AjaxParams();
		params.put("accesstoken", MyApplication.getToken());
		params.put("cid", MyApplication.getUser_2().getCid());
		// The loading text is shown during the request. A successful but empty reply leaves both
		// the list and the no-data label empty.
		http.httpPost(true, R.string.loading, "getMessage", params, new RequestCallBack() {
			
			@Override
			public void successResult(Object data)
			{
				List<Message> list = GsonTools.getList((JSONArray) data, Message.class);
				if(list != null && list.size() > 0){
					adapter.addFirst(list);
				}
			}
			
			@Override
			public void errorResult(String error)
			{
				// Shown only on failure. An empty success reply does not reveal it.
				tNodata.setVisibility(View.VISIBLE);
			}
		});

	}
}
