/*
 * Serializable choice item that pairs an image resource to draw with a separate id sent on upload.
 * Only the chosen flag can change after construction.
 */
package com.galmera.meijing.model;

import java.io.Serializable;

/**
 * 场景图片选择项
 */
public class ChooseImage implements Serializable {
	private int image;//图片资源
	private boolean isChoose;
	private int imageId;//图片标识, 上传用

	public ChooseImage(int image, boolean isChoose, int imageId) {
		this.image = image;
		this.isChoose = isChoose;
		this.imageId = imageId;
	}

	public int getImage() {
		return image;
	}

	public int getImageId() {
		return imageId;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
}
