package com.tf.thinkdroid.common.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.base.TFLog;
import com.tf.common.imageutil.DIBInputStream;
import com.tf.common.imageutil.DrawingRenderingCanceledException;
import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.TFSystemInfo;
import com.tf.thinkdroid.common.imageutil.direct.TFCachedDirectDrawable;
import com.tf.thinkdroid.common.imageutil.direct.TFDirectDrawable;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * This class caches the image drawables. All cached bitmaps are recycled when
 * adding an image would exceed the budget.
 * getDrawable returns a new BitmapDrawable around a cached bitmap, so the bitmap
 * must not be recycled by the caller.
 */
public final class ImageManager {

	/** ImageManager for optimized */
	private static ImageManager OPTIMIZED = null;

	/** ImageManager for unlimited */
	private static ImageManager UNLIMITED = null;

    private final Map<TFPicture, Drawable> caches;

    /** The max width for the image cache */
	private final int maxWidth;
	
	/** The max height for the image cache */
	private final int maxHeight;
    
	/** The max budget limit for image caching */
    private final int budget;
    
    /** The bytes reserved before decoding an image; -1 if the size is not limited. */
	private final int maxBytes;
	
    /**
     * If true, meta images are drawn by a cached direct drawable
     */
	private boolean isMetaImageCacheEnabled;
	
	/** A native interface system is usable in the default */
	private static boolean useNative = true;
	
	/** 0: not tried yet, 16: loading failed */
	private static byte loadedNativeLib = 0;
	
	/** Cache image instances also in default */
	private static boolean useCache = true;

	/**
	 * Constructor
	 * 
	 * @param initialCapacity
	 * @param maxWidth
	 * @param maxHeight
	 * @param budget
	 */
	private ImageManager(final int initialCapacity, final int maxWidth, final int maxHeight, final int budget) {
        caches = new HashMap<TFPicture, Drawable>(4);
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
        this.budget = budget;
        
		// If both of width and height are valid, calculate maxBytes.
        if (maxWidth <= 0 || maxHeight <= 0) {
            maxBytes = -1;
        } else {
            // Two bytes per pixel is reserved for a decode at the maximum size: 2048 x 2048 x 2 =
            // 8388608 bytes for the optimized instance, half of its 16777216 budget.
            maxBytes = maxWidth * maxHeight * 2;
        }
	}
	
	/**
	 * Removes all of the mappings, and all bitmaps in this image manager will be recycled.
	 */
	public synchronized final void clear() {
		if (caches.isEmpty()) {
			return;
		}
	    
		for (Drawable drawable : caches.values()) {			
			if (drawable instanceof BitmapDrawable) {
				((BitmapDrawable)drawable).getBitmap().recycle();
			}
		}

		caches.clear();
	}
	
	/**
	 * Returns the drawable for the picture.
	 * 
	 * @param picture
	 * @param di
	 * @return the drawable for the picture
	 */
	public synchronized final Drawable getDrawable(final TFPicture picture, final IDrawingCancelInfo di) {
		// The cancel info passed in is not forwarded, so this overload cannot be canceled during
		// decoding, and the sub type is always -1.
		return getDrawable(picture, -1, null);
	}
	
	/**
	 * Returns the drawable for the picture.
	 * 
	 * @param picture
	 * @param subType
	 * @param di
	 * @return the drawable for the picture
	 */
	public synchronized final Drawable getDrawable( final TFPicture picture, final int subType, final IDrawingCancelInfo di) {
		if (picture == null) {
			return null;
		}
		
		Drawable drawable = caches.get(picture);
		
		// A hit is wrapped in a new BitmapDrawable, so callers share the cached bitmap but never
		// the drawable's bounds or state.
		if (drawable != null) {
			// If the picture is found in the cache, reuse it with no scaling.
			return wrapBitmapDrawable(drawable);
		}
		
		try { // cautious OOM
			
			// Space is freed before decoding, so the whole cache may be recycled even when the
			// decode later fails or yields nothing; with maxBytes of -1 nothing is reserved.
			ensureEnoughSpace(maxBytes);
			
			// Decode the image
			switch(picture.type) {
			// meta files
			case 2:
            case 7:
            case 11:
            case 12:
            {
                boolean isCacheable = isMetaImageCacheEnabled;
                
                boolean isUseNative = false;
                if (isNativeEnabled()) {
                    // The library load is attempted only while the state is 0; a failed load sets
                    // it to 16, and the value 1 is never set in this class.
                    if (loadedNativeLib == 0) {
                        isUseNative = TFSystemInfo.isAndroidSystem() && ensureNativeLibLoaded();

                    } else {
                        isUseNative = TFSystemInfo.isAndroidSystem() && loadedNativeLib == 1;
                    }
                }

                if (isUseNative) {
                    
                    RoBinary bin = picture.binary;
                    if (bin != null) {
                        if (isCacheable) {
                            drawable = new TFCachedDirectDrawable(bin, picture.type);
                        } else {
                            drawable = new TFDirectDrawable(bin, picture.type);
                        }
                    }
                    
                } else {
                    
                    drawable = decodeMetaFileWithJava(picture);
                    
                }
                break;
            }
			// These picture types never produce a drawable, so null is returned and nothing is
			// cached.
			case 8:
			case 9:
			case 10:
				break;
			default:
				drawable = decodeBitmap(picture, di);
			}
			
		} catch (OutOfMemoryError e) {
			// Ignore it.
			e.printStackTrace();
		}
		
		if (drawable != null) {
			boolean store = false;
			
			// A budget of 0 never stores anything, a negative budget always stores, and a positive
			// budget stores one drawable only if it alone fits.
			if (budget > 0) {
				// Non-bitmap drawables count as 0 bytes, so direct drawables are always stored
				// under a positive budget.
				store = (getAllocatedBytes(drawable) <= budget);
			} else if (budget < 0) {
				store = true;
			}
			
			if (store && useCache) {
				caches.put(picture, drawable);
			}
		}

		// Returns null when decoding failed or was skipped.
		return wrapBitmapDrawable(drawable);
	}

	/**
	 * 
	 * @param picture
	 * @return
	 */
    private Drawable decodeMetaFileWithJava(final TFPicture picture) {
        Drawable ret = null;
        
        Bitmap bitmap = null;
        RoBinary bin = picture.binary;
        
        if(bin != null) {
            TFMetaFileDrawable td = new TFMetaFileDrawable(bin);
            td.setMaximumSize(maxWidth, maxHeight);
            
            int width = td.getIntrinsicWidth();
            int height = td.getIntrinsicHeight();
            
            if (width > 0 && height > 0) {
                // Each side is capped at 400 independently, so the aspect ratio changes when only
                // one side exceeds it; for example 800x200 becomes 400x200.
                width = Math.min(width, 400);
                height = Math.min(height, 400);
                try {
                    // ARGB_4444 uses two bytes per pixel, matching the per-pixel reservation in
                    // maxBytes.
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmap);
                    td.setBounds(0, 0, width, height);
                    td.draw(canvas);
                    
                } catch (Throwable t) {
                    // Ignore it.
                    t.printStackTrace();
                    if(bitmap != null) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            }
            
            if (bitmap != null) {
                ret = new BitmapDrawable(Resources.getSystem(), bitmap);
            }
        }
        
        return ret;
    }
    
	/**
	 * Decode the bitmap of the picture, scaling to fit for the max width and height.
	 * 
	 * @param picture
	 * @param di
	 * @return
	 */
    private Drawable decodeBitmap(final TFPicture picture, final IDrawingCancelInfo di) {

        Bitmap bitmap = null;
        RoBinary bin = picture.binary;
        
        if (bin != null) {
            
            InputStream ist = bin.createInputStream();
            
            // DIB data
            if (picture.type == 6) {
                ist = new DIBInputStream(ist);
            }
            
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so the stream is consumed and must be
            // created again before the real decode.
            options.inJustDecodeBounds = true;
            
            // First, evaluate the size, which can be scaled.
            try {
                BitmapFactory.decodeStream(ist, null, options);
            } finally { 
                try { 
                    ist.close(); 
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }

            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            
            if (di != null && di.isCanceled()) {
                // Cancellation is checked after the bounds pass and before the costly full decode.
                throw new DrawingRenderingCanceledException();
            }
            
            // A zero max size skips the full decode and returns null; a negative max size leaves
            // that axis unscaled.
            if (outWidth > 0 && outHeight > 0 && maxWidth != 0 && maxHeight != 0) {
                
                int sampleSize = 1;
                if (maxWidth > 0) {
                    // For example, a width of 5000 with maxWidth 2048 gives ceil(2.44) = 3; the
                    // larger of the two axis factors wins.
                    sampleSize = (int)Math.ceil((double)outWidth / maxWidth);
                }
                
                int maxSampleSize = 1;
                if (maxHeight > 0) {
                    maxSampleSize = (int)Math.ceil((double)outHeight / maxHeight);
                }

                sampleSize = Math.max(sampleSize, maxSampleSize);
                
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                
                ist = bin.createInputStream();

                if (picture.type == 6) {
                    ist = new DIBInputStream(ist);
                }

                try {
                
                    // The digest is computed only when the binary has none yet, and it is taken
                    // over the bytes the decoder actually read.
                    if (bin.getMd4(false) != null) {
                        bitmap = BitmapFactory.decodeStream(ist, null, options);
                        
                    } else {
                        MessageDigest md4 = MessageDigest.getInstance("MD4");
                        DigestInputStream dis = new DigestInputStream(ist, md4);

                        // compute the MD4 digest while decoding
                        bitmap = BitmapFactory.decodeStream(dis, null, options);
                        try {
                            bin.setMd4(dis.getMessageDigest().digest());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try { ist.close(); } catch(IOException e) { e.printStackTrace(); }
                    // A bitmap decoded after cancellation is recycled before throwing, so it is
                    // never returned or cached.
                    if (di != null && di.isCanceled()) {
                        if (bitmap != null) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                        throw new DrawingRenderingCanceledException();
                    }
                }
            }

        }

        if (bitmap == null) {
            return null;
        }
        
        Drawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
        
        return drawable;
	}
	
	/**
	 * Ensure that the budget can add the bytes.
	 * If not, clear all of caches. 
	 * 
	 * @param bytes
	 */
	private synchronized void ensureEnoughSpace(int bytes) {
		boolean hasEnoughSpace = true;
		
		if (budget > 0 && bytes > 0) {
			// The sum of cached sizes is recomputed on every call; if it would overflow the
			// budget, the whole cache is dropped instead of single entries.
			hasEnoughSpace = (getAllocatedBytes() + bytes <= budget);
		}
		
		if (!hasEnoughSpace) {
			
			// in this case, clear all caches
			
			clear();
		}
	}

	/**
	 * Return the total bytes for all of caches.
	 * @return
	 */
	private synchronized int getAllocatedBytes() {
		int totalSize = 0;
		
		for (Drawable drawable : caches.values()) {
			totalSize += getAllocatedBytes(drawable);
		}
		
		return totalSize;
	}

	/**
	 * Return the allocated bytes.
	 * 
	 * @param drawable
	 * @return
	 */
	private static int getAllocatedBytes(Drawable drawable) {
		// If the drawable is not BitmapDrawable,
		// the drawable can't be sort of cachable images.
		if (!(drawable instanceof BitmapDrawable)) {
			return 0;
		}
		
		BitmapDrawable buf = (BitmapDrawable)drawable; 
		
		// Get the number of bytes
		Bitmap bitmap = buf.getBitmap();
		
		// Not only return the row bytes,
		// but also calculate the row bytes as the whole bytes.  
		return bitmap.getHeight() * bitmap.getRowBytes();
	}

	/**
	 * Returns an ImageManager which doesn't have a limit of the caching system.
	 * The ImageManager for unlimited has no limit for caching bitmaps, so it can
	 * cause OutOfMemoryError.
	 * Recommend to use getOptimizedInstance(), if OOM are not tolerable.
	 * 
	 * @return the unlimited ImageManager
	 */
	public static synchronized ImageManager getUnlimitedInstance() {
		if (UNLIMITED == null) {
			// With -1 for every limit, images are never scaled, space is never reserved, and every
			// drawable is stored.
			UNLIMITED = new ImageManager(4, -1, -1, -1);
		}

		return UNLIMITED;
	}

	/**
	 * Returns an ImageManager, which has some limits of caching. 
	 * When this ImageManager would spend too much memory, the cached bitmaps are recycled.
	 * The scaled size of the bitmap must be lower than a size as 2048x2048.
	 * <p><b>Note:</b> Do not recycle a getting bitmap manually! These bitmaps are still cached
	 * in this ImageManager, so if the programmer recycles bitmaps manually, the bitmaps will have
	 * an error state.</p>
	 * 
	 * @return the optimized ImageManager, which has some limits for caching
	 */
	public static synchronized ImageManager getOptimizedInstance() {
		if (OPTIMIZED == null) {
			OPTIMIZED = new ImageManager(4, 2048, 2048, 16777216);
		}

		return OPTIMIZED;
	}
	
	/**
	 * Sets this program is allowed to use the native interface system for image.
	 * Note that this function must called at the first time, before ImageManager
	 * uses the native system.
	 * 
	 * @param use
	 */
	public static void setNativeEnabled(boolean use) {
		TFLog.info(TFLog.Category.COMMON, "ImageManager setNativeEnabled:" + use);
		useNative = use;
	}

    /**
     * Check whether it should use native code.
     * @return
     */
    public static boolean isNativeEnabled() {
        return TFSystemInfo.isAndroidSystem() && useNative;
    }
	
	public static void setNativeLibLoaded(boolean loaded) {
		// The argument is ignored; any call marks the native library as failed to load.
		TFLog.info(TFLog.Category.COMMON, "ImageManager setNativeLibLoaded:" + false);
		loadedNativeLib = 16;
	}
	
    /**
     * Loads the native libraries tfimage and ImageEffects
     * @return loaded
     */
    private static boolean ensureNativeLibLoaded() {
        // Once a load has failed, it is never tried again and false is returned.
        if (loadedNativeLib != 16) {
            try {
            	System.loadLibrary("tfimage");
                System.loadLibrary("ImageEffects");
                return true;
                
            } catch (Throwable t) {
                t.printStackTrace();
                ImageManager.setNativeLibLoaded(false);
            }
        }
        
        return false;
    }

	/**
	 * Sets whether this program is allowed to use the caching for image.
	 * 
	 * @param use
	 */
	public static void setCacheEnabled(boolean use) {
		TFLog.info(TFLog.Category.COMMON, "ImageManager setCacheEnabled:" + use);
		useCache = use;
	}

	/**
	 * Create a new BitmapDrawable with a drawing bitmap from drawable.
	 * 
	 * @param drawble
	 * @return
	 */
	private static Drawable wrapBitmapDrawable(final Drawable drawble) {
		if (drawble instanceof BitmapDrawable) {
			final Bitmap bmp = ((BitmapDrawable)drawble).getBitmap();
			return new BitmapDrawable(Resources.getSystem(), bmp);			
		} else {
			return drawble;
		}		
	}
}
