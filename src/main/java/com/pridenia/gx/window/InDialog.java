/*
 * Reuses DoorDialog with the interior sample image, title and requirement text for the in-store
 * photo.
 */
package com.pridenia.gx.window;

import com.pridenia.gx.R;

/**
 * 室内照说明
 */
public class InDialog extends DoorDialog {

    public interface OnItemClick extends DoorDialog.OnItemClick{
    }

    public InDialog() {
        super(R.mipmap.gx_interior, "店内照说明", "请拍摄店内经营环境全景，能体现真实的经营场所和商品或服务");
    }
}
