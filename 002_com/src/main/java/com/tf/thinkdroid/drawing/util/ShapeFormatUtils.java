package com.tf.thinkdroid.drawing.util;

/**
 * Utility class for shape format values.
 *
 */
public final class ShapeFormatUtils {
	/**
     * Creates the line width list from 0.0 to 32.0 in steps of 0.5.
     *
     * @param unit not used
     * @param scale not used
     * @return line width value list
     */
    public static String[] getLineWidthList(int unit, float scale) {
        // Two suffixes are built, one for .0 and one for .5; each line width is an integer
        // followed by one of them.
        String[] decimalformatList = new String[2];
        int separatorLength = String.valueOf(0.5f).length() - 1;
        String format;
        for (int i = 0; i < decimalformatList.length; i++) {
            // substring(1) drops the leading digit, so 0.0f gives ".0" and 0.5f gives ".5".
            format = String.valueOf(i*0.5f).substring(1);
            // Pads each suffix with zeros to the length of ".5", so both suffixes have the same
            // number of characters.
            if(separatorLength > format.length()) {
                int padding = separatorLength - format.length();
                for(int inner = 0; inner < padding; inner++) {
                    format += "0";
                }
            }
            decimalformatList[i] = format;
        }
        
        String[] lineWidthList = null;
        try {
            // 32 whole steps of two entries each fill indexes 0 to 63, and index 64 holds "32.0":
            // 65 entries in all.
            lineWidthList = new String[65];
            for (int outer = 0; outer < 32; outer++) {
                for (int inner = 0; inner < decimalformatList.length; inner++) {
                    // For example, outer 3 and inner 1 fill index 7 with "3.5".
                    lineWidthList[2 * outer + inner] = outer + decimalformatList[inner];
                }
            }
            lineWidthList[64] = 32 + decimalformatList[0];
            
        } catch (Throwable t) {
            t.printStackTrace();
        }
        
        return lineWidthList;
    }	
}
