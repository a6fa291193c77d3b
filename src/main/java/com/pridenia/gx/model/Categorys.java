/*
 * Business category tree: each node has an id, a name and its child categories of the same type.
 */
package com.pridenia.gx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 经营类目
 */
public class Categorys implements Serializable {

    private String id;
    private String name;
    private List<Categorys> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Categorys> getChildren() {
        return children;
    }

    /**
     * Returns the name, so any widget that labels items by toString shows the category name; a
     * null name gives null.
     */
    @Override
    public String toString() {
        return name;
    }
}
