/*
 * Family member entry with cid, lc and userid strings, read-only once filled.
 */
package com.galmera.meijing.model;

/**
 * 家庭成员 (getCYlist)
 */
public class MyFamlily {
	private String cid;
	private String lc;
	private String userid;

	public String getCid() {
		return cid;
	}

	public String getLc() {
		return lc;
	}

	public String getUserid() {
		return userid;
	}
}
