package com.galmera.meijing.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmera.meijing.R;
import com.galmera.meijing.application.MyApplication;

/** The "美景管家" tab: the manager web page of the current house. */
public class MeijingManagerFragment extends Fragment {

	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_meijing_manager, container, false);
		webView = (WebView) view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient()); // links open inside the tab
		// First show: the same address MainActivity passes to reload() on later visits.
		webView.loadUrl(MyApplication.getMainInstance().getUrl() + "&fh=" + MyApplication.getHouseName()
				+ "&fhid=" + MyApplication.getHouseId() + "&cid=" + MyApplication.getUser_2().getCid());
		return view;
	}

	/** Called by MainActivity each time the tab is shown again. */
	public void reload(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}
}
