package com.gallarix.arms.photopicker.event;

import android.view.View;

/**
 * 单张 照片点击监听回调
 */
public interface OnPhotoClickListener {
    /**
     * @param view view
     * @param position  位置
     * @param showCamera 是否显示 照相 ItemView
     */
    void onClick(View view, int position, boolean showCamera);
}
