/*
 * Read-only serializable record of an avatar, nickname, mobile, privilegeCode and a raw long
 * writeOffTime. Payment holds the same privilegeCode and writeOffTime fields alongside its payment
 * data.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 核销记录
 */
public class WriteOff implements Serializable {

    private String headImg;
    private String nickName;
    private String mobile;
    private String privilegeCode;
    private long writeOffTime;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPrivilegeCode() {
        return privilegeCode;
    }

    public long getWriteOffTime() {
        return writeOffTime;
    }
}
