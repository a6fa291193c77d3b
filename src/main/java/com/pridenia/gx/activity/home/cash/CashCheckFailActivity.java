/*
 * Shows why a cash-channel registry audit failed and lets the user resubmit it. onCreate reads the
 * Audit passed through createIntent, and initData then issues a GET for that audit's logs under
 * request code AUDIT_LOGS. Success turns the response into AuditLog objects, groups them by status
 * in logsMap and calls setView. setView picks one log from statuses 3, 5, 7 and 11 to fill the
 * step, time and reason texts. The resubmit button passes the same Audit on to
 * CashLegalizeActivity.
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

public class CashCheckFailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLeft;

    private HttpModel<EntityList> logsListHttpModel;
    /**
     * Request code sent with the logs GET and matched in Success to pick out that response.
     */
    private final int AUDIT_LOGS = 0x01;

    private List<AuditLog> logsList = new ArrayList<>();
    /**
     * Logs grouped by status value, with each list keeping the order in which the logs arrived.
     */
    private Map<Integer, List<AuditLog>> logsMap = new HashMap<>();

    private TextView tvStep;
    private TextView tvTime;
    private TextView tvReason;
    private TextView tvMessage;
    private TextView tvReSubmit;

    private Audit audit;

    public static Intent createIntent(Context context, Audit audit) {
        Bundle bundle = new Bundle();
        // The Audit travels as a Serializable extra under the "audit" key, which onCreate reads
        // back.
        bundle.putSerializable("audit",audit);
        return new Intent(context, CashCheckFailActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_check_fail, this);
        // Read before initView and initData, because initData needs audit.getAuditId() to build
        // the request URL.
        audit = (Audit) getIntent().getSerializableExtra("audit");
        logsListHttpModel = new HttpModel<>(EntityList.class,context);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setColorFilter(getResources().getColor(R.color.white));

        tvStep = findView(R.id.tv_step);
        tvTime = findView(R.id.tv_time);
        tvReason = findView(R.id.tv_fail_reason);

        tvMessage = findView(R.id.tv_message);
        String content = getResources().getString(R.string.cash_check_message);
        // Fills the placeholder in cash_check_message with a fixed text and renders the result
        // with Html.fromHtml, so any markup in the resource string shows as styling.
        tvMessage.setText(Html.fromHtml(String.format(content,"首页--申请记录--收银信息--微信商家注册")));
        tvReSubmit = findView(R.id.tv_re_submit);
    }

    @Override
    public void initData() {
        String url = HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/audits/" + audit.getAuditId() + "/logs";
        logsListHttpModel.get(url, AUDIT_LOGS,this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvReSubmit.setOnClickListener(this);
    }


    /**点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_re_submit:
                // Opens CashLegalizeActivity with this audit's id, its merchant type and the Audit
                // object itself.
                toActivity(CashLegalizeActivity.createIntent(context,audit.getId(),audit.getMerchantType(),audit));
                break;
            default:
                break;
        }
    }

    /**
     * 根据返回数据初始化View
     */
    public void setView(){
        // Only statuses 3, 5, 7 and 11 are merged here, so logs under any other status play no
        // part in choosing the log shown.
        List<AuditLog> maxLogList = new ArrayList<>();
        if(logsMap.get(3)!=null) maxLogList.addAll(logsMap.get(3));
        if(logsMap.get(5)!=null) maxLogList.addAll(logsMap.get(5));
        if(logsMap.get(7)!=null) maxLogList.addAll(logsMap.get(7));
        if(logsMap.get(11)!=null) maxLogList.addAll(logsMap.get(11));
        AuditLog log = DataTransform.getMaxLog(maxLogList);
        tvStep.setText(DataTransform.getFailReason(log.getStatus()));
        // createdAt is a long timestamp, shown to minute precision.
        tvTime.setText(DateUtil.formatLong(log.getCreatedAt(),"yyyy-MM-dd HH:mm"));
        tvReason.setText("失败原因："+log.getContent());
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase response) {
        super.Success(url, requestCode,  response);
        if (requestCode == AUDIT_LOGS) {
            EntityList entityList = logsListHttpModel.getData();

            // Serializes the generic data back to JSON and parses it with a TypeToken, so Gson
            // builds real AuditLog elements for the list.
            logsList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(entityList.getData()), new TypeToken<List<AuditLog>>() {}.getType());
            for (AuditLog log : logsList) {
                // A repeated status appends to its existing list, and a new status starts a fresh
                // one, so two logs with status 5 end up together under key 5.
                if (logsMap.containsKey(log.getStatus())) {
                    logsMap.get(log.getStatus()).add(log);
                } else {
                    List<AuditLog> auditLogList = new ArrayList<>();
                    auditLogList.add(log);
                    logsMap.put(log.getStatus(), auditLogList);
                }
            }
            // setView runs only after logsMap is filled, since it reads nothing but the grouped
            // logs.
            setView();
        }
    }

    @Override
    public Activity getActivity() {
        return CashCheckFailActivity.this;
    }
}
