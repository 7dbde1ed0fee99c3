/*
 * Forwards every IMetaPictureBoard call to a board whose class is loaded by name through
 * MultiDexSupport, so callers see only the interface. The constructor also loads the binary
 * immediately.
 */
package com.tf.thinkdroid.common.image;

import android.graphics.drawable.Drawable;

import com.tf.common.imageutil.TFImageProperties;
import com.tf.thinkdroid.common.dex.MultiDexSupport;
import com.seltatec.io.RoBinary;

public class TFMetaPictureBoardWrapper extends MultiDexSupport implements IMetaPictureBoard {

	IMetaPictureBoard pictureBoard;
	
	public TFMetaPictureBoardWrapper(RoBinary bin, int type) throws ClassNotFoundException {
		// A ClassNotFoundException propagates out of the constructor; TFMetaFileDrawable catches
		// it and leaves its board null.
		pictureBoard = (IMetaPictureBoard)newClass("com.tf.common.imageutil.mf.TFMetaPictureBoard");
		pictureBoard.load(bin, type);
	}

	
	public final void load(RoBinary bin, int type) {
		pictureBoard.load(bin,  type);
	}

	public final int getOrgWidth() {
		return pictureBoard.getOrgWidth();
	}

	public final int getOrgHeight() {
		return pictureBoard.getOrgHeight();
	}
	
	public final Drawable getBufferedImage(int width, int height, TFImageProperties imageProperties) throws Throwable {
		return pictureBoard.getBufferedImage(width, height, imageProperties);
	}

	public final void flush() {
		pictureBoard.flush();
	}
}
