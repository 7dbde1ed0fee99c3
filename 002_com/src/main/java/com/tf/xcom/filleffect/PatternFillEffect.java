/*
 * Fill effect that paints one of up to 50 built-in pattern bitmaps with a foreground and
 * background colour. The bitmaps are read once, at class initialisation, from classpath resources
 * into a shared table indexed by pattern number. Each instance holds only a pattern index and
 * colours: getPicture indexes the table, and getPatternIndexFromImage maps a picture back to its
 * index. Equality, hashing and cloning use the index and the two colours.
 */
package com.tf.xcom.filleffect;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The fill effect that paints one of the built-in pattern images.
 */
public class PatternFillEffect implements IFillEffect {

    /**
     * built-in pattern images, indexed by pattern number
     */
    static final TFPicture[] PATTERN_PB = new TFPicture[50];
    static {
		for (int i = 0; i < PATTERN_PB.length; i++) {
			try {
				// A missing resource leaves that slot null and loading moves on to the next index.
				InputStream stream = PatternFillEffect.class.getResourceAsStream("/com/tf/xcom/control/images/pattern" + i + ".bmp");
				if(stream != null) {
					// Reads until the end of the stream so the whole image is collected.
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = stream.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					byte[] bytes = out.toByteArray();
					// The collected bytes are wrapped as a byte-array binary inside the picture
					// stored for this index.
					PATTERN_PB[i] = new TFPicture(RoBinary.createByteArrayBinary(bytes), 6);
				}
			} catch (Throwable e) {
				TFLog.debug(TFLog.Category.COMMON, "TFPatternFillEffect<static block>" + e, e);
				// Any error is logged at debug level and ends the loop, so this slot and all
				// higher slots stay null.
				break;
			}
		}
	}

    // fore-ground color
    private Color _fcolor;
    // back-ground color
    private Color _bcolor;
    // fore-ground opacity
    private double _fopacity;
    // back-ground opacity
    private double _bopacity;
    
    private int _patternIndex;
    
    /**
     * The index is not checked here; getPicture throws ArrayIndexOutOfBoundsException for a value
     * outside 0 to 49. Both opacities start at 1.0.
     */
    public PatternFillEffect(int patternId, Color foreGroundColor, Color backGroundColor) {
    	_patternIndex = patternId;
        _fcolor = foreGroundColor;
        _bcolor = backGroundColor;
        _fopacity = 1.0;
        _bopacity = 1.0;
    }    

    public final TFPicture getPicture() {
    	return PATTERN_PB[_patternIndex];
    }
    
    public static int getPatternIndexFromImage(TFPicture pic) {
    	int length = PATTERN_PB.length;
    	for (int i = 0; i < length; i++) {
    		TFPicture patternImage = PATTERN_PB[i];
			// Pictures match by binary equality and the first matching index wins; with no match a
			// RuntimeException is thrown.
			if (pic.binary.equals(patternImage.binary)) {
				return i;
			}
		}
    	throw new RuntimeException("unsupported pattern image...");
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object target) {
        
        if (this == target) {
                return true;
        }
        
        if(target == null || getClass() != target.getClass())
            return false;
      
        PatternFillEffect tfPatFillEffect = (PatternFillEffect)target;
        
        // Colors are compared by value; opacities are not compared.
        if (_fcolor == null ? tfPatFillEffect._fcolor != null : !_fcolor.equals(tfPatFillEffect._fcolor)) {
            return false;
        }
    
        if (_bcolor == null ? tfPatFillEffect._bcolor != null : !_bcolor.equals(tfPatFillEffect._bcolor)) {
            return false;
        }
        
        if (_patternIndex != tfPatFillEffect._patternIndex) {
        	return false;
        }

        return true;        
    }

    public int hashCode() {
        // Uses the same colours and index that equals compares, so equal effects produce equal
        // hashes.
        return _fcolor.hashCode() + _bcolor.hashCode() + _patternIndex;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        // The copy shares the same Color references, and its opacities start at 1.0 as in any new
        // instance.
        return new PatternFillEffect(_patternIndex, _fcolor, _bcolor);
    }
}
