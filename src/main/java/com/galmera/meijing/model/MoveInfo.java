/*
 * Draggable point on a circular dial. It stores its id, current angle, allowed start and end
 * angles, starting and mark coordinates, a touch rectangle and a time in minutes. startX, startY,
 * markX and markY have setters but no getters, so they can be written through this class but not
 * read back. Every field stays zero or null until it is set.
 */
package com.galmera.meijing.model;

import android.graphics.Rect;

/**
 * 圆盘上的一个可拖动点
 */
public class MoveInfo {
	private int id;
	private float angle;
	private float startAngle;
	private float endAngle;
	private float startX;
	private float startY;
	private float markX;
	private float markY;
	private Rect rect;//触摸区域
	private int time;//分钟

	public MoveInfo() {
	}

	public int getId() {
		return id;
	}

	public float getAngle() {
		return angle;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public float getEndAngle() {
		return endAngle;
	}

	public Rect getRect() {
		return rect;
	}

	public int getTime() {
		return time;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public void setEndAngle(float endAngle) {
		this.endAngle = endAngle;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public void setStartY(float startY) {
		this.startY = startY;
	}

	public void setMarkX(float markX) {
		this.markX = markX;
	}

	public void setMarkY(float markY) {
		this.markY = markY;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
