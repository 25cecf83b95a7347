/*
 * Subclasses the support library FileProvider and adds no behavior of its own.
 */
package com.gallarix.arms.photopicker.utils;

import android.support.v4.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}
