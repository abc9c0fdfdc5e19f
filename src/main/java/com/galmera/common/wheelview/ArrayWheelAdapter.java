package com.galmera.common.wheelview;

/** Wheel adapter over an array; each item is shown by its toString(). */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	/** length: callers pass the array length; the wheel takes the width it is given, so it is not kept. */
	public ArrayWheelAdapter(T[] items, int length) {
		this(items);
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount() || items[index] == null) {
			return "";
		}
		return items[index].toString();
	}
}
