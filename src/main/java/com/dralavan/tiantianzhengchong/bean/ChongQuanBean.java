/*
 * Plain data holder of two int and five String properties, each with a getter and a setter that
 * store or return the field directly without checks.
 */
package com.dralavan.tiantianzhengchong.bean;

public class ChongQuanBean {

    private int id;
    private String img;
    /**
     * The field and its accessors are spelled tile; callers must use getTile and setTile.
     */
    private String tile;
    private String content;
    /**
     * pnumber is an int, so it starts at 0 rather than null when never set.
     */
    private int pnumber;
    private String identification;
    private String groupid;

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

    public String getTile() {
        return tile;
    }

    public void setTile(String tile) {
        this.tile = tile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPnumber() {
        return pnumber;
    }

    public void setPnumber(int pnumber) {
        this.pnumber = pnumber;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
