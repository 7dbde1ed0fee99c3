/*
 * Turns the pictures of drawing shapes into Android bitmaps and drawables, applies picture
 * adjustments and shape effects, and keeps the results in static maps for the whole process.
 * Pictures come from the shape's blip store through ImageManager. A drawable that is not a
 * BitmapDrawable (a metafile) is first drawn into a temporary bitmap of at most 800 pixels per
 * side, and that bitmap is recycled after use. filter builds a 256-entry tone map from brightness
 * and contrast, then runs transparent-color, gray, black-and-white and duotone steps on each
 * pixel. Four maps hold the results, keyed by blip id or by effect parameters, and clear recycles
 * every bitmap in them, so a bitmap returned earlier must not be drawn after a clear. Bitmap
 * allocation retries once after emptying the maps when memory runs out, and a canceler, when
 * given, aborts long steps with DrawingRenderingCanceledException.
 */
package com.tf.thinkdroid.drawing.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lordedor.TestImageEffects.ImageEffects;
import com.tf.base.TFLog;
import com.tf.common.imageutil.DrawingRenderingCanceledException;
import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.common.imageutil.ImageEffectUtil;
import com.tf.common.imageutil.TFImageProperties;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.util.MetricUtil;
import com.tf.drawing.util.PictureUtil;
import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.common.image.TFMetaFileDrawable;

import java.awt.Color;
import java.util.HashMap;

public final class DrawingImageManager {

	/**
	 * Static-only helper; the private constructor prevents instances.
	 */
	private DrawingImageManager() {}

	/**
	 * unlimited component에 사용하는 offscreen bitmap을 clear 하기 위해.....
	 */
	public static synchronized void clearUnlimitedCache() {
		// Only the unlimited ImageManager instance is emptied; the four bitmap maps here and the
		// optimized instance keep their contents.
		ImageManager.getUnlimitedInstance().clear();
	}
	
//===================================================================================================
// 1. 이미지
//===================================================================================================

	private static volatile HashMap<EffectedImageKey, Bitmap> effectedImageCache = null;

	/**
	 * 이미지 관련 bitmap cache
	 */
	private static HashMap<EffectedImageKey, Bitmap> getEffectedImageCache() {
		// The map is created lazily under the class lock, and the volatile field publishes it to
		// other threads.
		if (effectedImageCache == null) {
			synchronized (DrawingImageManager.class) {
				effectedImageCache = new HashMap<EffectedImageKey, Bitmap>();
			}
		}
		return effectedImageCache;
	}

	/**
	 * Holds reflection bitmaps built by getReflectionBitmap(Bitmap, ReflectionShapeKey, ...),
	 * keyed by the reflection parameters carried in the key.
	 */
	private volatile static HashMap<ReflectionShapeKey, Bitmap> reflectionShapeCashe;			
	/**
	 * Reflection Shape 관련 bitmap cache
	 */
	private static HashMap<ReflectionShapeKey, Bitmap> getReflectionShapeCache() {
		if (reflectionShapeCashe == null) {			
		    synchronized (DrawingImageManager.class) {
		    	reflectionShapeCashe = new HashMap<ReflectionShapeKey, Bitmap>();
		    }
		}
		return reflectionShapeCashe;
	}
	
    /**
     * Holds soft-edge, inner-shadow and glow results built by getEffectedBitmap, keyed by
     * EffectedShapeKey.
     */
    private volatile static HashMap<EffectedShapeKey, Bitmap> effectedShapeCashe;
	/**
	 * 이미지 관련 필터효과 bitmap cache
	 */
	private static HashMap<EffectedShapeKey, Bitmap> getEffectedShapeCache() {
		if (effectedShapeCashe == null) {			
		    synchronized (DrawingImageManager.class) {
		    	effectedShapeCashe = new HashMap<EffectedShapeKey, Bitmap>();
		    }
		}
		return effectedShapeCashe;
	}

	/**
	 * Uses the optimized ImageManager instance, because isUnlimited is passed as false.
	 */
	public static synchronized Drawable getDrawable(int blipId, IShape factory, IDrawingCancelInfo canceler) {
		return getDrawable(blipId, factory, false, null);
	}
	
	/**
	 * 해당 이미지의 drawable을 얻기 위함.
	 */
	public static synchronized Drawable getDrawable(int blipId, IShape factory, boolean isUnlimited, IDrawingCancelInfo canceler) {
		// 이미지
		IBlipStore blipStore = getBlipStore(factory);
		// This base drawable is returned unchanged when the shape's picture properties are the
		// default ones.
		Drawable drawable = getDrawable(blipId, blipStore, isUnlimited, canceler);
		
		// 필터 설정이 필요한 경우...
		TFImageProperties properties = PictureUtil.getImageProperties(factory);
		if(ImageEffectUtil.isDefaultEffect(properties) == false) {
			try {
				// The same blip with different adjustments gets separate entries. getBitmap(int,
				// IShape) and getReflectionImage store into this same map.
				EffectedImageKey key = new EffectedImageKey(blipId, properties);
				HashMap<EffectedImageKey, Bitmap> cache = getEffectedImageCache();
				Bitmap bitmap = cache.get(key);
				if(bitmap == null) {
					// 이미지
					if (drawable instanceof BitmapDrawable) {
						// bitmap 사이즈에 효과가 적용되므로 META FILE인 경우 Bitmap을 그려서 사용한다.
						bitmap = filter(((BitmapDrawable)drawable).getBitmap(), properties, canceler);
					} else {
						// The effect works on bitmap pixels, so a metafile is first drawn into a
						// temporary bitmap of at most 800 pixels per side.
						final Bitmap bitmapForMetaFile = getMetaFileBitmap(drawable, canceler);
						
						// 여기서는 METAFILE bitmap을 recycle 한 후에 그 위에 적용된 effectedImage bitmap을 cache에 넣게됨.
						bitmap = filter(bitmapForMetaFile, properties, canceler);
						// The filtered copy is a new bitmap, so the temporary metafile rendering
						// can go before caching.
						if(bitmapForMetaFile != null) {
							bitmapForMetaFile.recycle();
						}
					}
					
					// On cancel the fresh result is recycled before the exception, so a
					// half-finished bitmap never reaches the cache.
					if(canceler != null && canceler.isCanceled()) {
						if(bitmap != null) {
							bitmap.recycle();
						}
						throw new DrawingRenderingCanceledException();
					}
					// From here the map owns the bitmap; clear() recycles it later.
					cache.put(key, bitmap);
				}
				// The returned drawable wraps the cached bitmap itself and becomes unusable once
				// clear() recycles it.
				drawable = new android.graphics.drawable.BitmapDrawable(Resources.getSystem(), bitmap);
			} catch(Throwable e) {
				// Failures in the filter path are printed, and the base drawable from ImageManager
				// is returned instead.
				e.printStackTrace();
			}
		}
		
		return drawable;
	}

	private static Drawable getDrawable(int blipId, IBlipStore blipStore, boolean isUnlimited, IDrawingCancelInfo canceler) {
		// Without a blip store, ImageManager receives a null picture.
		TFPicture picture = (blipStore != null) ? blipStore.getImage(blipId) : null;
		return isUnlimited ? ImageManager.getUnlimitedInstance().getDrawable(picture, blipId, canceler) : 
				ImageManager.getOptimizedInstance().getDrawable(picture, blipId, canceler);
	}

	/**
	 * METAFILE의 경우 intrinsic width, intrinsic height값이 -1 이므로 해당 값을 8bit width, height 대응 크기로 변환하여 bitmap을 얻는다.
	 */
	private static Bitmap getMetaFileBitmap(Drawable drawable, IDrawingCancelInfo canceler) {
		// A metafile reports -1 for both intrinsic sizes, which createRatioBitmap turns into an
		// 800x800 bitmap.
		return getMetaFileBitmap(drawable, canceler, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	/**
	 * METAFILE의 경우 intrinsic width, intrinsic height값이 -1 이므로 해당 값을 8bit width, height 대응 크기로 변환하여 bitmap을 얻는다.
	 */
	private static Bitmap getMetaFileBitmap(Drawable drawable, IDrawingCancelInfo canceler, int intrinsicWidth, int intrinsicHeight) {
	    Bitmap bitmap = null;
		try {
			// ARGB_8888 keeps full 8-bit alpha for the rendered metafile.
			bitmap = createRatioBitmap(intrinsicWidth, intrinsicHeight, Config.ARGB_8888, canceler);
			Canvas canvas = new Canvas(bitmap);
	    	// The drawable is stretched over the whole bitmap, so with -1 sizes a non-square
	    	// metafile is drawn into the square 800x800 area.
	    	drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    	drawable.draw(canvas);
		} catch(Throwable e) {
			e.printStackTrace();
			
			// A partly built bitmap is recycled and null is returned; callers test for null.
			if(bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		}
    	
		return bitmap;
	}

	/**
	 * Unlike the other maps, this one is created inside getPatternBitmap rather than by a getter.
	 */
	private static volatile HashMap<PatternImageKey, Bitmap> patternCache;

	/**
	 * Pattern을 적용한 Bitmap을 얻는다.
	 */
	public static Bitmap getPatternBitmap(int blipId, IShape fillFactory, Color foregroundColor, Color backgroundColor, IDrawingCancelInfo canceler) {
		
		// The key holds blipId and both colors; isPatternScale is not part of it.
		PatternImageKey key = new PatternImageKey(blipId, foregroundColor, backgroundColor);
		
		// Only creation is locked; the get and put below run outside the lock.
		synchronized (DrawingImageManager.class) {
			if (DrawingImageManager.patternCache == null) {
				DrawingImageManager.patternCache = new HashMap<PatternImageKey, Bitmap>();
			}
		}
		
		Bitmap bitmap = DrawingImageManager.patternCache.get(key);
		if (bitmap == null) {
			IBlipStore blipStore = getBlipStore(fillFactory);
			Drawable drawable = getDrawable(blipId, blipStore, false, canceler);
			if(drawable != null) {
				final boolean isBitmapDrawable = drawable instanceof BitmapDrawable;
				final Bitmap pictureBitmap;
				
				if (isBitmapDrawable) {
					pictureBitmap = ((BitmapDrawable)drawable).getBitmap();
				} else {
					TFPicture picture = (blipStore != null) ? blipStore.getImage(blipId) : null;
					boolean exists = (picture != null);
					// The picture's own size is used here instead of the intrinsic size. A missing
					// picture gives 0x0, which createRatioBitmap turns into 800x800.
					pictureBitmap = getMetaFileBitmap(drawable, canceler, (exists) ? picture.getWidth() : 0, (exists) ? picture.getHeight() : 0);
				}
				// Nothing is built or cached when either color is null, and the method then
				// returns null.
				if (pictureBitmap != null && foregroundColor != null && backgroundColor != null) {
					bitmap = createColorPatternBitmap(pictureBitmap, foregroundColor.getRGB(), backgroundColor.getRGB(), isPatternScale, canceler);
					DrawingImageManager.patternCache.put(key, bitmap);
				}
				// METAFILE을 그린 임시 bitmap은 해제한다.
				if (!isBitmapDrawable && pictureBitmap != null) {
					// Only the temporary metafile rendering is recycled; a BitmapDrawable's bitmap
					// is still held by that drawable.
					pictureBitmap.recycle();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 검은색 부분을 backgroundColor로 치환하고, 나머지 부분을 foregroundColor로 치환한 bitmap을 얻는다.
	 */
	public static Bitmap createColorPatternBitmap(Bitmap bitmap, int foregroundColor, int backgroundColor, boolean isScale, IDrawingCancelInfo canceler) {
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		
		// The destination has the source's size and config; a null config falls back to ARGB_4444
		// in createBitmap.
		Bitmap destBitmap = createBitmap(width, height, bitmap.getConfig(), canceler);
		for(int i=0; i<width; i++) {
			for(int j=0; j<height; j++) {
				int rgb = foregroundColor;
				// Only pixels exactly equal to opaque black (0xFF000000) take the background
				// color, so near-black or translucent black pixels become foreground.
				if (bitmap.getPixel(i, j) == Color.BLACK.getRGB()) {
					rgb = backgroundColor;
				} 
				destBitmap.setPixel(i, j, rgb);
			}
		}
		
		Bitmap scaledBitmap = destBitmap;
		// Scaling gives a fixed 56x56 bitmap, and the unscaled intermediate is recycled. The
		// source bitmap is left to the caller.
		if (isScale) {
			scaledBitmap = createScaledBitmap(destBitmap);
			if (destBitmap != null) {
				destBitmap.recycle();
			}
		}
		
		return scaledBitmap;
	}
	
	public static Bitmap getBitmap(TFPicture factory, TFImageProperties prop, IDrawingCancelInfo canceler) {
		// No blip id exists for a bare TFPicture, so -1 is passed to ImageManager.
		Drawable drawable = ImageManager.getOptimizedInstance().getDrawable(factory, -1, canceler);
		Bitmap bitmap = null;
		try {
			final Bitmap srcBitmap;
			if (drawable instanceof BitmapDrawable) {
				srcBitmap = ((BitmapDrawable)drawable).getBitmap();
			} else {
				srcBitmap = getMetaFileBitmap(drawable, canceler);
			}
			bitmap = srcBitmap;
			// With default properties the source bitmap itself is returned, which for a
			// BitmapDrawable is the bitmap that drawable holds.
			if (ImageEffectUtil.isDefaultEffect(prop)) {
				return bitmap;
			}
			// The filtered bitmap is not put into any map, so the caller owns it.
			bitmap = filter(srcBitmap, prop, canceler);
			
			// Only a bitmap rendered from a TFMetaFileDrawable is temporary and can be recycled
			// here.
			if(srcBitmap != null && drawable instanceof TFMetaFileDrawable) {
				srcBitmap.recycle();
			}
		} catch (Throwable e) {
			// If filter throws, the source bitmap assigned above is returned instead.
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * The key matches the one getDrawable builds, so either method can reuse the other's filtered
	 * result.
	 */
	public static Bitmap getBitmap(int blipId, IShape shape, IDrawingCancelInfo canceler) {
		final TFImageProperties properties = PictureUtil.getImageProperties(shape);
		final EffectedImageKey key = new EffectedImageKey(blipId, properties);
		final HashMap<EffectedImageKey, Bitmap> cache = getEffectedImageCache();
		Bitmap bitmap = cache.get(key);
		
		if(bitmap == null) {
			final IBlipStore blip = getBlipStore(shape);
			Drawable drawable = getDrawable(blipId, blip, false, canceler);
			// Without a drawable there is nothing to render, and null is returned.
			if(drawable == null) {
				return bitmap;
			}
			
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable)drawable).getBitmap();
			} else {
				bitmap = getMetaFileBitmap(drawable, canceler);
			}
			
			// With default properties only a metafile rendering is cached. A BitmapDrawable's
			// bitmap is returned without entering this map, so clear() does not recycle it through
			// here.
			if (ImageEffectUtil.isDefaultEffect(properties)) {
				if(drawable instanceof TFMetaFileDrawable) {
					cache.put(key, bitmap);
				}
				return bitmap;
			}
			
			if(bitmap != null) {
				try {
					// bitmap is reassigned only after filter succeeds, so on failure the
					// unfiltered bitmap is returned and nothing is cached.
					final Bitmap effectedBitmap = filter(bitmap, properties, canceler);
					final Bitmap srcBitmap = bitmap;
					bitmap = effectedBitmap;
					cache.put(key, effectedBitmap);
					// The metafile rendering is recycled only after the filtered copy has been
					// stored.
					if(drawable instanceof TFMetaFileDrawable) {
						srcBitmap.recycle();
					}
				} catch(Throwable e) {
					e.printStackTrace();
				}
			}
		}
		
		return bitmap;
	}
	
	/**
	 * 캐쉬 clear
	 */
	public static void clear() {
		// Not synchronized. The four local maps are recycled first, then both ImageManager
		// instances are cleared.
		TFLog.debug(TFLog.Category.DRAWING, "DrawingImageManager.clear()");
		
		// bitmap cache
		cacheClear();
		
		ImageManager.getOptimizedInstance().clear();	// optimized bitmap cache
		ImageManager.getUnlimitedInstance().clear();	// unlimited bitmap cache
	}
	
	private static void cacheClear() {
		// Maps that were never created are still null, and the helper skips them.
		cacheClear(effectedImageCache);
		cacheClear(effectedShapeCashe);
		cacheClear(reflectionShapeCashe);
		cacheClear(patternCache);
	}
	
	private static void cacheClear(HashMap<?, Bitmap> cache) {
		if(cache != null && cache.isEmpty() == false) {
			for(Bitmap bitmap : cache.values()) {
				if(bitmap != null) {
					bitmap.recycle();
				}
			}
			// Recycling runs before the entries are dropped, so every cached bitmap is freed even
			// if a caller still holds a drawable that wraps it.
			cache.clear();
		}
	}
	
	/**
	 * IShape로 부터 IBlipStore 얻는다.
	 */
	public static IBlipStore getBlipStore(IShape factory) {
		IBlipStore result = null;
		
		// Walks shape, then container, then drawing group container; null comes back when either
		// link is missing.
		IDrawingContainer container = factory.getContainer();
		if(container != null) {
			IDrawingGroupContainer dgContainer = container.getDrawingGroupContainer();
			if(dgContainer != null) {
				result = dgContainer.getBlipStore();
			}
		}
		
		return result;
	}
	
	/**
	 * 밝기, 대비, 회색조, 흑백, 이중톤, 투명색 효과를 적용한 bitmap을 생성한다.
	 */
	private static Bitmap filter(Bitmap bitmap, TFImageProperties effects, IDrawingCancelInfo canceler) {
		
		// The whole image is copied into one int array, for example 640000 ints for an 800x800
		// bitmap.
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		final int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		
		int red, green, blue, alpha;
		int bgRed = 0, bgGreen = 0, bgBlue = 0;
		int fgRed = 0, fgGreen = 0, fgBlue = 0;
		
		final Color dstColor = effects.getDstColor();
		final boolean blackAndWhite = effects.getBlackAndWhite();
		final boolean grayEffect = effects.getGrayEffect();
		final boolean duotone = effects.getDuotoneEffect();
		
		final int[] mapR = new int[256];
		final int[] mapG = new int[256];
		final int[] mapB = new int[256];
		Color duotoneColor = null;
		Color duotoneSecondColor = null;
		// duotoneColor is used at the bright end and duotoneSecondColor at the dark end of the
		// blend below.
		if (duotone) {
			duotoneColor = effects.duotoneColor;
			duotoneSecondColor = effects.duotoneSecondColor;
			bgRed = duotoneColor.getRed();
			bgGreen = duotoneColor.getGreen();
			bgBlue = duotoneColor.getBlue();
			fgRed = duotoneSecondColor.getRed();
			fgGreen = duotoneSecondColor.getGreen();
			fgBlue = duotoneSecondColor.getBlue();
		}
		
		
		// set color
		if (dstColor != null) {
			red = dstColor.getRed();
			green = dstColor.getGreen();
			blue = dstColor.getBlue();
		} else {
			red = green = blue = 0;
		}
		
		// Cancellation is checked once before the maps are built and once per row afterwards.
		if(canceler != null && canceler.isCanceled()) {
			throw new DrawingRenderingCanceledException();
		}
		
		int contrast = effects.getContrastEffect();
		int brightness = effects.getBrightnessEffect();
		
		//========================[ map(R/G/B) ] =====================================================================
		// create map
		int ctCorr = 0, bgCorr = 0;
		double alpha1 = 0, alpha2 = 0;
		int val = 0;
		
		// 100 would make the divisor 100-(contrast-50)*2 zero; 99 keeps it at 2, giving alpha1 =
		// 50.
		if (contrast == 100) {
			contrast = 99;
		}
		
		if (brightness == 100) {
			brightness = 100;
		} else if (brightness == 0) {
			brightness = 0;
		} else {
			// Brightness is weighted by how far contrast is from 50. Brightness 70 with contrast
			// 50 gives 50+10*2 = 70; with contrast 90 it gives 50+6*2 = 62.
			brightness = (int)(50+ (10 - ((double)Math.abs(50-contrast)/10)) * (((double)brightness-50)/10));
		}
		bgCorr = (brightness - 50);
		// The 0..100 offset becomes a 0..255 offset, rounded: brightness 70 gives 20, then
		// (int)(102+0.5) = 102.
		bgCorr = (int)((bgCorr * 5.1)+0.5);
		
		// Contrast 75 gives alpha1 = 100/50 = 2 and ctCorr = (int)(25*2.55) = 63, so inputs below
		// 63 map to 0, 100 maps to 74, and inputs above 192 map to 255.
		if(contrast > 50) {
			alpha1 = 100.0 / (100 - ((double)contrast - 50) * 2);
			ctCorr = (int)(((double)contrast - 50) * 2.55);
		} else {
			// Contrast 25 gives alpha2 = 0.5 and ctCorr = 63, so 0 maps to 63, 100 maps to 113 and
			// 255 maps to 192, squeezing the range.
			alpha2 = (100.0 - (50 - (double)contrast) * 2) / 100;
			ctCorr = (int)((50 - (double)contrast) * 2.55);
		}
		
		for (int i=0; i<256; i++) {
			val = i;
			
			// At contrast 50 or more, brightness is added before the contrast stretch; below 50 it
			// is added after the compression, in the else branch.
			if (contrast >= 50) {
				if (brightness != 50) { // brightness != norm	
						val += bgCorr;
				}
				if (val > 255) {
					val = 255;
				}
				if (val < 0) {
					val = 0;
				}
				
				if (contrast != 50) {
					if(contrast > 50) {  // alpha > 1 : increase contrast
						if(val < ctCorr) {
							val = 0;
						} else if ( (ctCorr <= val) && (val <= (255-ctCorr)) ) {
							val = (int)(val * alpha1 - (ctCorr) * alpha1);
							
						} else {
							val = 255;
						}
					} else { // alpha < 1 : decrease contrast
						if(val == 0) {
							val = ctCorr;
						} else if (val > 0 && val < 255) {
							val = (int)(val * alpha2) +ctCorr;
						} else { //  val. == 255
							val = (255- ctCorr);
							
						}
					}
				}
			} else {
				if (contrast != 50) {
					if(contrast > 50) {  // alpha > 1 : increase contrast
						if(i < ctCorr) {
							val = 0;
						} else if ( (ctCorr <= i) && (i <= (255-ctCorr)) ) {
							val = (int)(i * alpha1 - (ctCorr) * alpha1);
							
						} else {
							val = 255;
						}
					} else { // alpha < 1 : decrease contrast
						if(i == 0) {
							val = ctCorr;
						} else if (i > 0 && i < 255) {
							val = (int)(i * alpha2) +ctCorr;
						} else { //  val. == 255
							val = (255- ctCorr);
						}
					}
				}
				// Here the offset follows the contrast step, and the clamp below limits the sum to
				// 0..255.
				val += bgCorr;
			}		
			
			// With contrast 50 and brightness 50 the offset is 0 and alpha2 is 1, so every entry
			// maps to itself.
			if(val > 255) { val = 255; }
			if(val < 0) { val = 0; }
		
			//   brightness맵
			mapR[i] = val;
			mapG[i] = val;
			mapB[i] = val;		
		}
		
		// k grows by width-1 per row, so x+k+y equals y*width+x; with width 4, row 2, column 0
		// gives 0+6+2 = 8.
		int k = 0, x = 0, y = 0, gray = 0;
		for (y = 0; y < height; y++) {
			if (canceler != null && canceler.isCanceled()) {
				throw new DrawingRenderingCanceledException();
			}
			
			for (x = 0; x < width; x++) {
				int rgb = pixels[x+k+y];
				alpha = (rgb >> 24) & 0xFF;
				red = (rgb >> 16) & 0xFF;
				green = (rgb >> 8) & 0xFF;
				blue = rgb & 0xFF;
				// A pixel becomes fully transparent when red is within 29 of dstColor's red and
				// green and blue are each within 9 of dstColor's channels.
				if ((dstColor != null) && red < dstColor.getRed() + 30 && red > dstColor.getRed() - 30
						&& green < dstColor.getGreen() + 10
						&& green > dstColor.getGreen() - 10
						&& blue < dstColor.getBlue() + 10
						&& blue > dstColor.getBlue() - 10) {
					alpha = 0;
				}

				if (grayEffect == true) {
					// Luminance weights of 0.3, 0.59 and 0.11, with +0.5 to round.
					gray = (int)(red * 0.3 + green * 0.59 + blue * 0.11 + 0.5);
					red = gray;
					green = gray;
					blue = gray;
				}
				// The clamps keep each channel a valid index into the 256-entry maps.
				if (red > 255) {
					red = 255;
				}
				if (green > 255) {
					green = 255;
				}
				if (blue > 255) {
					blue = 255;
				}
				if (red < 0) {
					red = 0;
				}
				if (green < 0) {
					green = 0;
				}
				if (blue < 0) {
					blue = 0;
				}
				
				// get bright, contrast.. map
				red = mapR[red];
				green = mapG[green];
				blue = mapB[blue];
				
				if(blackAndWhite == true) {
					gray = (int)(red* 0.3 + green * 0.59 + blue* 0.11 + 0.5);
	                // A luminance of 127 or more turns the pixel white; anything lower turns it
	                // black.
	                if(gray >= 127) { //255 /2
	                    red = 255; green = 255; blue = 255;
	                } else {
	                    red = 0;green = 0;blue = 0;
	                }
				}	
				
			    if(duotone == true) {
			    	gray = (int)(red* 0.3 + green * 0.59 + blue* 0.11 + 0.5);
			    	if(gray < 0) gray = 0;
			    	if(gray > 255) gray = 255;
			    	
			    	// alpha1 can be reused here because the contrast maps are already built. Gray
			    	// 51 gives 0.2, so each channel becomes 20% of duotoneColor plus 80% of
			    	// duotoneSecondColor.
			    	alpha1 = ((double)gray/(double)255);		    	
			    	red = (int)((bgRed * alpha1) + (fgRed *(1-alpha1))); 
			    	green = (int)((bgGreen * alpha1) + (fgGreen *(1-alpha1))); 
			    	blue = (int)((bgBlue * alpha1) + (fgBlue * (1-alpha1))); 
			    }
			    
				// Alpha comes from the source pixel unless the transparent-color test set it to 0.
				pixels[x+k+y] = ((alpha & 0xFF) << 24) |
	                ((red & 0xFF) << 16) |
	                ((green & 0xFF) << 8)  |
	                ((blue & 0xFF) << 0);
                
			}
			k += width-1;
		}		
		
		// The result is a new bitmap with the source's config; the source bitmap is not modified.
		return createBitmap(pixels, width, height, bitmap.getConfig(), canceler);
	}

	/**
	 * Read only when getPatternBitmap builds a new entry, so changing it does not affect bitmaps
	 * already cached.
	 */
	private static boolean isPatternScale = false;

	/**
	 * Pattern bitmap의 이미지 사이즈를 scaling 할 지 체크하기 위한 함수 
	 */
	public static void setPatternScale(boolean isPatternScale) {
		DrawingImageManager.isPatternScale = isPatternScale;
	}
	
	public static boolean isPatternScale() {
		return isPatternScale;
	}
	
	private static Bitmap createBitmap(int[] colors, int width, int height, Config config, IDrawingCancelInfo canceler) {
		Bitmap bitmap = null;
		try {
			// A null config falls back to ARGB_4444.
			if(config == null) {
				config = Config.ARGB_4444;
			}
			bitmap = Bitmap.createBitmap(colors, width, height, config);
		} catch(OutOfMemoryError e) {
			// On out-of-memory every cached bitmap is recycled and creation is tried once more; a
			// second OutOfMemoryError propagates to the caller after the finally block runs.
			cacheClear();
			bitmap = Bitmap.createBitmap(colors, width, height, config);
			
		} catch(Throwable e) {
			e.printStackTrace();
			return bitmap;
		} finally {
			// The cancel check also runs after a successful creation. A throw from finally
			// replaces the return, so the caller gets the exception and the bitmap is recycled.
			if(canceler != null && canceler.isCanceled()) {
				if(bitmap != null) {
					bitmap.recycle();
				}
				throw new DrawingRenderingCanceledException();
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Same steps as the pixel-array version, but the bitmap starts blank.
	 */
	private static Bitmap createBitmap(int width, int height, Config config, IDrawingCancelInfo canceler) {
		Bitmap bitmap = null;
		try {
			if(config == null) {
				config = Config.ARGB_4444;
			}
			bitmap = Bitmap.createBitmap(width, height, config);
		} catch(OutOfMemoryError e) {
			cacheClear();
			bitmap = Bitmap.createBitmap(width, height, config);
			
		} catch(Throwable e) {
			e.printStackTrace();
			return bitmap;
		} finally {
			if(canceler != null && canceler.isCanceled()) {
				if(bitmap != null) {
					bitmap.recycle();
				}
				throw new DrawingRenderingCanceledException();
			}
		}
		
		return bitmap;
	}
	
	private static Bitmap createScaledBitmap(Bitmap src) {
		Bitmap bitmap = null;
		try {
			// The size is fixed at 56x56, and false turns off bilinear filtering.
			bitmap = Bitmap.createScaledBitmap(src, 56, 56, false);
			
		} catch(OutOfMemoryError e) {
			cacheClear();
			bitmap = Bitmap.createScaledBitmap(src, 56, 56, false);
		} catch(Throwable e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	/**
	 * width, height 비율이 유지되도록 bounding box 크기를 조절해서 bitmap을 생성하기 위함.
	 */
	public synchronized static Bitmap createRatioBitmap(int width, int height, Config cfg, IDrawingCancelInfo canceler) {
		int bitmapWidth, bitmapHeight;
		// The longer side is capped at 800 pixels and the other side keeps the ratio: 1600x1200
		// becomes 800x600, and 300x200 stays as it is.
		final int MAX = 800;
		
		if(width > height) {
			if(width > MAX) {
				bitmapWidth = MAX;
				bitmapHeight = (height != 0)? height * MAX / width : MAX;
			} else {
				bitmapWidth = width;
				bitmapHeight = height;
			}
			
		} else if(width < height) {
			if(height > MAX) {
				bitmapWidth = (width != 0)? width * MAX / height : MAX;
				bitmapHeight = MAX;
			} else {
				bitmapWidth = width;
				bitmapHeight = height;
			}
			
		} else {
			// Equal sides of 0 or less, such as the -1 a metafile reports, give 800x800.
			if(width <= 0 || width > MAX) {
				bitmapWidth = bitmapHeight = MAX;
			} else {
				bitmapWidth = width;
				bitmapHeight = height;
			}
		}
		
		return createBitmap(bitmapWidth, bitmapHeight, cfg, canceler);
	}

	public synchronized static boolean containsEffectedBitmap(EffectedShapeKey key) {
		HashMap<EffectedShapeKey, Bitmap> cache = getEffectedShapeCache();
		
		// The getter always returns a map, so this amounts to containsKey.
		return (cache != null) ? cache.containsKey(key) : false;
	}
	
	/**
	 * One ImageEffects instance is shared by every effect and reflection call.
	 */
	private static volatile ImageEffects imageEffectsInstance = null;
	private static ImageEffects getImageEffectsInstance() {
		if(imageEffectsInstance == null) {
			synchronized (DrawingImageManager.class) {
				imageEffectsInstance = new ImageEffects();
			}
		}
		return imageEffectsInstance;
	}
	
	public synchronized static Bitmap getEffectedBitmap(Bitmap srcBitmap, EffectedShapeKey key) {
		Bitmap destBitmap = null;
		
		HashMap<EffectedShapeKey, Bitmap> cache = getEffectedShapeCache();
		if(cache != null) {
			destBitmap = cache.get(key);
		}
		
		if(destBitmap == null) {
			// 실패한 경우에도 그때까지 적용된 결과를 돌려준다.
			Bitmap effectedBitmap = null;
			try {
				ImageEffects imageEffects = getImageEffectsInstance();
				
				// Effects run in a fixed order (soft edge, then inner shadow, then glow), and each
				// one works on the previous result.
				if(key.isSoftedge) {
					effectedBitmap = imageEffects.getSoftEdgeImage(srcBitmap, key.softedgeRadius);
				}
				if(key.isInnerShadow) {
					if(effectedBitmap == null) {
						effectedBitmap = imageEffects.getInnerShadowImage(srcBitmap, key.innerShadowDirection, key.innerShadowRadius, key.innerShadowDistance, key.innerShadowColor);
					} else {
						Bitmap preBitmap = effectedBitmap; 
						effectedBitmap = imageEffects.getInnerShadowImage(preBitmap, key.innerShadowDirection, key.innerShadowRadius, key.innerShadowDistance, key.innerShadowColor);
						// Only intermediates are recycled, never srcBitmap, which stays with the
						// caller.
						preBitmap.recycle();
						preBitmap = null;
					}
				}
				if(key.isGlowed) {
					if(effectedBitmap == null) {
						effectedBitmap = imageEffects.getGlowImage(srcBitmap, key.glowColor, key.glowRadius);
					} else {
						Bitmap preBitmap = effectedBitmap; 
						effectedBitmap = imageEffects.getGlowImage(preBitmap, key.glowColor, key.glowRadius);
						preBitmap.recycle();
						preBitmap = null;
					}
				}
				
				// The put runs only after every step succeeds. On a failure the partial result
				// from the last finished step is returned but not cached.
				cache.put(key, effectedBitmap);
				
			} catch(Throwable e) {
				e.printStackTrace();
			}
			destBitmap = effectedBitmap;
			
		}
		
		return destBitmap;
	}
	
	
	public synchronized static boolean containsReflectionBitmap(ReflectionShapeKey key) {
		HashMap<ReflectionShapeKey, Bitmap> cache = getReflectionShapeCache();
		
		return (cache != null) ? cache.containsKey(key) : false;
	}
	
	public synchronized static Bitmap getReflectionBitmap(Bitmap srcBitmap, ReflectionShapeKey key, IDrawingCancelInfo canceler) {
		Bitmap destBitmap = null;
		
		HashMap<ReflectionShapeKey, Bitmap> cache = getReflectionShapeCache();
		if(cache != null) {
			destBitmap = cache.get(key);
		}
		
		if(destBitmap == null) {
			try {
				ImageEffects imageEffects = getImageEffectsInstance();
				
				destBitmap = imageEffects.getReflectionImage(srcBitmap, key.blurRadius, key.direction, key.distance, key.alignStyle, 
						key.startAlpha, key.startPos, key.endAlpha, key.endPos, key.fadeDirection, key.xScale, key.yScale, key.xSkew, key.ySkew);
				// On cancel the new bitmap is recycled and the exception is caught below, so null
				// is returned and nothing is cached.
				if(canceler != null && canceler.isCanceled()) {
					if(destBitmap != null) {
						destBitmap.recycle();
						destBitmap = null;
					}
					throw new DrawingRenderingCanceledException();
				}
				cache.put(key, destBitmap);
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}
		
		return destBitmap;
	}
	
	/**
	 * Not synchronized and not cached; the caller owns the returned bitmap.
	 */
	public static Bitmap getReflectionBitmap(Bitmap srcBitmap, ReflectionFormat reflection) {
		Bitmap destBitmap = null;
		try {
			float vs = DrawingMLSTPercentage.SCALE_FACTOR;
			
			int alignment = PictureUtil.getReflectionAlignment(reflection.getReflectionAlignment());
			// Angles are divided by 60000, so 5400000 becomes 90.0.
			float direction = (float)reflection.getReflectionDirection() / (float)60000;
			// Distances and the blur radius are converted from EMU to points by MetricUtil.
			float distance = MetricUtil.emuToPoint(reflection.getReflectionDistance());
			// Alpha, position and scale values are divided by DrawingMLSTPercentage.SCALE_FACTOR.
			float endAlpha = (float)reflection.getReflectionEndAlpha() / vs;
			float endPos = (float)reflection.getReflectionEndPosition() / vs;
			float startAlpha = (float)reflection.getReflectionStartAlpha() / vs;
			float startPos = (float)reflection.getReflectionStartPosition()/ vs;
			
			float fadeDirection = (float)reflection.getReflectionFadeDirection() / (float)60000;
			float radius = MetricUtil.emuToPoint(reflection.getReflectionRadius());
			float xScale = (float)reflection.getReflectionHorizontalRatio() / vs;
			float xSkew = (float)reflection.getReflectionHorizontalSkew() / (float)60000;
			float yScale = (float)reflection.getReflectionVerticalRatio() / vs;
			float ySkew = (float)reflection.getReflectionVerticalSkew() / (float)60000;
			
			ImageEffects imageEffects = getImageEffectsInstance();
			
			destBitmap = imageEffects.getReflectionImage(srcBitmap, radius, direction, distance, alignment, startAlpha, startPos, 
					endAlpha, endPos, fadeDirection, xScale, yScale, xSkew, ySkew);
			
		} catch(Throwable e) {
			e.printStackTrace();
		}
		
		return destBitmap;
	}
	
	public synchronized static Bitmap getReflectionImage(int blipId, Drawable drawable, IShape factory, IDrawingCancelInfo canceler) {
		final TFImageProperties properties = PictureUtil.getReflectionEffectProperties(factory);
		final EffectedImageKey key = new EffectedImageKey(blipId, properties);
		
		final HashMap<EffectedImageKey, Bitmap> cache = getEffectedImageCache();
		
		Bitmap result = cache.get(key);
		
		Bitmap srcBitmap;
		if (drawable instanceof BitmapDrawable) {
			srcBitmap = ((BitmapDrawable)drawable).getBitmap();
		} else {
			// The metafile is drawn even when the result is already cached, and no canceler is
			// passed.
			srcBitmap = getMetaFileBitmap(drawable, null);
		}
		
		// On a cache hit no new reflection is built, and the cached bitmap is returned.
		if(srcBitmap != null && result == null) {
			try {
				ImageEffects imageEffects = getImageEffectsInstance();
				
				result = imageEffects.getReflectionImage(srcBitmap, properties.reflectionRadius, properties.reflectionDirection, 
						properties.reflectionDistance, properties.reflectionAlignment, properties.reflectionStartAlpha, properties.reflectionStartPosition, 
						properties.reflectionEndAlpha, properties.reflectionEndPosition, properties.reflectionFadeDirection, properties.reflectionXRatio, 
						properties.reflectionYRatio, properties.reflectionXSkew, properties.reflectionYSkew);
				cache.put(key, result);
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}
		
		// The temporary metafile rendering is recycled whether or not the reflection was built.
		if(srcBitmap != null && !(drawable instanceof BitmapDrawable)) {
			srcBitmap.recycle();
		}
		
		return result;
	}
}
