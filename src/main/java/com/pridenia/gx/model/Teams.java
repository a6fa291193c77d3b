/*
 * Serializable record of one person with an id, name, role, mobile and admin flag, plus a list of
 * Members and a select flag. Only select has a setter.
 */
package com.pridenia.gx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 店长及其店员
 */
public class Teams implements Serializable {

    private String id;
    private String name;
    private String role;
    private String mobile;
    private boolean ifAdmin;
    /**
     * getMembers returns this list itself, or null when it was never filled.
     */
    private List<Members> members;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean getIfAdmin() {
        return ifAdmin;
    }

    public List<Members> getMembers() {
        return members;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
