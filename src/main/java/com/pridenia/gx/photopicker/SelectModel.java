package com.pridenia.gx.photopicker;

/**
 * 选择模式: 单选 / 多选。toString() 返回数字, PhotoPickerIntent 用 Integer.parseInt 读取。
 */
public enum SelectModel {
    SINGLE {
        @Override
        public String toString() {
            return "0";
        }
    },
    MULTI {
        @Override
        public String toString() {
            return "1";
        }
    }
}
