/*
 * Keeps a separate map from integer ids to bitmaps for each thread, created lazily by getCache, so
 * an entry put on one thread is never seen by get on another. The Canvas returned by getCanvas is
 * one static instance shared by all callers and retargeted to whichever bitmap it last received.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.HashMap;

public class BitmapCache extends HashMap<Integer, BitmapWrap> {

    private BitmapCache() {
        // NOP
    }

	public static Bitmap get(int id) {
        // An id that was never stored gives null here, so it comes back the same way as an entry
        // stored with a null bitmap.
        BitmapWrap wrap = getCache().get(Integer.valueOf(id));
        if (wrap == null) {
            return null;
        }
        return wrap.bmp;
	}

    private static BitmapCache getCache() {
        BitmapCache cache = sThreadLocal.get();
        if (cache == null) {
            cache = new BitmapCache();
            sThreadLocal.set(cache);
        }
        return cache;
    }

    public static Canvas getCanvas(Bitmap bitmap) {
        if (canvasCache == null) {
            canvasCache = new Canvas(bitmap);
        } else {
            // A Canvas handed out earlier now draws into this bitmap too.
            canvasCache.setBitmap(bitmap);
        }
        return canvasCache;
    }

    public static int put(int id, Bitmap bmp) {
        BitmapCache cache = getCache();
        // Integer.MIN_VALUE asks for a newly assigned id
        if (id == Integer.MIN_VALUE) {
            // The counter belongs to the calling thread's cache and starts at 1, so assigned ids
            // run 1, 2, 3. An explicit id equal to one of them replaces that entry.
            id = getCache().mId++;
        }

        cache.put(id, new BitmapWrap(bmp));
        return id;
    }

    private static final ThreadLocal<BitmapCache> sThreadLocal = new ThreadLocal<BitmapCache>();

    private static Canvas canvasCache = null;

    private int mId = 1;

}
