package com.dralavan.tiantianzhengchong.bean;

/**
 * Holds two int and eight String properties; most have a getter and a setter, while memberid and
 * nickname have only setters, so they can be set but not read back through this class.
 */
public class PeiLiuBean {

    private int id;
    private String img;
    private String name;
    private String area;
    /**
     * price is a String, unlike the int price of HuoDongBean, so it can hold text such as "100.5"
     * and must be parsed before any sum.
     */
    private String price;
    private String state;
    private String type;
    /**
     * memberid and memberimg sit beside id and img as a second int and a second picture String.
     */
    private int memberid;
    private String memberimg;
    private String nickname;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getMemberimg() {
        return memberimg;
    }

    public void setMemberimg(String memberimg) {
        this.memberimg = memberimg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
