/*
 * Shows the progress of a cash-channel registry audit as a row of steps, each with an icon, a
 * label colour and a time. onCreate reads the Audit from createIntent, and initData requests that
 * audit's logs. Success groups the returned AuditLog objects by status in logsMap and calls
 * setView with the audit's own status. setView takes one log for status 2, one from statuses 4, 6
 * and 8 together, and one for status 9, then marks steps done or in progress according to the
 * status. Only the back arrow gets a click listener, and it just closes the screen.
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

public class CashCheckIngActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLeft;

    private ImageView ivStepOne;
    private TextView tvOne;
    private TextView tvOneTime;
    private ImageView ivStepTwo;
    private TextView tvTwo;
    private TextView tvTwoTime;
    private ImageView ivStepThree;
    private TextView tvThree;
    private TextView tvThreeTime;
    /**
     * Made visible only while the third step is in progress for an ENTERPRISE merchant, and hidden
     * again once the status reaches 9.
     */
    private TextView tvProtocol;
    private ImageView ivStepFive;
    private TextView tvFive;
    private TextView tvFiveTime;

    private HttpModel<EntityList> logsListHttpModel;
    /**
     * Request code sent with the logs GET and checked in Success.
     */
    private final int AUDIT_LOGS = 0x01;

    private List<AuditLog> logsList = new ArrayList<>();
    private Map<Integer, List<AuditLog>> logsMap = new HashMap<>();

    private TextView tvMessage;

    private Audit audit;

    public static Intent createIntent(Context context, Audit audit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audit",audit);
        return new Intent(context, CashCheckIngActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_check_ing, this);
        // Read before initData, which builds the logs URL from audit.getAuditId(), and kept for
        // setView, which reads its merchant type.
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

        tvMessage = findView(R.id.tv_message);
        String content = getResources().getString(R.string.cash_check_message);
        // Fills the placeholder in cash_check_message with a fixed text and renders the result as
        // HTML.
        tvMessage.setText(Html.fromHtml(String.format(content,"首页--申请记录--收银信息--微信商家注册")));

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
        ivStepFive = findView(R.id.iv_step_five);
        tvFive = findView(R.id.tv_five);
        tvFiveTime = findView(R.id.tv_five_time);
    }

    @Override
    public void initData() {
        String url = HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/audits/" + audit.getAuditId() + "/logs";
        // The reply to this GET arrives in Success under AUDIT_LOGS.
        logsListHttpModel.get(url, AUDIT_LOGS,this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
    }


    /**点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 根据返回数据初始化View
     */
    public void setView(int status){

        // Each stays null when no log of the matching status arrived, and the branches below check
        // for null before touching the views that log fills.
        AuditLog twoLog = null;
        AuditLog threeLog = null;
        AuditLog fiveLog = null;

        if (logsMap.get(2) != null )
            twoLog = DataTransform.getMaxLog(logsMap.get(2));
        // Statuses 4, 6 and 8 are merged, so the third step takes one log from whichever of them
        // is present.
        List<AuditLog> maxLogList = new ArrayList<>();
        if(logsMap.get(4)!=null) maxLogList.addAll(logsMap.get(4));
        if(logsMap.get(6)!=null) maxLogList.addAll(logsMap.get(6));
        if(logsMap.get(8)!=null) maxLogList.addAll(logsMap.get(8));
        threeLog = DataTransform.getMaxLog(maxLogList);
        if (logsMap.get(9) != null )
            fiveLog = DataTransform.getMaxLog(logsMap.get(9));

        // Step one is marked done for every status, including statuses the switch does not handle.
        ivStepOne.setImageResource(R.mipmap.gx_success);
        tvOne.setTextColor(getResources().getColor(R.color.black_57));

        // The times shift one slot left: tvOneTime shows the status-2 log, tvTwoTime the log from
        // 4, 6 or 8, and tvThreeTime the status-9 log. For example, status 6 with logs at statuses
        // 2 and 4 marks step two done with the status-2 time, marks step three in progress with
        // the status-4 time, and hides tvThreeTime. Any status not listed leaves everything except
        // step one as the layout set it.
        switch (status){
            case 2:
                if (twoLog != null) {
                    ivStepTwo.setImageResource(R.mipmap.gx_audit_ing);
                    tvTwo.setTextColor(getResources().getColor(R.color.yellow_text1));
                    tvOneTime.setText(DateUtil.formatLong(twoLog.getCreatedAt(),"yyyy-MM-dd HH:mm"));
                }
                break;
            case 4:
            case 6:
            case 8:
                if (twoLog != null) {
                    ivStepTwo.setImageResource(R.mipmap.gx_success);
                    tvTwo.setTextColor(getResources().getColor(R.color.black_57));
                    tvOneTime.setText(DateUtil.formatLong(twoLog.getCreatedAt(),"yyyy-MM-dd HH:mm"));
                }
                if (threeLog != null) {
                    ivStepThree.setImageResource(R.mipmap.gx_audit_ing);
                    tvThree.setTextColor(getResources().getColor(R.color.yellow_text1));
                    tvTwoTime.setText(DateUtil.formatLong(threeLog.getCreatedAt(),"yyyy-MM-dd HH:mm"));
                    tvThreeTime.setVisibility(View.GONE);
                    // Only the exact value "ENTERPRISE" reveals the protocol text, and any other
                    // merchant type leaves it as the layout set it.
                    if (audit.getMerchantType().equals("ENTERPRISE"))
                        tvProtocol.setVisibility(View.VISIBLE);
                }
                break;
            case 9:
                if (twoLog != null) {
                    ivStepTwo.setImageResource(R.mipmap.gx_success);
                    tvTwo.setTextColor(getResources().getColor(R.color.black_57));
                    tvOneTime.setText(DateUtil.formatLong(twoLog.getCreatedAt(),"yyyy-MM-dd HH:mm"));
                }
                if (threeLog != null) {
                    ivStepThree.setImageResource(R.mipmap.gx_success);
                    tvThree.setTextColor(getResources().getColor(R.color.black_57));
                    tvTwoTime.setText(DateUtil.formatLong(threeLog.getCreatedAt(),"yyyy-MM-dd HH:mm"));
                    // Made visible again because the 4/6/8 branch hides it, and it receives the
                    // status-9 time below when a status-9 log exists.
                    tvThreeTime.setVisibility(View.VISIBLE);
                    tvProtocol.setVisibility(View.GONE);
                }
                if (fiveLog != null) {
                    ivStepFive.setImageResource(R.mipmap.gx_audit_ing);
                    tvFive.setTextColor(getResources().getColor(R.color.yellow_text1));
                    tvThreeTime.setText(DateUtil.formatLong(fiveLog.getCreatedAt(),"yyyy-MM-dd HH:mm"));
                }
                break;
        }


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

            // The JSON round trip lets Gson build typed AuditLog elements from the generic data.
            logsList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(entityList.getData()), new TypeToken<List<AuditLog>>() {}.getType());
            for (AuditLog log : logsList) {
                // Logs with the same status collect in one list, in arrival order.
                if (logsMap.containsKey(log.getStatus())) {
                    logsMap.get(log.getStatus()).add(log);
                } else {
                    List<AuditLog> auditLogList = new ArrayList<>();
                    auditLogList.add(log);
                    logsMap.put(log.getStatus(), auditLogList);
                }
            }
            // The audit's own status, not any log's status, chooses the setView branch.
            setView(audit.getStatus());
        }
    }

    @Override
    public Activity getActivity() {
        return CashCheckIngActivity.this;
    }
}
