package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for xUtils' BitmapUtils (xUtils is not served by any registry): display() hands the
 * download, caching and showing of the image on to the universal-image-loader, which MApplication
 * sets up.
 */
public class BitmapUtils {

	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.build();

	public BitmapUtils(Context context) {
	}

	public void display(ImageView container, String uri) {
		ImageLoader.getInstance().displayImage(uri, container, options);
	}
}
