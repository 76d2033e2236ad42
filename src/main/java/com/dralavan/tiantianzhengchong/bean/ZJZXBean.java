/*
 * Holds one record: an id, an image, a title, text content, a date kept as a String, an int state,
 * and the posting member's id, image and nickname. The plain setters store each value as given,
 * with no checks or conversion. Until a setter runs, each String field is null and each int field
 * is 0, so callers that display these fields must handle null and 0 themselves.
 */
package com.dralavan.tiantianzhengchong.bean;

public class ZJZXBean {

    private int id;
    private String img;
    private String content;
    private String date;
    /**
     * The title and state fields have setters here but no matching getters in this class.
     */
    private String title;
    private int state;
    private int memberid;
    private String memberimg;
    private String membernickname;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMemberid() {
        return memberid;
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

    public String getMembernickname() {
        return membernickname;
    }

    public void setMembernickname(String membernickname) {
        this.membernickname = membernickname;
    }
}
