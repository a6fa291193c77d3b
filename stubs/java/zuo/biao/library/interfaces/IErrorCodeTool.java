// Stand-in for the ZBLibrary interface (outside code, not served): handles the outcome of a request.
package zuo.biao.library.interfaces;

import android.content.Context;

import zuo.biao.library.model.EntityBase;

/**错误码处理
 */
public interface IErrorCodeTool {
	void errorCode(Context context, EntityBase entityBase);
	void Success(Context context, EntityBase entityBase);
	void Error(Context context, Exception e);
}
