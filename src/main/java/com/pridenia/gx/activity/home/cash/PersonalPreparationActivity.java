/*
 * Shows the list of materials to prepare before personal merchant registration. The next button
 * starts the ID-card step, passing on the merchantType and audit received here, the id "new", and
 * a true flag.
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

/**
 * 个人入驻准备提交材料
 */
public class PersonalPreparationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivLeft;

    private TextView tvNext;

    private String merchantType;
    private Audit audit;

    /**
     * The keys set here are read back in onCreate and carried unchanged to the next step.
     */
    public static Intent createIntent(Context context, String merchantType, Audit audit) {
        Bundle bundle = new Bundle();
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        return new Intent(context, PersonalPreparationActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_preparation, this);

        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_next:
                //下一步，身份证材料准备
                toActivity(PersonalIdCardQualificationActivity.createIntent(context, "new", merchantType, audit, true));
                break;
            default:
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int type, EntityBase data) {
        super.Success(url, type, data);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
