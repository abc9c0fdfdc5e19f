// Stands in for the Baidu map SDK (com.baidu.mapapi).
// A plain stand-in for this project, written from the app's calls. A blank view: see BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			@Override
			public void run() {
				map.onLoaded();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.onTap(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
		}
		return true;
	}
}
