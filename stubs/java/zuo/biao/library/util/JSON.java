// Stand-in for the fastjson-style JSON helper that the app calls (outside code, not served); Gson does the work.
package zuo.biao.library.util;

public class JSON {
	public static String toJSONString(Object obj) {
		return GsonUtil.getGson().toJson(obj);
	}
}
