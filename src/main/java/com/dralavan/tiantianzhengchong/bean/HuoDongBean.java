/*
 * Holds an int id, img, title and address Strings, an int price, and start and end date Strings,
 * all behind direct getters and setters.
 */
package com.dralavan.tiantianzhengchong.bean;

public class HuoDongBean {

    private int id;
    private String img;
    private String title;
    private String address;
    /**
     * price is a whole int, so fractional amounts cannot be stored; it reads 0 until set.
     */
    private int price;
    /**
     * startDate and endDate stay raw Strings; nothing here parses them or checks that the start
     * precedes the end.
     */
    private String startDate;
    private String endDate;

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
