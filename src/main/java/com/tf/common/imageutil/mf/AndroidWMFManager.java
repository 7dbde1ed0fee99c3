package com.tf.common.imageutil.mf;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.tf.common.imageutil.mf.gdi.AndroidMetaBMP;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays windows metafiles (WMF, types 2, 5 (placeable) and 11) on Android canvases.
 */
public class AndroidWMFManager extends AndroidMetaImageManager {

	public AndroidWMFManager(RoBinary buffer, int type) {
		super(buffer, type);
	}

	@Override
	protected WMF createWMF(InputStream in, boolean isPlaceable) throws IOException {
		// isPlaceable is not passed on; a placeable header is recognised from the data itself.
		return new AndroidWMF(in);
	}

	/**
	 * Draws an image kept by a player at (x, y) in its own size.
	 */
	static void drawImage(Canvas canvas, Drawable image, int x, int y) {
		// A null canvas or image draws nothing, so callers need not check.
		if (canvas == null || image == null) {
			return;
		}
		// The image is drawn in its intrinsic size. For example, a 100x50 image at (10, 20) gets
		// the bounds (10, 20, 110, 70).
		image.setBounds(x, y, x + image.getIntrinsicWidth(), y + image.getIntrinsicHeight());
		image.draw(canvas);
	}

	/**
	 * A windows metafile played by an {@link AndroidDC}. A placeable header is recognised
	 * by the file itself.
	 */
	static final class AndroidWMF extends WMF<Canvas, Drawable> {

		AndroidWMF(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected void drawOffscreenImageOn(Canvas canvas, Drawable image, int x, int y) {
			drawImage(canvas, image, x, y);
		}

		@Override
		protected JDC createDC(int dpi) {
			// The EMF player passes true for the same parameter.
			return new AndroidDC(dpi, false);
		}

		@Override
		protected int getImageWidth() {
			// Returns -1 while img is null.
			return (img == null) ? -1 : img.getIntrinsicWidth();
		}

		@Override
		protected int getImageHeight() {
			return (img == null) ? -1 : img.getIntrinsicHeight();
		}

		@Override
		protected MetaBMP createEmptyMetaBMP() {
			return new AndroidMetaBMP();
		}
	}
}
