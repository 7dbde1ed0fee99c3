/*
 * Models the four-ink device CMYK space and converts its colors to RGB by blending RGB values
 * assigned to corners of the CMYK cube. getRGB scales the fixed-point inks to fractions and forms
 * products of each ink or its complement as corner weights. It then sums the weighted corner
 * values for each channel, scales back to fixed point and clamps.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxDeviceCMYKColorSpace extends GfxColorSpace {
    GfxDeviceCMYKColorSpace() {
    }

    public final Object clone() {
        return new GfxDeviceCMYKColorSpace();
    }

    final GfxColor getDefaultColor() {
        GfxColor gfxColor = new GfxColor();
        // Only K is set, to full, so the default color is black ink.
        gfxColor.c[3] = 65536;
        return gfxColor;
    }

    final int getMode() {
        return 4;
    }

    final int getNComps() {
        return 4;
    }

    final GfxRGB getRGB(GfxColor gfxColor) {
        double d = gfxColor.c[0] / 65536.0;
        double d2 = gfxColor.c[1] / 65536.0;
        double d3 = gfxColor.c[2] / 65536.0;
        double d4 = gfxColor.c[3] / 65536.0;
        // Complements give the amount of each ink that is absent, which the corner weights need.
        double d5 = 1.0 - d;
        double d6 = 1.0 - d2;
        double d7 = 1.0 - d3;
        double d8 = 1.0 - d4;
        // weights of the CMYK cube corners, blended into RGB below
        double d9 = d5 * d6 * d7 * d8;
        double d10 = d5 * d6 * d7 * d4;
        double d11 = d5 * d6 * d3 * d8;
        double d12 = d5 * d6 * d3 * d4;
        double d13 = d5 * d2 * d7 * d8;
        double d14 = d5 * d2 * d3 * d8;
        double d15 = d * d6 * d7 * d8;
        double d16 = d * d6 * d7 * d4;
        double d17 = d * d6 * d3 * d8;
        double d18 = d * d2 * d7 * d8;
        double d19 = d * d2 * d3 * d8;
        // Each channel is scaled to fixed point and clamped; e.g. with no ink only d9 is 1, giving
        // 65536 in all three channels, and with only K full only d10 is 1, giving red 0.1373 of
        // full.
        int d21 = clip01((int) ((0.2118 * d19 + (d5 * d2 * d3 * d4 * 0.1333
                + (0.1373 * d10 + d9 + d11 + 0.1098 * d12 + 0.9255 * d13 + d5 * d2 * d7 * d4 * 0.1412 + 0.9294 * d14)
                + 0.1804 * d18)) * 65536.0));
        int d22 = clip01((int) ((0.2119 * d19 + (d6 * d * d3 * d4 * 0.0745 + (d11 * 0.949 + (0.1216 * d10 + d9)
                + d12 * 0.102 + 0.1098 * d14 + 0.6784 * d15 + 0.0588 * d16 + 0.651 * d17) + 0.1922 * d18)) * 65536.0));
        int d23 = clip01((int) ((d19 * 0.2235 + (d4 * (d7 * (d * d2)) * 0.0078 + (d9 + d10 * 0.1255 + d13 * 0.549
                + d14 * 0.1412 + d15 * 0.9373 + d16 * 0.1412 + d17 * 0.3137 + d18 * 0.5725))) * 65536.0));
        return new GfxRGB(d21, d22, d23);
    }
}
