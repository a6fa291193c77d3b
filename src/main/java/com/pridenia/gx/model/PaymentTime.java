/*
 * Mutable serializable option with a display name, start and end time strings and a select flag.
 * Every field has a getter and a setter, so callers build and toggle options directly.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 时间筛选项
 */
public class PaymentTime implements Serializable {

    private String name;
    /**
     * No check ties startTime to endTime; both are stored exactly as given.
     */
    private String startTime;
    private String endTime;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
