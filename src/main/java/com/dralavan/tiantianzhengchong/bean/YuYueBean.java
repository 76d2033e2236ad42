/*
 * Holds twenty-one properties, six int and fifteen String, each stored and returned as given;
 * appointmentId, releaseId and type have setters but no getters, so they cannot be read back
 * through this class.
 */
package com.dralavan.tiantianzhengchong.bean;

public class YuYueBean {

    private int id;
    /**
     * aboutReward, aboutRewardImg and aboutRewardType share one prefix: an int, a picture address
     * String and an int, defaulting to 0, null and 0.
     */
    private int aboutReward;
    private String aboutRewardImg;
    private int aboutRewardType;
    /**
     * appointmentId and releaseId are ints and start at 0, the same value as an explicit 0.
     */
    private int appointmentId;
    /**
     * Both mobile numbers are Strings, which keeps leading zeros and a leading + that an int would
     * lose.
     */
    private String appointmentMobile;
    private int releaseId;
    private String releaseMobile;
    private String name;
    /**
     * price, sumprice and shuttleprice are Strings; nothing here checks that they hold numbers, so
     * callers must parse them before arithmetic.
     */
    private String price;
    private String state;
    /**
     * startDate and endDate are stored as raw text with no format or order check.
     */
    private String startDate;
    private String endDate;
    private String type;
    private String img;
    /**
     * mypet is an int rather than an object, so an unset value reads 0.
     */
    private int mypet;
    /**
     * orderno is a String, so an order number longer than any int or long still fits unchanged.
     */
    private String orderno;
    private String sumprice;
    private String shuttleprice;
    private String content;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAboutReward() {
        return aboutReward;
    }

    public void setAboutReward(int aboutReward) {
        this.aboutReward = aboutReward;
    }

    public String getAboutRewardImg() {
        return aboutRewardImg;
    }

    public void setAboutRewardImg(String aboutRewardImg) {
        this.aboutRewardImg = aboutRewardImg;
    }

    public int getAboutRewardType() {
        return aboutRewardType;
    }

    public void setAboutRewardType(int aboutRewardType) {
        this.aboutRewardType = aboutRewardType;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getAppointmentMobile() {
        return appointmentMobile;
    }

    public void setAppointmentMobile(String appointmentMobile) {
        this.appointmentMobile = appointmentMobile;
    }

    public void setReleaseId(int releaseId) {
        this.releaseId = releaseId;
    }

    public String getReleaseMobile() {
        return releaseMobile;
    }

    public void setReleaseMobile(String releaseMobile) {
        this.releaseMobile = releaseMobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getMypet() {
        return mypet;
    }

    public void setMypet(int mypet) {
        this.mypet = mypet;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getSumprice() {
        return sumprice;
    }

    public void setSumprice(String sumprice) {
        this.sumprice = sumprice;
    }

    public String getShuttleprice() {
        return shuttleprice;
    }

    public void setShuttleprice(String shuttleprice) {
        this.shuttleprice = shuttleprice;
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
}
