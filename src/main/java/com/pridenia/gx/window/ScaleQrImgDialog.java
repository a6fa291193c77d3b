/*
 * Overrides loadImage so imgStr is read as QR content, which QRCodeUtil renders as a bitmap on a
 * white background.
 */
package com.pridenia.gx.window;

import android.graphics.Color;
import android.widget.ImageView;

import com.pridenia.gx.utils.QRCodeUtil;

/**
 * 放大显示二维码：setImgStr 传入的是二维码内容，这里生成二维码图片。
 */
public class ScaleQrImgDialog extends ScaleImgDialog {

    @Override
    protected void loadImage(ImageView iv) {
        iv.setBackgroundColor(Color.WHITE);
        iv.setImageBitmap(QRCodeUtil.createQRCode(imgStr, 700));
    }
}
