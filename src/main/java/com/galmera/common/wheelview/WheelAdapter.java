package com.galmera.common.wheelview;

/** Items shown by a {@link WheelView}. */
public interface WheelAdapter {

	int getItemsCount();

	/** Text of the item at index. */
	String getItem(int index);
}
