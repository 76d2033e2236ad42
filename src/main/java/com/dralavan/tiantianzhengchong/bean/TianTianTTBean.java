/*
 * Holds an int id and four Strings, img, title, date and address; id has only a setter, and the
 * rest have getters and setters.
 */
package com.dralavan.tiantianzhengchong.bean;

public class TianTianTTBean {

    private int id;
    /**
     * img may carry several addresses joined by |; TianTianTouTianAdapter loads only the first.
     */
    private String img;
    private String title;
    private String date;
    private String address;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
