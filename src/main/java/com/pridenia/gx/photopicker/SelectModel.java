package com.pridenia.gx.photopicker;

/**
 * 选择模式: 多选。toString() 返回数字, PhotoPickerIntent 用 Integer.parseInt 读取。
 */
public enum SelectModel {
    MULTI {
        @Override
        public String toString() {
            return "1";
        }
    }
}
