/*
 * Row item for a growing photo grid. selectPath holds the chosen photos, and tempPath mirrors it
 * for display with one trailing null slot that acts as the add cell while fewer than maxSelect
 * photos are held. onClick opens the picker from that slot when adding is enabled, and otherwise
 * previews the selection. onActivityResult feeds the picker's result back through setSelectPath,
 * which rebuilds tempPath.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.photopicker.PhotoPicker;
import com.gallarix.arms.photopicker.PhotoPreview;
import com.gallarix.arms.utils.PermissionUtil;
import com.gallarix.platform.app.ResponseErrorListenerImpl;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ListPhotoPicker extends ListItem.Item {
    private boolean centerInParent;

    public boolean isCenterInParent() {
        return centerInParent;
    }

    public void setCenterInParent(boolean centerInParent) {
        this.centerInParent = centerInParent;
    }

    private int overrideWidth = 4;
    private int overrideHeight = 3;

    public void override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    /**
     * When false, getPath returns selectPath without the add slot, and taps on an empty cell open
     * the preview instead of the picker.
     */
    private boolean addEnable = true;
    private int photoPickerSpaceDp = 10;

    private int maxSelect = 9;
    private int minSelect = 1;
    private List<Uri> defaultPath;

    //临时变量
    private List<String> tempPath;

    public boolean isAddEnable() {
        return addEnable;
    }

    public void setAddEnable(boolean addEnable) {
        this.addEnable = addEnable;
    }

    public int getPhotoPickerSpaceDp() {
        return photoPickerSpaceDp;
    }

    public void setPhotoPickerSpaceDp(int photoPickerSpaceDp) {
        this.photoPickerSpaceDp = photoPickerSpaceDp;
    }


    public int getMaxSelect() {
        return maxSelect;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public int getMinSelect() {
        return minSelect;
    }

    public void setMinSelect(int minSelect) {
        this.minSelect = minSelect;
    }

    public List<Uri> getDefaultPath() {
        return defaultPath;
    }

    public void setDefaultPath(List<Uri> defaultPath) {
        this.defaultPath = defaultPath;

    }

    public List<String> getTempPath() {
        return tempPath;
    }

    /**
     * With adding on, returns tempPath including any trailing null slot; with it off, returns only
     * the selected photos.
     */
    public List<String> getPath(){
        if(addEnable)
            return tempPath;
        else
            return selectPath;
    }
    /**
     * Stores the list as given without syncing it to selectPath; setSelectPath is the method that
     * keeps the two consistent.
     */
    public void setTempPath(List<String> tempPath) {
        this.tempPath = tempPath;
        if (selectPath == null) {
            selectPath = new ArrayList<>();
        }
    }

    //供回调使用
    private ArrayList<String> selectPath;

    /**
     * Creates selectPath lazily so a list is always returned, and returns the live field rather
     * than a copy.
     */
    public ArrayList<String> getSelectPath() {
        if (selectPath == null) {
            selectPath = new ArrayList<>();
        }
        return selectPath;
    }

    /**
     * The given list becomes selectPath itself. tempPath is rebuilt as a copy plus one null slot
     * while below maxSelect: with maxSelect 9, 3 photos give 4 entries and 9 photos give 9.
     */
    public void setSelectPath(ArrayList<String> selectPath) {
        this.selectPath = selectPath;
        if (tempPath == null) {
            tempPath = new ArrayList<>();
        }
        tempPath.clear();
        for (String s : selectPath) {
            tempPath.add(s);
        }
        if (tempPath.size() < maxSelect) {
            tempPath.add(null);
        }
    }

    /**
     * Passes only when the selected count equals the size of defaultPath.
     */
    @Override
    public boolean validation() {
        return getSelectPath().size() == defaultPath.size();
    }

    /**
     * A tap on the open slot while adding is enabled starts the picker with the current selection
     * preselected and maxSelect as the count. Any other tap previews the selection at that
     * position.
     */
    public void onClick(Activity activity, int position) {
        if (position < 0) {
            return;
        }
        selectPath = getSelectPath();
        if (TextUtils.isEmpty(getTempPath().get(position)) && addEnable) {
            onSelectPhoto(activity, selectPath, getMaxSelect());
        } else {
            onPreView(activity, selectPath, position);
        }

    }

    /**
     * Uses request code 233 with the camera tile shown and in-picker preview off. Both denial
     * callbacks are empty, so nothing happens on refusal.
     */
    private void onSelectPhoto(final Activity activity, final ArrayList<String> selectPath, final int maxSelect) {
        PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                PhotoPicker.builder()
                        .setPhotoCount(maxSelect)
                        .setShowCamera(true)
                        .setSelected(selectPath)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(activity, 233);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }
        }, new RxPermissions(activity), RxErrorHandler.builder().with(activity.getApplicationContext()).
                responseErrorListener(new ResponseErrorListenerImpl()).build());
    }

    private void onPreView(Activity activity, ArrayList<String> selectPath, int i) {
        PhotoPreview.builder()
                .setPhotos(selectPath)
                .setCurrentItem(i)
                .setShowDeleteButton(true)
                .start(activity);
    }

    /**
     * RESULT_OK for request 233 or 666 replaces the selection with the returned list. Result code
     * 257 for request 233 instead appends the returned photos to the current selection before
     * rebuilding. When that list is null, the selection is rebuilt unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 233 || requestCode == 666) {
                if (data != null) {
                    setSelectPath(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                }
            }

        } else if (resultCode == 257) {
            if (requestCode == 233) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    ArrayList<String> temp = getSelectPath();
                    if (temp != null && photos != null) {
                        temp.addAll(photos);
                    }
                    setSelectPath(temp);
                }
            }
        }
    }
}
