/*
 * Extends EntityBase with a Data block carrying an account's id, mobile, avatar, sex, personality
 * sign and openId. With getters only, values are set only by reflection or deserialization.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 登录账号
 */
public class EntityLogin extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String id;
        private String mobile;
        private String headImg;
        /**
         * sex is an int here but a String in EntityEcardDetail, so moving a value between those
         * models needs a conversion.
         */
        private int sex;
        private String personalitySign;
        private String openId;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getSex() {
            return sex;
        }

        public String getPersonalitySign() {
            return personalitySign;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
