/*
 * Declares selection operations over Photo items: toggle, clear, count and membership test.
 */
package com.gallarix.arms.photopicker.event;

import com.gallarix.arms.photopicker.entity.Photo;

/**
 * 选择图片的Action
 */
public interface Selectable {

   void  toggleSelection(Photo photo);

   void  clearSelection();

    int  getSelectedItemCount();

    boolean isSelected(Photo photo);
}
