package com.tf.thinkdroid.common.image;

import android.graphics.drawable.Drawable;

import com.seltatec.io.RoBinary;
import com.tf.common.imageutil.TFImageProperties;

/**
 * A metafile (WMF/EMF/PICT) picture that can be drawn into a drawable of a given size.
 */
public interface IMetaPictureBoard {

    /**
     * Loads the picture.
     * @param bin the picture data
     * @param type the picture format
     */
    void load(RoBinary bin, int type);

    /** @return the picture's own width */
    int getOrgWidth();

    /** @return the picture's own height */
    int getOrgHeight();

    /** @return the picture drawn at the size with the image properties */
    Drawable getBufferedImage(int width, int height, TFImageProperties imageProperties) throws Throwable;

    /** Releases the buffered image. */
    void flush();
}
