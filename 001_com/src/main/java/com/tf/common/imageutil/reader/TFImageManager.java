/*
 * Base contract for image managers. It stores the source binary and a numeric format type for
 * subclasses, which supply size queries, resource release and rendering at a requested size.
 */
package com.tf.common.imageutil.reader;

import com.tf.common.imageutil.TFImageProperties;
import com.seltatec.io.RoBinary;

public abstract class TFImageManager<CANVAS, IMAGE> {

    RoBinary imageBinary;

    private boolean decodeFailed = false;

    protected int type;

    public TFImageManager(RoBinary imageBinary, int type) {
        this.imageBinary = imageBinary;
        this.type = type;
    }

    public abstract void flush();

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract IMAGE getBufferedImage(int sx, int sy, 
                                           TFImageProperties properties) throws Throwable;
}
