/*
 * Holds an RGB color as 0–255 integer channels built from 0.0–1.0 components or a packed ARGB int,
 * and formats it for PDF output; a packed value of 0 marks the color as unset.
 */
package com.tf.thinkdroid.pdf.cpdf;

public final class PdfColor
{

    PdfColor(double r, double g, double b)
    {
        alpha = 255;
        // Scales and rounds each component, for example 0.5 gives 127.5 + 0.5 = 128.
        red = (int)(r * 255D + 0.5D);
        green = (int)(g * 255D + 0.5D);
        blue = (int)(b * 255D + 0.5D);
    }

    PdfColor(int color)
    {
        // The alpha sentinel 0x7fffffff flags an unset color, which isValid, isGrayscale and
        // intValue check.
        if(color == 0)
            alpha = 0x7fffffff;
        else
        {
            // For example 0xFF336699 gives alpha 255, red 51, green 102, blue 153.
            alpha = color >> 24 & 0xff;
            red = color >> 16 & 0xff;
            green = color >> 8 & 0xff;
            blue = color & 0xff;
        }
    }

    public final int intValue()
    {
        return alpha != 0x7fffffff ? (alpha << 24 | red << 16 | green << 8 | blue) : 0;
    }

    final boolean isGrayscale()
    {
        return alpha != 0x7fffffff && red == green && green == blue;
    }

    final boolean isValid()
    {
        return alpha != 0x7fffffff;
    }

    /**
     * Uses only the red channel, so it is meant for colors where isGrayscale holds.
     */
    final String toGrayString()
    {
        return PdfUtils.intToNumberStr(red, 10, 255);
    }

    final String toPDFString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append('[').append(PdfUtils.intToFloatStr(red, 10, 255)).append(' ').append(PdfUtils.intToFloatStr(green, 10, 255)).append(' ').append(PdfUtils.intToFloatStr(blue, 10, 255)).append(']');
        return stringbuffer.toString();
    }

    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(PdfUtils.intToNumberStr(red, 10, 255)).append(' ').append(PdfUtils.intToNumberStr(green, 10, 255)).append(' ').append(PdfUtils.intToNumberStr(blue, 10, 255));
        return stringbuffer.toString();
    }

    private int alpha;
    int red;
    int green;
    int blue;
}
