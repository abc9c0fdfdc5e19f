/*
 * Describes one selectable control option: a display name, a command value, three int image values
 * named by color, and a choose flag for selection.
 */
package com.galmera.meijing.model;

public class AirCondControl {
	
	public AirCondControl() {
		
	}
	
	/**
	 * Leaves type at 0 and choose at false; set them afterwards if needed.
	 */
	public AirCondControl(String name,int blueImage,int whiteImage,int grayImage,String commandvalue) {
		this.name = name;
		this.blueImage = blueImage;
		this.whiteImage = whiteImage;
		this.grayImage = grayImage;
		this.commandvalue = commandvalue;
	}
	
	private String name;
	
	private int type;
	
	/**
	 * Starts unselected. Nothing in this class keeps only one option chosen at a time.
	 */
	private boolean choose = false;
	private int blueImage;
	private int whiteImage;
	private int grayImage;
	private String commandvalue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public int getGrayImage() {
		return grayImage;
	}

	public void setGrayImage(int grayImage) {
		this.grayImage = grayImage;
	}

	public int getBlueImage() {
		return blueImage;
	}

	public void setBlueImage(int blueImage) {
		this.blueImage = blueImage;
	}

	public int getWhiteImage() {
		return whiteImage;
	}

	public void setWhiteImage(int whiteImage) {
		this.whiteImage = whiteImage;
	}

	public String getCommandvalue() {
		return commandvalue;
	}

	public void setCommandvalue(String commandvalue) {
		this.commandvalue = commandvalue;
	}
}
