/*
 * Serializable model of one member: id, name, role, mobile, an admin flag and a select flag. Only
 * id, name and select have setters. Role, mobile and ifAdmin are therefore set only by reflection
 * or deserialization, while select can be toggled by callers.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 员工
 */
public class Members implements Serializable {

    private String id;
    private String name;
    private String role;
    private String mobile;
    private boolean ifAdmin;
    private boolean select;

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

    public String getRole() {
        return role;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isIfAdmin() {
        return ifAdmin;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
