/*
 * Uploads local files to object storage through the OSS SDK and reports the stored file details
 * through Callback. One shared instance holds the settings from init, the OSS client and the token
 * that client was built for. initOssClient rebuilds the client when the stored token changes. A
 * list of files is uploaded one at a time, each upload started from the previous one's completion
 * callback. The single-file path first refreshes the client on an io thread, then starts the
 * upload on the main thread.
 */
package com.gallarix.platform.oss;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.CreateBucketRequest;
import com.alibaba.sdk.android.oss.model.CreateBucketResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gallarix.platform.common.Callback;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.model.entity.FileEntity;
import com.gallarix.platform.utils.FileUtils;
import com.gallarix.platform.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OssService {
    /**
     * Created lazily by getInstance and shared by every caller, since the constructor is private.
     */
    private static OssService instance;
    private Application application;
    /**
     * Holds the timeouts and retry limits from init; every client built by initOssClient uses it.
     */
    private ClientConfiguration conf;
    private OSS mOss;//阿里云存储
    /**
     * Token the current client was built with. getStsServerUrl records it, and initOssClient
     * compares it with the stored token to decide whether to rebuild.
     */
    private String token;

    /**
     * The unlocked check skips the lock once the instance exists. The check inside the lock stops
     * two threads that both saw null from each creating one.
     */
    public static OssService getInstance() {
        if (instance == null) {
            synchronized (OssService.class){
                if (instance == null) {
                    instance = new OssService();
                }
            }
        }
        return instance;
    }

    private OssService() {
    }

    /**
     * 初始化
     */
    public void init(Application application) {
        // Only settings and the application are stored here; no client exists until initOssClient
        // runs, and it needs both.
        conf = new ClientConfiguration();
        // Both timeouts are in milliseconds, so 30 * 1000 is 30 seconds.
        conf.setConnectionTimeout(30 * 1000);       // 连接超时
        conf.setSocketTimeout(30 * 1000);           // socket超时
        conf.setMaxConcurrentRequest(5);            // 最大并发请求数
        conf.setMaxErrorRetry(2);                   // 失败后最大重试次数
        this.application = application;
    }

    public OssService initOssClient(){
        // A rebuild happens when no token is recorded yet or the stored token differs; with an
        // equal token the existing client is kept. If the stored token is itself empty, the
        // recorded one stays empty and every call rebuilds.
        if (TextUtils.isEmpty(token) || !token.equals(SharedPreferencesUtils.getToken())) {
            // getStsServerUrl runs while the client is built, and that call updates the recorded
            // token. The credentials provider fetches temporary credentials from the returned
            // address.
            mOss = new OSSClient(application, OssConfig.OSS_ENDPOINT, new OSSAuthCredentialsProvider(getStsServerUrl()), conf);
        }
        // Returns itself so a caller can chain straight into an upload.
        return this;
    }

    /**记录当前token并得到STS服务地址*/
    private String getStsServerUrl() {
        token = SharedPreferencesUtils.getToken();
        return Api.APP_DOMAIN + "/driver-api/v1/config/securityToken?token=" + token;
    }

    /**
     * Batch entry: it starts the chain at index 0 with an empty list, and the callback gets that
     * list once every file has been tried. The callback is called without a null check, so it must
     * not be null. This path does not refresh the client, so initOssClient must have run before.
     */
    public void updateFile(List<File> filePathList, Callback<List<FileEntity>> callback){
        List<FileEntity> result = new ArrayList<>();
        updateFile(filePathList, 0, new Callback<List<FileEntity>>() {
            @Override
            public void onCallback(List<FileEntity> data) {
                callback.onCallback(data);
            }
        }, result);
    }

    /**
     * 上传文件
     */
    private void updateFile(final List<File> filePathList
            , final int position, final Callback<List<FileEntity>> callback
            , final List<FileEntity> results) {
        final long upload_start = System.currentTimeMillis();
        OSSLog.logDebug("upload start");
        // End of the chain. With three files the calls run for positions 0, 1 and 2, and the call
        // for 3 hands back the results; an empty list returns an empty result at once.
        if (position >= filePathList.size()) {
            callback.onCallback(results);
            return;
        }
        final File filePath = filePathList.get(position);
        // A missing file is skipped and the chain goes on, like a failed upload.
        if (!filePath.exists()) {
            OSSLog.logDebug("AsyncPutImage", "FileNotExist");
            updateFile(filePathList, position + 1, callback, results);
            return;
        }

        OSSLog.logDebug("create PutObjectRequest ");
        // Batch keys come from getAlibabaOssFileName, while the single-file upload uses
        // getAlibabaOssPerpetualFileName.
        PutObjectRequest put = new PutObjectRequest("transport-pre", FileUtils.getAlibabaOssFileName(filePath), filePath.getAbsolutePath());

        // 开启CRC64校验
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                final long progress = currentSize*100/totalSize;
            }
        });

        OSSLog.logDebug("asyncPutObject");
        // The next file starts only from this callback, in onSuccess or onFailure. Batch uploads
        // therefore never overlap, and results keep the input order of the files that succeeded.
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                OSSLog.logDebug("PutObject", "UploadSuccess");
                OSSLog.logDebug("ETag", result.getETag());
                OSSLog.logDebug("RequestId", result.getRequestId());
                OSSLog.logDebug("data", result.toString() + "\n" +
                        "Object: " + request.getObjectKey() + "\n" +
                        "ETag: " + result.getETag() + "\n" +
                        "RequestId: " + result.getRequestId() + "\n" +
                        "Callback: " + result.getServerCallbackReturnBody());
                OSSLog.logDebug("upload cost: " + ((System.currentTimeMillis() - upload_start) / 1000f));
                OSSLog.logDebug("ImgUrl", presignConstrainedObjectURL(request));

                // Only successes add an entry, so results can be shorter than the input. A batch
                // entry has name, size and suffix but no URL, unlike the single-file result.
                FileEntity it = new FileEntity();
                it.setFileName(request.getObjectKey());
                it.setFileSize(FileUtils.getFileSizeToKb(filePath));
                it.setFileType(FileUtils.getFileSuffix(filePath));
                results.add(it);
                updateFile(filePathList, position + 1, callback, results);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    OSSLog.logError("Errorinfo", clientExcepion.toString());
                }
                if (serviceException != null) {
                    // 服务异常
                    OSSLog.logError("ErrorCode", serviceException.getErrorCode());
                    OSSLog.logError("RequestId", serviceException.getRequestId());
                    OSSLog.logError("HostId", serviceException.getHostId());
                    OSSLog.logError("RawMessage", serviceException.getRawMessage());
                }
                // A failed file is dropped and the chain moves on, so one bad file does not stop
                // the rest.
                updateFile(filePathList, position + 1, callback, results);
            }
        });
    }

    /**
     * Single-file entry: initOssClient runs on an io thread, and the upload is started on the main
     * thread once the refreshed instance arrives.
     */
    public void updateFile(final String filePath, final Callback<FileEntity> callback) {
        Observable.just(filePath)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, OssService>() {
                    @Override
                    public OssService apply(String s) throws Exception {
                        // This is the same object as this, because getInstance is the only way an
                        // instance is created.
                        return OssService.getInstance().initOssClient();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OssService>() {
                    @Override
                    public void accept(OssService ossService) throws Exception {
                        ossService.updateFile(new File(filePath), callback);
                    }
                });
    }

    /**
     * 上传文件
     */
    private void updateFile(final File filePath, final Callback<FileEntity> callback) {
        final long upload_start = System.currentTimeMillis();
        // A missing file is reported like a failed upload, with a null entity.
        if (!filePath.exists()) {
            OSSLog.logDebug("AsyncPutImage", "FileNotExist");
            if (callback != null)
                callback.onCallback(null);
            return;
        }

        OSSLog.logDebug("create PutObjectRequest ");
        // The key comes from the perpetual name scheme, unlike keys in the batch path.
        PutObjectRequest put = new PutObjectRequest("transport-pre", FileUtils.getAlibabaOssPerpetualFileName(filePath), filePath.getAbsolutePath());

        // 开启CRC64校验
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                final long progress = currentSize*100/totalSize;
            }
        });

        OSSLog.logDebug("asyncPutObject");
        // On failure the callback gets a null entity.
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                OSSLog.logDebug("PutObject", "UploadSuccess");
                OSSLog.logDebug("ETag", result.getETag());
                OSSLog.logDebug("RequestId", result.getRequestId());
                OSSLog.logDebug("data", result.toString() + "\n" +
                        "Object: " + request.getObjectKey() + "\n" +
                        "ETag: " + result.getETag() + "\n" +
                        "RequestId: " + result.getRequestId() + "\n" +
                        "Callback: " + result.getServerCallbackReturnBody());
                OSSLog.logDebug("upload cost: " + ((System.currentTimeMillis() - upload_start) / 1000f));
                // A signing failure yields an empty string, so fileUrl can be empty even after a
                // successful upload.
                String imgUrl = presignConstrainedObjectURL(request);
                FileEntity it = new FileEntity();
                it.setFileName(request.getObjectKey());
                it.setFileSize(FileUtils.getFileSizeToKb(filePath));
                it.setFileType(FileUtils.getFileSuffix(filePath));
                it.setFileUrl(imgUrl);
                OSSLog.logDebug("ImgUrl", imgUrl);
                // A null callback is allowed on this path, unlike the batch path; the upload still
                // runs and its result is only logged.
                if (callback != null)
                    callback.onCallback(it);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    OSSLog.logError("Errorinfo", clientExcepion.toString());
                }
                if (serviceException != null) {
                    // 服务异常
                    OSSLog.logError("ErrorCode", serviceException.getErrorCode());
                    OSSLog.logError("RequestId", serviceException.getRequestId());
                    OSSLog.logError("HostId", serviceException.getHostId());
                    OSSLog.logError("RawMessage", serviceException.getRawMessage());
                }
                if (callback != null)
                    callback.onCallback(null);
            }
        });
    }

    /**
     * 生成带签名的访问地址，失败时返回空串
     */
    private String presignConstrainedObjectURL(PutObjectRequest put) {
        // Signs the key in the same bucket the uploads write to. Callers never see the
        // ClientException, only the empty result, which both upload paths log or store as it is.
        try {
            return mOss.presignConstrainedObjectURL("transport-pre", put.getObjectKey(), System.currentTimeMillis());

        } catch (ClientException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 创建bucket
     */
    private void createBucket() {
        // Builds a request for the same bucket name the uploads use and sends it asynchronously
        // through mOss, which must already exist; the outcome is only logged.
        CreateBucketRequest createBucketRequest = new CreateBucketRequest("transport-pre");
        // 设置bucket权限为公共读
        createBucketRequest.setBucketACL(CannedAccessControlList.PublicRead);
        // 设置bucket所在的区域
        createBucketRequest.setLocationConstraint("oss-cn-beijing");

        mOss.asyncCreateBucket(createBucketRequest, new OSSCompletedCallback<CreateBucketRequest, CreateBucketResult>() {
            @Override
            public void onSuccess(CreateBucketRequest request, CreateBucketResult result) {
                OSSLog.logDebug("locationConstraint", request.getLocationConstraint());
            }

            @Override
            public void onFailure(CreateBucketRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    OSSLog.logError("ErrorCode", serviceException.getErrorCode());
                    OSSLog.logError("RequestId", serviceException.getRequestId());
                    OSSLog.logError("HostId", serviceException.getHostId());
                    OSSLog.logError("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
