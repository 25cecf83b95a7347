/*
 * Reports whether a non-blank path names an existing file, answering false for null, blank or
 * failing lookups.
 */
package com.gallarix.arms.photopicker.utils;

import java.io.File;

public class FileUtils {

	/**
	 * 判断文件存在
	 * @param path  文件路径
	 * @return true 存在，false不存在
	 */
	public static boolean fileIsExists(String path) {
		if (path == null || path.trim().length() <= 0) {
			return false;
		}
		boolean flag;
		try {
			File f = new File(path);
			if (!f.exists()) {
				return false;
			}
			flag = true;
		} catch (Exception e) {
			return false;
		}
		return flag;
	}
}
