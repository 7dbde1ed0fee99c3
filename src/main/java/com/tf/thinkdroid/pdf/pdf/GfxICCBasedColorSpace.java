/*
 * Represents an ICC-based color space by its component count, alternate space and per-component
 * range, without reading the profile data. parse takes /N, /Alternate and /Range from the stream
 * dictionary, and picks a device space by component count when no alternate is given. RGB
 * conversion goes straight to the alternate space. The range feeds the default color and the
 * default image decode values.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * An ICC-based color space. The profile itself is not applied: colors are converted through the
 * alternate space (/Alternate, or the device space with /N components), clipped to /Range.
 */
final class GfxICCBasedColorSpace extends GfxColorSpace {

    private int nComps;
    private GfxColorSpace alt;
    /**
     * Four slots suffice because parse caps the component count at 4; entries past nComps keep the
     * 0 to 1 default set in the constructor.
     */
    private double[] rangeMin = new double[4];
    private double[] rangeMax = new double[4];
    /** the profile stream, kept to tell equal spaces apart */
    private PDFRef iccProfileStream;

    private GfxICCBasedColorSpace(int nComps, GfxColorSpace alt, PDFRef iccProfileStream) {
        this.nComps = nComps;
        this.alt = alt;
        this.iccProfileStream = iccProfileStream;
        for (int i = 0; i < 4; ++i) {
            rangeMin[i] = 0;
            rangeMax[i] = 1;
        }
    }

    static GfxColorSpace parse(PDFArray arr) {
        PDFRef iccProfileStreamA = null;
        // The unresolved second element is kept only when it is a reference; arr.get(1) is then
        // used to reach the stream itself.
        Object ref = arr.getNF(1);
        if (ref instanceof PDFRef) {
            iccProfileStreamA = (PDFRef) ref;
        }
        Object obj1 = arr.get(1);
        if (!(obj1 instanceof PDFStream)) {
            PDFError.error(-1, "Bad ICCBased color space (stream)");
            return null;
        }
        PDFDict dict = ((PDFStream) obj1).getDict();
        Object obj2 = dict.lookup("/N");
        if (!(obj2 instanceof Integer)) {
            PDFError.error(-1, "Bad ICCBased color space (N)");
            return null;
        }
        int nCompsA = ((Integer) obj2).intValue();
        // More than four components is reported but not fatal: the count is cut to 4 and parsing
        // goes on.
        if (nCompsA > 4) {
            PDFError.error(-1, "ICCBased color space with too many (" + nCompsA + " > 4) components");
            nCompsA = 4;
        }
        GfxColorSpace altA = null;
        obj2 = dict.lookup("/Alternate");
        if (obj2 != null) {
            altA = GfxColorSpace.parse(obj2);
            if (altA == null) {
                PDFError.error(-1, "Bad ICCBased color space (alt)");
                return null;
            }
        } else {
            // Without an alternate, the count picks the device space: 1 is gray, 3 is RGB and 4 is
            // CMYK. Any other count, such as 2, fails.
            switch (nCompsA) {
            case 1:
                altA = new GfxDeviceGrayColorSpace();
                break;
            case 3:
                altA = new GfxDeviceRGBColorSpace();
                break;
            case 4:
                altA = new GfxDeviceCMYKColorSpace();
                break;
            default:
                PDFError.error(-1, "Bad ICCBased color space - invalid N");
                return null;
            }
        }
        GfxICCBasedColorSpace cs = new GfxICCBasedColorSpace(nCompsA, altA, iccProfileStreamA);
        obj2 = dict.lookup("/Range");
        // A range is used only when it has exactly two entries per component; otherwise every
        // component keeps 0 to 1. A non-numeric bound falls back to 0 or 1 on its own.
        if (obj2 instanceof PDFArray && ((PDFArray) obj2).getLength() == 2 * nCompsA) {
            PDFArray range = (PDFArray) obj2;
            for (int i = 0; i < nCompsA; ++i) {
                Object lo = range.get(2 * i);
                Object hi = range.get(2 * i + 1);
                cs.rangeMin[i] = lo instanceof Number ? ((Number) lo).doubleValue() : 0;
                cs.rangeMax[i] = hi instanceof Number ? ((Number) hi).doubleValue() : 1;
            }
        }
        return cs;
    }

    public final Object clone() {
        // The alternate space is cloned, while the profile reference is shared.
        GfxICCBasedColorSpace cs = new GfxICCBasedColorSpace(nComps, (GfxColorSpace) alt.clone(), iccProfileStream);
        for (int i = 0; i < 4; ++i) {
            cs.rangeMin[i] = rangeMin[i];
            cs.rangeMax[i] = rangeMax[i];
        }
        return cs;
    }

    final GfxColor getDefaultColor() {
        GfxColor color = new GfxColor();
        // A range of 0.2 to 1 gives 0.2, a range of -1 to -0.5 gives -0.5, and a range of -1 to 1
        // gives 0.
        for (int i = 0; i < nComps; ++i) {
            // the color closest to 0 that lies in the range
            if (rangeMin[i] > 0) {
                color.c[i] = GfxColor.dblToCol(rangeMin[i]);
            } else if (rangeMax[i] < 0) {
                color.c[i] = GfxColor.dblToCol(rangeMax[i]);
            } else {
                color.c[i] = 0;
            }
        }
        return color;
    }

    final int getMode() {
        return 6;
    }

    final int getNComps() {
        return nComps;
    }

    final GfxRGB getRGB(GfxColor color) {
        // The color goes to the alternate space unchanged.
        return alt.getRGB(color);
    }

    final GfxColorSpace getAlt() {
        return alt;
    }

    /**
     * maxImgPixel is not used; decoding follows the range, so a range of -128 to 127 gives a low
     * value of -128.
     */
    final double[] getDefaultDecodeLow(int maxImgPixel) {
        double[] values = new double[nComps];
        for (int i = 0; i < nComps; ++i) {
            values[i] = rangeMin[i];
        }
        return values;
    }

    /**
     * Each span is max minus min, so a range of -128 to 127 gives 255 and the default range gives
     * 1.
     */
    final double[] getDefaultDecodeRange(int maxImgPixel) {
        double[] values = new double[nComps];
        for (int i = 0; i < nComps; ++i) {
            values[i] = rangeMax[i] - rangeMin[i];
        }
        return values;
    }
}
