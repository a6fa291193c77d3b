/*
 * Reuses DoorDialog's layout and dismiss-only button with the food business license sample image,
 * title and requirement text.
 */
package com.pridenia.gx.window;

import com.pridenia.gx.R;

/**
 * 食品经营许可证说明
 */
public class FoodDialog extends DoorDialog {

    public interface OnItemClick extends DoorDialog.OnItemClick{
    }

    public FoodDialog() {
        super(R.mipmap.gx_food_cer, "食品经营许可证说明", "餐饮类商户请上传在有效期内的食品经营许可证原件照片，信息清晰完整");
    }
}
