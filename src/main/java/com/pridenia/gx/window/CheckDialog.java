/*
 * Cashier-counter photo instructions: passes DoorDialog one example image, a title and the
 * requirement text.
 */
package com.pridenia.gx.window;

import com.pridenia.gx.R;

/**
 * 收银台照说明
 */
public class CheckDialog extends DoorDialog {

    public interface OnItemClick extends DoorDialog.OnItemClick{
    }

    public CheckDialog() {
        super(R.mipmap.gx_check_out, "收银台照说明", "请拍摄店内收银台全景，收银台及收款设备清晰可见");
    }
}
