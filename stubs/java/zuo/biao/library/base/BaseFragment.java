// Stand-in for the ZBLibrary fragment base (outside code, not served): the members the app's fragments use.
package zuo.biao.library.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zuo.biao.library.interfaces.OnHttpCallBack;
import zuo.biao.library.model.EntityBase;

/**基础Fragment
 */
public abstract class BaseFragment extends Fragment implements OnHttpCallBack {

	protected BaseActivity context;
	protected View view;
	protected LayoutInflater inflater;
	protected ViewGroup container;
	private boolean isAlive;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		this.inflater = inflater;
		this.container = container;
		isAlive = true;
		return view;
	}

	public void setContentView(int layoutResID) {
		view = inflater.inflate(layoutResID, container, false);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) view.findViewById(id);
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}

	public void toActivity(Intent intent) {
		startActivity(intent);
	}

	public boolean isAlive() {
		return isAlive && context != null;
	}

	public abstract void initView();
	public abstract void initData();
	public abstract void initEvent();

	@Override
	public void Success(String url, int requestCode, EntityBase data) {
		if (getActivity() != null) {
			getErrorCodeTool().Success(getActivity(), data);
		}
	}

	@Override
	public void CodeError(String url, int requestCode, EntityBase data) {
		if (getActivity() != null) {
			getErrorCodeTool().errorCode(getActivity(), data);
		}
	}

	@Override
	public void Error(String url, int requestCode, Exception e) {
		if (getActivity() != null) {
			getErrorCodeTool().Error(getActivity(), e);
		}
	}

	@Override
	public void onDestroyView() {
		isAlive = false;
		super.onDestroyView();
	}
}
