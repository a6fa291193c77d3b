// Stand-in for the ZBLibrary log helper (outside code, not served): hands on to android.util.Log.
package zuo.biao.library.util;

public class Log {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, "" + msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, "" + msg);
	}
}
