/*
 * Requests runtime permissions through RxPermissions and reports the outcome through a
 * three-method callback. Permissions already granted are filtered out first. If none remain,
 * success is reported at once without a prompt. Otherwise the per-permission results are gathered
 * into one list and split into plain denials and never-ask-again denials. Stream errors go to the
 * RxErrorHandler subscriber.
 */
package com.gallarix.arms.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 权限申请
 */
public class PermissionUtil {

    private PermissionUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * Both failure methods can fire for one request when the results are mixed. Success fires only
     * when nothing is denied.
     */
    public interface RequestPermission {
        /**
         * 权限都已授予
         */
        void onRequestPermissionSuccess();

        /**
         * 有权限被拒绝
         */
        void onRequestPermissionFailure(List<String> permissions);

        /**
         * 有权限被拒绝且不再询问
         */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    public static void requestPermission(final RequestPermission requestPermission, RxPermissions rxPermissions,
                                         RxErrorHandler errorHandler, String... permissions) {
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(permission)) {
                needRequest.add(permission);
            }
        }
        // When all permissions are already granted, success is reported immediately, with no
        // Observable and no dialog.
        if (needRequest.isEmpty()) {
            requestPermission.onRequestPermissionSuccess();
            return;
        }
        rxPermissions.requestEach(needRequest.toArray(new String[0]))
                .buffer(needRequest.size())
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(errorHandler) {
                    @Override
                    public void onNext(List<Permission> results) {
                        List<String> failure = new ArrayList<>();
                        List<String> askNeverAgain = new ArrayList<>();
                        for (Permission p : results) {
                            if (!p.granted) {
                                // A denial where a rationale can still be shown can be asked
                                // again. Any other denial goes to the never-ask-again list.
                                if (p.shouldShowRequestPermissionRationale) {
                                    failure.add(p.name);
                                } else {
                                    askNeverAgain.add(p.name);
                                }
                            }
                        }
                        // For example, CAMERA denied once and WRITE_EXTERNAL_STORAGE denied
                        // permanently gives onRequestPermissionFailure([CAMERA]), then
                        // onRequestPermissionFailureWithAskNeverAgain([WRITE_EXTERNAL_STORAGE]),
                        // and no success.
                        if (!failure.isEmpty()) {
                            requestPermission.onRequestPermissionFailure(failure);
                        }
                        if (!askNeverAgain.isEmpty()) {
                            requestPermission.onRequestPermissionFailureWithAskNeverAgain(askNeverAgain);
                        }
                        if (failure.isEmpty() && askNeverAgain.isEmpty()) {
                            requestPermission.onRequestPermissionSuccess();
                        }
                    }
                });
    }

    /**
     * 拍照 (相机和存储)
     */
    public static void launchCamera(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        // Photo capture needs both storage and camera. Only the ones not yet granted are
        // requested.
        requestPermission(requestPermission, rxPermissions, errorHandler,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 读写外部存储
     */
    public static void externalStorage(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        requestPermission(requestPermission, rxPermissions, errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
