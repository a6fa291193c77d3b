/*
 * Extends EntityBase with a nested Data block holding one url string, read as getData().getUrl().
 * The url stays null unless filled.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 图片上传
 */
public class EntityImg extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
