/*
 * Shows the screen that comes before opening a corporate account, with a back button and a next
 * button. It reads merchantType and audit from the launching intent in onCreate. It hands both,
 * unchanged, to CompanyBusinessQualificationActivity when next is tapped. Back closes the screen.
 */
package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.model.Audit;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;

/**对公账户开通准备页面
 */
public class CompanyPreparationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private TextView tvNext;
    private String merchantType;
    private Audit audit;

    /**
     * The bundle keys "merchantType" and "audit" must match the keys read in onCreate. The audit
     * is stored as a Serializable extra, so it reaches the new screen as a deserialized object.
     */
    public static Intent createIntent(Context context, String merchantType, Audit audit){
        Bundle bundle = new Bundle();
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        return new Intent(context, CompanyPreparationActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company_preparation, this);
        merchantType = getIntent().getStringExtra("merchantType");
        // The cast yields null when the intent carries no "audit" extra, and that null is passed
        // on as it is.
        audit = (Audit) getIntent().getSerializableExtra("audit");

        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        tvNext = findView(R.id.tv_next);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_next:
                // Passes the literal "new" and true, together with the received merchantType and
                // audit, to the next screen's intent factory.
                toActivity(CompanyBusinessQualificationActivity.createIntent(context, "new", merchantType, audit, true));
                break;

        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }


    @Override
    public void Success(String url, int requestCode, EntityBase data) {
        super.Success(url, requestCode, data);

    }
    @Override
    public Activity getActivity() {
        return this;
    }
}
