package com.pridenia.gx.photopicker;

import java.io.Serializable;

/**
 * 图片过滤配置, 作为 "image_config" extra 传给 PhotoPickerActivity。
 */
public class ImageConfig implements Serializable {
}
