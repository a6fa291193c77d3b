// Stand-in for the ZBLibrary settings (outside code, not served): the three server addresses come from the
// setting assets/server.properties (this machine's backend replacement); the chosen server number is kept.
package zuo.biao.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.util.Properties;

import zuo.biao.library.base.BaseApplication;

/**设置：服务器地址
 */
public class SettingUtil {
	private static final String PREFS = "server_choice";
	private static final String KEY_SERVER_TYPE = "server_type";
	private static final String[] KEYS = {"server.normal", "server.available", "server.test"};

	private static SettingUtil instance;
	public static synchronized SettingUtil getInstance() {
		if (instance == null) {
			instance = new SettingUtil(BaseApplication.getInstance());
		}
		return instance;
	}

	/**当前服务器，1正式 2备用 3测试 */
	public int ServerType;
	public String URL_SERVER_ADDRESS_NORMAL_HTTP;

	private final SharedPreferences prefs;
	private final Properties servers = new Properties();

	private SettingUtil(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		try (InputStream in = context.getAssets().open("server.properties")) {
			servers.load(in);
		} catch (Exception e) {
			Log.e("SettingUtil", "server.properties: " + e.getMessage());
		}
		ServerType = prefs.getInt(KEY_SERVER_TYPE, 1);
	}

	public String getCurrentServerAddress() {
		return getCurrentServerAddress(ServerType);
	}

	public String getCurrentServerAddress(int serverType) {
		return servers.getProperty(KEYS[serverType >= 1 && serverType <= 3 ? serverType - 1 : 2], "");
	}

	/**保存所选服务器
	 */
	public void saveVersion(int serverType) {
		ServerType = serverType;
		prefs.edit().putInt(KEY_SERVER_TYPE, serverType).apply();
	}
}
