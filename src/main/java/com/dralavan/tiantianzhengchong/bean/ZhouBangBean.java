/*
 * Holds one ranking entry: an id, a title, a hit count, the poster's nickname and an image. The
 * setters store each value as given.
 */
package com.dralavan.tiantianzhengchong.bean;

public class ZhouBangBean {

    private int id;
    private String title;
    /**
     * The hit count is held as text, so sorting or doing arithmetic on it means parsing it first,
     * and that parse can fail on values that are not numbers.
     */
    private String hits;
    private String nickname;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
