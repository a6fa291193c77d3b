/*
 * Response envelope whose data object wraps a list; when it is the entity class of HttpModel, Gson
 * fills the private fields and callers read getData().getList().
 */
package com.pridenia.gx.baseModel;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

import zuo.biao.library.model.EntityBase;

/**data为{list:[...]}的返回
 */
public class EntityDataList extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Stays null when the response has no list key; elements are kept as untyped JSON for the
         * caller to convert.
         */
        private List<JsonElement> list;

        public List<JsonElement> getList() {
            return list;
        }
    }
}
