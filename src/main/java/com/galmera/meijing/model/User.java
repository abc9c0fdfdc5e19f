/*
 * Logged-in user filled from JSON and also stored as a FinalDb row keyed by id. Most profile
 * fields have both getters and setters, while cid, mid and ismanager are only read. All values,
 * including coordinates and distance, are kept as strings.
 */
package com.galmera.meijing.model;

/**
 * 登录用户 (userLogin, getMyinfo), 也是FinalDb里保存的一行
 */
public class User {
	private int id;//FinalDb主键 (FinalDb reads/writes this field itself)
	private String cid;
	private String mid;
	private String username;
	private String lc;//昵称
	private String sr;//生日
	private String qq;
	private String fh;//地址
	private String jl;//距离
	private String x;//纬度
	private String y;//经度
	private String ismanager;//"true" 为管理员

	public String getCid() {
		return cid;
	}

	public String getMid() {
		return mid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLc() {
		return lc;
	}

	public void setLc(String lc) {
		this.lc = lc;
	}

	public String getSr() {
		return sr;
	}

	public void setSr(String sr) {
		this.sr = sr;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getFh() {
		return fh;
	}

	public void setFh(String fh) {
		this.fh = fh;
	}

	public String getJl() {
		return jl;
	}

	public void setJl(String jl) {
		this.jl = jl;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	/**
	 * Returns the raw string; no boolean is derived here, so callers compare it themselves.
	 */
	public String getIsmanager() {
		return ismanager;
	}
}
