/*
 * Camera-only variant of the photo picker: openCamera starts it for a result under the picker's
 * request code, and returning true from isOnlyCamera puts the parent picker into its camera-only
 * mode.
 */
package com.gallarix.arms.camera;

import android.app.Activity;
import android.content.Intent;

import com.gallarix.arms.photopicker.PhotoPicker;
import com.gallarix.arms.photopicker.PhotoPickerActivity;

/**
 * 拍一张照片: 路径在 onActivityResult({@link PhotoPicker#REQUEST_CODE}) 的 "SELECTED_PHOTOS" 中
 */
public class CameraActivity extends PhotoPickerActivity {

    public static void openCamera(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected boolean isOnlyCamera() {
        return true;
    }
}
