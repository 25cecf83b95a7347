package com.gallarix.arms.photopicker.event;

import com.gallarix.arms.photopicker.entity.Photo;

/**
 * 多图选择时，选择图片回调
 */
public interface OnItemCheckListener {

    /**
     *
     * @param position 选择的位置
     * @param photo 照片的实体类Photo
     * @param selectedItemCount 以选择照片个数
     * @return true 表示可以继续选择，false 表示不能选择了
     */
    boolean onItemCheck(int position, Photo photo, final int selectedItemCount);
}
