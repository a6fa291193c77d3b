/*
 * Wraps HttpManager calls so every request goes through one response listener. That listener
 * parses the JSON into the entity class with Gson and routes the outcome to Success, CodeError or
 * Error of the caller's OnHttpCallBack. The last parsed entity is kept in data, and parse is
 * shared with HttpPageModel for paged requests.
 */
package com.pridenia.gx.manager;

import android.content.Context;

import java.util.List;

import zuo.biao.library.interfaces.OnHttpCallBack;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.model.Parameter;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.Log;

/**请求模型：发送请求，把返回的Json解析为实体，再回调界面
 * @param <T> 返回实体
 */
public class HttpModel<T extends EntityBase> {
	private static final String TAG = "HttpModel";
	/**请求成功的返回码 */
	public static final String SUCCESS_CODE = "200";

	/**
	 * Target type for Gson, given once at construction, so one model parses one response shape.
	 */
	private final Class<T> clazz;
	private T data;

	public HttpModel(Class<T> clazz, Context context) {
		this.clazz = clazz;
	}

	/**最近一次解析的实体，返回码错误时也保留
	 */
	public T getData() {
		return data;
	}

	/**
	 * GET and DELETE send an empty body string. The URL is passed on to the listener so callbacks
	 * can tell requests apart.
	 */
	public void get(String url, int requestCode, OnHttpCallBack callBack) {
		HttpManager.getInstance().getByJsonStr("", url, requestCode, listener(url, callBack));
	}

	public void post(List<Parameter> params, String url, int requestCode, OnHttpCallBack callBack) {
		HttpManager.getInstance().post(params, url, requestCode, listener(url, callBack));
	}

	public void post(String json, String url, int requestCode, OnHttpCallBack callBack) {
		HttpManager.getInstance().postByJsonStr(json, url, requestCode, listener(url, callBack));
	}

	public void put(List<Parameter> params, String url, int requestCode, OnHttpCallBack callBack) {
		HttpManager.getInstance().put(params, url, requestCode, listener(url, callBack));
	}

	public void put(String json, String url, int requestCode, OnHttpCallBack callBack) {
		HttpManager.getInstance().putByJsonStr(json, url, requestCode, listener(url, callBack));
	}

	public void delete(String url, int requestCode, OnHttpCallBack callBack) {
		HttpManager.getInstance().deleteByJsonStr("", url, requestCode, listener(url, callBack));
	}

	/**
	 * Routing: no entity means Error, with the transport exception or a new no-response exception.
	 * Code 200 means Success. Any other code, such as 500 or the empty string set by parse, means
	 * CodeError with the parsed entity.
	 */
	private OnHttpResponseListener listener(final String url, final OnHttpCallBack callBack) {
		return new OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				T result = parse(url, resultJson, e);
				if (result == null) {
					callBack.Error(url, requestCode, e != null ? e : new Exception("no response: " + url));
				} else if (SUCCESS_CODE.equals(result.getCode())) {
					callBack.Success(url, requestCode, result);
				} else {
					callBack.CodeError(url, requestCode, result);
				}
			}
		};
	}

	/**解析返回的Json，失败返回null
	 */
	protected T parse(String url, String resultJson, Exception e) {
		// A transport error or a missing body skips parsing entirely.
		if (e != null || resultJson == null) {
			return null;
		}
		try {
			T result = GsonUtil.getGson().fromJson(resultJson, clazz);
			if (result != null) {
				// A missing code becomes the empty string, so callers never see null and the
				// response counts as a code error.
				if (result.getCode() == null) {
					result.setCode("");
				}
				// Only a non-null result replaces data, so a failed parse leaves the previous
				// entity in place.
				data = result;
			}
			return result;
		} catch (RuntimeException ex) {
			Log.e(TAG, "parse " + url + ": " + ex.getMessage());
			return null;
		}
	}
}
