/*
 * Single-component gray space whose RGB value repeats the clamped gray level in all three
 * channels.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxDeviceGrayColorSpace extends GfxColorSpace {
    GfxDeviceGrayColorSpace() {
    }

    public final Object clone() {
        return new GfxDeviceGrayColorSpace();
    }

    final GfxColor getDefaultColor() {
        return new GfxColor();
    }

    final int getMode() {
        return 0;
    }

    final int getNComps() {
        return 1;
    }

    final GfxRGB getRGB(GfxColor gfxColor) {
        // The clamp is applied once, so a level of 70000 becomes 65536 in each channel.
        int n = GfxDeviceGrayColorSpace.clip01(gfxColor.c[0]);
        return new GfxRGB(n, n, n);
    }
}
