// Stand-in for the ZBLibrary application base (outside code, not served).
package zuo.biao.library.base;

import android.app.Application;

/**基础Application
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;
	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
