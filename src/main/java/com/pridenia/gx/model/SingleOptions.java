/*
 * Mutable code and name pair, with setters for both.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 地区或支行选项
 */
public class SingleOptions implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns name alone, so anything that prints the object shows only the name; it returns null
     * when name was never set.
     */
    @Override
    public String toString() {
        return name;
    }
}
