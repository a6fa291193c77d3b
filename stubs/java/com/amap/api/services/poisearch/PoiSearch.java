// Stand-in for AMap search's PoiSearch (the served jar asks AMap's servers): a keyword search over the small place list
// below (real places, approximate coordinates). The result is posted to the main thread with rCode 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    /** id|名称|类型编码|地址|省|市|区|adcode|纬度|经度 */
    private static final String[] PLACES = {
            "B0FFA00001|深圳市民中心|130100|福中三路|广东省|深圳市|福田区|440304|22.543099|114.059560",
            "B0FFA00002|深圳湾公园|110101|滨海大道|广东省|深圳市|南山区|440305|22.518300|113.946700",
            "B0FFA00003|深圳万象城|060101|宝安南路1881号|广东省|深圳市|罗湖区|440303|22.540600|114.111900",
            "B0FFA00004|深圳北站|150200|致远中路|广东省|深圳市|龙华区|440309|22.609500|114.029100",
            "B0FFA00005|广州塔|110200|阅江西路222号|广东省|广州市|海珠区|440105|23.106600|113.324500",
            "B0FFA00006|天河城|060101|天河路208号|广东省|广州市|天河区|440106|23.132500|113.322500",
            "B0FFA00007|天安门广场|110200|东长安街|北京市|北京市|东城区|110101|39.903100|116.397600",
            "B0FFA00008|北京西站|150200|莲花池东路118号|北京市|北京市|丰台区|110106|39.894900|116.322000",
            "B0FFA00009|东方明珠广播电视塔|110200|世纪大道1号|上海市|上海市|浦东新区|310115|31.239700|121.499800",
            "B0FFA00010|南京路步行街|060000|南京东路|上海市|上海市|黄浦区|310101|31.235500|121.480000",
            "B0FFA00011|西湖风景名胜区|110200|龙井路1号|浙江省|杭州市|西湖区|330106|30.246000|120.145000",
            "B0FFA00012|杭州东站|150200|天城路1号|浙江省|杭州市|上城区|330102|30.290700|120.212700",
            "B0FFA00013|春熙路|060000|春熙路|四川省|成都市|锦江区|510104|30.657000|104.081000",
            "B0FFA00014|宽窄巷子|110200|长顺上街127号|四川省|成都市|青羊区|510105|30.669700|104.056400",
            "B0FFA00015|黄鹤楼|110200|蛇山西山坡特1号|湖北省|武汉市|武昌区|420106|30.544600|114.302500",
            "B0FFA00016|夫子庙|110200|贡院街152号|江苏省|南京市|秦淮区|320104|32.020700|118.788600",
    };

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {
        private final String keyword;

        /**
         * @param keyword  关键字，匹配名称、地址和省市区名
         * @param category 类型，调用方不限（空串），不用
         * @param city     城市，调用方不限（空串），不用
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here; AMap's class needs it to reach its servers.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The search runs on the caller's thread and only the callback is posted. AMap's class
        // searches off the calling thread.
        final PoiResult result = new PoiResult(search(query));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query q) {
        ArrayList<PoiItem> found = new ArrayList<>();
        String keyword = q.keyword == null ? "" : q.keyword.trim();
        if (keyword.isEmpty()) {
            return found;
        }
        for (String row : PLACES) {
            String[] f = row.split("\\|");
            // Unlike AMap's server-side search, a row matches on a plain substring of its name,
            // address, province, city and district joined together. So "深圳市福田区" finds 深圳市民中心.
            if ((f[1] + f[3] + f[4] + f[5] + f[6]).contains(keyword)) {
                PoiItem item = new PoiItem(f[0], new LatLonPoint(Double.parseDouble(f[8]), Double.parseDouble(f[9])), f[1], f[3]);
                item.setTypeCode(f[2]);
                item.setProvinceName(f[4]);
                item.setCityName(f[5]);
                item.setAdName(f[6]);
                item.setAdCode(f[7]);
                found.add(item);
            }
        }
        return found;
    }
}
