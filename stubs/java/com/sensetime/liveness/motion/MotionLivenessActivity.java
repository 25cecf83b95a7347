// Stands in for the SenseTime motion liveness screen (com.sensetime.liveness.motion.MotionLivenessActivity), whose
// detector is native and not served. Like the SDK it first needs its licence file in the app's assets: without it
// the screen finishes at once with result code 4 (licence file not found). With it, the face is one photo from the
// system camera, saved to getResultImage(), and the result is RESULT_OK; a cancelled camera gives RESULT_CANCELED.
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MotionLivenessActivity extends Activity {
    private static final String LICENSE = "SenseID_Liveness_Interactive.lic";
    private static final int RESULT_LICENSE_FILE_NOT_FOUND = 4;

    /** Where the face image of the last passed check is kept. */
    public static File getResultImage() {
        return new File(Environment.getExternalStorageDirectory(), "sensetime/interactive_liveness/face.jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            InputStream in = getAssets().open(LICENSE);
            in.close();
        } catch (IOException e) {
            setResult(RESULT_LICENSE_FILE_NOT_FOUND);
            finish();
            return;
        }
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap face = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        int result = RESULT_CANCELED;
        if (face != null) {
            File file = getResultImage();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                face.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result = RESULT_OK;
            } catch (IOException e) {
                file.delete();
            }
        }
        setResult(result);
        finish();
    }
}
