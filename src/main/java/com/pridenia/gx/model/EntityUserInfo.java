/*
 * Extends EntityBase with a Data block carrying an avatar, nickname, mobile, sex and personality
 * sign, all getter-only.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 个人资料
 */
public class EntityUserInfo extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String headImg;
        private String nickName;
        private String mobile;
        /**
         * sex is an int here, as in EntityLogin, but a String in EntityEcardDetail and in
         * EntityPaymentDetail's Order.
         */
        private int sex;
        private String personalitySign;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public int getSex() {
            return sex;
        }

        public String getPersonalitySign() {
            return personalitySign;
        }
    }
}
