/*
 * Connects the enhanced metafile reader to Android drawing: the manager builds an AndroidEMF from
 * the input stream, and that player fixes the generic types to Canvas and Drawable, draws through
 * an AndroidDC and creates empty AndroidMetaBMP objects for bitmaps.
 */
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
 * Plays enhanced metafiles (EMF, types 7 and 12) on Android canvases.
 */
public class AndroidEMFManager extends AndroidMetaImageManager {

	public AndroidEMFManager(RoBinary buffer, int type) {
		super(buffer, type);
	}

	@Override
	protected EMF createEMF(InputStream in) throws IOException {
		return new AndroidEMF(in);
	}

	/**
	 * An enhanced metafile played by an {@link AndroidDC}.
	 */
	static final class AndroidEMF extends EMF<Canvas, Drawable> {

		AndroidEMF(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected void drawOffscreenImageOn(Canvas canvas, Drawable image, int x, int y) {
			// Reuses the WMF player's helper: the image is drawn at (x, y) in its intrinsic size,
			// and nothing happens if the canvas or image is null.
			AndroidWMFManager.drawImage(canvas, image, x, y);
		}

		@Override
		protected JDC createDC(int dpi) {
			// The second argument is true here and false in the WMF player; that argument is the
			// only difference between the device contexts the two players create.
			return new AndroidDC(dpi, true);
		}

		@Override
		protected int getImageWidth() {
			// -1 means no image is held yet; otherwise this is the Drawable's intrinsic width,
			// which can itself be -1 for drawables that have none.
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
