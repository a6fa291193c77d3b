/*
 * Shows the progress of one registration audit as a five-step timeline. onCreate reads the Audit
 * from the Intent and creates the HTTP model, then initData requests that audit's logs. Success
 * turns the response into AuditLog objects, groups them by status in logsMap and calls setView
 * with the audit's status. setView picks one log per status group, colours each step's icon and
 * title, and fills in the step timestamps. initView must run before the response arrives, because
 * setView writes to the views it looks up.
 */
package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit;
import com.pridenia.gx.model.AuditLog;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.utils.DateUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;

/**
  * 商家
  */
public class CompanyCashCheckIngActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private TextView tvMessage;
    private ImageView ivStepOne;
    private TextView tvOne;
    private TextView tvOneTime;

    private ImageView ivStepTwo;
    private TextView tvTwo;
    private TextView tvTwoTime;

    private ImageView ivStepThree;
    private TextView tvThree;
    private TextView tvThreeTime;
    private TextView tvProtocol;

    private ImageView ivStepFour;
    private TextView tvFour;
    private TextView tvFourTime;

    private ImageView ivStepFive;
    private TextView tvFive;
    private TextView tvFiveTime;

    //状态顺序  2 - 4 - 8/6 - 9
    private Audit audit;
    private List<AuditLog> logsList = new ArrayList<>();
    /**
     * Keyed by AuditLog status; each list holds the logs with that status in the order the
     * response listed them.
     */
    private Map<Integer, List<AuditLog>> logsMap = new HashMap<>();

    private HttpModel<EntityList> logsListHttpModel;

    /**
     * Stores the Audit as a Serializable under "audit", the same key onCreate reads back.
     */
    public static Intent createIntent(Context context, Audit audit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audit", audit);
        return new Intent(context, CompanyCashCheckIngActivity.class).putExtras(bundle);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_check_ing_company, this);
        // If the extra is missing, audit is null and initData throws when it calls getAuditId.
        audit = (Audit) getIntent().getSerializableExtra("audit");
        // Created before initData, which sends its request through this model.
        logsListHttpModel = new HttpModel<>(EntityList.class, context);
        initView();
        initData();
        initEvent();
    }

    @Override public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setColorFilter(getResources().getColor(R.color.white));

        tvMessage = findView(R.id.tv_message);
        String message = getResources().getString(R.string.cash_check_message);
        // Puts the navigation path into the message resource, which is then rendered with
        // Html.fromHtml so any HTML markup in the resource takes effect.
        message = String.format(message, "首页--申请记录--收银信息--微信商家注册");
        tvMessage.setText(Html.fromHtml(message));

        ivStepOne = findView(R.id.iv_step_one);
        tvOne = findView(R.id.tv_one);
        tvOneTime = findView(R.id.tv_one_time);

        ivStepTwo = findView(R.id.iv_step_two);
        tvTwo = findView(R.id.tv_two);
        tvTwoTime = findView(R.id.tv_two_time);

        ivStepThree = findView(R.id.iv_step_three);
        tvThree = findView(R.id.tv_three);
        tvThreeTime = findView(R.id.tv_three_time);
        tvProtocol = findView(R.id.tv_protocol);

        ivStepFour = findView(R.id.iv_step_four);
        tvFour = findView(R.id.tv_four);
        tvFourTime = findView(R.id.tv_four_time);

        ivStepFive = findView(R.id.iv_step_five);
        tvFive = findView(R.id.tv_five);
        tvFiveTime = findView(R.id.tv_five_time);
    }

    @Override public void initData() {
        // Passes AUDIT_LOGS as the request code and this activity as the callback, so the response
        // comes back through Success.
        logsListHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/audits/" + audit.getAuditId() + "/logs", AUDIT_LOGS, this);
    }

    @Override public void initEvent() {
        ivLeft.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Request code that ties the log request to its handling in Success.
     */
    private final int AUDIT_LOGS = 1;

    /**
     * Status order is 2, 4, then 6 or 8, then 9. Each branch marks the steps before the current
     * one as done and the current one as in progress in yellow. A step's time label shows when the
     * next status was logged: for example, tvOneTime gets log2's time. For any other status, only
     * step one is marked done.
     */
    public void setView(int status) {
        AuditLog log2 = null, log4 = null, log6 = null, log9 = null;
        // One log per status is chosen from that status's list by DataTransform.getMaxLog.
        if (logsMap.get(2) != null)
            log2 = DataTransform.getMaxLog(logsMap.get(2));
        if (logsMap.get(4) != null)
            log4 = DataTransform.getMaxLog(logsMap.get(4));

        // Logs with status 6 and 8 are merged so that either one counts as the third transition,
        // matching the combined branch below.
        List<AuditLog> logList = new ArrayList<AuditLog>();
        if (logsMap.get(6) != null)
            logList.addAll(logsMap.get(6));
        if (logsMap.get(8) != null)
            logList.addAll(logsMap.get(8));
        log6 = DataTransform.getMaxLog(logList);
        if (logsMap.get(9) != null)
            log9 = DataTransform.getMaxLog(logsMap.get(9));

        ivStepOne.setImageResource(R.mipmap.gx_success);
        tvOne.setTextColor(getResources().getColor(R.color.black_57));
        // With status 4 and logs for 2 and 4, step two shows done and step three shows in
        // progress. tvOneTime gets log2's time and tvTwoTime gets log4's time.
        if (status == 2) {
            if (log2 != null) {
                ivStepTwo.setImageResource(R.mipmap.gx_audit_ing);
                tvTwo.setTextColor(getResources().getColor(R.color.yellow_text1));
                tvOneTime.setText(DateUtil.formatLong(log2.getCreatedAt(), "yyyy-MM-dd HH:mm"));
            }

        } else if (status == 4) {
            if (log2 != null) {
                ivStepTwo.setImageResource(R.mipmap.gx_success);
                tvTwo.setTextColor(getResources().getColor(R.color.black_57));
                tvOneTime.setText(DateUtil.formatLong(log2.getCreatedAt(), "yyyy-MM-dd HH:mm"));
            }
            if (log4 != null) {
                ivStepThree.setImageResource(R.mipmap.gx_audit_ing);
                tvThree.setTextColor(getResources().getColor(R.color.yellow_text1));
                tvTwoTime.setText(DateUtil.formatLong(log4.getCreatedAt(), "yyyy-MM-dd HH:mm"));
                // While step three is pending, its time is hidden. The protocol link appears only
                // when the merchant type is exactly "ENTERPRISE", and the equals call throws if
                // the type is null.
                tvThreeTime.setVisibility(View.GONE);
                if (audit.getMerchantType().equals("ENTERPRISE")) {
                    tvProtocol.setVisibility(View.VISIBLE);
                }
            }
        } else if (status == 6 || status == 8) {
            if (log2 != null) {
                ivStepTwo.setImageResource(R.mipmap.gx_success);
                tvTwo.setTextColor(getResources().getColor(R.color.black_57));
                tvOneTime.setText(DateUtil.formatLong(log2.getCreatedAt(), "yyyy-MM-dd HH:mm"));
            }
            if (log4 != null) {
                ivStepThree.setImageResource(R.mipmap.gx_success);
                tvThree.setTextColor(getResources().getColor(R.color.black_57));
                tvTwoTime.setText(DateUtil.formatLong(log4.getCreatedAt(), "yyyy-MM-dd HH:mm"));
                // Shows the step-three time and hides the protocol link, the reverse of the
                // status-4 layout.
                tvThreeTime.setVisibility(View.VISIBLE);
                tvProtocol.setVisibility(View.GONE);
            }
            if (log6 != null) {
                ivStepFour.setImageResource(R.mipmap.gx_audit_ing);
                tvFour.setTextColor(getResources().getColor(R.color.yellow_text1));
                tvThreeTime.setText(DateUtil.formatLong(log6.getCreatedAt(), "yyyy-MM-dd HH:mm"));
            }
        } else if (status == 9) {
            if (log2 != null) {
                ivStepTwo.setImageResource(R.mipmap.gx_success);
                tvTwo.setTextColor(getResources().getColor(R.color.black_57));
                tvOneTime.setText(DateUtil.formatLong(log2.getCreatedAt(), "yyyy-MM-dd HH:mm"));
            }
            if (log4 != null) {
                ivStepThree.setImageResource(R.mipmap.gx_success);
                tvThree.setTextColor(getResources().getColor(R.color.black_57));
                tvTwoTime.setText(DateUtil.formatLong(log4.getCreatedAt(), "yyyy-MM-dd HH:mm"));
                tvThreeTime.setVisibility(View.VISIBLE);
                tvProtocol.setVisibility(View.GONE);
            }
            if (log6 != null) {
                ivStepFour.setImageResource(R.mipmap.gx_success);
                tvFour.setTextColor(getResources().getColor(R.color.black_57));
                tvThreeTime.setText(DateUtil.formatLong(log6.getCreatedAt(), "yyyy-MM-dd HH:mm"));
            }
            if (log9 != null) {
                ivStepFive.setImageResource(R.mipmap.gx_audit_ing);
                tvFive.setTextColor(getResources().getColor(R.color.yellow_text1));
                // log9's time fills step four's label. The fifth step's time label is not set in
                // any branch.
                tvFourTime.setText(DateUtil.formatLong(log9.getCreatedAt(), "yyyy-MM-dd HH:mm"));
            }
        }
    }

    @Override public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    /**
     * Only responses whose request code is AUDIT_LOGS are handled here.
     */
    @Override public void Success(String url, int requestCode, EntityBase object) {
        super.Success(url, requestCode, object);
        if (requestCode == AUDIT_LOGS) {
            EntityList entityLogs = logsListHttpModel.getData();
            // The payload comes back untyped, so it is serialized to JSON again and parsed as
            // List<AuditLog> through a TypeToken.
            logsList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(entityLogs.getData()), new TypeToken<List<AuditLog>>() {
            }.getType());
            // Groups the logs by status, creating a list the first time a status appears.
            for (AuditLog log : logsList) {
                if (logsMap.containsKey(log.getStatus())) {
                    logsMap.get(log.getStatus()).add(log);
                } else {
                    List<AuditLog> logs = new ArrayList<>();
                    logs.add(log);
                    logsMap.put(log.getStatus(), logs);
                }
            }
            // The step to show comes from the Audit passed in the Intent, not from the logs. The
            // logs only provide the timestamps and decide which step blocks are updated.
            setView(audit.getStatus());
        }
    }

    @Override public Activity getActivity() {
        return this;
    }
}
