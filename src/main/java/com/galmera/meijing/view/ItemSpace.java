package com.galmera.meijing.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing around RecyclerView items: half the space on each side, so neighbours are one space apart. */
public class ItemSpace extends RecyclerView.ItemDecoration {

	private int space;

	public ItemSpace(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int half = space / 2;
		outRect.set(half, half, half, half);
	}
}
