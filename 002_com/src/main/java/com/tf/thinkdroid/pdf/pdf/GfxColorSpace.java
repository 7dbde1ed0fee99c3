/*
 * Defines the shared base for color spaces, plus a factory that turns a parsed PDF color-space
 * operand into one. A name string beginning with "/" gives a device or pattern space. An array is
 * dispatched on its first element, and the families that need parameters are handed to their own
 * parse methods. Subclasses report a mode number, a component count, a default color and an RGB
 * conversion. Components are ints scaled so that 65536 stands for 1.0, and failures are reported
 * through PDFError.error and come back as null, so callers must check the result.
 */
package com.tf.thinkdroid.pdf.pdf;

abstract class GfxColorSpace implements Cloneable {
    /**
     * Names listed in the order of the numbers getMode returns: DeviceGray is 0, DeviceRGB 2,
     * DeviceCMYK 4 and DeviceN 9, as the subclasses show.
     */
    private static final String[] modeNames = {"DeviceGray", "CalGray", "DeviceRGB", "CalRGB", "DeviceCMYK", "Lab", "ICCBased", "Indexed", "Separation", "DeviceN", "Pattern"};

    /**
     * Clamps a fractional component into [0, 1]; e.g. -0.2 gives 0.0 and 1.3 gives 1.0.
     */
    protected static double clip01(double d) {
        if (d < 0.0d) {
            return 0.0d;
        }
        return d > 1.0d ? 1.0d : d;
    }

    /**
     * Same clamp for fixed-point components, where 65536 is full intensity: 70000 becomes 65536
     * and -5 becomes 0.
     */
    protected static int clip01(int n) {
        if (n < 0) {
            return 0;
        }
        return n > 65536 ? 65536 : n;
    }

    /**
     * Takes either a name or an array, and anything else is reported and returns null. The names
     * are compared with ==, so a match needs the caller to pass the same String instance as the
     * literal, such as an interned one.
     */
    static GfxColorSpace parse(Object obj) {
        GfxColorSpace gfxColorSpace;
        GfxColorSpace gfxColorSpace2 = null;
        // Bare names cover only spaces that need no parameters, so /Pattern here gets no
        // underlying space.
        if ((obj instanceof String) && ((String)obj).startsWith("/")) {
            if (obj == "/DeviceGray" || obj == "/G") {
                gfxColorSpace = new GfxDeviceGrayColorSpace();
            } else if (obj == "/DeviceRGB" || obj == "/RGB") {
                gfxColorSpace = new GfxDeviceRGBColorSpace();
            } else if (obj == "/DeviceCMYK" || obj == "/CMYK") {
                gfxColorSpace = new GfxDeviceCMYKColorSpace();
            } else if (obj == "/Pattern") {
                gfxColorSpace = new GfxPatternColorSpace(null);
            } else {
                PDFError.error(-1, "Bad color space '" + (String)obj + "'");
                gfxColorSpace = null;
            }
        } else if (obj instanceof PDFArray) {
            PDFArray pDFArray = (PDFArray)obj;
            // The first element selects the family, and the remaining elements are that family's
            // parameters.
            obj = pDFArray.get(0);
            if (obj == "/DeviceGray" || obj == "/G") {
                gfxColorSpace = new GfxDeviceGrayColorSpace();
            } else if (obj == "/DeviceRGB" || obj == "/RGB") {
                gfxColorSpace = new GfxDeviceRGBColorSpace();
            } else if (obj == "/DeviceCMYK" || obj == "/CMYK") {
                gfxColorSpace = new GfxDeviceCMYKColorSpace();
            } else if (obj == "/CalGray") {
                // CalGray takes its parameters from a dictionary in the second slot, and any other
                // type there rejects the whole space.
                Object obj2 = pDFArray.get(1);
                if (!(obj2 instanceof PDFDict)) {
                    PDFError.error(-1, "Bad CalGray color space");
                    gfxColorSpace = null;
                } else {
                    GfxCalGrayColorSpace gfxCalGrayColorSpace = new GfxCalGrayColorSpace();
                    Object obj3 = ((PDFDict)obj2).lookup("/WhitePoint");
                    // WhitePoint is read only when it is a three-element array; each non-numeric
                    // entry is skipped on its own, leaving that field as GfxCalGrayColorSpace
                    // initialises it.
                    if (obj3 instanceof PDFArray && ((PDFArray)obj3).v.size() == 3) {
                        pDFArray = (PDFArray)obj3;
                        obj = pDFArray.get(0);
                        if (obj instanceof Number) {
                            gfxCalGrayColorSpace.whiteX = ((Number)obj).doubleValue();
                        }
                        obj = pDFArray.get(1);
                        if (obj instanceof Number) {
                            gfxCalGrayColorSpace.whiteY = ((Number)obj).doubleValue();
                        }
                        obj = pDFArray.get(2);
                        if (obj instanceof Number) {
                            gfxCalGrayColorSpace.whiteZ = ((Number)obj).doubleValue();
                        }
                    }
                    // BlackPoint follows the same three-element rule as WhitePoint.
                    if ((obj3 = ((PDFDict)obj2).lookup("/BlackPoint")) instanceof PDFArray && ((PDFArray)obj3).v.size() == 3) {
                        pDFArray = (PDFArray)obj3;
                        obj = pDFArray.get(0);
                        if (obj instanceof Number) {
                            gfxCalGrayColorSpace.blackX = ((Number)obj).doubleValue();
                        }
                        obj = pDFArray.get(1);
                        if (obj instanceof Number) {
                            gfxCalGrayColorSpace.blackY = ((Number)obj).doubleValue();
                        }
                        obj = pDFArray.get(2);
                        if (obj instanceof Number) {
                            gfxCalGrayColorSpace.blackZ = ((Number)obj).doubleValue();
                        }
                    }
                    // Gamma is read only when it is a single number.
                    if ((obj3 = ((PDFDict)obj2).lookup("/Gamma")) instanceof Number) {
                        gfxCalGrayColorSpace.gamma = ((Number)obj3).doubleValue();
                    }
                    gfxColorSpace = gfxCalGrayColorSpace;
                }
            } else if (obj == "/CalRGB") {
                // These families parse the whole array themselves, including the family name at
                // index 0.
                gfxColorSpace = GfxCalRGBColorSpace.parse(pDFArray);
            } else if (obj == "/Lab") {
                gfxColorSpace = GfxLabColorSpace.parse(pDFArray);
            } else if (obj == "/ICCBased") {
                gfxColorSpace = GfxICCBasedColorSpace.parse(pDFArray);
            } else if (obj == "/Indexed" || obj == "/I") {
                gfxColorSpace = GfxIndexedColorSpace.parse(pDFArray);
            } else if (obj == "/Separation") {
                gfxColorSpace = GfxSeparationColorSpace.parse(pDFArray);
            } else if (obj == "/DeviceN") {
                gfxColorSpace = GfxDeviceNColorSpace.parse(pDFArray);
            } else if (obj == "/Pattern") {
                // A Pattern array holds either just the name, giving no underlying space, or the
                // name plus an underlying space parsed recursively; e.g. [/Pattern /DeviceRGB]
                // wraps a DeviceRGB space.
                if (pDFArray.v.size() == 1 || pDFArray.v.size() == 2) {
                    if (pDFArray.v.size() == 2) {
                        GfxColorSpace gfxColorSpace3 = GfxColorSpace.parse(pDFArray.get(1));
                        if (gfxColorSpace3 == null) {
                            PDFError.error(-1, "Bad Pattern color space (underlying color space)");
                            // gfxColorSpace2 is still null here, so a bad underlying space makes
                            // the whole Pattern space null.
                            return gfxColorSpace2;
                        }
                        gfxColorSpace = gfxColorSpace3;
                    } else {
                        gfxColorSpace = null;
                    }
                    gfxColorSpace = new GfxPatternColorSpace(gfxColorSpace);
                } else {
                    PDFError.error(-1, "Bad Pattern color space");
                    gfxColorSpace = null;
                }
            } else {
                PDFError.error(-1, "Bad color space");
                gfxColorSpace = null;
            }
        } else {
            PDFError.error(-1, "Bad color space - expected name or array");
            gfxColorSpace = null;
        }
        return gfxColorSpace;
    }

    public Object clone() {
        return null;
    }

    abstract GfxColor getDefaultColor();

    /**
     * The array length follows getNComps, so a CMYK space gets four zeros.
     */
    double[] getDefaultDecodeLow(int n) {
        double[] values = new double[this.getNComps()];
        for (int i = 0; i < this.getNComps(); ++i) {
            values[i] = 0.0;
        }
        return values;
    }

    /**
     * One per component, so together with the zero lows the default decode spans 0 to 1 for each
     * component.
     */
    double[] getDefaultDecodeRange(int n) {
        double[] values = new double[this.getNComps()];
        for (int i = 0; i < this.getNComps(); ++i) {
            values[i] = 1.0;
        }
        return values;
    }

    abstract int getMode();

    abstract int getNComps();

    abstract GfxRGB getRGB(GfxColor color);

    /**
     * Among these classes only DeviceN overrides this, returning true when all of its colorants
     * are named None.
     */
    boolean isNonMarking() {
        return false;
    }
}
