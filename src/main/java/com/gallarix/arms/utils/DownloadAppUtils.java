/*
 * Downloads an APK through the system DownloadManager into the app's external downloads folder. It
 * then waits for the completion broadcast of that one download and launches the installer through
 * a content URI. The receiver is registered on the application context and unregisters itself on
 * its first matching broadcast.
 */
package com.gallarix.arms.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.gallarix.arms.photopicker.utils.PhotoFileProvider;

import java.io.File;

/**
 * 下载新版本安装包, 下载完成后打开安装
 */
public class DownloadAppUtils {

    /**
     * @param onComplete 下载完成并打开安装后执行, 可为 null
     */
    public static void downloadForAutoInstall(Context context, String url, String fileName, String title, Runnable onComplete) {
        // The application context is used for the file path, the receiver and the activity start,
        // so none of them holds the caller.
        final Context appContext = context.getApplicationContext();
        final File file = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // An existing file with the same name is deleted first, so the install step finds this
        // download under the exact name it expects.
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // The enqueue id is kept for the receiver, because ACTION_DOWNLOAD_COMPLETE is broadcast
        // for every download on the device.
        final long downloadId = manager.enqueue(request);
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Broadcasts for other downloads are ignored. A broadcast with no id extra yields
                // -1, which never equals a real id.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregisters before doing anything else, so the install step runs at most once.
                appContext.unregisterReceiver(this);
                // The installer is launched only when the target file is present.
                if (file.exists()) {
                    // The authority is the package name plus ".provider" and must match a provider
                    // declared by the app. The read-URI grant lets the installer open the file.
                    Uri uri = PhotoFileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", file);
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    appContext.startActivity(install);
                }
                // onComplete runs after any matching completion, whether or not the installer was
                // launched.
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
