package com.tf.cvcalc.filter;

import com.tf.base.TFLog;

import java.io.UnsupportedEncodingException;

/**
 * Encoded string class.<br>
 * Like as ANSI string, just compare their bit stream byte array what is converted with specified encoding,<br>
 * not compare their char string value or bit stream short or int array, if has no appropriate encoding.<br>
 *
 */
public final class CVEncodedString {
    
    /** encoded bytes */
    public byte[][] nativeBytes;
    
    /** String value */
    public String text;

    /**
     * Constructor
     * @param str String value
     * @param encoding encoding name, or null for the default encoding
     */
    public CVEncodedString(String str, String encoding) {
        text = str;
        setEncoding(encoding);
    }

    /**
     * Set the specified encoding bytes.
     * @param encoding String
     */
    private void setEncoding(String encoding) {
        if (text != null) {
            nativeBytes = new byte[text.length()][];
            for (int i = 0; i < text.length(); i++) {
                String oneChar = "" + text.charAt(i);
                try {
                    // A null encoding uses the platform default charset, so the bytes can vary
                    // between machines.
                    nativeBytes[i] = 
                            (encoding == null ? (oneChar.getBytes()) :
                                                    (oneChar.getBytes(encoding)));
                }
                catch (UnsupportedEncodingException e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
        }
    }
}
