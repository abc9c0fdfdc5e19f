/*
 * Holds a record with an id, cid, types, dis_temp, an image string and several string flags. It
 * also has two booleans, isShowDelete and choose, which start false. The string fields pass
 * through unchanged, and null is returned until they are set.
 */
package com.galmera.meijing.model;

public class Scene {
	private String id;
	private String cid;
	private String types;
	private String dis_temp;
	private String isc;
	private String isset;
	private String img;
	private String istart;
	/**
	 * A String, separate from the boolean isShowDelete below. It is null until set, and nothing
	 * converts or links the two.
	 */
	private String isDelete;
	/**
	 * A boolean that starts false. Its accessors are named isShowDelete() and setShowDelete(), the
	 * bean-style names for a boolean property called showDelete.
	 */
	private boolean isShowDelete;                //是否显示可删除
	/**
	 * Starts false on every new Scene and changes only through setChoose.
	 */
	private boolean choose;
	
	
	public boolean isChoose() {
		return choose;
	}
	public void setChoose(boolean choose) {
		this.choose = choose;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	public boolean isShowDelete() {
		return isShowDelete;
	}
	public void setShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getTypes() {
		return types;
	}
	public void setTypes(String types) {
		this.types = types;
	}
	public String getDis_temp() {
		return dis_temp;
	}
	public void setDis_temp(String dis_temp) {
		this.dis_temp = dis_temp;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getIstart() {
		return istart;
	}
	public void setIstart(String istart) {
		this.istart = istart;
	}
	public String getIsc() {
		return isc;
	}
	public void setIsc(String isc) {
		this.isc = isc;
	}
	public String getIsset() {
		return isset;
	}
	public void setIsset(String isset) {
		this.isset = isset;
	}
	
}
