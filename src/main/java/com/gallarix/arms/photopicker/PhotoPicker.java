/*
 * Collects picker options into a Bundle through a fluent builder, then starts PhotoPickerActivity
 * for a result with those options as intent extras. The EXTRA_ keys are package-private, so only
 * classes in this package, such as PhotoPickerActivity, read them. Each key has its own default
 * when its setter was never called. start takes the request code from the caller and does not use
 * REQUEST_CODE itself.
 */
package com.gallarix.arms.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 选择图片: 结果在 onActivityResult(requestCode) 的 {@link #KEY_SELECTED_PHOTOS} 中 (文件路径)
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /**
     * PhotoPickerActivity falls back to 9 for the count, true for showing the camera, and false
     * for camera only.
     */
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_ONLY_CAMERA = "ONLY_CAMERA";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Bundle mPickerOptionsBundle = new Bundle();

        /**
         * A value above 1 asks the system picker for multiple selection and caps the list that
         * comes back. Earlier photos are kept only when the value is above 1.
         */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mPickerOptionsBundle.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            mPickerOptionsBundle.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /**
         * 只拍照, 不从相册选
         */
        public PhotoPickerBuilder setOnlyCamera(boolean onlyCamera) {
            mPickerOptionsBundle.putBoolean(EXTRA_ONLY_CAMERA, onlyCamera);
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            mPickerOptionsBundle.putBoolean(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            mPickerOptionsBundle.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        /**
         * 已选的图片
         */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            // These paths are placed ahead of new picks when the count allows more than one; past
            // the limit, the oldest are dropped.
            mPickerOptionsBundle.putStringArrayList(EXTRA_ORIGINAL_PHOTOS, selected);
            return this;
        }

        /**
         * The result arrives in the activity's onActivityResult with the given requestCode. A
         * cancelled or empty pick gives RESULT_CANCELED.
         */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(mPickerOptionsBundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
