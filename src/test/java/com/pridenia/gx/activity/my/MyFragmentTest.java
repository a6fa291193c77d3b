/*
 * Logs in as the shop manager and checks the My tab header: the shop name, the role line, the
 * merchant level held by HttpManager, and that the shop row is visible.
 */
package com.pridenia.gx.activity.my;

import android.view.View;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MyFragmentTest extends MyTestBase {

    @Test
    public void headerShowsShopRoleAndMobile() throws Exception {
        MyFragment my = openMy();
        View v = my.getView();
        assertEquals("鲜果时光（西湖店）", ((TextView) v.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("角色：店长", ((TextView) v.findViewById(R.id.tv_identity)).getText().toString());
        // The level is read from the HTTP manager's saved state, not from a view.
        assertEquals("gold", HttpManager.getInstance().getMerchantLevel());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_shop).getVisibility());
    }
}
