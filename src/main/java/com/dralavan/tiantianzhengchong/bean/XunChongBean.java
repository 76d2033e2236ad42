/*
 * Holds two ints, four Strings and a boxed Float behind plain getters and setters; mid has only a
 * setter.
 */
package com.dralavan.tiantianzhengchong.bean;

public class XunChongBean {

    private int id;
    private int mid;
    /**
     * img may hold several addresses separated by |, of which XunChongAdapter shows the first.
     */
    private String img;
    private String content;
    private String lostDate;
    private String address;
    /**
     * start is a Float object, so it stays null until set, and unboxing that null into a float
     * throws a NullPointerException.
     */
    private Float start;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLostDate() {
        return lostDate;
    }

    public void setLostDate(String lostDate) {
        this.lostDate = lostDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Float getStart() {
        return start;
    }

    public void setStart(Float start) {
        this.start = start;
    }
}
