/*
 * Shows the about screen. On creation it requests the company info and the protocol list, and it
 * requests the version check only when the version row is tapped. All three responses return
 * through Success, which switches on the request tag given to each get call. Success then fills
 * the views, codeUrl or protocolMap. The QR row reads codeUrl and the agreement row reads
 * protocolMap, so both depend on their response having arrived first. The two version labels show
 * the installed app version with a V prefix.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityAbout;
import com.pridenia.gx.model.EntityVersion;
import com.pridenia.gx.model.Protocol;
import com.pridenia.gx.utils.AppUtils;
import com.pridenia.gx.utils.UpdateManager;
import com.pridenia.gx.window.ScaleQrImgDialog2;
import com.pridenia.gx.window.UpdateVersionDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener, UpdateVersionDialog.OnItemClick{

    private ImageView ivLeft;
    private ImageView ivLogo;
    private TextView tvName, tvMemo, tvWechat;
    private LinearLayout llWx, llVersion, llAgree; //关于我们
    private TextView tvVersion1, tvVersion2;

    private HttpModel<EntityAbout> aboutHttpModel;
    private HttpModel<EntityVersion> versionHttpModel;
    private HttpModel<EntityList> protocolHttpModel;
    /**
     * Request tags passed with each get call; Success switches on them to pick the model that
     * holds the fresh response, so the three values must stay distinct.
     */
    private final int ABOUT = 1, VERSION = 2;
    private final int PROTOCOL = 3;
    private UpdateManager mUpdateManager; //版本更新

    /**
     * Stays null until the about response arrives; the WeChat row passes whatever it holds to the
     * QR dialog.
     */
    private String codeUrl; //联系我们的二维码地址
    /**
     * Set from the server's version string with its first character dropped; see Success.
     */
    private String version;     //版本号
    private String loadUrl;     //下载地址
    private List<Protocol> protocolsList = new ArrayList<>();
    /**
     * Maps each protocol code to its URL; filled by the protocol response and read by the
     * agreement row.
     */
    private Map<String,String> protocolMap = new HashMap<>();
    private ScaleQrImgDialog2 scaleQrImgDialog = new ScaleQrImgDialog2();




    /**启动这个Activity的Intent
     * @param context
     * @return
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_gx, this);

        // Success reads each response back through the matching model's getData, so each endpoint
        // gets its own model.
        aboutHttpModel = new HttpModel<>(EntityAbout.class, context);
        versionHttpModel = new HttpModel<>(EntityVersion.class, context);
        protocolHttpModel = new HttpModel<>(EntityList.class,context);

        mUpdateManager = new UpdateManager(AboutUsActivity.this);

        initView();
        initData();
        initEvent();
    }
    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);

        ivLogo = findView(R.id.iv_logo);
        tvName = findView(R.id.tv_name);
        tvMemo = findView(R.id.tv_memo);
        tvWechat = findView(R.id.tv_wechat);
        llWx = findView(R.id.ll_wx);

        llVersion = findView(R.id.ll_version);
        tvVersion1 = findView(R.id.tv_version_1);
        tvVersion2 = findView(R.id.tv_version_2);

        llAgree = findView(R.id.ll_agree);

        // Both labels show the locally installed version name, so a version name x is displayed as
        // Vx; the server's version never reaches these views.
        tvVersion1.setText("V" + AppUtils.getVersionName(context));
        tvVersion2.setText("V" + AppUtils.getVersionName(context));
    }
    @Override
    public void initData() {
        /**请求获取关于我们的信息*/
        aboutHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/sys/about",ABOUT,this);

        // The protocol list is fetched up front so protocolMap can be filled before the agreement
        // row is tapped, while the version request waits for a tap.
        protocolHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/sys/protocol",PROTOCOL,this);

    }
    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);

        llWx.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        llAgree.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_wx:
                // codeUrl is still null if the about response has not arrived yet.
                scaleQrImgDialog.setImgStr(codeUrl);
                scaleQrImgDialog.show(getSupportFragmentManager(),null);
                break;
            case R.id.ll_version:
                // Each tap sends a fresh version request; its result is handled in Success under
                // VERSION.
                versionHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/sys/versions/android",VERSION,this);
                break;
            case R.id.ll_agree:
                // HashMap.get returns null when no protocol with code privacyProtocol has been
                // received, and that null is passed on as the page address.
                toActivity(WebViewActivity.createIntent(context,"隐私政策",protocolMap.get("privacyProtocol")));
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int type, EntityBase base) {
        super.Success(url, type, base);
        switch (type) {
            case ABOUT:
                final EntityAbout data = aboutHttpModel.getData();
                /**获取联系我们的二维码*/
                codeUrl = data.getData().getQrCode();
                /**获取关于公享Logo*/
                if (StringUtil.isEmpty(data.getData().getLogo()))
                    Glide.with(context).load(R.mipmap.gx_logo).into(ivLogo);
                else
                    Glide.with(context).load(data.getData().getLogo()).into(ivLogo);
                // Null name, memo or WeChat values become empty strings, so setText never receives
                // null.
                tvName.setText(data.getData().getName() == null ? "" :data.getData().getName());
                tvMemo.setText(data.getData().getMemo() == null ? "" : data.getData().getMemo());
                tvWechat.setText(data.getData().getWechat() == null ? "" : data.getData().getWechat());

                break;
            case VERSION:
                EntityVersion versionHttpModelData = versionHttpModel.getData();
                // Drops the first character of the server's version, e.g. V2.1 becomes 2.1.
                version = (versionHttpModelData.getData().getVersion()).substring(1,versionHttpModelData.getData().getVersion().length());
                loadUrl = versionHttpModelData.getData().getUrl();
                // Hands the stripped version, download URL and release notes to UpdateManager.
                mUpdateManager.setUpdateVersion(version, loadUrl, versionHttpModelData.getData().getMemo(), true);
                break;
            case PROTOCOL:
                EntityList protocolHttpModelData = protocolHttpModel.getData();
                // The untyped data is serialized back to JSON and parsed again with a TypeToken to
                // get a typed List<Protocol>.
                protocolsList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(protocolHttpModelData.getData()),
                        new TypeToken<List<Protocol>>(){}.getType());
                for(Protocol protocol : protocolsList){
                    // A later protocol with the same code overwrites the earlier URL.
                    protocolMap.put(protocol.getProtocolCode(),protocol.getUrl());
                }
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateClick(View view) {

    }
}
