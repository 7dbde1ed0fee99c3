package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Compressed image data with a sampled bitmap decoded from it. **/
public final class EncodedImage {

	public Bitmap bitmap;
	public int bitmapWidth, bitmapHeight;
	/**
	 * Smallest sample size found needed to keep the decode within the pixel limit; 0 until a
	 * decode exceeds it.
	 */
	int minInSampleSize = 0;
	public ColorMode colorMode = new ColorMode();
	// compression image data
	byte cmpImage[];
	// compression image size
	public int cmpImageWidth;
	int cmpImageHeight;

	/**
	 * Constructor
	 * @param bm : source image
	 * @param cmpFormat : compress mode
	 * @param quality : compress quality
	 * @param imageWidth : original image width
	 * @param imageHeight : original image height
	 * @param reqWidth : requested horizontal sample size
	 * @param reqHeight : requested vertical sample size
	 * @param bCMYK : recycle the source image after compression
	 */
	public EncodedImage(Bitmap bm, Bitmap.CompressFormat cmpFormat, int quality,
	                    int imageWidth, int imageHeight, int reqWidth, int reqHeight, boolean bCMYK) {
		if ( bm != null) {
			ByteArrayOutputStream cmpOut = new ByteArrayOutputStream();
			// On a failed compress the object has no data and no bitmap; getSize returns 0.
			boolean bResult = bm.compress(cmpFormat, quality, cmpOut);
			if (bResult == true) {
				// The source is recycled only when bCMYK is set; otherwise the caller still owns
				// it.
				if (bCMYK) bm.recycle();
				cmpImage = cmpOut.toByteArray();
				cmpImageWidth = imageWidth;
				cmpImageHeight = imageHeight;

				makePurgeableBitmap(reqWidth, reqHeight);
			}
		}
	}
	/**
	 * Constructor
	 *@param pImage : encoded image buffer
	 *@param imageWidth : original image width
	 *@param imageHeight : original image height
	 *@param reqWidth : requested horizontal sample size
	 *@param reqHeight : requested vertical sample size
	 *@param JPEG : buffer is kept as is; otherwise it is re-encoded as PNG
	 */
	public EncodedImage(byte[] pImage, int imageWidth, int imageHeight,
	                    int reqWidth, int reqHeight, boolean JPEG) {
		// Non-JPEG input is decoded at full size and re-encoded as PNG, quality 80, so later
		// sampling decodes come from the PNG.
		if (JPEG == false) { // no jpeg
			makeBitmap(pImage, 0, pImage.length, 1, 1, false);
			ByteArrayOutputStream cmpOut = new ByteArrayOutputStream();
			boolean bResult = bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG,
					80, cmpOut);
			if (bResult == true) {
				cmpImage = cmpOut.toByteArray();
				cmpImageWidth = bitmap.getWidth();
				cmpImageHeight = bitmap.getHeight();
				synchronized (bitmap) {
					bitmap.recycle();
					bitmap = null;
				}
			}
		} else {
			cmpImage = pImage;
			cmpImageWidth = imageWidth;
			cmpImageHeight = imageHeight;
		}
		makePurgeableBitmap(reqWidth, reqHeight);

	}

	/**
	 * make sampling bitmap from compression data
	 * @param cmpImage : compression data array
	 * @param offset : start offset
	 * @param bufferLength : input stream data length
	 * @param reqWidth : requested horizontal sample size
	 * @param reqHeight : requested vertical sample size
	 * @param bShareable : decode as purgeable, input-shareable bitmap
	 */
	private void makeBitmap(byte[] cmpImage, int offset, int bufferLength, int reqWidth,
	                        int reqHeight, boolean bShareable) {
		boolean bOutOfMemory = true;
		int nOutputSize = 2500000;   // maximum decoded pixel count

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// The output bitmap size becomes (original size / sample size).
		opt.inSampleSize = Math.max(reqWidth, reqHeight);
		if ( opt.inSampleSize >= 25 )
			opt.inSampleSize = 24;
		bitmap = null;

		// On OutOfMemoryError the pixel limit is halved and decoding retried; sample size only
		// grows inside the bounds check.
		while ( bOutOfMemory &&
				opt.inSampleSize < 25 ) {
			bOutOfMemory = false;
			try {
				// check image sampling size
				opt.inJustDecodeBounds = true;
				boolean bOption = false;
				while ( bOption == false ) {
					BitmapFactory.decodeByteArray(cmpImage, 0, bufferLength, opt);
					// Example: a 4000x3000 image at sample 1 is 12,000,000 pixels, over 2,500,000,
					// so the sample size is raised until the bounds fit.
					if ( opt.outWidth * opt.outHeight > nOutputSize) {
						opt.inSampleSize ++;
						minInSampleSize = opt.inSampleSize;
						continue;
					}
					bOption = true;
				}

				if ( bShareable ) {
					opt.inInputShareable = true;
					opt.inPurgeable = true;
				}
				opt.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeByteArray(cmpImage, 0, bufferLength, opt);
				bitmapWidth = opt.outWidth;
				bitmapHeight = opt.outHeight;
				bOutOfMemory = false;
			} catch (OutOfMemoryError e) {
				bOutOfMemory = true;
				nOutputSize /= 2;
			} catch (Exception e) {
				break;
			}
		}
	}
	/**
	 * clear resource bitmap
	 */
	public final void clearBitmap() {
		if (bitmap != null) {
			// Locks on the bitmap so recycling does not overlap other code synchronized on it.
			synchronized (bitmap) {
				bitmap.recycle();
				bitmap = null;
			}
		}
		cmpImage = null;
	}

	/**
	 * get compressed image byte size
	 * @return compressed image byte size
	 */
	public final int getSize() {
		return cmpImage == null? 0 : cmpImage.length;
	}

	/** make purgeable bitmap
	 *@param reqWidth : requested horizontal sample size
	 *@param reqHeight : requested vertical sample size
	 */
	public final void makePurgeableBitmap(int reqWidth, int reqHeight) {
		if ( cmpImage != null &&
		        ( bitmap == null || reqHeight > minInSampleSize )) {
			Bitmap oldBitmap = bitmap;
			makeBitmap(cmpImage, 0, cmpImage.length, reqWidth, reqHeight, true);
			// The old bitmap is recycled only after the new decode, so a failed decode still
			// leaves the field replaced.
			if ( oldBitmap != null) {
				synchronized (oldBitmap) {
					oldBitmap.recycle();
				}
			}
		}
	}
}
