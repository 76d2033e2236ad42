/*
 * Holds a category's img address, title and int type behind direct getters and setters;
 * GuangChangAdapter displays only title and img, and type reads 0 until set.
 */
package com.dralavan.tiantianzhengchong.bean;

public class GuangChangBean {

    private String img;
    private String title;
    private int type;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
