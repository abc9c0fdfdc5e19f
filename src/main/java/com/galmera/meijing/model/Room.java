/*
 * Room with an image resource and a name, set through the constructor and not readable through
 * this class.
 */
package com.galmera.meijing.model;

/**
 * 房间
 */
public class Room {
	private int image;
	private String name;

	public Room(int image, String name) {
		this.image = image;
		this.name = name;
	}
}
