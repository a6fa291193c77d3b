/*
 * Runs a live camera scanner and posts each newly decoded code to the store's write-off endpoint,
 * the same request the manual entry screen sends. The scanner view is resumed and paused with the
 * activity, decodes continuously, and hands every result to barcodeCallback, which drops a code
 * equal to lastCode. Replies return through Success, Error and CodeError under PRIVILEGE_CODE:
 * success shows an image dialog that closes after two seconds, while failures show a toast placed
 * about a third of the way down the screen. Two text links open the manual entry screen and the
 * write-off record screen.
 */
package com.pridenia.gx.activity.home.writeoff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.window.ImgMessageDialog;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.Log;

/**
 * 扫描二维码
 */
public class ScanQRCodeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request type tag; the three reply handlers act only when the type matches this value.
     */
    private final int PRIVILEGE_CODE = 1111;
    private ImageView ivLeft;
    private CompoundBarcodeView bvBarcode;
    private TextView tvManually;
    private TextView tvRecord;
    private ImgMessageDialog imgMessageDialog = new ImgMessageDialog();
    private HttpModel<EntityBase> privilegeCodeHttpModel;
    private Handler handler;
    private Runnable runnable;
    /**
     * The code last sent. A code held in view is decoded again and again; it is sent once.
     */
    private String lastCode;

    public static Intent createIntent(Context context) {
        return new Intent(context, ScanQRCodeActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bvBarcode.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bvBarcode.pause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode, this);
        privilegeCodeHttpModel = new HttpModel<>(EntityBase.class, context);
        initView();
        initData();
        initEvent();
    }
    
    @Override
    public void initView() {
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        //条形码和二维码 使用时自行选择哪一种
        bvBarcode = (CompoundBarcodeView) findViewById(R.id.bv_barcode);
        // Clears the scanner's built-in status text so only the layout's own labels show.
        bvBarcode.setStatusText("");

        // Continuous mode calls the callback for every decode, not just the first. A decode of the
        // code last sent sends nothing.
        bvBarcode.decodeContinuous(barcodeCallback);
        tvManually = (TextView) findView(R.id.tv_manually);
        tvRecord = (TextView) findView(R.id.tv_record);

        imgMessageDialog.setMsg("核销成功");
        imgMessageDialog.setImg(R.mipmap.gx_scan_success);

        //中间扫描框
        view = findView(R.id.view);
        // Reads the full display size; screenHeight is also used later to place the failure
        // toasts.
        WindowManager windowManager = context.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The frame is a square three fifths of the screen wide, a fifth in from the left and a
        // quarter down; on a 1080x1920 screen that gives width 648, left 216, top 480, then after
        // the +8 and -5 adjustments a 656 square at margins 211 and 475.
        int width = screenWidth*3/5;
        int left = screenWidth/5;
        int top = screenHeight/4;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = width + 8;
        layoutParams.width = width + 8;
        layoutParams.topMargin = top - 5;
        layoutParams.leftMargin = left - 5;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Assigned in initView; screenHeight stays 0 until it runs.
     */
    private View view;
    private int screenWidth=0;
    private int screenHeight=0;

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvManually.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_manually:
                toActivity(EditPrivilegeCodeActivity.createIntent(context));
                break;
            case R.id.tv_record:
                toActivity(WriteOffBriefActivity.createIntent(context));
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
        switch (type) {
            case PRIVILEGE_CODE:
                if (!imgMessageDialog.isAdded()) {
                    imgMessageDialog.show(getSupportFragmentManager(), "");
                }
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        imgMessageDialog.dismiss();
                    }
                };
                handler.postDelayed(runnable, 2000);
                break;
        }
    }

    @Override
    public void Error(String url, int type, Exception ex) {
        super.Error(url, type, ex);
        switch (type) {
            case PRIVILEGE_CODE:
                Toast toast = Toast.makeText(getApplicationContext(),"出错啦~",Toast.LENGTH_SHORT);
                // Pinned to the top with a y offset of a third of the screen height plus 20, e.g.
                // 1920 tall gives 660 px down.
                toast.setGravity(Gravity.TOP,0,screenHeight/3+20);
                toast.show();
                // No answer came for this code, so scanning it again sends it again.
                lastCode = null;
                break;
        }
    }

    @Override
    public void CodeError(String url, int type, EntityBase data) {
        super.CodeError(url, type, data);
        switch (type) {
            case PRIVILEGE_CODE:
                // Shows the server's own message; concatenating with an empty string turns a null
                // message into the text null.
                Toast toast = Toast.makeText(getApplicationContext(),data.getMsg()+"",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP,0,screenHeight/3+20);
                toast.show();
                // Unlike Error, lastCode is kept here, so the same rejected code held in view
                // again sends nothing until a different code is decoded in between.
                break;
        }
    }

    //回调函数，result为获得的扫描结果
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // The view is paused on entry and resumed only inside the non-null branch.
            bvBarcode.pause();
            if(result != null){
                Log.e(getClass().getName(), "获取到的扫描结果是：" + result.getText());
                bvBarcode.resume();
                // The duplicate check runs after the resume, so decoding goes on while repeats are
                // dropped.
                if (result.getText().equals(lastCode)) {
                    return;
                }
                // Recorded before the post, so repeats decoded while the request is still in
                // flight are skipped as well.
                lastCode = result.getText();
                // Same endpoint as the manual entry screen, with the decoded text appended to the
                // path as it is.
                privilegeCodeHttpModel.post(HttpRequest.postNull(), HttpRequest.URL_BASE+"/mch/store/v1/stores/"+
                        HttpManager.getInstance().getStoreId()+"/privilege/write-off/code/"+result.getText(), PRIVILEGE_CODE, context);
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    public Activity getActivity() {
        return this;
    }

}
