/*
 * Side-menu entry holding a label, an icon resource and the Activity class opened on click; all
 * three are fixed at construction.
 */
package com.galmera.meijing.model;

/**
 * 侧滑菜单项
 */
public class Menu {
	private String name;
	private Class<?> activity;//点击打开的界面
	private int image;

	public Menu(String name, Class<?> activity, int image) {
		this.name = name;
		this.activity = activity;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public Class<?> getActivity() {
		return activity;
	}

	public int getImage() {
		return image;
	}
}
