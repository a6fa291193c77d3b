/*
 * Business-licence instructions: passes DoorDialog one example image, a title and the requirement
 * text.
 */
package com.pridenia.gx.window;

import com.pridenia.gx.R;

/**
 * 营业执照说明
 */
public class BillDialog extends DoorDialog {

    public interface OnItemClick extends DoorDialog.OnItemClick{
    }

    public BillDialog() {
        super(R.mipmap.gx_company_cer_1, "营业执照说明", "请上传最新的营业执照原件照片，四角完整、文字清晰、印章可见");
    }
}
