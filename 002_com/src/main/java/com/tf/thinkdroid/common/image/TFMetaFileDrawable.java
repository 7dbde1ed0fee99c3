/*
 * Turns a metafile binary into a drawable lazily, on its first draw. The constructor wraps the
 * binary in a picture board for its detected format; if that fails the board stays null and draw
 * paints nothing. The first draw sizes a target from the bounds, capped by the original size and
 * the maximum size, asks the board for the rendered image, then flushes and drops the board. Later
 * draws reuse that image. Until then, the intrinsic size comes from the board.
 */
package com.tf.thinkdroid.common.image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.Log;

import com.tf.common.imageutil.TFImageProperties;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.seltatec.io.RoBinary;

import java.awt.Dimension;

public final class TFMetaFileDrawable extends Drawable {
	IMetaPictureBoard pictureBoard;
	Drawable drawable;
	Rect bounds;
	private int maxWidth;
	private int maxHeight;
	private boolean retry = true;
	private boolean drawing = false;

	public TFMetaFileDrawable(RoBinary bin) {
		try {
		    int type = TFImageFormatManager.getImageFormatType(bin);
			pictureBoard = new TFMetaPictureBoardWrapper(bin, type);
		} catch (Throwable t) {
			Log.e("TFMetaFileDrawable", "Error creating PictureBoard for MetaFile");
			t.printStackTrace();
		}
	}

	public final void draw(Canvas canvas) {
		// The copy taken here is also the rectangle the picture is drawn into below, even when the
		// image was converted on an earlier call.
		Rect bounds = copyBounds();

		// 만약 이미 생성한 바로드가 있을 경우 새로 만들지 않는다.
		if (pictureBoard != null && retry && !drawing && drawable == null) {
			this.bounds = bounds;
			drawing = true;

			//변환 사이즈를 구한다.
			int cvsW = bounds.width();
			int cvsH = bounds.height();
			float ratio = (float) cvsW / cvsH;

			int drwnW = pictureBoard.getOrgWidth();
			int drwnH = pictureBoard.getOrgHeight();

			if (maxWidth > 0) {
				drwnW = Math.min(drwnW, maxWidth);
			}
			if (maxHeight > 0) {
				drwnH = Math.min(drwnH, maxHeight);
			}
            
			// Example: bounds 800x400 with an original of 500x500 gives 500x400 here, then ratio 2
			// gives 500x250, keeping the bounds' aspect ratio.
			if (cvsW > drwnW) {
				cvsW = drwnW;
			}
			if (cvsH > drwnH) {
				cvsH = drwnH;
			}
			
			if ( ratio >= 1.0f) {
				cvsH = (int) (cvsW / ratio);
			} else {
				cvsW = (int) (cvsH * ratio);
			}
			
			// A zero height makes the ratio infinite or NaN, and a tiny side can round to 0, so
			// fall back to 300x300.
			if (cvsW <= 0 || cvsH <= 0) {
				cvsW = cvsH = 300;
			}

			Dimension size = new Dimension(cvsW, cvsH);

			TFImageProperties imageProps = new TFImageProperties();

			try {
				Drawable image = pictureBoard.getBufferedImage(size.width, size.height, imageProps);
				pictureBoard.flush();
				pictureBoard = null;
				drawable = image;
			} catch (Throwable ex) {
				// Only OutOfMemoryError stops later attempts; any other failure leaves the board
				// so the next draw retries.
				if (ex instanceof OutOfMemoryError) {
					retry = false;
				}
				ex.printStackTrace();
			}
			drawing = false;
		}

		if (drawable != null) {
			// The converted image must be a PictureDrawable, or this cast fails.
			canvas.drawPicture(((PictureDrawable)drawable).getPicture(), bounds);
		}
	}

	public final int getIntrinsicWidth() {
		// Returns -1 when the board could not be built, which ImageManager treats as not drawable.
		return drawable != null ? drawable.getIntrinsicWidth() : pictureBoard != null ? pictureBoard.getOrgWidth() : -1;
	}

	public final int getIntrinsicHeight() {
		return drawable != null ? drawable.getIntrinsicHeight() : pictureBoard != null ? pictureBoard.getOrgHeight() : -1;
	}

	/**
	 * Does nothing.
	 */
	public final void setAlpha(int alpha) {
	}

	/**
	 * Does nothing.
	 */
	public final void setColorFilter(ColorFilter cf) {
	}

	/**
	 * A value of 0 or less leaves that side uncapped.
	 */
	public final void setMaximumSize(int maxW, int maxH) {
		maxWidth = maxW;
		maxHeight = maxH;
	}

	/**
	 * Returns UNKNOWN.
	 */
	public final int getOpacity() {
		return PixelFormat.UNKNOWN;
	}
}
