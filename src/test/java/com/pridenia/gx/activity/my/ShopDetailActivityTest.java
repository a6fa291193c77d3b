/*
 * Opens the store detail from the My tab and checks that shop 101's name, phone, opening time and
 * address are shown as seeded in the backend.
 */
package com.pridenia.gx.activity.my;

import com.pridenia.gx.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShopDetailActivityTest extends MyTestBase {

    @Test
    public void storeRowShowsTheShop() throws Exception {
        ShopDetailActivity detail = openFrom(openMy(), R.id.ll_store, ShopDetailActivity.class);
        // The fields fill only after the store loads, so the test waits for the name first.
        waitFor(() -> text(detail, R.id.tv_shop_name).length() > 0);
        assertEquals("鲜果时光（西湖店）", text(detail, R.id.tv_shop_name));
        assertEquals("13900000101", text(detail, R.id.tv_connect_phone));
        assertEquals("08:00", text(detail, R.id.tv_start_time));
        assertEquals("文三路 100 号", text(detail, R.id.tv_detail_address));
    }
}
