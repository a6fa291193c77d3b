/*
 * Single-page requirement dialog for an individual business licence. With only one image, the base
 * class hides the page label.
 */
package com.pridenia.gx.window;

import com.pridenia.gx.R;

/**
 * 证件要求：个体工商户营业执照
 */
public class BusinessUnitViewPagerDialog extends BankViewPagerDialog {

    public interface OnItemClick extends BankViewPagerDialog.OnItemClick{
    }

    public BusinessUnitViewPagerDialog() {
        super(new int[]{R.mipmap.gx_unit_cer_1},
                new String[]{"营业执照：请上传最新的个体工商户营业执照原件照片，四角完整、文字清晰"});
    }
}
