/*
 * Holds one access token string; built with no arguments it stays null, because there is no
 * setter.
 */
package com.galmera.meijing.model;

/**
 * 接口token (getAccessToken)
 */
public class GetToken {
	private String accessToken;

	public GetToken() {
	}

	public GetToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
