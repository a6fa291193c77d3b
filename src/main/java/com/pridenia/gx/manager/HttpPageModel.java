/*
 * Paged variant of HttpModel: both requests send a GET with PAGE_CODE, reuse parse, then drive the
 * list states of an OnHttpPageCallBack. A failed request reports Error or CodeError, plus the
 * refresh or load-more error state. A successful one reports Success, then passes the list from
 * getList to the refresh or load-more handlers.
 */
package com.pridenia.gx.manager;

import android.content.Context;

import java.util.List;

import zuo.biao.library.interfaces.OnHttpPageCallBack;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.model.EntityBase;

/**分页请求模型：刷新和加载更多
 * @param <E> 返回实体
 * @param <T> 列表项
 */
public class HttpPageModel<E extends EntityBase, T> extends HttpModel<E> {
	/**分页请求码，与界面的请求码不同 */
	public static final int PAGE_CODE = -1;

	public HttpPageModel(Class<E> clazz, Context context) {
		super(clazz, context);
	}

	public void refreshGet(String url, OnHttpPageCallBack<E, T> callBack) {
		// The request body comes from the callback; refresh and load more differ only in the flag
		// given to the listener.
		HttpManager.getInstance().getByJsonStr(callBack.getRequestJsonStr(0, 0), url, PAGE_CODE, listener(url, true, callBack));
	}

	public void loadMoreGet(String url, OnHttpPageCallBack<E, T> callBack) {
		HttpManager.getInstance().getByJsonStr(callBack.getRequestJsonStr(0, 0), url, PAGE_CODE, listener(url, false, callBack));
	}

	private OnHttpResponseListener listener(final String url, final boolean refresh, final OnHttpPageCallBack<E, T> callBack) {
		return new OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				E result = parse(url, resultJson, e);
				if (result == null || !SUCCESS_CODE.equals(result.getCode())) {
					if (result == null) {
						callBack.Error(url, requestCode, e != null ? e : new Exception("no response: " + url));
					} else {
						callBack.CodeError(url, requestCode, result);
					}
					if (refresh) {
						callBack.refreshErrorPagingList();
					} else {
						callBack.loadMoreErrorPagingList();
					}
					return;
				}
				callBack.Success(url, requestCode, result);
				List<T> list = callBack.getList(result);
				// On refresh, only a null list counts as empty, and an empty non-null list still
				// goes to refreshSuccessPagingList. On load more, a null or empty list both mean
				// there are no more pages.
				if (refresh) {
					if (list == null) {
						callBack.emptyPagingList();
					} else {
						callBack.refreshSuccessPagingList(list);
					}
				} else if (list == null || list.isEmpty()) {
					callBack.noMorePagingList();
				} else {
					callBack.loadMoreSuccessPagingList(list);
				}
			}
		};
	}
}
