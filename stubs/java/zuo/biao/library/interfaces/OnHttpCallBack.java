// Stand-in for the ZBLibrary callback (outside code, not served): the screen that a HttpModel answers.
package zuo.biao.library.interfaces;

import android.app.Activity;

import zuo.biao.library.model.EntityBase;

/**请求结果回调，BaseActivity和BaseFragment实现
 */
public interface OnHttpCallBack {
	Activity getActivity();
	IErrorCodeTool getErrorCodeTool();
	void Success(String url, int requestCode, EntityBase data);
	void CodeError(String url, int requestCode, EntityBase data);
	void Error(String url, int requestCode, Exception e);
}
