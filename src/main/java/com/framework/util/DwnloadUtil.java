/*
 * Queues a download with the system DownloadManager, saving into the public Downloads folder with
 * a notification that stays after completion.
 */
package com.framework.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 用系统DownloadManager下载（新版本安装包）
 */
public class DwnloadUtil {

	public static void startDownloadManager(Context context, String url, String title, String description) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(description);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The file name is the URL's last path segment, so a URL ending in /app.apk saves as
		// app.apk.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		dm.enqueue(request);
	}
}
