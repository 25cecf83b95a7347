// Stands in for the 数据宝 data-service SDK's result helper: the face image the liveness screen saved.
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sensetime.liveness.motion.MotionLivenessActivity;

public class IntentUtils {
    /** null when there is no image. */
    public static Bitmap getBimmapFromPath() {
        return BitmapFactory.decodeFile(MotionLivenessActivity.getResultImage().getPath());
    }
}
