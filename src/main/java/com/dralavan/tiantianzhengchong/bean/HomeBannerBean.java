/*
 * Holds an id, a picture address and a title; only img has a getter, so id and title can be
 * written but not read back through this class.
 */
package com.dralavan.tiantianzhengchong.bean;

public class HomeBannerBean {

    private int id;
    private String img;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
