package com.sellavio.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's shared image loader: one instance per process, holding the application context and a
 * memory cache of decoded pictures (an eighth of the heap).
 */
public class AsyncImageLoader {
	private static AsyncImageLoader instance = null;
	private final Context context;
	private final LruCache<String, Bitmap> memoryCache;

	private AsyncImageLoader(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		this.memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static synchronized AsyncImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncImageLoader(context);
		}
		return instance;
	}
}
