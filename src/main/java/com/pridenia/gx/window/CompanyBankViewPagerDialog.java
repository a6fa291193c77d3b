/*
 * Single-page requirement dialog for the account-opening permit. With only one image, the base
 * class hides the page label.
 */
package com.pridenia.gx.window;

import com.pridenia.gx.R;

/**
 * 证件要求：开户许可证
 */
public class CompanyBankViewPagerDialog extends BankViewPagerDialog {

    public interface OnItemClick extends BankViewPagerDialog.OnItemClick{
    }

    public CompanyBankViewPagerDialog() {
        super(new int[]{R.mipmap.gx_bank_positive_company_1},
                new String[]{"开户许可证：请上传开户许可证原件照片，信息清晰完整、无遮挡无反光"});
    }
}
