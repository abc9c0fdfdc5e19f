/*
 * Message with content and time text, both read-only strings.
 */
package com.galmera.meijing.model;

/**
 * 消息 (getMessage)
 */
public class Message {
	private String content;
	private String time;

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
