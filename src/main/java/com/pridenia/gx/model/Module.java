/*
 * Mutable serializable holder for a name, an int pic and a type string. Callers can set all three,
 * but only name and pic can be read back through getters.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 首页功能模块
 */
public class Module implements Serializable {

    private String name;
    private int pic;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public void setType(String type) {
        this.type = type;
    }
}
