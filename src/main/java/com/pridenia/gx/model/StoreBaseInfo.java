/*
 * Read-only serializable record of a name and an int status, with getters only.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 门店资料
 */
public class StoreBaseInfo implements Serializable {

    private String name;
    private int status;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
