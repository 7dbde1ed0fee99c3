/*
 * Static hook that hands image conversion to one implementation installed in helper. The static
 * methods forward to it and throw IllegalStateException while none is set.
 */
package com.tf.drawing.filter.ex;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.common.imageutil.TFImageProperties;
import com.tf.common.imageutil.TFPicture;
import com.seltatec.io.RoBinary;

/**
 * Image Converter Helper
 *
 */
public abstract class ImageConverter {
    
    /**
     * helper
     */
    public static ImageConverter helper;
    
    /**
     * Callers can test this first to avoid the exception that the forwarding methods throw while
     * helper is null.
     */
    public static boolean isExistInstance() {
        return helper != null;
    }
    
    /**
     * Image Convert to PNG Format.
     * 
     * @param originalImage Original Image
     * @return converted image
     */
    public static RoBinary convertToPNG(RoBinary originalImage) {
        if (helper != null) {
            return helper.convertToPNGImpl(originalImage);
        }
        
        throw new IllegalStateException("ImageConverter not yet.");
    }
    
    /**
     * create Duotone Image
     * 
     * @param image
     * @param prop
     * @param canceler
     */
    public static RoBinary createDuotoneImage(TFPicture image, TFImageProperties prop, IDrawingCancelInfo canceler) {
        if (helper != null) {
            return helper.createDuotoneImageImpl(image, prop, null);
        }
        
        throw new IllegalStateException("ImageFilterHelp not yet.");
    }
    
    /**
     * Implementations produce the PNG data that convertToPNG returns.
     */
    protected abstract RoBinary convertToPNGImpl(RoBinary originalImage);
    
    protected abstract RoBinary createDuotoneImageImpl(TFPicture image, TFImageProperties prop, IDrawingCancelInfo canceler);
}
