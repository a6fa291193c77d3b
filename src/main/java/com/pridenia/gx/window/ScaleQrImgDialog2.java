package com.pridenia.gx.window;

/**
 * 放大查看二维码图片（网络地址），与 ScaleImgDialog 相同。
 */
public class ScaleQrImgDialog2 extends ScaleImgDialog {
}
