/*
 * Row item backing a fixed set of photo slots, one per entry in tempPath, where a null or empty
 * entry marks an open slot. onClick and onTakeSelfPhoto record the tapped slot in childPosition.
 * For an open slot they launch the picker after a camera permission check, or open the camera; for
 * a filled slot they preview that one photo. onActivityResult then writes the returned photo into
 * the recorded slot and notifies the OnIdentifyListener when the slot changed. setTempPath must
 * come before the other calls, since they read tempPath directly.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.camera.CameraActivity;
import com.gallarix.arms.photopicker.PhotoPicker;
import com.gallarix.arms.photopicker.PhotoPreview;
import com.gallarix.arms.utils.PermissionUtil;
import com.gallarix.platform.app.ResponseErrorListenerImpl;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ListFixedPhotoPicker extends ListItem.Item {
    private boolean centerInParent;

    public boolean isCenterInParent() {
        return centerInParent;
    }

    public void setCenterInParent(boolean centerInParent) {
        this.centerInParent = centerInParent;
    }

    private boolean onlyCamera;

    public boolean isOnlyCamera() {
        return onlyCamera;
    }

    public void setOnlyCamera(boolean onlyCamera) {
        this.onlyCamera = onlyCamera;
    }

    /**
     * Width and height default to 4 and 3; override replaces both at once.
     */
    private int overrideWidth = 4;
    private int overrideHeight = 3;


    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public void override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
    }

    private int photoPickerSpaceDp = 10;

    /**
     * Defaults are 9 and 1. validation reads minSelect, but the picker launched from onClick is
     * always given a count of 1, not maxSelect.
     */
    private int maxSelect = 9;
    private int minSelect = 1;
    private List<Uri> defaultPath;

    //临时变量
    private List<String> tempPath;

    //供回调使用
    private ArrayList<String> selectPath;
    /**
     * Slot index of the last tap, used by onActivityResult to know which slot to fill. It is never
     * reset, so a result without a new tap goes to the last tapped slot, or to 0 initially.
     */
    private int childPosition;

    /**
     * Receives the slot index and the new path when a returned photo differs from what that slot
     * held.
     */
    public interface OnIdentifyListener {
        void onIdentify(int position, String path);
    }

    private OnIdentifyListener mOnIdentifyListener;

    public void setOnIdentifyListener(OnIdentifyListener onIdentifyListener) {
        this.mOnIdentifyListener = onIdentifyListener;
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
     * Keeps the caller's list itself, so slot changes made by onActivityResult show up in that
     * list. Also creates selectPath if it is still null.
     */
    public void setTempPath(List<String> tempPath) {
        this.tempPath = tempPath;
        if (selectPath == null) {
            selectPath = new ArrayList<>();
        }
    }

    public void setSelectPath(ArrayList<String> selectPath) {
        this.selectPath = selectPath;
    }


    /**
     * Builds a fresh list of the filled slot paths only, skipping open slots; the selectPath field
     * is not what it returns. Slots ["a", null, "b"] give ["a", "b"].
     */
    public ArrayList<String> getSelectPath() {
        ArrayList<String> list = new ArrayList<>();
        for (String path : tempPath) {
            if (!TextUtils.isEmpty(path)) {
                list.add(path);
            }
        }
        return list;
    }

    /**
     * Returns the index of the first open slot, or -1 when every slot is filled. Slots ["a", "",
     * "b"] give 1.
     */
    public int getEmptyIndex(){
        for (int i = 0; i<tempPath.size();i++){
            if(TextUtils.isEmpty(tempPath.get(i))){
                return i;
            }
        }
        return -1;
    }

    /**
     * Passes when at least minSelect slots are filled. With minSelect 1 and slots [null, null], it
     * fails.
     */
    @Override
    public boolean validation() {
        return getSelectPath().size() >= minSelect;
    }

    /**
     * Negative positions are ignored. An open slot launches the picker with an empty preselection
     * and a count of 1, since each slot holds one photo. A filled slot previews just that photo at
     * index 0.
     */
    public void onClick(Activity activity, int position) {
        if (position < 0) {
            return;
        }
        this.childPosition = position;
        ArrayList<String> selectPath = new ArrayList<>();
        if (TextUtils.isEmpty(getTempPath().get(position))) {
            onSelectPhoto(activity, selectPath, 1);
        } else {
            selectPath.add(getTempPath().get(position));
            onPreView(activity, selectPath, 0);
        }
    }

    /**
     * Same slot handling as onClick, except that an open slot goes straight to the camera screen
     * instead of the picker.
     */
    public void onTakeSelfPhoto(Activity activity, int position) {
        if (position < 0) {
            return;
        }
        this.childPosition = position;
        ArrayList<String> selectPath = new ArrayList<>();
        if (TextUtils.isEmpty(getTempPath().get(position))) {
            onTakeSelfPhoto(activity);
        } else {
            selectPath.add(getTempPath().get(position));
            onPreView(activity, selectPath, 0);
        }
    }

    /**
     * Opens the camera only after the camera permission request succeeds. Both failure callbacks
     * are empty, so a denial leaves the slot as it was. Errors go through an RxErrorHandler built
     * on the application context.
     */
    private void onTakeSelfPhoto(Activity activity) {
        PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                CameraActivity.openCamera(activity);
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

    /**
     * Once permission is granted, starts the picker for request code 233 with the camera tile
     * shown, camera-only mode following onlyCamera, and in-picker preview turned off.
     */
    private void onSelectPhoto(final Activity activity, final ArrayList<String> selectPath, final int maxSelect) {
        PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                PhotoPicker.builder()
                        .setPhotoCount(maxSelect)
                        .setShowCamera(true)
                        .setOnlyCamera(onlyCamera)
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

    /**
     * Opens a preview with a delete button, starting at index i.
     */
    private void onPreView(Activity activity, ArrayList<String> selectPath, int i) {
        PhotoPreview.builder()
                .setPhotos(selectPath)
                .setCurrentItem(i)
                .setShowDeleteButton(true)
                .start(activity);
    }

    /**
     * Acts only on RESULT_OK or result code 257, and only for request codes 233 or 666. A single
     * returned photo replaces the tapped slot only when it differs, and only then calls the
     * listener. Any other count, including an empty list, sets the slot back to null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK || resultCode == 257) {
            if (requestCode == 233 || requestCode == 666) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    List<String> tempPath = getTempPath();
                    if (photos.size() == 1) {
                        if (!photos.get(0).equals(tempPath.get(childPosition))) {
                            tempPath.set(childPosition, photos.get(0));
                            if (mOnIdentifyListener != null) {
                                mOnIdentifyListener.onIdentify(childPosition, photos.get(0));
                            }
                        }
                    } else {
                        tempPath.set(childPosition, null);
                    }
                }
            }
        }
    }
}
