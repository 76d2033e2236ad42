/*
 * Holds an int id, img, title and address Strings and an int star, each read and replaced directly
 * by its getter and setter.
 */
package com.dralavan.tiantianzhengchong.bean;

public class HomeZbfwBean {

    private int id;
    private String img;
    private String title;
    private String address;
    /**
     * star is a plain int with no range check here; any value, including a negative one, is stored
     * as given.
     */
    private int star;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
