/*
 * An Android screen that receives a merchant type and an Audit through intent extras and offers
 * two actions: back, or next to UnitBusinessQualificationActivity. The static createIntent packs
 * both values into a Bundle under keys that onCreate reads back. The values are only held in
 * fields and passed on unchanged when next is tapped; this screen makes no network requests of its
 * own.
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

public class UnitPreparationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLeft;
    private TextView tvNext;
    private String merchantType;
    private Audit audit;

    /**
     * The keys "merchantType" and "audit" must match the ones read in onCreate. putSerializable
     * requires Audit to be Serializable so that it can travel in the Intent.
     */
    public static Intent createIntent(Context context, String merchantType, Audit audit) {
        Bundle bundle = new Bundle();
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        return new Intent(context, UnitPreparationActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_preparation, this);
        // If the activity was started without these extras, getStringExtra returns null and so
        // does getSerializableExtra. The values are not checked here; they are only forwarded in
        // onClick.
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        initView();
        initData();
        initEvent();
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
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
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_next:
                // Forwards the received merchantType and audit unchanged, together with the fixed
                // arguments "new" and true.
                toActivity(UnitBusinessQualificationActivity.createIntent(context, "new", merchantType, audit, true));
                break;
        }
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
