/*
 * Handles the same push broadcasts as MyJPushReceiver but keeps the plain receiver context. Custom
 * messages are toasted whenever they arrive. Opened notifications are parsed into a PushModel,
 * copying the same fields except url, and sendPush adds FLAG_ACTIVITY_NEW_TASK to each intent it
 * starts. A notification whose extras fail to parse is logged and opens no screen. printBundle
 * formats every extra of a bundle as text, reading known keys with their own types, and
 * processCustomMessage only logs a bundle.
 */
package com.pridenia.gx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.home.cash.CashInformationActivity2;
import com.pridenia.gx.activity.home.payment.PaymentDetailActivity;
import com.pridenia.gx.activity.home.writeoff.WriteOffBriefActivity;
import com.pridenia.gx.activity.my.SettlementBriefActivity;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.model.PushModel;
import com.pridenia.gx.utils.LogUtil;
import com.pridenia.gx.widget.ToastUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJPushReceiverBackup2 extends BroadcastReceiver {
	private int count = 0;
	private String TAG = "MyJPushReceiver";
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stored for sendPush; a receiver's context has no activity task, so every intent started
		// from it must carry FLAG_ACTIVITY_NEW_TASK.
		this.mContext = context;
		// Any exception, including a missing extras bundle, ends handling and is logged.
		try {
			Bundle bundle = intent.getExtras();
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				LogUtil.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				LogUtil.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				// No foreground check comes before this toast, so it is shown even while the app
				// is in the background.
				ToastUtils.getInstance().makeText(bundle.getString("cn.jpush.android.MESSAGE"));
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				LogUtil.e(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				LogUtil.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				// With no default given, a missing key yields null here rather than "".
				String extras = bundle.getString("cn.jpush.android.EXTRA");
				try {
					JSONObject jobj = new JSONObject(extras);
					if (jobj != null) {
						PushModel push = new PushModel();
						push.setJumpToH5(jobj.optString("jumpToH5"));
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
					// Passing the throwable keeps the stack trace; nothing is started on this
					// path, so no screen opens for the notification.
					Log.e(TAG, "[MyReceiver] Failed to parse notification extras", e);
				}

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				LogUtil.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA") );
			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				// Only the connection change is logged at warning level; the other actions use
				// error level.
				LogUtil.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
			} else {
				LogUtil.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {
			// Passing e to Log.e sends the full stack trace to logcat.
			Log.e(TAG, "[MyReceiver] Failed to handle broadcast", e);
		}
	}


	// 把所有的 intent extra 数据拼成字符串
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read with the type it is stored under: NOTIFICATION_ID as int,
		// CONNECTION_CHANGE as boolean, and any other key through getString, which gives null for
		// a non-string value, so that value prints as "null".
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or absent EXTRA adds nothing, and the loop moves on to the next key.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					LogUtil.e("This message has no Extra data");
					continue;
				}
				try {
					// Each JSON member becomes its own line under the EXTRA key; extras
					// {"type":"write_off"} add a newline followed by "key:cn.jpush.android.EXTRA,
					// value: [type - write_off]". A parse error is logged and drops only this key.
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					LogUtil.e("Get message extra JSON error!");
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
		LogUtil.e("bundle = " + bundle.toString());
	}
	/**
	 * Same type-to-screen mapping as MyJPushReceiver; each branch adds FLAG_ACTIVITY_NEW_TASK
	 * itself because mContext is the raw receiver context. A type missing from the extras reads as
	 * "" through optString and opens MainActivity.
	 */
	private void sendPush(PushModel push){
		if (push != null) {
			String type = push.getType();
			if (type.equals("write_off")) {
				mContext.startActivity(new Intent(mContext, WriteOffBriefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("mch_role_down")) {
				mContext.startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("mch_role_up")) {
				mContext.startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("union_mch")) {
				mContext.startActivity(WebViewActivity.createIntent(mContext, "", push.getUrl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("mch_expire_remind")) {
				mContext.startActivity(MainActivity.createIntent(mContext).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("cashier_fail")) {
				mContext.startActivity(CashInformationActivity2.createIntent(mContext).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("cashier_success")) {
				mContext.startActivity(CashInformationActivity2.createIntent(mContext).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("cashier_sign")) {
				mContext.startActivity(CashInformationActivity2.createIntent(mContext).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("cashier_audit")) {
				mContext.startActivity(CashInformationActivity2.createIntent(mContext).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("mch_delete_union")) {
				mContext.startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("mch_income")) {
				mContext.startActivity(PaymentDetailActivity.createIntent(mContext, push.getObjectId(), "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (type.equals("mch_settlement_income")) {
				mContext.startActivity(new Intent(mContext, SettlementBriefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else {
				mContext.startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}
}
