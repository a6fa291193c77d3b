/*
 * Sends GET, POST, PUT and DELETE requests through OkHttp on AsyncTask background threads and
 * delivers the response text to an OnHttpResponseListener on the main thread. It also stores
 * session and user values in SharedPreferences. Each request method builds a fresh client with
 * getHttpClient, adds a "token" header and a Bearer Authorization header read from those
 * preferences, then calls getResponseJson. getResponseJson saves remember-me and auth-token values
 * from Set-Cookie headers, and on 401 or 403 posts main-thread work that clears stored data. The
 * HttpHead cookie handler keeps a JSESSIONID cookie in the same preferences, and the static
 * handler it relies on exists only once getInstance has run.
 */
package com.pridenia.gx.manager;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.login.LoginActivity;
import com.pridenia.gx.application.DemoApplication;
import com.pridenia.gx.utils.ActivityLifecycleManage;
import com.pridenia.gx.utils.LogUtil;
import com.pridenia.gx.utils.MyLogUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.base.BaseApplication;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.model.Parameter;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.SSLUtil;
import zuo.biao.library.util.StringUtil;

/**网络访问封装类
 */

public class HttpManager {
	private static final String TAG = "HttpManager";

	/**
	 * Lazily created shared instance; request callbacks and cookie parsing call getInstance()
	 * again, so they reach this object and not one made with the public constructor.
	 */
	private static HttpManager instance;
	/**
	 * Double-checked locking builds the instance from the application context supplied by
	 * BaseApplication, so the stored Context outlives any single Activity.
	 */
	public static HttpManager getInstance() {
		if (instance == null) {
			synchronized (HttpManager.class) {
				if (instance == null) {
					instance = new HttpManager(BaseApplication.getInstance());
					// The main-looper Handler is assigned only here, not in the constructor, so
					// the 401/403 branches of getResponseJson depend on getInstance having been
					// called at least once.
					handler = new Handler(Looper.getMainLooper());
				}
			}

		}
		return instance;
	}

	/**
	 * Carries toast and navigation work from the background thread that ran the request onto the
	 * main thread, where Toast and Activity calls must run.
	 */
	private static Handler handler;

	/**
	 * Used for every preferences read and write, for showing toasts and for starting
	 * LoginActivity.
	 */
	private Context context;
	/**
	 * Builds an SSLSocketFactory from the "demo.cer" asset; if the asset is missing or cannot be
	 * parsed, the exception is only logged and socketFactory stays null.
	 */
	public HttpManager(Context context) {
		this.context = context;
		try {
			socketFactory = SSLUtil.getSSLSocketFactory(context.getAssets().open("demo.cer"));

		} catch (Exception e) {
			Log.e(TAG, "HttpManager" +
					"  try {" +
					"  socketFactory = SSLUtil.getSSLSocketFactory(context.getAssets().open(\"demo.cer\"));\n" +
					"\t\t} catch (Exception e) {\n" + e.getMessage());
		}
	}
	/**
	 * Null when the certificate failed to load; getHttpClient applies it only to https URLs.
	 */
	private SSLSocketFactory socketFactory;


	/**根据明文JSONObject中的键获取对应的值
	 * @param json
	 * @param key
	 * @return
	 */
	public <T> T getValue(String json, String key) throws JSONException {
		// Parses the whole string first, so text that is not a JSON object throws JSONException
		// before the key is looked up.
		return getValue(new JSONObject(json), key);
	}
	/**根据明文JSONObject中的键获取对应的值
	 * @param object
	 * @param key
	 * @return
	 */
	public <T> T getValue(JSONObject object, String key) throws JSONException {
		// The cast is unchecked: if the stored value is an Integer and the caller expects a
		// String, the ClassCastException appears where the result is assigned. JSONObject.get
		// throws JSONException for an absent key.
		return (T) object.get(key);
	}

	public void get(final List<Parameter> paramList, final String url,
			final int requestCode, final OnHttpResponseListener listener) {
		new AsyncTask<Void, Void, Exception>() {

			// Written on the background thread and read in onPostExecute; AsyncTask runs
			// doInBackground before onPostExecute, so the value is visible there. It stays null on
			// any failure.
			String result;
			@Override
			protected Exception doInBackground(Void... params) {
				// A blank url makes getHttpClient return null; that becomes an Exception passed to
				// the listener with a null result.
				OkHttpClient client = getHttpClient(url);
				if (client == null) {
					return new Exception("HttpManager.get  AsyncTask.doInBackground"
							+ "  client == null >> return;");
				}

				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(StringUtil.getNoBlankString(url));
				if (paramList != null) {
					Parameter p;
					for (int j = 0; j < paramList.size(); j++) {
						p = paramList.get(j);
						// The first parameter (j == 0) is joined with "?", and each later one with
						// "&".
						stringBuffer.append(j <= 0 ? "?" : "&");
						stringBuffer.append(StringUtil.getTrimedString(p.key));
						stringBuffer.append("=");
						stringBuffer.append(Uri.encode(StringUtil.getTrimedString(p.value)));

					}
				}

				try {
					// getResponseJson returns null instead of throwing for non-2xx statuses, so
					// the listener can receive both a null result and a null exception.
					result = getResponseJson(client,
							new Request.Builder()
									.addHeader(KEY_TOKEN, getToken())
									.addHeader(AUTHORIZATION, "Bearer " + getAuthToken())
									.url(stringBuffer.toString()).build());
				} catch (Exception e) {
					Log.e(TAG, "get  AsyncTask.doInBackground  try {" +
							"  result = getResponseJson(...} catch (Exception e) {\n"
							+ e.getMessage());
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Exception e) {
				super.onPostExecute(e);
				// Runs on the main thread; requestCode is echoed back so one listener can tell
				// several requests apart. The listener must not be null.
				listener.onHttpResponse(requestCode, result, e);
			}

		}.execute();
	}

	public void getByJsonStr(final String request, final String url,
							 final int requestCode, final OnHttpResponseListener listener) {
		new AsyncTask<Void, Void, Exception>() {

			String result;

			@Override
			protected Exception doInBackground(Void... params) {
				Log.e("请求接口", url);
				OkHttpClient client = getHttpClient(url);
				if (client == null) {
					return new Exception("HttpManager.get  AsyncTask.doInBackground"
							+ "  client == null >> return;");
				}

				// Both header values are read from preferences at call time, so a token saved from
				// an earlier response is sent here.
				try {
					result = getResponseJson(client,
							new Request.Builder()
									.addHeader(KEY_TOKEN, getToken())
									.addHeader(AUTHORIZATION, "Bearer " + getAuthToken())
									.url(StringUtil.getNoBlankString(url) + request).build());
				} catch (Exception e) {
					Log.e(TAG, "get  AsyncTask.doInBackground  try {" +
							"  result = getResponseJson(...} catch (Exception e) {\n"
							+ e.getMessage());
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Exception e) {
				super.onPostExecute(e);
				MyLogUtil.logSplit(result,1);
				listener.onHttpResponse(requestCode, result, e);
			}

		}.execute();
	}

	/**将json格式的数据post到服务器
	 * @param json
	 * @param url
	 */
	public void postByJsonStr(final String json, final String url,
							  final int requestCode, final OnHttpResponseListener listener) {
		// Sends the json string verbatim as a request body with an application/json UTF-8 media
		// type.
		Log.e("请求接口", url);
		new AsyncTask<Void, Void, Exception>() {

			String result;

			@Override
			protected Exception doInBackground(Void... params) {
				OkHttpClient client = getHttpClient(url);
				if (client == null) {
					return new Exception("HttpManager.post  AsyncTask.doInBackground"
							+ "  client == null >> return;");
				}

				// The charset in the media type tells OkHttp to encode the string as UTF-8 when
				// writing the body.
				MediaType JSON = MediaType.parse("application/json; charset=utf-8");
				RequestBody body = RequestBody.create(JSON, json);

				Request request;
				try {
					request = new Request.Builder()
							.addHeader(KEY_TOKEN, getToken())
							.addHeader(AUTHORIZATION, "Bearer " + getAuthToken())
							.url(StringUtil.getNoBlankString(url))
							.post(body)
							.build();
					result = getResponseJson(client, request);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "post  AsyncTask.doInBackground  try {" +
							"  result = getResponseJson(...} catch (Exception e) {\n"
							+ e.getMessage());
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Exception e) {
				super.onPostExecute(e);
				MyLogUtil.logSplit(result,1);
				listener.onHttpResponse(requestCode, result, e);
			}

		}.execute();
	}

	/**
	 * Sends a DELETE to url with the same token and Bearer headers; result delivery and logging
	 * match postByJsonStr.
	 */
	public void deleteByJsonStr(final String json, final String url,
							  final int requestCode, final OnHttpResponseListener listener) {
		Log.e("请求接口", url);
		new AsyncTask<Void, Void, Exception>() {

			String result;

			@Override
			protected Exception doInBackground(Void... params) {
				OkHttpClient client = getHttpClient(url);
				if (client == null) {
					return new Exception("HttpManager.post  AsyncTask.doInBackground"
							+ "  client == null >> return;");
				}

				MediaType JSON = MediaType.parse("application/json; charset=utf-8");
				RequestBody body = RequestBody.create(JSON, json);

				Request request;
				try {
					request = new Request.Builder()
							.addHeader(KEY_TOKEN, getToken())
							.addHeader(AUTHORIZATION, "Bearer " + getAuthToken())
							.url(StringUtil.getNoBlankString(url))
							.delete()
							.build();
					result = getResponseJson(client, request);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "post  AsyncTask.doInBackground  try {" +
							"  result = getResponseJson(...} catch (Exception e) {\n"
							+ e.getMessage());
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Exception e) {
				super.onPostExecute(e);
				MyLogUtil.logSplit(result,1);
				listener.onHttpResponse(requestCode, result, e);
			}

		}.execute();
	}

	/**
	 * Sends a PUT with the json string as its body; otherwise it behaves like postByJsonStr.
	 */
	public void putByJsonStr(final String json, final String url,
								final int requestCode, final OnHttpResponseListener listener) {
		Log.e("请求接口", url);
		new AsyncTask<Void, Void, Exception>() {

			String result;

			@Override
			protected Exception doInBackground(Void... params) {
				OkHttpClient client = getHttpClient(url);
				if (client == null) {
					return new Exception("HttpManager.post  AsyncTask.doInBackground"
							+ "  client == null >> return;");
				}

				MediaType JSON = MediaType.parse("application/json; charset=utf-8");
				RequestBody body = RequestBody.create(JSON, json);

				Request request;
				try {
					request = new Request.Builder()
							.addHeader(KEY_TOKEN, getToken())
							.addHeader(AUTHORIZATION, "Bearer " + getAuthToken())
							.url(StringUtil.getNoBlankString(url))
							.put(body)
							.build();
					result = getResponseJson(client, request);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "post  AsyncTask.doInBackground  try {" +
							"  result = getResponseJson(...} catch (Exception e) {\n"
							+ e.getMessage());
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Exception e) {
				super.onPostExecute(e);
				MyLogUtil.logSplit(result,1);
				listener.onHttpResponse(requestCode, result, e);
			}

		}.execute();
	}

	/**提交普通数据，详情见Parameter
	 * @param paramList
	 * @param url
	 */
	public void post(final List<Parameter> paramList, final String url,
					 final int requestCode, final OnHttpResponseListener listener) {
		// Sends a form-encoded POST; keys and values are trimmed before FormEncodingBuilder
		// encodes them. A null paramList produces an empty form body and not an error.
		Log.e("请求接口", url);
		new AsyncTask<Void, Void, Exception>() {

			String result;

			@Override
			protected Exception doInBackground(Void... params) {
				OkHttpClient client = getHttpClient(url);
				if (client == null) {
					return new Exception("HttpManager.post  AsyncTask.doInBackground"
							+ "  client == null >> return;");
				}
				FormEncodingBuilder builder = new FormEncodingBuilder();
				if (paramList != null) {
					for (Parameter p:paramList) {
						builder.add(
								StringUtil.getTrimedString(p.key),
								StringUtil.getTrimedString(p.value));
					}
				}
				Request request;
				try {
					request = new Request.Builder()
							.addHeader(KEY_TOKEN, getToken())
							.addHeader(AUTHORIZATION, "Bearer " + getAuthToken())
							.url(StringUtil.getNoBlankString(url))
							.post(builder.build())
							.build();
					result = getResponseJson(client, request);
				} catch (Exception e) {
					Log.e(TAG, "post  AsyncTask.doInBackground  try {" +
							"  result = getResponseJson(...} catch (Exception e) {\n"
							+ e.getMessage());
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Exception e) {
				super.onPostExecute(e);
				listener.onHttpResponse(requestCode, result, e);
			}

		}.execute();
	}

	/**
	 * Same as post, but with the PUT method and the "put" log label.
	 */
	public void put(final List<Parameter> paramList, final String url,
					final int requestCode, final OnHttpResponseListener listener) {
		Log.e("请求接口", url);
		new AsyncTask<Void, Void, Exception>() {

			String result;

			@Override
			protected Exception doInBackground(Void... params) {
				OkHttpClient client = getHttpClient(url);
				if (client == null) {
					return new Exception("HttpManager.put  AsyncTask.doInBackground"
							+ "  client == null >> return;");
				}
				FormEncodingBuilder builder = new FormEncodingBuilder();
				if (paramList != null) {
					for (Parameter p:paramList) {
						builder.add(
								StringUtil.getTrimedString(p.key),
								StringUtil.getTrimedString(p.value));
					}
				}
				Request request;
				try {
					request = new Request.Builder()
							.addHeader(KEY_TOKEN, getToken())
							.addHeader(AUTHORIZATION, "Bearer " + getAuthToken())
							.url(StringUtil.getNoBlankString(url))
							.put(builder.build())
							.build();
					result = getResponseJson(client, request);
				} catch (Exception e) {
					Log.e(TAG, "put  AsyncTask.doInBackground  try {" +
							"  result = getResponseJson(...} catch (Exception e) {\n"
							+ e.getMessage());
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Exception e) {
				super.onPostExecute(e);
				listener.onHttpResponse(requestCode, result, e);
			}

		}.execute();
	}

	/**
	 * Returns a new client configured on each call with the cookie handler, a 15 s connect timeout
	 * and 20 s read and write timeouts. It returns null when StringUtil.isNotEmpty(url, true) is
	 * false, and every request method turns that null into an Exception for its listener.
	 */
	private OkHttpClient getHttpClient(String url) {
		Log.i(TAG, "getHttpClient  url = " + url);
		if (StringUtil.isNotEmpty(url, true) == false) {
			Log.e(TAG, "getHttpClient  StringUtil.isNotEmpty(url, true) == false >> return null;");
			return null;
		}
		OkHttpClient client = new OkHttpClient();
		// Installs HttpHead so OkHttp asks it for the Cookie header before sending and gives it
		// the response headers afterwards.
		client.setCookieHandler(new HttpHead());
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setWriteTimeout(20, TimeUnit.SECONDS);
		client.setReadTimeout(20, TimeUnit.SECONDS);
		if (url.startsWith("https://") && socketFactory != null) {
			client.setSslSocketFactory(socketFactory);
		}
		return client;
	}


	/**
	 * 封装请求Cookie头
	 */
	public class HttpHead extends CookieHandler {
		/**
		 * Returns a copy of the request headers with the saved cookie set as the only Cookie
		 * value; an empty saved cookie leaves the copy unchanged.
		 */
		@Override
		public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
			String cookie = getCookie();
			Map<String, List<String>> maps = new HashMap<String, List<String>>();
			maps.putAll(requestHeaders);
			if (!TextUtils.isEmpty(cookie)) {
				List<String> strings = new ArrayList<String>();
				strings.add(cookie);
				maps.put("Cookie", strings);
			}
			return maps;
		}

		/**
		 * Keeps only the first Set-Cookie value that starts with "JSESSIONID", stored as the whole
		 * string. For example, "JSESSIONID=abc; Path=/" is saved as is and later sent back
		 * verbatim by get. remember-me and auth-token are handled separately in getResponseJson.
		 */
		@Override
		public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
			List<String> values = responseHeaders.get("Set-Cookie");
			if (values != null) {
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).startsWith("JSESSIONID")) {
						saveCookie(values.get(i));
						break;
					}
				}
			}
		}
	}

	/**
	 * Used both as the request header name and as the preferences file and key for the remember-me
	 * value.
	 */
	public static final String KEY_TOKEN = "token";
	/**
	 * Header name for "Bearer " plus the saved auth token; the same string names the preferences
	 * file and key read by getAuthToken.
	 */
	public static final String AUTHORIZATION = "Authorization";
	/**
	 * Preferences file and key holding the JSESSIONID cookie string written by HttpHead.put.
	 */
	public static final String KEY_COOKIE = "cookie";

	public static final String VERSION = "VERSION";

	public static final String TYPE = "TYPE";

	/**
	 * Each stored value lives in its own preferences file named after its key. Reads return "" for
	 * missing strings, 0 for missing ints and false for a missing flag.
	 */
	public String getMobile(){
		return context.getSharedPreferences("mobile", Context.MODE_PRIVATE).getString("mobile","");
	}

	/**
	 * Each save removes and re-puts the key in one editor, then calls commit(). That writes
	 * synchronously and returns a success flag, which is not checked here.
	 */
	public void saveMobile(String mobile){
		context.getSharedPreferences("mobile", Context.MODE_PRIVATE).edit().remove("mobile").putString("mobile",mobile).commit();
	}

	public String getUserId(){
		return context.getSharedPreferences("userId", Context.MODE_PRIVATE).getString("userId","");
	}

	public void saveUserId(String userId){
		context.getSharedPreferences("userId", Context.MODE_PRIVATE).edit().remove("userId").putString("userId",userId).commit();
	}

	public String getStoreId(){
		return context.getSharedPreferences("storeId", Context.MODE_PRIVATE).getString("storeId","");
	}

	public void saveStoreId(String storeId){
		context.getSharedPreferences("storeId", Context.MODE_PRIVATE).edit().remove("storeId").putString("storeId",storeId).commit();
	}

	public String getStoreName(){
		return context.getSharedPreferences("storeName", Context.MODE_PRIVATE).getString("storeName","");
	}

	public void saveStoreName(String storeName){
		context.getSharedPreferences("storeName", Context.MODE_PRIVATE).edit().remove("storeName").putString("storeName",storeName).commit();
	}

	public String getStoreImg(){
		return context.getSharedPreferences("storeImg", Context.MODE_PRIVATE).getString("storeImg","");
	}

	public void saveStoreImg(String storeImg){
		context.getSharedPreferences("storeImg", Context.MODE_PRIVATE).edit().remove("storeImg").putString("storeImg",storeImg).commit();
	}

	public String getRole(){
		return context.getSharedPreferences("role", Context.MODE_PRIVATE).getString("role","");
	}

	public void saveRole(String role){
		context.getSharedPreferences("role", Context.MODE_PRIVATE).edit().remove("role").putString("role",role).commit();
	}

	public String getPersonalitySign(){
		return context.getSharedPreferences("personalitySign", Context.MODE_PRIVATE).getString("personalitySign","");
	}

	public void savePersonalitySign(String personalitySign){
		context.getSharedPreferences("personalitySign", Context.MODE_PRIVATE).edit().remove("personalitySign").putString("personalitySign",personalitySign).commit();
	}

	public int getSex(){
		return context.getSharedPreferences("sex", Context.MODE_PRIVATE).getInt("sex",0);
	}

	public void saveSex(int sex){
		context.getSharedPreferences("sex", Context.MODE_PRIVATE).edit().remove("sex").putInt("sex",sex).commit();
	}

	/**
	 * The flag is stored under "ifAdmin", not under the method's name.
	 */
	public boolean getIsAdmin(){
		return context.getSharedPreferences("ifAdmin", Context.MODE_PRIVATE).getBoolean("ifAdmin",false);
	}

	public void saveIsAdmin(boolean ifAdmin){
		context.getSharedPreferences("ifAdmin", Context.MODE_PRIVATE).edit().remove("ifAdmin").putBoolean("ifAdmin",ifAdmin).commit();
	}

	public String getMerchantLevel(){
		return context.getSharedPreferences("merchantLevel", Context.MODE_PRIVATE).getString("merchantLevel","");
	}

	public void saveMerchantLevel(String level){
		context.getSharedPreferences("merchantLevel", Context.MODE_PRIVATE).edit().remove("merchantLevel").putString("merchantLevel",level).commit();
	}

	public int getFirstLogin(){
		return context.getSharedPreferences("firstLogin", Context.MODE_PRIVATE).getInt("firstLogin",0);
	}

	public void saveFirstLogin(int firstLogin){
		context.getSharedPreferences("firstLogin", Context.MODE_PRIVATE).edit().remove("firstLogin").putInt("firstLogin",firstLogin).commit();
	}

	/**
	 * The shop count is stored under the generic name "size"; a different value saved under that
	 * name elsewhere would collide with it.
	 */
	public int getShopSize(){
		return context.getSharedPreferences("size", Context.MODE_PRIVATE).getInt("size",0);
	}

	public void saveShopSize(int size){
		context.getSharedPreferences("size", Context.MODE_PRIVATE).edit().remove("size").putInt("size",size).commit();
	}

	/**
	 * Company status is stored under the generic name "status", with a default of 0.
	 */
	public int getCompanyStatus(){
		return context.getSharedPreferences("status", Context.MODE_PRIVATE).getInt("status",0);
	}

	public void saveCompanyStatus(int status){
		context.getSharedPreferences("status", Context.MODE_PRIVATE).edit().remove("status").putInt("status",status).commit();
	}

	public String getPassword(){
		return context.getSharedPreferences("password", Context.MODE_PRIVATE).getString("password","");
	}

	public void savePassword(String password){
		context.getSharedPreferences("password", Context.MODE_PRIVATE).edit().remove("password").putString("password",password).commit();
	}

	public String getUserName(){
		return context.getSharedPreferences("userName", Context.MODE_PRIVATE).getString("userName","");
	}

	public void saveUserName(String userName){
		context.getSharedPreferences("userName", Context.MODE_PRIVATE).edit().remove("userName").putString("userName",userName).commit();
	}

	public String getUserImg(){
		return context.getSharedPreferences("userImg", Context.MODE_PRIVATE).getString("userImg","");
	}

	public void saveUserImg(String userImg){
		context.getSharedPreferences("userImg", Context.MODE_PRIVATE).edit().remove("userImg").putString("userImg",userImg).commit();
	}

	public String getConnectService(){
		return context.getSharedPreferences("connectService", Context.MODE_PRIVATE).getString("connectService","");
	}

	public void saveConnectService(String content){
		context.getSharedPreferences("connectService", Context.MODE_PRIVATE).edit().remove("connectService").putString("connectService",content).commit();
	}


	/**
	 * Holds the remember-me cookie value saved by getResponseJson; every request sends it as the
	 * "token" header.
	 */
	public String getToken(){
		return context.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token","");
	}

	public void saveToken(String token){
		context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().remove("token").putString("token",token).commit();
	}

	/**
	 * Holds the auth-token cookie value saved by getResponseJson; every request sends it after
	 * "Bearer ".
	 */
	public String getAuthToken(){
		return context.getSharedPreferences("Authorization", Context.MODE_PRIVATE).getString("Authorization","");
	}

	public void saveAuthToken(String auth_token){
		context.getSharedPreferences("Authorization", Context.MODE_PRIVATE).edit().remove("Authorization").putString("Authorization",auth_token).commit();
	}

	public String getAppId(){
		return context.getSharedPreferences("appId", Context.MODE_PRIVATE).getString("appId","");
	}

	public void saveAppId(String appId){
		context.getSharedPreferences("appId", Context.MODE_PRIVATE).edit().remove("appId").putString("appId",appId).commit();
	}

	public String getSecret(){
		return context.getSharedPreferences("secret", Context.MODE_PRIVATE).getString("secret","");
	}

	public void saveSecret(String value){
		context.getSharedPreferences("secret", Context.MODE_PRIVATE).edit().remove("secret").putString("secret",value).commit();
	}

	/**
	 * Returns the full JSESSIONID Set-Cookie string, which HttpHead.get sends back as the Cookie
	 * header.
	 */
	public String getCookie(){
		return context.getSharedPreferences(KEY_COOKIE, Context.MODE_PRIVATE).getString(KEY_COOKIE,"");
	}

	public void saveCookie(String value){
		context.getSharedPreferences(KEY_COOKIE, Context.MODE_PRIVATE).edit().remove(KEY_COOKIE).putString(KEY_COOKIE,value).commit();
	}

	public String getDeviceToken(){
		return context.getSharedPreferences("deviceToken", Context.MODE_PRIVATE).getString("deviceToken","");
	}

	public void saveDeviceToken(String deviceToken){
		context.getSharedPreferences("deviceToken", Context.MODE_PRIVATE).edit().remove("deviceToken").putString("deviceToken",deviceToken).commit();
	}

	public int getAudit(){
		return context.getSharedPreferences("audit", Context.MODE_PRIVATE).getInt("audit",0);
	}

	public void saveAudit(int audit){
		context.getSharedPreferences("audit", Context.MODE_PRIVATE).edit().remove("audit").putInt("audit",audit).commit();
	}

	public static final String REMIND = "REMIND";

	/**执行请求并返回响应内容
	 * @param client
	 * @param request
	 * @return
	 */
	private String getResponseJson(OkHttpClient client, Request request) throws Exception {
		// Executes the call synchronously, so it must run off the main thread, as the AsyncTask
		// callers do. A null client or request returns null without a network call.
		if (client == null || request == null) {
			Log.e(TAG, "getResponseJson  client == null || request == null >> return null;");
			return null;
		}
		Response response = client.newCall(request).execute();
		//从Set-Cookie中保存token
		List<String> cookies = response.headers().values("Set-Cookie");

		// Splits each Set-Cookie header on ";" and then each part at its first "=". For example,
		// "auth-token=a=b; Path=/" yields {"auth-token": "a=b", " Path": "/"}. Later parts keep
		// their leading space, so only the first pair of a header matches a name exactly, and
		// later headers overwrite earlier ones with the same key.
		Map<String, String> map = new HashMap<String, String>();
		if (cookies.size() > 0) {

			for (String cookie : cookies) {
				List<String> strings = Arrays.asList(cookie.split(";"));
				for (String item :
						strings) {
					List<String> splits = Arrays.asList(item.split("=", 2));
					if (splits.size() > 1) {
						map.put(splits.get(0), splits.get(1));
					}
				}
			}
			// Saving through getInstance() writes to the same preferences that the next request
			// reads its headers from.
			if (map.get("remember-me") != null){
				String remember = map.get("remember-me");
				getInstance().saveToken(remember);
			}
			if (map.get("auth-token") != null) {
				String auth_token = map.get("auth-token");
				getInstance().saveAuthToken(auth_token);
			}
		}

		// On 401, unless LoginActivity is already on top, posts main-thread work that clears
		// session data, shows a toast, finishes all activities and opens LoginActivity. The on-top
		// check stops repeated 401s from restarting the login screen while it is showing.
		if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED && ! BaseActivity.isActivityTop(LoginActivity.class,context) ) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						getInstance().clearData();
						Toast toast = Toast.makeText(context, R.string.token_invalid, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						ActivityLifecycleManage.getInstance().finishAll();
						DemoApplication.startActivity(context,LoginActivity.class);
					}
				});
		} else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN&& !BaseActivity.isActivityTop(LoginActivity.class,context)){
				handler.post(new Runnable() {
					@Override
					public void run() {
						getInstance().clearData();
						Toast toast = Toast.makeText(context, R.string.forbidden, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
		}
		LogUtil.e("response.code() ="+response.code());
		// For any non-2xx status the body is closed to release the connection, and null is
		// returned with no exception. This happens after the 401/403 handling has already been
		// posted.
		if (!response.isSuccessful()) {
			response.body().close();
			return null;
		}
		// string() reads the whole body into memory and closes it.
		return response.body().string();
	}

	/**
	 * Joins trimmed key=value pairs with "&" and no URL encoding. For example, (a, "1") and (b, "
	 * x ") give "a=1&b=x"; a null or empty list gives "".
	 */
	public  String getBodyStr(List<Parameter> params){
		String body = "";
		if (params == null) {
			return body;
		}
		for (int i = 0; i < params.size(); i++){
			if (i == params.size()-1){
				body += StringUtil.getTrimedString(params.get(i).key)+ "="+ StringUtil.getTrimedString(params.get(i).value) ;
			}else{
				body += StringUtil.getTrimedString(params.get(i).key)+ "="
						+ StringUtil.getTrimedString(params.get(i).value) +"&";
			}
		}
		return body;
	}

	/**
	 * Overwrites only these seven values with ""; the cookie, mobile, role, store name and other
	 * stored values are left as they are.
	 */
	public void clearData() {
		saveToken("");
		saveAuthToken("");
		saveStoreId("");
		saveUserId("");
		saveUserImg("");
		savePassword("");
		savePersonalitySign("");
	}
}
