/*
 * A preset GeneralDialog: the constructor fixes the title, content and button labels, and
 * setOnItemClick adapts a confirm-only listener to the base two-method interface, so cancel only
 * dismisses.
 */
package com.pridenia.gx.window;

import android.view.View;

/**
 * 请求付款，完善资料弹框：固定文字的 GeneralDialog，只回调“去完善”。
 */
public class PaymentDialog extends GeneralDialog {

    public interface OnItemClick{
        void confirmClick(View v);
    }

    public PaymentDialog() {
        setTitle("温馨提示");
        setContent("开通收款需先完善收银资料，审核通过后即可使用收款功能");
        cancelText = "暂不完善";
        confirmText = "去完善";
    }

    public void setOnItemClick(final OnItemClick onItemClick){
        // null clears the base listener instead of wrapping null; the base onClick still dismisses
        // on either button.
        setOnItemClick(onItemClick == null ? null : new GeneralDialog.OnItemClick() {
            @Override
            public void confirmClick(View v) {
                onItemClick.confirmClick(v);
            }

            @Override
            public void cancelClick(View v) {
            }
        });
    }
}
