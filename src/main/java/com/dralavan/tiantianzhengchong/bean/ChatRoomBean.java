/*
 * Holds a chat room's id, name and owner as three Strings, each read and replaced directly by its
 * getter and setter with no checks; unset fields are null.
 */
package com.dralavan.tiantianzhengchong.bean;

public class ChatRoomBean {

    private String id;
    private String name;
    private String owner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
