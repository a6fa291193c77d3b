/*
 * Sets up the inherited BankViewPagerDialog pager with three ID card sample images and their
 * texts, where the third page asks the legal representative to hold the card.
 */
package com.pridenia.gx.window;

import com.pridenia.gx.R;

/**
 * 证件要求：法人/经营者身份证
 */
public class CompanyIdCardViewPagerDialog extends BankViewPagerDialog {

    public interface OnItemClick extends BankViewPagerDialog.OnItemClick{
    }

    public CompanyIdCardViewPagerDialog() {
        // Images and texts are two arrays of three entries each, given in the same order.
        super(new int[]{R.mipmap.gx_idcard_positive_1, R.mipmap.gx_idcard_obverse_1, R.mipmap.gx_idcard_hand_company_1},
                new String[]{"身份证人像面：请上传身份证原件人像面，四角完整、文字清晰",
                        "身份证国徽面：请上传身份证原件国徽面，有效期清晰可见",
                        "手持身份证：请法人本人手持身份证人像面拍摄，人脸和证件信息清晰"});
    }
}
