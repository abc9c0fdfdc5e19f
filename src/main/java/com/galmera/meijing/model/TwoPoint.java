/*
 * Ties two MoveInfo endpoints to a RectF line area and adds a selection flag. It also holds
 * settings with defaults: temp 25, modle "1" and speed "04".
 */
package com.galmera.meijing.model;

import android.graphics.RectF;

/**
 * 两根线对象
 * 
 */
public class TwoPoint {
	private MoveInfo move1;
	private MoveInfo move2;
	private RectF moveLine;
	private boolean isChoose;
	private int temp = 25;
	private String modle = "1";
	private String speed = "04";

	/**
	 * Leaves move1, move2 and moveLine null but keeps the field defaults, so they must be set
	 * before use.
	 */
	public TwoPoint() {

	}

	public TwoPoint(MoveInfo move1, MoveInfo move2, RectF moveLine) {
		this.move1 = move1;
		this.move2 = move2;
		this.moveLine = moveLine;
	}

	public MoveInfo getMove1() {
		return move1;
	}

	public void setMove1(MoveInfo move1) {
		this.move1 = move1;
	}

	public MoveInfo getMove2() {
		return move2;
	}

	public void setMove2(MoveInfo move2) {
		this.move2 = move2;
	}

	public RectF getMoveLine() {
		return moveLine;
	}

	public void setMoveLine(RectF moveLine) {
		this.moveLine = moveLine;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public int getTemp() {
		return temp;
	}

	/**
	 * An int, so it can never be null; no range is checked here.
	 */
	public void setTemp(int temp) {
		this.temp = temp;
	}

	public String getModle() {
		// If null is passed to setModle, this getter reads back "1", so the default survives a
		// null value.
		return modle == null ? "1" : modle;
	}

	public void setModle(String modle) {
		this.modle = modle;
	}

	public String getSpeed() {
		// Same rule for speed: a null field reads back as "04", while the field itself stays null.
		return speed == null ? "04" : speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

}
