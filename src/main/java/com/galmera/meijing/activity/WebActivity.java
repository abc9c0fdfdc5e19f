package com.galmera.meijing.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmera.meijing.R;

/** Shows the page of the "url" extra, with the "title" extra in the title bar. */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		goBack();
		setTitleName(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient()); // links open here, not in a browser
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
