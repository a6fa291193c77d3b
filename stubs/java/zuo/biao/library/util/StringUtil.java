// Stand-in for the ZBLibrary string helpers (outside code, not served): the members the app calls.
package zuo.biao.library.util;

import java.math.BigDecimal;

/**字符串工具类
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() <= 0;
	}

	public static boolean isNotEmpty(String s, boolean trim) {
		if (s == null) {
			return false;
		}
		return (trim ? s.trim() : s).length() > 0;
	}

	/**null返回""，否则去掉首尾空格
	 */
	public static String getTrimedString(String s) {
		return s == null ? "" : s.trim();
	}

	/**去掉所有空白
	 */
	public static String getNoBlankString(String s) {
		return s == null ? "" : s.replaceAll("\\s", "");
	}

	/**金额，保留两位小数，不带货币符号
	 */
	public static String getPrice(String amount) {
		try {
			return new BigDecimal(getNoBlankString(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return getTrimedString(amount);
		}
	}

	/**去掉多余的0和小数点，如 12.50 -> 12.5，12.00 -> 12
	 */
	public static String subZeroAndDot(String number) {
		if (number != null && number.indexOf(".") > 0) {
			number = number.replaceAll("0+$", "").replaceAll("[.]$", "");
		}
		return number;
	}

	/**手机号
	 */
	public static boolean isPhone(String s) {
		return s != null && s.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isContainChinese(String s) {
		return s != null && s.matches(".*[\\u4e00-\\u9fa5].*");
	}
}
