/*
 * Response envelope whose data is a bare JSON array, kept as raw elements for the caller to map to
 * a concrete type.
 */
package com.pridenia.gx.baseModel;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

import zuo.biao.library.model.EntityBase;

/**data为数组的返回，元素保留原样，由调用者转换为具体类型
 */
public class EntityList extends EntityBase implements Serializable {

    /**
     * Stays null if the response carries no data.
     */
    private List<JsonElement> data;

    public List<JsonElement> getData() {
        return data;
    }
}
