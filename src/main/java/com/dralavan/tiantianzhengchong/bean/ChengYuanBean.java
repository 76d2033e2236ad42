/*
 * Holds an int id and two Strings, img and nickname, behind plain getters and setters; id starts
 * at 0 and the Strings at null until set.
 */
package com.dralavan.tiantianzhengchong.bean;

public class ChengYuanBean {

    private int id;
    private String img;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
