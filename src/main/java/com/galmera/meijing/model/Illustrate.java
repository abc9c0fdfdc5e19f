/*
 * Instruction entry holding an id and a title text, both read-only.
 */
package com.galmera.meijing.model;

/**
 * 使用说明 (getSMS)
 */
public class Illustrate {
	private String id;
	private String titles;

	public String getId() {
		return id;
	}

	public String getTitles() {
		return titles;
	}
}
