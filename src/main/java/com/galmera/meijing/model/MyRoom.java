/*
 * Room with an id and a name; toString returns areaname, and the one-argument constructor leaves
 * areaid null.
 */
package com.galmera.meijing.model;

/**
 * 房间 (getUserArea)
 */
public class MyRoom {
	private String areaid;
	private String areaname;

	public MyRoom() {
	}

	public MyRoom(String areaname) {
		this.areaname = areaname;
	}

	public String getAreaid() {
		return areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	@Override
	public String toString() {
		return areaname;
	}
}
