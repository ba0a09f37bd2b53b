/*
 * Starts camera, gallery and crop activities for a result; each takes the caller's request code,
 * and the result returns to that activity's onActivityResult. A picked or taken photo can then be
 * passed by path or uri to startPhotoZoom.
 */
package com.framework.util;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照、相册选图、裁剪；结果回到activity的onActivityResult(requestCode)
 */
public class TakePhotoUtil {

	/** 拍照，照片写到path */
	public static void takePhotoByCamera(Activity activity, String path, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the image to path, so the caller reads that file
		// rather than the result data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, requestCode);
	}

	/** 从相册选图，返回的data.getData()是媒体库的uri（可查_data列） */
	public static void photoFromAlbum(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Replaces the constructor's data with the same uri plus an image type.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/** 同photoFromAlbum */
	public static void takePhotoAlbum(Activity activity, int requestCode) {
		photoFromAlbum(activity, requestCode);
	}

	/** 裁剪path的图片 */
	public static void startPhotoZoom(Activity activity, String path, int requestCode) {
		startPhotoZoom(activity, Uri.fromFile(new File(path)), requestCode);
	}

	/** 裁剪成正方形，结果以Bitmap放在返回data的"data"里 */
	public static void startPhotoZoom(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 1:1 aspect and 200×200 output; with return-data true the cropped bitmap travels inside
		// the result intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
