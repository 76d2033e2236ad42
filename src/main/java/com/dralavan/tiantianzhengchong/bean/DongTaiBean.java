/*
 * Holds fifteen private properties, three int and twelve String, with plain getters and setters,
 * plus the public isShowAll flag, which has no accessor and defaults to false.
 */
package com.dralavan.tiantianzhengchong.bean;

public class DongTaiBean {

    /** 列表里的图片是否全部显示（九宫格） */
    public boolean isShowAll;

    private int id;
    /**
     * mid sits beside id as a second int; both default to 0.
     */
    private int mid;
    private String nickname;
    /**
     * The accessors are named getMImg and setMImg, so JavaBeans introspection reports the property
     * as MImg, while the field stays mImg.
     */
    private String mImg;
    private String img;
    private String video;
    private String content;
    private String address;
    /**
     * date is kept as the raw String it was given; nothing here parses or checks its format.
     */
    private String date;
    /**
     * hit and cnumber are Strings, so any arithmetic on them needs parsing first; they hold
     * whatever text is set.
     */
    private String hit;
    private String cnumber;
    private String result;
    private String state;
    /**
     * otherid is an int and reads 0 until set, which cannot be told apart from an explicit 0.
     */
    private int otherid;
    private String othernickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMImg() {
        return mImg;
    }

    public void setMImg(String mImg) {
        this.mImg = mImg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public String getCnumber() {
        return cnumber;
    }

    public void setCnumber(String cnumber) {
        this.cnumber = cnumber;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getOtherid() {
        return otherid;
    }

    public void setOtherid(int otherid) {
        this.otherid = otherid;
    }

    public String getOthernickname() {
        return othernickname;
    }

    public void setOthernickname(String othernickname) {
        this.othernickname = othernickname;
    }
}
