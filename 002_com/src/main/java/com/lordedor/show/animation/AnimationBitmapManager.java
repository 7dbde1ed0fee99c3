/*
 * Keeps a process-wide cache of AnimationBitmap entries keyed by shape id, along with the list of
 * animated shape ids, the last background shape index and the page size. Every public method is
 * synchronized static, so all callers share one state guarded by the class lock. AddDrawable,
 * AddDrawableRect and CreateDrawable create entries on demand. Bitmap creation first checks a
 * memory budget, and on OutOfMemoryError it empties the whole cache, recycling every entry.
 * clear() resets everything and is what the renderer's Finish calls.
 */
package com.lordedor.show.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.common.util.SystemUtil;

import java.util.HashMap;
import java.util.Vector;

public final class AnimationBitmapManager
{
	/**
	 * Owns each cached entry; remove and clear call Clear() on entries, which recycles their
	 * bitmaps.
	 */
	private static final HashMap<Long, AnimationBitmap> mCaches = new HashMap<Long, AnimationBitmap>();
	private static Point mPageSize					= null;

	private static Vector<Long>	mAnimShapeIds		= new Vector<Long>();

	/**
	 * MakeBitmaps treats -1 the same as 0 and starts from the first visible shape.
	 */
	private static int mLastBgShapeIndex;

	private AnimationBitmapManager()
	{
		mLastBgShapeIndex = -1;
	}

	/** Adds an anim shape id. */
	public synchronized static void AddAnimShape(long aShapeId)
	{
		mAnimShapeIds.add(aShapeId);
	}

	public synchronized static void AddDrawable(Long id, BitmapDrawable aDrawable)
	{
		AnimationBitmap result = mCaches.get(id);

		if (result == null)
		{
			result =  new AnimationBitmap();
			mCaches.put(id, result);
		}

		// Replaces any previous drawable on the entry and leaves its bounds untouched.
		result.mDrawable = aDrawable;
	}

	public synchronized static void AddDrawableRect(Long id, RectF rect)
	{
		AnimationBitmap result = mCaches.get(id);

		if (result == null)
		{
			result =  new AnimationBitmap();
			mCaches.put(id, result);
		}

		// Copies the edges into the existing RectF instead of replacing it, so a rectangle
		// returned earlier by getRect sees the new values.
		if (result.mBounds == null) {
			result.mBounds = new RectF();
		}

		result.mBounds.left = rect.left;
		result.mBounds.top = rect.top;
		result.mBounds.right = rect.right;
		result.mBounds.bottom = rect.bottom;
	}

	public synchronized static BitmapDrawable CreateDrawable(Long id, int width, int height, Bitmap.Config aConfig)
	{
		BitmapDrawable drawable = null;

		Bitmap bitmap = createBitmap (width, height, aConfig);

		if (bitmap != null)
		{
			// The entry is looked up after createBitmap because a failed first attempt there may
			// have emptied the cache.
			AnimationBitmap result = mCaches.get(id);

			if (result == null)
			{
				result =  new AnimationBitmap();
				mCaches.put(id, result);
			}

			drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
			result.mDrawable = drawable;
		}

		return drawable;
	}

	/** 마지막 배경 쉐잎 인덱스를 반환한다. */
	public synchronized static int GetLastBgShapeIndex()
	{
		return mLastBgShapeIndex;
	}

	/* Returns the flag that designates whether the anim shape or not */
	public synchronized static boolean IsAnimShape(long aShapeId)
	{
		return mAnimShapeIds.contains(aShapeId);
	}

	private static boolean IsEnableMemory(long needMemory)
	{
		// Callers estimate 4 bytes per pixel whatever the config. Example: a 64 MiB heap gives a
		// reserve of max(4 MiB, 6.4 MiB) = 6.4 MiB. With 40 MiB of native bitmaps and a 1000x1000
		// request (4,000,000 bytes), the total is about 50 MiB, which is under 64 MiB, so the
		// result is true.
		long totallocatedMemory = SystemUtil.getNativeAllocatedBitmapSize() + needMemory;

		long freeMemory = (long) Math.max(4 * 1024 * 1024, Runtime.getRuntime().maxMemory() * 0.1);

		long totalMemory = totallocatedMemory + freeMemory;

		if (totalMemory < Runtime.getRuntime().maxMemory())
		{
			return true;
		}

		return false;
	}

	/** 마지막 배경 쉐잎 인덱스를 설정한다. */
	public synchronized static void SetLastBgShapeIndex(int index)
	{
		mLastBgShapeIndex = index;
	}

	/** 페이지 크기를 설정한다. */
	public synchronized static void SetPageSize(Point size)
	{
		mPageSize = size;
	}
	
	private static void cacheClear()
	{
		HashMap<Long, AnimationBitmap> temp  = mCaches;

		// Clear() is called on each entry first so its bitmap is recycled, then the map is
		// emptied; System.gc() only requests a collection.
		if (!temp.isEmpty())
		{
			for (AnimationBitmap bitmap : temp.values())
			{
				bitmap.Clear();
			}

			temp.clear();
		}

		System.gc();
	}

	/**
	 * Removes all cached bitmaps and anim shape ids.
	 */
	public synchronized static void clear()
	{
		mAnimShapeIds.clear();
		// -1 marks the index as unset.
		mLastBgShapeIndex = -1;
		cacheClear();
	}

	public synchronized static Bitmap createBackgroundDrawable(final int width, final int height, Bitmap.Config config)
	{
		Bitmap bitmap = null;		
		boolean isEnableMemory = IsEnableMemory( width*height*4 );		

		// 4Bpp
		if (isEnableMemory)
		{
			try
			{
				if (config == null) {
					config = Bitmap.Config.ARGB_4444;
				}

				bitmap = Bitmap.createBitmap(width, height, config);
			}
			catch (OutOfMemoryError er)
			{
				// The cache is emptied but no retry is made, so null is returned.
				cacheClear();
			}
			catch (Throwable e)
			{
			    e.printStackTrace();
			}
		}

		return bitmap;
	}

	private static Bitmap createBitmap(final int width, final int height, Bitmap.Config config)
	{
		Bitmap bitmap = null;
		boolean isEnableMemory = IsEnableMemory(width*height*4);

		// 4Bpp
		if (isEnableMemory)
		{
			try
			{
				if (config == null) {
					config = Bitmap.Config.ARGB_4444;
				}

				bitmap = Bitmap.createBitmap(width, height, config);
			}
			catch (OutOfMemoryError e)
			{
				cacheClear();
				// A single retry is made after emptying the cache. If it fails again, the error is
				// not caught by the Throwable clause below and propagates; MakeBitmaps catches it.
				bitmap = Bitmap.createBitmap(width, height, config);
			}
			catch (Throwable e)
			{
			    e.printStackTrace();
			}
		}

		return bitmap;
	}

	public synchronized static AnimationBitmap getAnimBitmap(Long shapeId)
	{
		return mCaches.get(shapeId);
	}

	public synchronized static Bitmap getBitmap(Long shapeId)
	{
		AnimationBitmap result = mCaches.get(shapeId);

		if (result == null)
		{
			return null;
		}
		else
		{
			// Null is returned both for an unknown id and for an entry whose drawable is missing
			// or isn't a BitmapDrawable.
			Drawable drawable = result.mDrawable;

			if (drawable instanceof BitmapDrawable)
			{
				return ((BitmapDrawable) drawable).getBitmap();
			}
		}

		return null;
	}

	/** 비트맵 개체의 매트릭스를 리턴한다. */
	public synchronized static Matrix getBitmapMatrix(Long shapeId)
	{
		AnimationBitmap result = mCaches.get(shapeId);

		if (result == null)
		{
			return null;
		}
		else
		{
			// GetMatrix builds the matrix on its first call if the entry has bounds, so entries
			// without bounds yield null.
			return result.GetMatrix();
		}
	}

	public synchronized static RectF getRect(Long shapeId)
	{
		AnimationBitmap result = mCaches.get(shapeId);

		if (result == null)
		{
			return null;
		}
		else
		{
			// Returns the cached RectF itself rather than a copy, so changing it changes the
			// entry.
			return result.mBounds;
		}
	}

	public synchronized static void remove(Long id)
	{
		AnimationBitmap bitmap = mCaches.get(id);

		if (bitmap != null)
		{
			// Clear recycles the bitmap before the entry leaves the map.
			bitmap.Clear();
			mCaches.remove(id);
		}
	}

	@Override
    protected final void finalize() throws Throwable {
		super.finalize();
		
		if(mCaches != null) {
			mCaches.clear();
		}
	}

}
