/*
 * Paged response envelope: data holds the page count, the total item count and the raw JSON items
 * of the current page.
 */
package com.pridenia.gx.baseModel;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

import zuo.biao.library.model.EntityBase;

/**分页返回：data为{pages, total, list:[...]}
 */
public class EntityPageData extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Both stay 0 when the response omits them, since Gson leaves absent primitive fields at
         * their defaults; the item list stays null.
         */
        private int pages;
        private long total;
        private List<JsonElement> list;

        public int getPages() {
            return pages;
        }

        public long getTotal() {
            return total;
        }

        public List<JsonElement> getList() {
            return list;
        }
    }
}
