/*
 * Shows a store's payment QR code and its buy-card QR code on one screen, switched by two tabs.
 * onCreate builds one HttpModel per code and initData sends both GET requests for the current
 * store. Success keeps each returned URL and draws it only if its tab is showing, while tab clicks
 * redraw from the kept URL. The `type` field is shared by the click handler, Success, the enlarge
 * action and the background save thread, so it decides which code each of them uses. The save path
 * runs in order: permission check, then a menu dialog, then a worker thread that writes the image.
 */
package com.pridenia.gx.activity.home.payment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityQrCode;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.utils.QRCodeUtil;
import com.pridenia.gx.window.ScaleQrImgDialog;
import com.jaeger.library.StatusBarUtil;

import pub.devrel.easypermissions.EasyPermissions;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.ui.ItemMenuDialog;

public class PaymentCodeActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_TO_BOTTOM_MENU = 10;

    private LinearLayout llBuyCode,llPaymentCode,llPaymentRecord;
    private TextView tvBuyCode,tvPaymentCode,tvTitle;
    private View lineBuy,linePayment;
    private ImageView ivLeft,ivQrCode,iv_right;

    /**
     * Request codes passed with each GET and matched in Success to tell the two replies apart.
     */
    private final int PAYMENT_CODE = 1;//收款二维码
    private final int BUY_CODE = 2;//购卡二维码
    private HttpModel<EntityQrCode> paymentCodeHttpModel;
    private HttpModel<EntityQrCode> buyCodeHttpModel;

    private ScaleQrImgDialog scaleQrImgDialog = new ScaleQrImgDialog();
    private ItemMenuDialog dialog;
    private Bitmap bitmap;

    /**
     * Starts at 0, so the payment tab is the default, matching the title set in initView.
     */
    private int type = 0;//0：收款   1：购卡

    /**
     * Both URLs stay empty until Success stores them, so a tab click or save before the reply uses
     * the empty value.
     */
    private String paymentUrl = "";
    private String buyUrl = "";

    public static Intent createIntent(Context context) {
        return new Intent(context, PaymentCodeActivity.class);
    }

    /**
     * Makes the status bar transparent over the layout, then picks the icon colour from the
     * brightness of colorPrimary. calculateLuminance gives a value from 0 to 1: white gives 1.0
     * and requests dark status bar icons, while black gives 0 and leaves light icons.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTransparent(this);
        Window window = this.getWindow();
        double darkness = ColorUtils.calculateLuminance(getResources().getColor(R.color.colorPrimary));
        if (darkness >= 0.5){
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//浅色背景用深色状态栏字体
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code_gx, this);

        // Each code gets its own model because Success reads the last reply from the model that
        // matches the request code.
        paymentCodeHttpModel = new HttpModel<>(EntityQrCode.class,context);
        buyCodeHttpModel = new HttpModel<>(EntityQrCode.class,context);

        // initView must run before initEvent, since the listeners attach to the views it looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setColorFilter(getResources().getColor(R.color.white));

        iv_right = (ImageView) findView(R.id.iv_right);

        tvTitle = (TextView) findView(R.id.tv_head_title);
        tvTitle.setText("收款二维码");
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        llPaymentCode = (LinearLayout) findView(R.id.ll_payment_code);
        llBuyCode = (LinearLayout) findView(R.id.ll_buy_code);
        tvPaymentCode = (TextView) findView(R.id.tv_payment_code);
        tvBuyCode = (TextView) findView(R.id.tv_buy_code);
        linePayment = findView(R.id.line_payment);
        lineBuy = findView(R.id.line_buy);
        llPaymentRecord = (LinearLayout) findView(R.id.ll_payment_record);
        ivQrCode = (ImageView) findView(R.id.iv_code);

        iv_right.setImageResource(R.mipmap.gx_point_2);
    }

    @Override
    public void initData() {
        // Both requests go out together and carry the store id from HttpManager in the path. The
        // request code sent here picks the branch in Success.
        paymentCodeHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId()
                + "/payment/qrcode",PAYMENT_CODE,this);
        buyCodeHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId()
                + "/buy-card/qrcode",BUY_CODE,this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        llPaymentCode.setOnClickListener(this);
        llBuyCode.setOnClickListener(this);
        llPaymentRecord.setOnClickListener(this);
        ivQrCode.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab clicks update the title, the text colours, the underline and `type`, then redraw
        // from the stored URL. The same URL is also used for enlarging and saving.
        switch (v.getId()){
            case R.id.iv_left://退出
                finish();
                break;
            case R.id.ll_payment_code://收款码
                tvTitle.setText("收款二维码");
                type = 0;
                tvPaymentCode.setTextColor(getResources().getColor(R.color.yellow_text1));
                tvBuyCode.setTextColor(getResources().getColor(R.color.gray_9));
                linePayment.setVisibility(View.VISIBLE);
                lineBuy.setVisibility(View.GONE);
                // The QR bitmap is rebuilt from the URL string each time the tab is chosen, at the
                // size argument 700.
                Glide.with(context).load(QRCodeUtil.createQRCode(paymentUrl,700)).into(ivQrCode);
                break;
            case R.id.ll_buy_code://购卡码
                tvTitle.setText("购卡二维码");
                type = 1;
                tvPaymentCode.setTextColor(getResources().getColor(R.color.gray_9));
                tvBuyCode.setTextColor(getResources().getColor(R.color.yellow_text1));
                linePayment.setVisibility(View.GONE);
                lineBuy.setVisibility(View.VISIBLE);
                Glide.with(context).load(QRCodeUtil.createQRCode(buyUrl,700)).into(ivQrCode);
                break;
            case R.id.ll_payment_record://收款记录
                toActivity(PaymentBriefActivity.createIntent(context));
                break;
            case R.id.iv_code://放大二维码
                // The enlarge dialog gets the URL string rather than the drawn bitmap.
                if(type == 0){
                    scaleQrImgDialog.setImgStr(paymentUrl);
                    scaleQrImgDialog.show(getSupportFragmentManager(),null);
                }else{
                    scaleQrImgDialog.setImgStr(buyUrl);
                    scaleQrImgDialog.show(getSupportFragmentManager(),null);
                }
                break;
            case R.id.iv_right://下载二维码
                // Saving starts with a permission check, not with the save itself.
                getPermission();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the base class the shared error-code helper singleton.
     */
    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase resultData) {
        super.Success(url, requestCode, resultData);
        switch (requestCode){
            case PAYMENT_CODE://收款码
                // The request code tells the two replies apart. The payment code is drawn here
                // only while the payment tab (type 0) is selected.
                paymentUrl = paymentCodeHttpModel.getData().getData().getQrCodeUrl();
                if (type == 0) {
                    Glide.with(context).load(QRCodeUtil.createQRCode(paymentUrl,700)).into(ivQrCode);
                }
                break;
            case BUY_CODE://购卡码
                // The buy-card code is drawn here only while its tab (type 1) is selected.
                buyUrl = buyCodeHttpModel.getData().getData().getQrCodeUrl();
                if (type == 1) {
                    Glide.with(context).load(QRCodeUtil.createQRCode(buyUrl,700)).into(ivQrCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs storage read/write and camera permissions all together. When all are held it opens the
     * save menu; otherwise it asks for them with request code 0.
     */
    public void getPermission(){
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            showDialog();
        } else {
            EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限", 0, perms);
        }
    }

    /**
     * Offers a cancel entry and one "save to phone" entry. setCancelable(false) stops back or an
     * outside tap from closing the menu, so it closes by cancel or when saveImageToPhotos
     * dismisses it after writing.
     */
    public void showDialog(){
        dialog = new ItemMenuDialog();
        dialog.setCancelItem(true).addItem("保存到手机", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View view, String item) {
                saveImageToPhotos();
            }
        }).show(getSupportFragmentManager(), "");
        dialog.setCancelable(false);
    }

    /**
     * Builds and writes the image on a new thread so the UI thread is not held. `type` is read
     * when the thread runs, and the file name is the current time in milliseconds. This overload
     * of createQRCode takes no size argument, unlike the on-screen drawing.
     */
    private void saveImageToPhotos(){
        new Thread(){
            @Override
            public void run() {
                if(type == 0){//收款码下载
                    // Kept in a field after the save so onDestroy can recycle the last bitmap made.
                    Bitmap qr = QRCodeUtil.createQRCode(paymentUrl);
                    DataTransform.saveImageToPhotos(context,qr,String.valueOf(System.currentTimeMillis()));
                    bitmap = qr;
                    showShortToast("请至文件夹gongxiang查看下载的文件!");
                }else{//购卡码下载
                    Bitmap qr = QRCodeUtil.createQRCode(buyUrl);
                    DataTransform.saveImageToPhotos(context,qr,String.valueOf(System.currentTimeMillis()));
                    bitmap = qr;
                    showShortToast("请至文件夹gongxiang查看下载的文件!");
                }
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * Closes the menu if it is still open and recycles the last saved bitmap, then clears both
     * fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        if(bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Supplies this screen to callers that ask the base class for an Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
