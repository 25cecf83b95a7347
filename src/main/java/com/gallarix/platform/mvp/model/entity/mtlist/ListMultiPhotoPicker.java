/*
 * Backs a row of photo slots, each Photo being either filled with a local path and/or uploaded URL
 * or an empty placeholder. onClick records the tapped slot and opens the picker for an empty slot
 * or a preview for a filled one, and onActivityResult hands returned paths to onSelectPhoto. With
 * autoUpload the path goes to ImageCompressor.compressAndUpload with a lazily built
 * CommonPresenter, and onFileUpload writes the URL back; otherwise the local path is stored at
 * once. With autoIdentify, toIdentify sends the image to card, licence or OCR recognition, whose
 * results reach OnIdentifyListener. setActivity must come first so presenters can be built.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.utils.DensityUtils;
import com.gallarix.arms.utils.PermissionUtils;
import com.gallarix.arms.photopicker.PhotoPicker;
import com.gallarix.arms.photopicker.PhotoPreview;
import com.gallarix.platform.R;
import com.gallarix.platform.app.ResponseErrorListenerImpl;
import com.gallarix.platform.common.CompressListener;
import com.gallarix.platform.common.CompressResult;
import com.gallarix.platform.common.CommonConfig;
import com.gallarix.platform.util.CollectionUtils;
import com.gallarix.platform.util.ImageCompressor;
import com.gallarix.platform.mvp.contract.CommonContract;
import com.gallarix.platform.mvp.contract.IdentifyContract;
import com.gallarix.platform.mvp.model.CommonModel;
import com.gallarix.platform.mvp.model.ExternalModel;
import com.gallarix.platform.mvp.model.entity.SjbFile;
import com.gallarix.platform.mvp.model.entity.SjbQuery;
import com.gallarix.platform.mvp.model.entity.net.OcrIdentify;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.SjbDriverLicenceIdentify;
import com.gallarix.platform.mvp.model.entity.net.SjbIdCardIdentify;
import com.gallarix.platform.mvp.model.entity.net.SjbUpload;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.presenter.CommonPresenter;
import com.gallarix.platform.mvp.presenter.ExternalPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 多图选择器
 */
public class ListMultiPhotoPicker extends ListItem.Item implements
        CommonContract.CommonView, IdentifyContract.IdentifyCallback {

    private int photoPickerSpaceDp = 10;
    /**
     * maxSelect caps the slot count when onRemovePhoto appends a placeholder; minSelect is the
     * number of filled slots validation requires.
     */
    private int maxSelect = 9;
    private int minSelect = 1;
    /**
     * Slots below this index are emptied in place instead of removed by onRemovePhoto; 0 means no
     * slot is fixed.
     */
    private int forceFixedNum = 0;// 默认值0
    private BaseActivity mActivity;
    private CommonPresenter mPresenter;
    private ExternalPresenter mExternalPresenter;
    private Listener mListener;
    private List<Photo> selectPhotos = new ArrayList<>();
    private int overrideWidth = 4;
    private int overrideHeight = 3;
    /**
     * Passed to the picker as its only-camera flag; true unless setOnlyCamera changes it.
     */
    private boolean onlyCamera = true;
    private Uri defaultUri;
    private boolean showDelete = true;
    /**
     * autoUpload decides whether a pick is uploaded before the slot changes (the default) or
     * stored locally at once. autoIdentify, off by default, adds recognition after either path.
     */
    private boolean autoUpload = true;
    private boolean autoIdentify = false;
    /**
     * Slot tapped last, set by onClick and read by onActivityResult to know which slot a result
     * belongs to; it stays -1 until the first click.
     */
    private int onClickPhotoPosition = -1;
    /**
     * mTempPath and mTempPhoto hold the one selection in flight. A newer selection overwrites
     * them, and onFileUpload and onSjbUpload read whichever is current when the reply arrives.
     */
    private String mTempPath;
    private Photo mTempPhoto;
    private int startX = -1;
    private OnIdentifyListener mOnIdentifyListener;

    public int getMaxSelect() {
        return maxSelect;
    }

    public interface Listener {
        void onRefresh(int index);
    }

    /**
     * A slot: defaultUri, title and tag survive clear, while localPath and url hold the slot's
     * chosen image.
     */
    public static class Photo {
        Uri defaultUri;
        String localPath, title, tag, url;
        int forceHeight;

        public Photo() {

        }

        public Photo(Uri defaultUri, String title) {
            this.defaultUri = defaultUri;
            this.title = title;
        }

        public Photo(Uri defaultUri, String title, String tag) {
            this.defaultUri = defaultUri;
            this.title = title;
            this.tag = tag;
        }

        public Photo(String localPath) {
            this.localPath = localPath;
        }

        public Photo(String url, String title, String tag) {
            this.url = url;
            this.title = title;
            this.tag = tag;
        }

        public void clear() {
            this.localPath = null;
            this.url = null;
        }

        public Uri getDefaultUri() {
            return defaultUri;
        }

        public int getForceHeight() {
            return forceHeight;
        }

        public String getLocalPath() {
            return localPath;
        }

        /**
         * The uploaded URL wins over the local path whenever both are set.
         */
        public String getPath() {
            return url == null ? localPath : url;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Tag values decide routing in toIdentify and querySjbIdentify; a tag matching neither the
         * licence pair nor the card pair goes to OCR.
         */
        public boolean isDriverPhoto() {
            return "DRIVER_LICENCE_POSITIVE".equals(tag) || "DRIVER_LICENCE_NEGATIVE".equals(tag);
        }

        /**
         * A slot counts as empty only when both localPath and url are null or empty, which is how
         * placeholders are told apart from chosen photos.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(localPath) && TextUtils.isEmpty(url);
        }

        public boolean isIdPhoto() {
            return "ID_CARD_POSITIVE".equals(tag) || "ID_CARD_NEGATIVE".equals(tag);
        }

        public void setDefaultUri(Uri defaultUri) {
            this.defaultUri = defaultUri;
        }

        public Photo setForceHeight(int forceHeight) {
            this.forceHeight = forceHeight;
            return this;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Built at most once, and only after setActivity. The presenter gets this object as its third
     * argument, so its replies return through the callbacks below.
     */
    private void initExternalPresenter() {
        if (mActivity != null && mActivity instanceof BaseActivity && mExternalPresenter == null) {
            AppComponent appComponent = DensityUtils.obtainAppComponent(mActivity);
            mExternalPresenter = new ExternalPresenter(appComponent.rxErrorHandler(),
                    new ExternalModel(appComponent.repositoryManager()), this);
        }
    }

    /**
     * Same lazy rule as initExternalPresenter; without an activity, mPresenter stays null and the
     * auto-upload branch skips the upload.
     */
    private void initPresenter() {
        if (mActivity != null && mActivity instanceof BaseActivity && mPresenter == null) {
            AppComponent appComponent = DensityUtils.obtainAppComponent(mActivity);
            mPresenter = new CommonPresenter(appComponent.rxErrorHandler(),
                    new CommonModel(appComponent.repositoryManager()), this);
        }
    }

    /**
     * Shows the given paths starting at currentItem, with a delete button only if showDelete is
     * set.
     */
    private void onPreView(Activity activity, ArrayList<String> list, int currentItem) {
        PhotoPreview.builder()
                .setPhotos(list)
                .setCurrentItem(currentItem)
                .setShowDeleteButton(showDelete)
                .start(activity);
    }

    /**
     * The picker opens only after the permission request succeeds; either kind of denial does
     * nothing, so the slot stays unchanged. Its result returns to onActivityResult with request
     * code 233.
     */
    private void onSelectPhoto(final Activity activity, final ArrayList<String> selectPath,
                               final int maxSelect) {
        PermissionUtils.requestPermission(new PermissionUtils.PermissionCallback() {
            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionSuccess() {
                PhotoPicker.builder()
                        .setPhotoCount(maxSelect)
                        .setSelected(selectPath)
                        .setShowGif(true)
                        .setOnlyCamera(onlyCamera)
                        .setPreviewEnabled(true)
                        .start(activity, 233);
            }
        }, new RxPermissions(activity), RxErrorHandler.builder()
                .with(activity.getApplicationContext())
                .responseErrorListener(new ResponseErrorListenerImpl()).build());
    }

    /**
     * A non-empty result updates the slot at position, using only the first path. A null or empty
     * list, or a position past the end, removes the slot through onRemovePhoto instead, which is
     * how an empty preview result deletes it.
     */
    private void onSelectPhoto(ArrayList<String> list, int position) {
        if (!CollectionUtils.isEmpty(list) && position < selectPhotos.size()) {
            Photo photo = selectPhotos.get(position);
            mTempPath = list.get(0);
            mTempPhoto = photo;
            // With autoUpload the slot is not changed yet: the path waits in mTempPath until
            // onFileUpload reports the uploaded URL.
            if (autoUpload) {// 自动上传
                initPresenter();
                if (mPresenter != null) {
                    ImageCompressor.compressAndUpload(mActivity, mPresenter, list.get(0));
                }
            } else { // 不自动上传
                photo.setLocalPath(mTempPath);
                // The photo was changed in place, so set writes the same object back to its slot.
                // toIdentify then works from the new local path.
                selectPhotos.set(position, photo);
                toIdentify(photo);
            }
        } else {
            onRemovePhoto(position); // 删除图片
        }
    }

    /**
     * The query is built from the upload reply's data and goes to the card or licence query
     * according to the photo's tag; any other tag starts no query.
     */
    private void querySjbIdentify(SjbUpload upload, Photo photo) {
        if (photo != null && mPresenter != null) {
            SjbQuery query = new SjbQuery(upload.getData());
            if (photo.isIdPhoto()) {
                query.setKey(CommonConfig.SJB_KEY_ID_CARD);
                mPresenter.queryIdCardIdentify(query);
            } else if (photo.isDriverPhoto()) {
                query.setKey(CommonConfig.SJB_KEY_DRIVER_LICENCE);
                mPresenter.queryDriverLicenceIdentify(query);
            }
        }
    }

    /**
     * Runs only when autoIdentify is set. The local image is compressed first, and only the first
     * compressed result is used.
     */
    private void toIdentify(final Photo photo) {
        if (photo != null) {
            if (autoIdentify) {
                initPresenter();
                ImageCompressor.compress(photo.localPath, new CompressListener() {
                    @Override
                    public void onFinish(List<CompressResult> results) {
                        if (!CollectionUtils.isEmpty(results)) {
                            CompressResult result = results.get(0);
                            // Card and licence photos are uploaded as files, and the reply is
                            // handled by onSjbUpload. Every other tag is sent as an encoded image
                            // to OCR, answered in onLoadData.
                            if (photo.isIdPhoto()) {
                                mPresenter.uploadSjbFile(new SjbFile(result.getPath(), CommonConfig.SJB_KEY_ID_CARD));
                            } else if (photo.isDriverPhoto()) {
                                mPresenter.uploadSjbFile(new SjbFile(result.getPath(), CommonConfig.SJB_KEY_DRIVER_LICENCE));
                            } else {// 识别OCR
                                initExternalPresenter();
                                if (mExternalPresenter != null) {
                                    Map<String, Object> file = new HashMap<>();
                                    file.put("img", ImageCompressor.encodeImage(result.getPath()));
                                    file.put("prob", false);
                                    mExternalPresenter.identifyOcr(file);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getMinSelect() {
        return minSelect;
    }

    public int getPhotoPickerSpaceDp() {
        return photoPickerSpaceDp;
    }

    public List<Photo> getPhotos() {
        return selectPhotos;
    }

    /**
     * Returns a new list without placeholders, so its size counts only filled slots; e.g. three
     * slots with one empty give 2.
     */
    public List<Photo> getSelectPhotos() {
        List<Photo> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(selectPhotos)) {
            for (Photo photo : selectPhotos) {
                if (!photo.isEmpty()) {
                    list.add(photo);
                }
            }
        }
        return list;
    }

    public int getStartX() {
        return startX;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    /**
     * RESULT_OK and result code 257 for request 233 both pass the picked paths on, and a null
     * intent there is ignored. For request 666, a non-empty list means there is nothing to change
     * and returns. An empty list reaches onSelectPhoto, which then removes the slot.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = null;

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 233: // 图片选择
                    if (data == null) {
                        return;
                    }
                    paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    break;
                case 666: // 图片预览，返回空列表时删除该图片
                    if (CollectionUtils.isEmpty(paths = data
                            .getStringArrayListExtra("SELECTED_PHOTOS"))) {
                        break;
                    }
                    return;
                default:
                    return;
            }
            onSelectPhoto(paths, onClickPhotoPosition);
        } else if (resultCode == 257) {
            switch (requestCode) {
                case 233: // 图片选择
                    if (data == null) {
                        return;
                    }
                    paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    onSelectPhoto(paths, onClickPhotoPosition);
                    break;
            }
        }
    }

    /**
     * The position is stored even when out of range, so a later result uses it. An empty slot
     * opens the picker limited to one photo with nothing preselected, while a filled slot previews
     * its single path.
     */
    public void onClick(Activity activity, int position) {
        onClickPhotoPosition = position;
        if (position >= 0 && position < selectPhotos.size()) {
            ArrayList<String> list = new ArrayList<>();
            Photo photo = selectPhotos.get(position);
            if (photo.isEmpty()) {
                onSelectPhoto(activity, list, 1);
            } else {
                list.add(photo.getPath());
                onPreView(activity, list, 0);
            }
        }
    }

    /**
     * Only the first result is used; the slot is updated only while the saved photo is still in
     * the list.
     */
    @Override
    public void onFileUpload(List<UploadFileResult> list) {
        if (!CollectionUtils.isEmpty(list)) {
            UploadFileResult result = list.get(0);
            // indexOf relies on Photo's inherited equals, which is identity, so a slot that was
            // replaced or removed in the meantime is skipped.
            int position = mTempPhoto == null ? -1 : selectPhotos.indexOf(mTempPhoto);
            if (position >= 0) {
                mTempPhoto.setLocalPath(mTempPath);
                // Setting the URL makes getPath return it from now on, while the local path stays
                // for identification.
                mTempPhoto.setUrl(result.getSysFileEntity().getFileUrl());
                selectPhotos.set(position, mTempPhoto);
                if (mListener != null) {
                    mListener.onRefresh(position);
                }
                // Identification starts only after the upload has succeeded, and it works from the
                // stored local path.
                toIdentify(mTempPhoto);
            }
        }
    }

    @Override
    public void onLoadData(Result result) {
        // Only OCR replies are forwarded; other Result types that reach this callback are ignored,
        // as are all results when no listener is set.
        if (result instanceof OcrIdentify && mOnIdentifyListener != null) {
            mOnIdentifyListener.onIdentify((OcrIdentify) result);
        }
    }

    /**
     * Fixed slots keep their object and lose their paths; other slots are removed, and a new
     * placeholder is appended while the list is non-empty, below maxSelect and its last slot is
     * filled.
     */
    public void onRemovePhoto(int position) {
        // getPhotos returns selectPhotos itself, so photos and selectPhotos below are the same
        // list.
        List<Photo> photos = getPhotos();
        if (position >= 0 && position < photos.size()) {
            // e.g. with forceFixedNum 2, removing slot 1 keeps that slot with its title and tag
            // but empties it, so the fixed slots are never removed.
            if (position < forceFixedNum) {// 强制固定数量
                Photo photo = photos.get(position);
                if (photo != null) {
                    photo.clear();
                }
            } else {
                photos.remove(position);
                int totalNum = selectPhotos.size();
                // A placeholder is added only when the last slot is filled and size is under
                // maxSelect; e.g. with maxSelect 9, removing from 9 filled slots leaves 8 and adds
                // a ninth.
                if (totalNum > 0
                        && selectPhotos.get(totalNum - 1) != null
                        && !selectPhotos.get(totalNum - 1).isEmpty()
                        && totalNum < maxSelect) {
                    Photo photo = new Photo(defaultUri, null);
                    selectPhotos.add(photo);
                }
            }
        }
    }

    @Override
    public void onSjbDriverLicenceIdentify(SjbDriverLicenceIdentify sjbDriverLicenceIdentify) {
        if (mOnIdentifyListener != null) {
            mOnIdentifyListener.onIdentifyDriverLicence(sjbDriverLicenceIdentify);
        }
    }

    @Override
    public void onSjbIdCardIdentify(SjbIdCardIdentify sjbIdCardIdentify) {
        if (mOnIdentifyListener != null) {
            mOnIdentifyListener.onIdentifyId(sjbIdCardIdentify);
        }
    }

    /**
     * A successful upload leads to the recognition query for mTempPhoto; a null or failed reply
     * shows a failure toast and ends the chain.
     */
    @Override
    public void onSjbUpload(SjbUpload upload) {
        if (upload != null && upload.isSuccess()) {
            if (upload.isSuccess()) {
                querySjbIdentify(upload, mTempPhoto);
            }
        } else {
            DensityUtils.showToast(R.string.auto_indentify_fail);
        }
    }

    /**
     * Only stores the two values, which getOverrideWidth and getOverrideHeight expose; they are 4
     * and 3 by default.
     */
    public void override(int overrideWidth, int overrideHeight) {
        this.overrideWidth = overrideWidth;
        this.overrideHeight = overrideHeight;
    }

    public void setActivity(BaseActivity activity) {
        this.mActivity = activity;
    }

    public ListMultiPhotoPicker setAutoIdentify(boolean autoIdentify) {
        this.autoIdentify = autoIdentify;
        return this;
    }

    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    /**
     * Used only for placeholders that onRemovePhoto appends; existing slots keep their own
     * defaultUri.
     */
    public void setDefaultUri(Uri defaultUri) {
        this.defaultUri = defaultUri;
    }

    public void setForceFixedNum(int forceFixedNum) {
        this.forceFixedNum = forceFixedNum;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Affects only later placeholder appends; slots already in the list are not trimmed.
     */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setMinSelect(int minSelect) {
        this.minSelect = minSelect;
    }

    public void setOnIdentifyListener(OnIdentifyListener onIdentifyListener) {
        this.mOnIdentifyListener = onIdentifyListener;
    }

    public void setOnlyCamera(boolean onlyCamera) {
        this.onlyCamera = onlyCamera;
    }

    public void setPhotoPickerSpaceDp(int photoPickerSpaceDp) {
        this.photoPickerSpaceDp = photoPickerSpaceDp;
    }

    /**
     * Replaces the list reference itself, so later removals and uploads change the caller's list.
     */
    public void setSelectPhotos(List<Photo> photos) {
        this.selectPhotos = photos;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    /**
     * Passes only when at least minSelect slots are filled; with the default of 1, a list holding
     * only placeholders fails.
     */
    @Override
    public boolean validation() {
        return getSelectPhotos().size() >= minSelect;
    }

    /**
     * Receives recognition results: OCR from onLoadData, and licence and card results from their
     * query callbacks.
     */
    public interface OnIdentifyListener {
        void onIdentify(OcrIdentify ocrIdentify);

        void onIdentifyDriverLicence(SjbDriverLicenceIdentify licenceIdentify);

        void onIdentifyId(SjbIdCardIdentify idCardIdentify);
    }
}
