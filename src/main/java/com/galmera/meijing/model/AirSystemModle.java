/*
 * Holds a name, two int values and a boolean flag, which can be set one at a time or all at once.
 * The no-arg constructor leaves name null, both ints 0 and the flag false.
 */
package com.galmera.meijing.model;

public class AirSystemModle {
    private String name;
    private int image;
    private int imageChoose;
    private boolean isChoose;


    public AirSystemModle() {
    }


    public AirSystemModle(String name, int image, int imageChoose, boolean isChoose) {
        this.name = name;
        this.image = image;
        this.imageChoose = imageChoose;
        this.isChoose = isChoose;
    }

    /**
     * Overwrites all four fields exactly as the four-argument constructor does, so an existing
     * instance can be reused instead of creating a new one.
     */
    public void reset(String name, int image, int imageChoose, boolean isChoose) {
        this.name = name;
        this.image = image;
        this.imageChoose = imageChoose;
        this.isChoose = isChoose;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public int getImageChoose() {
        return imageChoose;
    }

    public void setImageChoose(int imageChoose) {
        this.imageChoose = imageChoose;
    }


}
