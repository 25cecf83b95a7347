/*
 * Shows no UI of its own. onCreate launches either the camera alone or a system image chooser with
 * the camera offered beside it. onActivityResult turns what comes back into local file paths,
 * returns them and finishes. The camera's target file is prepared up front in the cache's photos
 * directory, and its path is kept in the saved state, so a result that arrives after the activity
 * is recreated still finds it. Chosen images are copied next to that file, and earlier selections
 * passed in by the caller are merged in front of the new ones, up to the maximum count.
 */
package com.gallarix.arms.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.gallarix.arms.photopicker.utils.PhotoFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 由系统相册或相机取得图片, 复制为本地文件, 把路径交回 ({@link PhotoPicker#KEY_SELECTED_PHOTOS})
 */
public class PhotoPickerActivity extends Activity {
    private static final int REQUEST_SYSTEM = 1;
    private static final String STATE_PHOTO_FILE = "photo_file";
    /**
     * 拍照保存的文件
     */
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the system request is already running, so only the camera file is restored
        // and nothing is launched again.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_PHOTO_FILE);
            mPhotoFile = path == null ? null : new File(path);
            return;
        }
        // The capture intent is built even when the chooser is used, because this also sets
        // mPhotoFile, whose directory later receives the copies.
        Intent camera = captureIntent();
        Intent intent;
        if (isOnlyCamera()) {
            intent = camera;
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is asked for only when more than one photo may be returned; the
            // app that handles the pick may ignore this extra.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxCount() > 1);
            intent = Intent.createChooser(pick, null);
            if (getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true)) {
                // The camera appears as an extra entry in the chooser, beside the apps that handle
                // the pick.
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        startActivityForResult(intent, REQUEST_SYSTEM);
    }

    protected boolean isOnlyCamera() {
        return getIntent().getBooleanExtra(PhotoPicker.EXTRA_ONLY_CAMERA, false);
    }

    private int getMaxCount() {
        return getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
    }

    private Intent captureIntent() {
        File dir = new File(getCacheDir(), "photos");
        dir.mkdirs();
        // Only the file name is chosen here, from the current time in ms; the camera app writes
        // the file.
        mPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = PhotoFileProvider.getUriForFile(this, getPackageName() + ".provider", mPhotoFile);
        // The content URI plus the read and write grant flags let the camera app write into this
        // file in the app's cache.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved so it survives the activity being destroyed while the camera is open.
        if (mPhotoFile != null) {
            outState.putString(STATE_PHOTO_FILE, mPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK yields an empty list, and so RESULT_CANCELED.
        ArrayList<String> photos = resultCode == RESULT_OK ? readResult(data) : new ArrayList<>();
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<String> selected = new ArrayList<>();
            ArrayList<String> original = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
            // With a max count of 1, earlier picks are dropped, so a new pick replaces the old
            // one.
            if (original != null && getMaxCount() > 1) {
                selected.addAll(original);
            }
            selected.addAll(photos);
            // Trims from the front, dropping the oldest. With a max of 9, 7 earlier paths and 4
            // new ones, the first 2 earlier paths are removed.
            while (selected.size() > getMaxCount()) {
                selected.remove(0);
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
        }
        finish();
    }

    /**
     * 相册返回的图片复制为文件; 没有返回图片时为拍照的文件
     */
    private ArrayList<String> readResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // ClipData, which is filled when several images come back, is read first; otherwise the
        // single getData URI is used.
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // Copies go beside the camera file, named IMG_ plus System.nanoTime().
            File file = new File(mPhotoFile.getParentFile(), "IMG_" + System.nanoTime() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                paths.add(file.getAbsolutePath());
            } catch (IOException e) {
                // A failed copy is deleted and left out of the result, and the remaining URIs are
                // still processed.
                file.delete();
            }
        }
        // The camera file counts only when no URIs came back and the camera wrote into it. A
        // missing or empty file has length 0 and is left out.
        if (uris.isEmpty() && mPhotoFile != null && mPhotoFile.length() > 0) {
            paths.add(mPhotoFile.getAbsolutePath());
        }
        return paths;
    }
}
