/*
 * Extends EntityBase with a Data block carrying a version string, a url and a memo. The version is
 * kept as text, so comparing versions needs parsing by the caller.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 最新版本
 */
public class EntityVersion extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String version;
        private String url;
        private String memo;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getMemo() {
            return memo;
        }
    }
}
