/*
 * Holds an int image value, a text, two boolean flags for edit and expanded state, and a list of
 * Room objects. Both flags start false, and place stays null until setPlace is called.
 */
package com.galmera.meijing.model;

import java.util.List;

public class Device {
    // 设备图片
    private int image;
    // 设备名称
    private String text;
    // 是否编辑模式
    private boolean edit;
    // 是否展开
    private boolean expan;
    private List<Room> place;

    public Device() {

    }

    public Device(int image, String text) {
        this.image = image;
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isExpan() {
        return expan;
    }

    public void setExpan(boolean expan) {
        this.expan = expan;
    }

    public List<Room> getPlace() {
        return place;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up through getPlace.
     */
    public void setPlace(List<Room> place) {
        this.place = place;
    }

}
