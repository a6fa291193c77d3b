/*
 * Read-only serializable group with a code, name, an int sortNum and a list of SubsystemsItem.
 * getSubItem returns that same list, which is null unless filled.
 */
package com.pridenia.gx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页工具分组
 */
public class Subsystems implements Serializable {

    private String code;
    private String name;
    private int sortNum;
    private List<SubsystemsItem> subItem;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public List<SubsystemsItem> getSubItem() {
        return subItem;
    }
}
