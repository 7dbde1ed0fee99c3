/*
 * Cache key for an effected image, identified by an image id plus the effect settings in its
 * TFImageProperties. The hash is worked out once and kept in mHashCode from ImageKey. equals
 * compares the id and each effect value one by one.
 */
package com.tf.thinkdroid.drawing.image;

import com.tf.common.imageutil.TFImageProperties;

/**
 * Container of duotone color and ImageProperty of effected image.
 */
public final class EffectedImageKey extends ImageKey {

    private int id;
    private TFImageProperties pro;
    
    /**
     * Constructor of EffectedImageKey
     */
    public EffectedImageKey(int id, TFImageProperties pro) {
        this.id = id;
        this.pro = pro;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final int hashCode() {
        int code = mHashCode;
        
        // Zero marks "not computed", so a key whose hash comes out as 0 is recomputed on each
        // call. Example: id 5 with no properties gives 856.
        if (code == 0) {
            code = 851;
            code = code + id;
            
            if (pro != null) {
                // Brightness and contrast are mixed in by multiplying by 37 and adding; ImageKey's
                // hash folds in the other values.
                code = code * 37 + pro.getBrightnessEffect();
                code = code * 37 + pro.getContrastEffect();
                code = hash(code, pro.getGrayEffect());
                code = hash(code, pro.getBlackAndWhite());
                code = hash(code, pro.getDuotoneEffect());
                code = hash(code, pro.duotoneColor);     
                code = hash(code, pro.duotoneSecondColor);     
            }
            
            mHashCode = code;
        }
        
        return code;
    }

    @Override
    public final boolean equals(Object o) {

        if (!(o instanceof EffectedImageKey)) {
            return false;
        }
        
        EffectedImageKey other = (EffectedImageKey) o;
        
        if (other.id != id) {
            return false;
        }
        
        TFImageProperties otherPro = other.pro;
        
        // Keys are equal only when the id, every listed effect, the destination colour and both
        // duotone colours match, and the colours are compared through equalsColor.
        if (((pro.getBrightnessEffect() != otherPro.getBrightnessEffect()) ||
            (pro.getContrastEffect() != otherPro.getContrastEffect()) ||
            (pro.getGrayEffect() != otherPro.getGrayEffect()) ||
            (pro.getDstColor() != otherPro.getDstColor()) ||
            (pro.getBlackAndWhite() != otherPro.getBlackAndWhite()) ||
            (pro.getDuotoneEffect() != otherPro.getDuotoneEffect())) ||
            (!this.equalsColor(pro.duotoneColor, otherPro.duotoneColor)) ||
            (!this.equalsColor(pro.duotoneSecondColor, otherPro.duotoneSecondColor))) {
            return false;
        }
        
        return true;
    }
}
