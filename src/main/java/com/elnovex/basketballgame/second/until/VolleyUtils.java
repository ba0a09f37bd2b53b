/*
 * Holds one app-wide Volley request queue and one image loader, each created lazily on first
 * request, with a two-level bitmap cache behind the loader. Bitmaps live in a size-bounded LRU
 * cache. Bitmaps it evicts move to a map of soft references, and a lookup that hits there moves
 * the bitmap back into the LRU.
 */
package com.elnovex.basketballgame.second.until;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class VolleyUtils {
	private static RequestQueue requestQueue = null;
	private static ImageLoader imageLoader = null;
	private static LruCache<String, Bitmap> lruCache;
    private static HashMap<String, SoftReference<Bitmap>> softmap;
	public static RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}
	
	private static void initCache() {
		softmap = new HashMap<String, SoftReference<Bitmap>>();
		// Sizes are in kilobytes: with a 65536 KB heap limit the cache holds up to 8192 KB, and a
		// bitmap with 4000 row bytes and 500 rows counts as 1953.
		int maxMermorySize = (int) (Runtime.getRuntime().maxMemory() / 1024); // 最大分配内存
		lruCache = new LruCache<String, Bitmap>(maxMermorySize / 8) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight() / 1024;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// Only evictions are kept; entries that are replaced or removed are dropped.
				if (evicted) {
					softmap.put(key, new SoftReference<Bitmap>(oldValue));
				}
			}
		};
	}
	
	public static ImageLoader getImageLoader(Context context) {
		getRequestQueue(context);
		if (imageLoader == null) {
			initCache();
			imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					lruCache.put(url, bitmap);
				}

				@Override
				public Bitmap getBitmap(String url) {
					Bitmap bitmap = lruCache.get(url);
					if (bitmap == null) {
						SoftReference<Bitmap> softRef = softmap.get(url);
						if (softRef != null) {
							Bitmap softBitmap = softRef.get();
							// the soft reference may already have been cleared by the GC
							if (softBitmap != null) {
								lruCache.put(url, softBitmap);
								bitmap = softBitmap;
							}
							// The entry is removed whether or not the bitmap survived, since a
							// live one is now back in the LRU.
							softmap.remove(url);
						}
					}
					return bitmap;
				}
			});
		}
		return imageLoader;
	}
}
