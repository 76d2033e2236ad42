/*
 * Holds a pet's int id and five Strings, img, name, birthDay, state and weight, each read and
 * written directly by its getter and setter.
 */
package com.dralavan.tiantianzhengchong.bean;

public class MyPetBean {

    private int id;
    private String img;
    private String name;
    /**
     * birthDay keeps the capital D in getBirthDay and setBirthDay.
     */
    private String birthDay;
    private String state;
    /**
     * weight is text, not a number; MyPetsAdapter shows it unchanged, followed by kg.
     */
    private String weight;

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

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
