package com.tf.drawing.openxml.drawingml.simpletypes;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary;

/**
 * <b>ST_HexBinary3.</b> Three bytes written as six hexadecimal digits, such as an RGB value.
 */
public final class DrawingMLSTHexBinary3 {

    public HexBinary value = null;

    /**
     * @param aValue the three-byte value to set
     */
    public final void setValue(int aValue) {
        // Only the low three bytes are kept. For example, 0x01FF0000 is written as "FF0000".
        value = new HexBinary(aValue, 3);
    }

    /**
     * @param aString
     * @return ST_HexBinary3
     */
    public static DrawingMLSTHexBinary3 createObjectFromString(String aString) {
        DrawingMLSTHexBinary3 hexBinary3 = new DrawingMLSTHexBinary3();
        // The text is kept as given, so text that is not hexadecimal fails only later, in
        // getInteger.
        hexBinary3.value = HexBinary.createObjectFromString(aString);
        return hexBinary3;
    }
}
