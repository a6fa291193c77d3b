/*
 * Extends EntityBase with one nested Data object; callers read its single uuid string through
 * getData().getUuid(), and it stays null unless set.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 验证码校验
 */
public class EntityCode extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String uuid;

        public String getUuid() {
            return uuid;
        }
    }
}
