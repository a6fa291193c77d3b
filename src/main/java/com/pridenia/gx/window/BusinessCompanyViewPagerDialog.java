/*
 * Single-page requirement dialog for a company business licence. With only one image, the base
 * class hides the page label.
 */
package com.pridenia.gx.window;

import com.pridenia.gx.R;

/**
 * 证件要求：企业营业执照
 */
public class BusinessCompanyViewPagerDialog extends BankViewPagerDialog {

    public interface OnItemClick extends BankViewPagerDialog.OnItemClick{
    }

    public BusinessCompanyViewPagerDialog() {
        super(new int[]{R.mipmap.gx_company_cer_1},
                new String[]{"营业执照：请上传最新的企业营业执照原件照片，四角完整、文字清晰、印章可见"});
    }
}
