/*
 * Handles push broadcasts from the JPush SDK according to their action. Registration IDs,
 * notification arrivals, rich-push callbacks and connection changes are only logged. Custom
 * messages are logged, and toasted when BaseActivity.isBackground reports false. Opened
 * notifications have their JSON extras copied into a PushModel, and sendPush maps its type to a
 * screen. Every screen is started through mContext, which onReceive replaces with a wrapper on
 * each broadcast. addCallBack fills a static list of weakly held PushCallback listeners, which
 * sendMsg walks while pruning cleared entries.
 */
package com.pridenia.gx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.home.cash.CashInformationActivity2;
import com.pridenia.gx.activity.home.payment.PaymentDetailActivity;
import com.pridenia.gx.activity.home.writeoff.WriteOffBriefActivity;
import com.pridenia.gx.activity.my.SettlementBriefActivity;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.model.PushModel;
import com.pridenia.gx.utils.LogUtil;
import com.pridenia.gx.widget.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.base.BaseActivity;

/**
 * 自定义接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {
	private int count = 0;
	private String TAG = "MyJPushReceiver";
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		// sendPush reads mContext, so it is refreshed from each broadcast before any branch can
		// open a screen. A receiver's context has no task, so each screen opens in a new one.
		this.mContext = new ContextWrapper(context) {
			@Override
			public void startActivity(Intent intent) {
				// Intent.addFlags changes and returns the same intent, so the flag lands on the
				// caller's intent; sendPush and the JSON failure path rely on this instead of
				// adding the flag themselves.
				super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		};
		// Any exception, including a missing extras bundle, ends handling and is logged.
		try {
			Bundle bundle = intent.getExtras();
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				LogUtil.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				LogUtil.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

				// 仅在前台时提示自定义消息
				if (!BaseActivity.isBackground(mContext)) {
					ToastUtils.getInstance().makeText(bundle.getString("cn.jpush.android.MESSAGE"));
				}
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				LogUtil.e(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				LogUtil.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				String extras = bundle.getString("cn.jpush.android.EXTRA", "");
				// Missing extras, read as "", and extras that fail to parse as JSON throw
				// JSONException here, and MainActivity is opened instead.
				try {
					JSONObject jobj = new JSONObject(extras);
					if (jobj != null) {
						PushModel push = new PushModel();
						// optString yields "" for a missing key, so a field absent from the extras
						// is "" here; for extras {"type":"mch_income","objectId":"42"}, url,
						// pushId and the other fields are "", and type is "mch_income".
						push.setJumpToH5(jobj.optString("jumpToH5"));
						push.setUrl(jobj.optString("url"));
						push.setObjectId(jobj.optString("objectId"));
						push.setPushId(jobj.optString("pushId"));
						push.setPushTime(jobj.optString("pushTime"));
						push.setReturnKey(jobj.optString("returnKey"));
						push.setStoreId(jobj.optString("storeId"));
						push.setType(jobj.optString("type"));

						LogUtil.e(TAG, "push = " + push.toString());
						sendPush(push);
					}
				} catch (JSONException e) {
					LogUtil.e(TAG, "[MyReceiver] 解析推送附加字段失败: " + e.toString());
					// This still goes through the wrapper, so MainActivity opens in a new task
					// just like the parsed cases.
					mContext.startActivity(new Intent(mContext, MainActivity.class));
				}

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				LogUtil.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA") );
			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				LogUtil.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
			} else {
				LogUtil.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "[MyReceiver] 处理推送广播失败: " + e.toString());
		}
	}

	/**
	 * Static, so one list is shared by every receiver instance and outlives each broadcast;
	 * holding only WeakReferences lets a registered listener be garbage collected without removing
	 * itself.
	 */
	public static List<WeakReference<PushCallback>> callbacks = new ArrayList<>();

	/**
	 * Appends without checking for an existing entry, so registering the same listener twice makes
	 * sendMsg call it twice.
	 */
	public static void addCallBack(PushCallback callback) {
		callbacks.add(new WeakReference<PushCallback>(callback));
	}

	/**
	 * Removing through the iterator rather than the list keeps the walk from throwing
	 * ConcurrentModificationException; the remaining listeners are called in registration order
	 * with the same bundle.
	 */
	private void sendMsg(Bundle bundle) {
		Iterator<WeakReference<PushCallback>> iterator = callbacks.iterator();
		while (iterator.hasNext()) {
			PushCallback callback = iterator.next().get();
			if (callback == null) {
				iterator.remove();
			} else {
				callback.msg(bundle);
			}
		}
	}

	public interface PushCallback {
		void msg(Bundle bundle);
	}

	/**
	 * Chooses the screen by an exact, case-sensitive match on type. A type absent from the extras
	 * arrives as "" and, like any unlisted value, falls to the last branch and opens MainActivity.
	 * For example, "cashier_audit" opens CashInformationActivity2, while "mch_income" passes
	 * objectId to PaymentDetailActivity.
	 */
	private void sendPush(PushModel push){
		if (push != null) {
			String type = push.getType();
			if (type.equals("write_off")) {
				mContext.startActivity(new Intent(mContext, WriteOffBriefActivity.class));
			} else if (type.equals("mch_role_down")) {
				mContext.startActivity(new Intent(mContext, MainActivity.class));
			} else if (type.equals("mch_role_up")) {
				mContext.startActivity(new Intent(mContext, MainActivity.class));
			} else if (type.equals("union_mch")) {
				mContext.startActivity(WebViewActivity.createIntent(mContext, "", push.getUrl()));
			} else if (type.equals("mch_expire_remind")) {
				mContext.startActivity(MainActivity.createIntent(mContext));
			} else if (type.equals("cashier_fail")) {
				mContext.startActivity(CashInformationActivity2.createIntent(mContext));
			} else if (type.equals("cashier_success")) {
				mContext.startActivity(CashInformationActivity2.createIntent(mContext));
			} else if (type.equals("cashier_sign")) {
				mContext.startActivity(CashInformationActivity2.createIntent(mContext));
			} else if (type.equals("cashier_audit")) {
				mContext.startActivity(CashInformationActivity2.createIntent(mContext));
			} else if (type.equals("mch_delete_union")) {
				mContext.startActivity(new Intent(mContext, MainActivity.class));
			} else if (type.equals("mch_income")) {
				mContext.startActivity(PaymentDetailActivity.createIntent(mContext, push.getObjectId(), ""));
			} else if (type.equals("mch_settlement_income")) {
				mContext.startActivity(new Intent(mContext, SettlementBriefActivity.class));
			} else {
				mContext.startActivity(new Intent(mContext, MainActivity.class));
			}
		}
	}
}
