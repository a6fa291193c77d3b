// Stand-in for the ZBLibrary Gson holder (outside code, not served).
package zuo.biao.library.util;

import com.google.gson.Gson;

public class GsonUtil {
	private static final Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}
}
