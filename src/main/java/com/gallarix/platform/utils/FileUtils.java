/*
 * Prepares local images for upload and handles related file chores. compress scales each existing
 * image so its longer side is at most MAX_IMAGE_SIZE and writes a JPEG copy through Compressor on
 * an IO thread. It reports progress per index, then delivers the full result list on the main
 * thread. The naming helpers turn a file name into a timestamped name or upload key that keeps its
 * extension. Other helpers read image bounds, file size and suffix, encode files as Base64, scan a
 * bitmap column for color boundaries, and write bitmaps under the per-package directory chosen by
 * getTempFilePath.
 */
package com.gallarix.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.DateUtils;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.arms.utils.LogUtils;
import com.gallarix.platform.common.ImageCompress;
import com.gallarix.platform.common.ImageCompressListener;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * used file cut before image upload
 * include:save temp file(bitmap),get file size and format
 */
public class FileUtils {

    /**
     * Upper bound in pixels for the longer side of an image in compress; smaller images keep their
     * own size as the limit.
     */
    static final int MAX_IMAGE_SIZE = 640;

    /**
     * 文件压缩
     *
     * @param paths    需要压缩的的图片
     * @param listener 监听器
     */
    public static void compress(final List<String> paths, final ImageCompressListener listener) {
        // Created per call and filled inside the map step; when paths is null or empty it goes to
        // onFinish still empty.
        final List<ImageCompress> compressList = new ArrayList<>();
        if (paths != null && paths.size() > 0) {
            // Observable.just emits the whole list once, and map runs on an IO thread, so
            // onProgress and onError are called there while onFinish runs later on the main
            // thread.
            Observable.just(paths).subscribeOn(Schedulers.io()).map(new Function<List<String>, List<ImageCompress>>() {
                @Override
                public List<ImageCompress> apply(List<String> strings) throws Exception {
                    // Compressor needs a Context; if no activity is current the loop is skipped
                    // and onFinish receives an empty list.
                    Context activity = AppManager.getAppManager().getActivity();
                    if (activity != null) {
                        for (int i = 0; i < strings.size(); i++) {
                            // Index of the input path, handed to the listener so callers can match
                            // progress and errors to paths; compressList keeps input order.
                            final int count = i;
                            File imageFile = new File(strings.get(i));
                            if (imageFile.exists()) {
                                try {
                                    // Only the bounds are decoded here, so no pixel memory is
                                    // allocated for this check.
                                    final int[] imageSize = FileUtils.getImageSize(imageFile);
                                    int maxWidth = imageSize[0];
                                    int maxHeight = imageSize[1];
                                    // Scales only when a side exceeds the limit, and keeps the
                                    // aspect ratio: 1280x2560 is taller, so height becomes 640 and
                                    // width round(640 / (2560/1280)) = 320. For 1920x1080 the
                                    // width becomes 640 and the height round(640 / 1.778) = 360,
                                    // and a square 800x800 takes the else branch and gets 640x640.
                                    if (imageSize[0] > MAX_IMAGE_SIZE || imageSize[1] > MAX_IMAGE_SIZE) {
                                        if (imageSize[1] > imageSize[0]) {
                                            //竖长图
                                            maxHeight = MAX_IMAGE_SIZE;
                                            maxWidth = Math.round(maxHeight / (imageSize[1] * 1.0F / imageSize[0]));
                                        } else {
                                            //正常图
                                            maxWidth = MAX_IMAGE_SIZE;
                                            maxHeight = Math.round(maxWidth / (imageSize[0] * 1.0F / imageSize[1]));
                                        }
                                    }
                                    // Writes a JPEG at quality 80 into the shared public Pictures
                                    // directory, under a name from repalaceFileName so the output
                                    // does not take the source's exact name.
                                    File compressedImageFile = new Compressor(activity.getApplicationContext())
                                            .setMaxWidth(maxWidth)
                                            .setMaxHeight(maxHeight)
                                            .setQuality(80)
                                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                            .compressToFile(imageFile, repalaceFileName(imageFile));

                                    //压缩成功，返回压缩后的路径，否则返回原路径
                                    boolean success = compressedImageFile.exists();

                                    // Falls back to the original file when no output was written,
                                    // with success false so callers can tell the two apart.
                                    compressedImageFile = !success ? imageFile : compressedImageFile;
                                    ImageCompress compress = new ImageCompress(compressedImageFile, success);
                                    compressList.add(compress);
                                    // Only a compressed output file is registered as temporary,
                                    // never the original input.
                                    if (success) {
                                        ArmsUtils.addTempFile(compressedImageFile);
                                    }
                                    if (listener != null) {
                                        listener.onProgress(count, compress);
                                    }
                                } catch (Exception e) {
                                    //当压缩发生错误时，继续加入原图路径
                                    if (listener != null) {
                                        listener.onError(count, e.getMessage());
                                    }
                                    // On an exception only onError fires, with no onProgress for
                                    // this index, unlike the missing-file branch below.
                                    ImageCompress compress = new ImageCompress(imageFile, false);
                                    compressList.add(compress);
                                }
                            } else {
                                //文件不存在时，继续加入原图路径
                                ImageCompress compress = new ImageCompress(imageFile, false);
                                compressList.add(compress);
                                if (listener != null) {
                                    listener.onProgress(count, compress);
                                    // In this branch the listener gets onProgress and then onError
                                    // for the same index.
                                    listener.onError(count, "文件不存在");
                                }
                            }
                        }
                    }
                    return compressList;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ImageCompress>>() {
                @Override
                public void accept(List<ImageCompress> strings) throws Exception {
                    if (listener != null) {
                        // Receives one entry per input path whenever an activity was available.
                        listener.onFinish(strings);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onFinish(compressList);
            }
        }
    }


    /**
     * Wraps a single path; a null or empty path returns without calling the listener at all, while
     * the list overload still calls onFinish.
     */
    public static void compress(String path, final ImageCompressListener listener) {
        if (!TextUtils.isEmpty(path)) {
            FileUtils.compress(Arrays.asList(path), listener);
        }
    }

    /**
     * Builds the output name: "photo.png" becomes applicationId + "photo_" + current millis +
     * ".png". A name with no dot or ending in a dot is returned unchanged, and a null file yields
     * "".
     */
    private static String repalaceFileName(File file) {
        String name = "";
        if (file != null && file.getName() != null) {
            String fileName = file.getName();
            int index = fileName.lastIndexOf(".");
            // index < 0 means no dot, and index == length - 1 means a trailing dot; both keep the
            // name as it is.
            name = (index < 0 || index >= fileName.length() - 1) ? fileName :
                    DeviceUtils.getApplicationId() + fileName.substring(0, index) +
                            "_" + System.currentTimeMillis() + fileName.substring(index, fileName.length());
        }
        return name;
    }

    /**
     * 根据文件名获取OSS文件命名规则，避免文件重名
     *
     * @param file 文件
     */
    public static String getAlibabaOssFileName(File file) {
        // Unlike repalaceFileName, this key drops the base name and keeps only the extension. It
        // is built from today's date, "/android/", the application id, then millis plus
        // CommonUtils.getRandom(1000). Names without a usable extension come back as-is, with no
        // date prefix.
        String name = "";
        if (file != null && file.getName() != null) {
            String fileName = file.getName();
            int index = fileName.lastIndexOf(".");
            name = (index < 0 || index >= fileName.length() - 1) ? fileName :
                    DateUtils.getToday() + "/android/" + DeviceUtils.getApplicationId() + "/" +
                            System.currentTimeMillis() + CommonUtils.getRandom(1000) + fileName.substring(index, fileName.length());
        }
        return name;
    }

    /**
     * 根据文件名获取OSS文件命名规则，避免文件重名
     *
     * @param file 文件
     */
    public static String getAlibabaOssPerpetualFileName(File file) {
        // Same scheme with the segments reordered: "android/", the application id, "/perpetual/",
        // the date, then millis, the random number and the extension.
        String name = "";
        if (file != null && file.getName() != null) {
            String fileName = file.getName();
            int index = fileName.lastIndexOf(".");
            name = (index < 0 || index >= fileName.length() - 1) ? fileName :
                    "android/" + DeviceUtils.getApplicationId() + "/perpetual/" + DateUtils.getToday() + "/" +
                            System.currentTimeMillis() + CommonUtils.getRandom(1000) + fileName.substring(index, fileName.length());
        }
        return name;
    }

    /**
     * 通过色值获取坐标
     * @param bitmap 图
     * @param color 色值
     * @return [0]上边界y2
     *          [1]下边界y1
     */
    public static int[] getPosition(Bitmap bitmap, int color) {
        int[] result = new int[2];
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        //为了提高效率，使用一次性读取像素方式
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        // Only the middle column is sampled, so boundaries are found along x = width / 2.
        int verticalPivot = bitmap.getWidth()/2;
        //从1/2y向下遍历
        int y1 = 0;
        // Walks down from the middle row to the first pixel not similar to color; if every pixel
        // matches, y1 stays 0. Example: height 100, rows 50 to 62 matching and row 63 not gives y1
        // = 63.
        for (int j = bitmap.getHeight()/2; j < bitmap.getHeight(); j ++) {
            int pixel = bitmap.getPixel(verticalPivot, j);
            if (!isSimilar(pixel, color)) {
                y1 = j;
                break;
            }
        }
        result[1] = y1;

        //从1/2y向上遍历
        int y2 = 0;
        // Walks up from the middle row through row 0; y2 is 0 both when row 0 is the first
        // mismatch and when no mismatch is found, so the result can't tell those cases apart.
        for (int j = bitmap.getHeight()/2; j >= 0; j--) {
            int pixel = bitmap.getPixel(verticalPivot, j);
            if (!isSimilar(pixel, color)) {
                y2 = j;
                break;
            }
        }
        result[0] = y2;
        return result;
    }

    /**
     * 色值是否相似
     * @param currentColor 当前色值
     * @param color 比较色值
     * @return 是否相似
     */
    public static boolean isSimilar(int currentColor, int color) {
        // The alpha byte is masked off, so only the RGB channels take part in the comparison.
        int currentRed = (currentColor & 0x00ff0000) >> 16;
        int currentGreen = (currentColor & 0x0000ff00) >> 8;
        int currentBlue = (currentColor & 0x000000ff);
        int redDifference = currentRed - ((color & 0x00ff0000) >> 16);
        int greenDifference = currentGreen - ((color & 0x0000ff00) >> 8);
        int blueDifference = currentBlue - (color & 0x000000ff);
        // Euclidean distance in RGB space, and anything below 10 counts as similar: differences
        // (5,5,5) give sqrt(75) ≈ 8.66, similar, while (6,6,6) give sqrt(108) ≈ 10.39, not
        // similar.
        double result = Math.sqrt(redDifference * redDifference + greenDifference * greenDifference + blueDifference * blueDifference);
        return result < 10.0;
    }

    /**
     * get the image width and height
     */
    public static int[] getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * get file size(KB)
     */
    public static int getFileSizeToKb(File file) {
        if (file != null && file.exists()) {
            // Integer division truncates: 1023 bytes gives 0 and 2047 gives 1; a null or missing
            // file also gives 0.
            return (int) (file.length() / 1024);
        } else {
            return 0;
        }
    }

    /**
     * get file suffix format
     */
    public static String getFileSuffix(File file) {
        String suffix = "";
        if (file != null && file.exists()) {
            String fileName = file.getName();
            int index = fileName.lastIndexOf(".");
            // The suffix is the text after the last dot: "a.b.jpg" gives "jpg", "name." gives "",
            // and no dot gives "". Only existing files are checked, so a nonexistent path also
            // yields "".
            if (index >= 0) {
                suffix = fileName.substring(index + 1, fileName.length());
            }
        }
        return suffix;
    }

    /**
     * 文件 --> base64
     */
    public static String toBase64(String path) {
        // A null or empty path gives "" without touching the filesystem.
        if (!TextUtils.isEmpty(path)) {
            return toBase64(new File(path));
        }
        return "";
    }

    /**
     * 文件 --> base64
     */
    public static String toBase64(File file) {
        String base64 = "";
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read; Base64.DEFAULT
            // output includes line breaks.
            int size = in.available();
            byte[] data = new byte[size];
            int length = in.read(data);
            base64 = Base64.encodeToString(data, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            // On an open or read failure the stack trace is printed and base64 keeps its initial
            // "".
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on both the success and failure paths; a close failure is only
            // printed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    /**
     * save file
     * 当保存失败时，返回null
     */
    public static File saveTempFile(Context context, Bitmap bitmap) {
        // Always the same name, package name + "_temp.jpg", with overwrite on, so each call
        // replaces the previous temp image, writes JPEG and recycles the bitmap.
        String path = saveBitMapToFile(context, DeviceUtils.getPackageName(context) + "_temp.jpg", bitmap, true);
        return path == null ? null : new File(path);
    }

    /**
     * get file
     */
    public static File getTempFile(Context context) {
        // Points at the same path saveTempFile writes; the file may not exist yet.
        String path = getTempFilePath(context, DeviceUtils.getPackageName(context) + "_temp.jpg");
        return new File(path);
    }

    public static String getTempFilePath(Context context, String name) {
        String packageName = DeviceUtils.getPackageName(context);
        // Mounted external storage gives <external root>/<package>/<name>; otherwise the app's
        // internal files dir with the same layout is used. The directory is created here as a side
        // effect.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dirs = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + packageName + File.separator);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + packageName + File.separator + name;
        } else {
            File dirs = new File(context.getFilesDir().getAbsolutePath() + File.separator +
                    packageName + File.separator);
            if (!dirs.exists()) dirs.mkdir();
            return context.getFilesDir().getAbsolutePath() + File.separator + packageName
                    + File.separator + name;
        }
    }

    /**
     * 保存bitmap到对应位置
     *
     * @param context    上下文
     * @param name       文件名称
     * @param bitmap     图片
     * @param isCoverage 是否覆盖
     * @return 返回保存路径
     */
    public static String saveBitMapToFile(Context context, String name, Bitmap bitmap, boolean isCoverage) {
        // A null context or bitmap, or an empty name, returns null before any file work.
        if (context == null || bitmap == null) {
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        FileOutputStream fos = null;
        String path = null;
        try {
            path = getTempFilePath(context, name);
            File file = new File(path);
            // An existing file is kept when isCoverage is false: nothing is written, the bitmap is
            // not recycled, and the existing path is still returned.
            if (!file.exists() || isCoverage) {
                file.delete();
                fos = new FileOutputStream(file);
                // The format follows the name only: ".jpg" gives JPEG and any other name, ".jpeg"
                // included, gives PNG, both at quality 100.
                if (name.endsWith(".jpg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                fos.flush();
                // The bitmap is recycled after writing, so callers must not draw or reuse it once
                // a write has happened.
                bitmap.recycle();
            }
            LogUtils.debugInfo("FileSave", "saveDrawableToFile " + name + " success, save path is " + path);
        } catch (Exception e) {
            // Any failure returns null, which saveTempFile turns into a null File.
            path = null;
            LogUtils.debugInfo("FileSave", "saveDrawableToFile: " + name + " , error");
        } finally {
            // Close failures are only logged and don't change the returned path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                    LogUtils.debugInfo("FileSave", "saveDrawableToFile, close error");
                }
            }
        }
        return path;
    }


}
