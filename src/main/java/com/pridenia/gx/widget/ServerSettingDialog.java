/*
 * A modal dialog that lets the user pick one of three server choices, numbered 1 to 3, from three
 * tappable text views, and apply it. onCreate reads the stored ServerType into mCurServer and
 * highlights the matching view. Each tap on a view in onClick overwrites mCurServer and moves the
 * highlight. The confirm button resolves mCurServer to an address through SettingUtil, copies it
 * into HttpRequest.URL_BASE, hands the number to saveVersion, then dismisses and reports the
 * address to the listener. The cancel button only dismisses and notifies.
 */
package com.pridenia.gx.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.http.HttpRequest;

import zuo.biao.library.util.SettingUtil;

public class ServerSettingDialog extends Dialog implements View.OnClickListener{

    /**
     * Views for choices 1, 2 and 3 in that order; onCreate and onClick keep exactly one of them
     * showing the current string on the orange background.
     */
    private TextView mTxtServerCur;
    private TextView mTxtServerAvailable;
    private TextView mTxtServerTest;

    /**
     * The selected choice, shared by onCreate and onClick. Taps set it to 1, 2 or 3; before any
     * tap it holds whatever ServerType was stored.
     */
    private int mCurServer;

    private Button wrongBT;
    private Button rightBT;
    private Context mContext;

    private String mCurClickSelect;


    /**
     * Both constructors assign mContext, and onCreate reads it for every string
     * and drawable.
     */
    public ServerSettingDialog(Context context, OnButtonClickListener listener) {
        // Delegating to the two-argument constructor runs the setCancelable and
        // setCanceledOnTouchOutside calls, so this dialog can only close through its two buttons.
        this(context, 0);
        this.mContext = context;
        this.mListener = listener;
    }
    public ServerSettingDialog(Context context, int theme) {
        super(context, R.style.alert_dialog);
        this.mContext = context;
        //返回键无法取消
        this.setCancelable(false);
        //点击外部监听 无法取消
        setCanceledOnTouchOutside(false);
    }

    /**
     * Assigned only by the listener-taking constructor, so it stays null when the other
     * constructor is used; both callbacks are guarded against null.
     */
    public OnButtonClickListener mListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and the
        // listener setup fails.
        setContentView(R.layout.dialog_server_setting);

        mTxtServerCur = (TextView) findViewById(R.id.txt_cur);
        mTxtServerAvailable = (TextView) findViewById(R.id.txt_avail);
        mTxtServerTest = (TextView) findViewById(R.id.txt_test);

        wrongBT = (Button) findViewById(R.id.onesoft_wrong_tip);
        rightBT = (Button) findViewById(R.id.onesoft_right_tip);

        wrongBT.setOnClickListener(this);
        rightBT.setOnClickListener(this);

        mTxtServerCur.setOnClickListener(this);
        mTxtServerAvailable.setOnClickListener(this);
        mTxtServerTest.setOnClickListener(this);

        // Read once per onCreate, so the highlight starts from the stored setting rather than from
        // any earlier unconfirmed tap.
        mCurServer = SettingUtil.getInstance().ServerType;

        if (mCurServer == 1) {
            mTxtServerCur.setText(mContext.getResources().getString(R.string.server_state_current));
            mTxtServerAvailable.setText(mContext.getResources().getString(R.string.server_state_avail));
            mTxtServerTest.setText(mContext.getResources().getString(R.string.server_state_avail));

            mTxtServerCur.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_orange2_5));
            mTxtServerAvailable.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));
            mTxtServerTest.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));

        } else if (mCurServer == 2){
            mTxtServerCur.setText(mContext.getResources().getString(R.string.server_state_avail));
            mTxtServerAvailable.setText(mContext.getResources().getString(R.string.server_state_current));
            mTxtServerTest.setText(mContext.getResources().getString(R.string.server_state_avail));

            mTxtServerCur.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));
            mTxtServerAvailable.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_orange2_5));
            mTxtServerTest.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));

        } else {
            mTxtServerCur.setText(mContext.getResources().getString(R.string.server_state_avail));
            mTxtServerAvailable.setText(mContext.getResources().getString(R.string.server_state_avail));
            mTxtServerTest.setText(mContext.getResources().getString(R.string.server_state_current));

            mTxtServerCur.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));
            mTxtServerAvailable.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));
            mTxtServerTest.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_orange2_5));
        }
    }


    @Override
    public void onClick(View view) {
        // The three view cases repeat the onCreate highlighting: the tapped view gets the current
        // string and orange drawable, the other two get the avail string and blue drawable.
        // Tapping only changes local state; nothing is applied until the confirm button.
        switch (view.getId()) {

            case R.id.txt_cur:
                mCurServer = 1;
                mTxtServerCur.setText(mContext.getResources().getString(R.string.server_state_current));
                mTxtServerAvailable.setText(mContext.getResources().getString(R.string.server_state_avail));
                mTxtServerTest.setText(mContext.getResources().getString(R.string.server_state_avail));

                mTxtServerCur.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_orange2_5));
                mTxtServerAvailable.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));
                mTxtServerTest.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));
                break;

            case R.id.txt_avail:
                mCurServer = 2;
                mTxtServerCur.setText(mContext.getResources().getString(R.string.server_state_avail));
                mTxtServerAvailable.setText(mContext.getResources().getString(R.string.server_state_current));
                mTxtServerTest.setText(mContext.getResources().getString(R.string.server_state_avail));

                mTxtServerCur.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));
                mTxtServerAvailable.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_orange2_5));
                mTxtServerTest.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));
                break;

            case R.id.txt_test:
                mCurServer = 3;
                mTxtServerCur.setText(mContext.getResources().getString(R.string.server_state_avail));
                mTxtServerAvailable.setText(mContext.getResources().getString(R.string.server_state_avail));
                mTxtServerTest.setText(mContext.getResources().getString(R.string.server_state_current));

                mTxtServerCur.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));
                mTxtServerAvailable.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_blue_5));
                mTxtServerTest.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_orange2_5));
                break;
            case R.id.onesoft_wrong_tip:
                // Closes without touching SettingUtil or HttpRequest, so any choice tapped in this
                // session is discarded.
                dismiss();
                if (mListener != null) mListener.onWrong();
                break;

            case R.id.onesoft_right_tip:
                // The address is stored in SettingUtil first and then copied, so SettingUtil and
                // HttpRequest.URL_BASE end up holding the same value for later requests.
                SettingUtil.getInstance().URL_SERVER_ADDRESS_NORMAL_HTTP = SettingUtil.getInstance().getCurrentServerAddress(mCurServer);
                HttpRequest.URL_BASE = SettingUtil.getInstance().URL_SERVER_ADDRESS_NORMAL_HTTP;

                // Receives the choice number, not the address.
                SettingUtil.getInstance().saveVersion(mCurServer);
                dismiss();
                // The address is read back from SettingUtil after it has been written, so the
                // listener receives the value just applied.
                if (mListener != null) mListener.onRight(SettingUtil.getInstance().URL_SERVER_ADDRESS_NORMAL_HTTP);
                break;

            default:
                break;
        }
    }


    /**
     * onRight receives the server address applied by the confirm button. onWrong carries no data
     * because cancelling changes nothing.
     */
    public interface OnButtonClickListener {
        void onRight(String str);
        void onWrong();
    }

}
