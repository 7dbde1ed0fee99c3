/*
 * Models a DeviceN space: named colorants are mapped through a function into an alternate color
 * space, which then produces RGB. parse checks the array and strips the slash from each colorant
 * name. It then parses the alternate space recursively, parses the tint function and records
 * whether all names are None. getRGB turns fixed-point tints into fractions, runs them through the
 * function, rescales the outputs for the alternate space and lets that space convert them.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxDeviceNColorSpace extends GfxColorSpace {
    /**
     * Number of colorants, capped at 32 by parse; getRGB indexes its 32-slot buffers with it.
     */
    int nComps;
    String[] names;
    private GfxColorSpace alt;
    private Function func;
    /**
     * True when all colorant names are None; returned by isNonMarking.
     */
    private boolean nonMarking;

    /**
     * Used by clone, which fills in the fields afterwards.
     */
    GfxDeviceNColorSpace() {
    }

    private GfxDeviceNColorSpace(int nComps, String[] names, GfxColorSpace alt, Function func, boolean nonMarking) {
        this.nComps = nComps;
        this.names = names;
        this.alt = alt;
        this.func = func;
        this.nonMarking = nonMarking;
    }

    static GfxColorSpace parse(PDFArray pDFArray) {
        int n;
        GfxDeviceNColorSpace gfxDeviceNColorSpace = null;
        // Expects [/DeviceN names alternate tintTransform], and the size check also lets a fifth
        // element through.
        if (pDFArray.v.size() == 4 || pDFArray.v.size() == 5) {
            Object obj = pDFArray.get(1);
            if (obj instanceof PDFArray) {
                PDFArray pDFArray2 = (PDFArray)obj;
                n = pDFArray2.v.size();
                // Names past 32 are dropped after the report; e.g. 40 names keep the first 32.
                if (n > 32) {
                    PDFError.error(-1, "DeviceN color space with too many (" + n + " > 32) components");
                    n = 32;
                }
                String[] colorantNames = new String[n];
                boolean allNone = true;
                for (int i = 0; i < n; ++i) {
                    obj = pDFArray2.get(i);
                    // Each entry must be a name, and the slash is stripped so that "None" compares
                    // against the bare name.
                    if (obj instanceof String && ((String)obj).startsWith("/")) {
                        colorantNames[i] = ((String)obj).substring(1);
                        if (!colorantNames[i].equals("None")) {
                            allNone = false;
                            continue;
                        }
                        continue;
                    }
                    // A single non-name entry rejects the whole space.
                    PDFError.error(-1, "Bad DeviceN color space (names)");
                    return null;
                }
                GfxColorSpace gfxColorSpace = GfxColorSpace.parse(pDFArray.get(2));
                if (gfxColorSpace == null) {
                    PDFError.error(-1, "Bad DeviceN color space (alternate color space)");
                    return null;
                }
                // A null function returns null with no further report from this method.
                Function function = Function.parse(pDFArray.get(3));
                if (function == null) {
                    return null;
                }
                gfxDeviceNColorSpace = new GfxDeviceNColorSpace(n, colorantNames, gfxColorSpace, function, allNone);
            } else {
                PDFError.error(-1, "Bad DeviceN color space (names)");
            }
        } else {
            PDFError.error(-1, "Bad DeviceN color space");
        }
        return gfxDeviceNColorSpace;
    }

    public final Object clone() {
        GfxDeviceNColorSpace gfxDeviceNColorSpace = new GfxDeviceNColorSpace();
        gfxDeviceNColorSpace.nComps = this.nComps;
        // The names array is copied, and the alternate space and function are cloned rather than
        // shared.
        gfxDeviceNColorSpace.names = this.names.clone();
        gfxDeviceNColorSpace.alt = (GfxColorSpace)this.alt.clone();
        gfxDeviceNColorSpace.func = (Function)this.func.clone();
        gfxDeviceNColorSpace.nonMarking = this.nonMarking;
        return gfxDeviceNColorSpace;
    }

    final GfxColorSpace getAlt() {
        return this.alt;
    }

    /**
     * Out-of-range indices fall back to the first colorant; e.g. -1 or names.length gives
     * names[0].
     */
    final String getColorantName(int n) {
        if (n >= 0 && n < this.names.length) {
            return this.names[n];
        }
        return this.names[0];
    }

    final GfxColor getDefaultColor() {
        GfxColor gfxColor = new GfxColor();
        for (int i = 0; i < this.nComps; ++i) {
            // Each colorant starts at full tint, 65536.
            gfxColor.c[i] = 65536;
        }
        return gfxColor;
    }

    final int getMode() {
        return 9;
    }

    final int getNComps() {
        return this.nComps;
    }

    final GfxRGB getRGB(GfxColor gfxColor) {
        // Buffers are sized to the 32-colorant cap set in parse.
        double[] input = new double[32];
        double[] output = new double[32];
        for (int i = 0; i < this.nComps; ++i) {
            // e.g. a tint of 32768 becomes 0.5.
            input[i] = (double)gfxColor.c[i] / 65536.0;
        }
        this.func.transform(input, output);
        gfxColor = new GfxColor();
        // Only as many outputs as the alternate space has components are converted back to fixed
        // point.
        for (int i = 0; i < this.alt.getNComps(); ++i) {
            gfxColor.c[i] = (int)(output[i] * 65536.0);
        }
        return this.alt.getRGB(gfxColor);
    }

    final boolean isNonMarking() {
        return this.nonMarking;
    }
}
