/*
 * Holds one url string, readable through getUrl, with no setter.
 */
package com.galmera.meijing.model;

/**
 * 服务链接 (getUrl)
 */
public class ServiceLink {
	private String url;

	public String getUrl() {
		return url;
	}
}
