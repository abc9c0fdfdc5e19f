/*
 * Serializable timer record whose plain fields arrive from JSON with getters only. program is
 * filled separately through setProgram from the sjwd string, so it is the one field that code
 * outside changes.
 */
package com.galmera.meijing.model;

import java.io.Serializable;
import java.util.List;

/**
 * 定时程序 (getNewTiming)
 */
public class AirCondListData implements Serializable {
	private String id;
	private String dev_type;
	private String modeltype;
	private String sjwd;//时间温度串, 每段12个字符
	private String week;
	private List<AirCondData> program;//由sjwd解析, 不来自JSON

	public String getId() {
		return id;
	}

	public String getDev_type() {
		return dev_type;
	}

	public String getModeltype() {
		return modeltype;
	}

	public String getSjwd() {
		return sjwd;
	}

	public String getWeek() {
		return week;
	}

	public List<AirCondData> getProgram() {
		return program;
	}

	/**
	 * Until this setter runs, program holds whatever the deserializer left, which is null when the
	 * JSON has no program key.
	 */
	public void setProgram(List<AirCondData> program) {
		this.program = program;
	}
}
