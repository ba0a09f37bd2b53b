/*
 * Path helpers: the image cache folder and the file-name part of a path.
 */
package com.framework.util;

import java.io.File;

import android.os.Environment;

import com.framework.MApplication;

/**
 * 文件路径
 */
public class PathUtil {

	/** 图片缓存目录（以分隔符结尾），不存在时创建；有SD卡时放在SD卡上，相机可以写入 */
	public static String getImageCachePath() {
		File dir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = new File(Environment.getExternalStorageDirectory(), "basketballgame/imagecache");
		} else {
			dir = new File(MApplication.getInstance().getCacheDir(), "imagecache");
		}
		// The result is not checked; mkdirs also returns false when the folder already exists.
		dir.mkdirs();
		// The trailing separator lets callers append a file name directly.
		return dir.getAbsolutePath() + File.separator;
	}

	/** 路径中的文件名 */
	public static String getFileName(String path) {
		// With no separator lastIndexOf gives -1, so the whole path is returned; "a/b.jpg" gives
		// "b.jpg".
		return path.substring(path.lastIndexOf(File.separatorChar) + 1);
	}
}
