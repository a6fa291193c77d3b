// Stand-in for the ZBLibrary activity base (outside code, not served): the members the app's screens use.
package zuo.biao.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import zuo.biao.library.interfaces.OnHttpCallBack;
import zuo.biao.library.model.EntityBase;

/**基础Activity
 */
public abstract class BaseActivity extends FragmentActivity implements OnHttpCallBack {

	/**当前显示的Activity类名，工作线程也可读 */
	private static volatile String topActivity;
	/**已启动(可见)的Activity数 */
	private static volatile int startedCount;

	protected BaseActivity context;
	protected View view;
	private boolean isAlive;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		isAlive = true;
		//新界面从创建起就在栈顶，工作线程的判断不必等到onResume
		topActivity = getClass().getName();
	}

	/**设置界面，listener为界面自身
	 */
	public void setContentView(int layoutResID, Object listener) {
		super.setContentView(layoutResID);
		view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		setStatusBar();
	}

	/**状态栏，子类可重写
	 */
	protected void setStatusBar() {
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) findViewById(id);
	}

	public void toActivity(Intent intent) {
		startActivity(intent);
	}

	public void toActivity(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	public void showShortToast(int stringResId) {
		showShortToast(getString(stringResId));
	}

	public void showShortToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showProgressDialog(int stringResId) {
		if (!isAlive) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(getString(stringResId));
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public boolean isAlive() {
		return isAlive && !isFinishing();
	}

	public abstract void initView();
	public abstract void initData();
	public abstract void initEvent();

	@Override
	public void Success(String url, int requestCode, EntityBase data) {
		dismissProgressDialog();
		getErrorCodeTool().Success(this, data);
	}

	@Override
	public void CodeError(String url, int requestCode, EntityBase data) {
		dismissProgressDialog();
		getErrorCodeTool().errorCode(this, data);
	}

	@Override
	public void Error(String url, int requestCode, Exception e) {
		dismissProgressDialog();
		getErrorCodeTool().Error(this, e);
	}

	@Override
	protected void onStart() {
		super.onStart();
		startedCount++;
	}

	@Override
	protected void onResume() {
		super.onResume();
		topActivity = getClass().getName();
	}

	@Override
	protected void onStop() {
		startedCount--;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		isAlive = false;
		super.onDestroy();
	}

	/**cls是否为当前显示的界面
	 */
	public static boolean isActivityTop(Class<?> cls, Context context) {
		return cls.getName().equals(topActivity);
	}

	/**应用是否在后台
	 */
	public static boolean isBackground(Context context) {
		return startedCount <= 0;
	}
}
