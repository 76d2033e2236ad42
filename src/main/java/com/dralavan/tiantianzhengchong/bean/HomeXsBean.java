/*
 * Exposes title, content and img as read-only Strings; the class declares no setters or
 * constructor that assign them.
 */
package com.dralavan.tiantianzhengchong.bean;

public class HomeXsBean {

    private String title;
    private String content;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
