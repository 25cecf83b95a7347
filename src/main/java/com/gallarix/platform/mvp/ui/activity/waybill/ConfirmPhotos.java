/*
 * Photo helpers for the goods-inspection submit. upload either calls back at once with null or
 * compresses the chosen photos and hands the files to CommonPresenter. files turns the upload
 * results into the list of file entries sent with the request. PickUpConfirmActivity calls upload
 * from its button and files from its onFileUpload.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import com.gallarix.platform.common.ImageCompress;
import com.gallarix.platform.mvp.contract.CommonContract;
import com.gallarix.platform.mvp.model.entity.mtlist.ListPhotoPicker;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.presenter.CommonPresenter;
import com.gallarix.platform.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 验货、收货确认的照片:有照片先压缩上传,上传结果回到界面的 onFileUpload
 */
final class ConfirmPhotos {
    private ConfirmPhotos() {
    }

    /**
     * 压缩并上传选中的照片;没有照片时直接以 null 回调 onFileUpload
     */
    static void upload(ListPhotoPicker picker, CommonPresenter presenter, CommonContract.View view) {
        // A null picker (no photo row tapped yet) and an empty selection are handled the same way,
        // so the submit goes ahead without photos.
        if (picker == null || picker.getSelectPath().isEmpty()) {
            view.onFileUpload(null);
            return;
        }
        // The loading indicator is shown only on the photo path. The no-photo path reaches
        // onFileUpload without it.
        view.showLoading();
        FileUtils.compress(picker.getSelectPath(), datas -> {
            List<File> files = new ArrayList<>();
            for (ImageCompress file : datas) {
                files.add(file.getFile());
            }
            // Every compressed image is uploaded in one call, in the order the compression
            // callback gives them.
            presenter.uploadFile(files);
        });
    }

    /**
     * 上传结果里的文件,没有结果时为空
     */
    static List<UploadFileResult.SysFileEntityBean> files(List<UploadFileResult> results) {
        List<UploadFileResult.SysFileEntityBean> imgs = new ArrayList<>();
        if (results != null) {
            for (UploadFileResult file : results) {
                imgs.add(file.getSysFileEntity());
            }
        }
        return imgs;
    }
}
