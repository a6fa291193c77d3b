// Stand-in for the ZBLibrary interface (outside code, not served): HttpManager's answer to a request.
package zuo.biao.library.interfaces;

/**HTTP请求回调
 */
public interface OnHttpResponseListener {
	/**
	 * @param requestCode 请求码
	 * @param resultJson 服务器返回的Json串，非2xx时为null
	 * @param e 异常
	 */
	void onHttpResponse(int requestCode, String resultJson, Exception e);
}
