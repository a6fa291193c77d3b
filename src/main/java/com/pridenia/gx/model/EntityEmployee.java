/*
 * Extends EntityBase with a Data block for one employee: name, mobile, role, an admin flag, a
 * manager's id and name, and a list of Members. Fields have getters only, so they are filled by
 * reflection or deserialization.
 */
package com.pridenia.gx.model;

import java.io.Serializable;
import java.util.List;

import zuo.biao.library.model.EntityBase;

/**
 * 员工详情
 */
public class EntityEmployee extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String name;
        private String mobile;
        private String role;
        /**
         * This flag is read through isIfAdmin() and is false when never set.
         */
        private boolean ifAdmin;
        private String managerId;
        private String managerName;
        /**
         * This stays null unless filled. getMembers returns this same list, so edits by callers
         * change the model.
         */
        private List<Members> members;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRole() {
            return role;
        }

        public boolean isIfAdmin() {
            return ifAdmin;
        }

        public String getManagerId() {
            return managerId;
        }

        public String getManagerName() {
            return managerName;
        }

        public List<Members> getMembers() {
            return members;
        }
    }
}
