/*
 * Three-component device RGB space whose conversion clamps each fixed-point channel to 0..65536
 * and passes it through.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxDeviceRGBColorSpace extends GfxColorSpace {
    GfxDeviceRGBColorSpace() {
    }

    public final Object clone() {
        return new GfxDeviceRGBColorSpace();
    }

    final GfxColor getDefaultColor() {
        return new GfxColor();
    }

    final int getMode() {
        return 2;
    }

    final int getNComps() {
        return 3;
    }

    final GfxRGB getRGB(GfxColor gfxColor) {
        // Each channel is clamped separately; e.g. (70000, 100, -1) gives (65536, 100, 0).
        return new GfxRGB(GfxDeviceRGBColorSpace.clip01(gfxColor.c[0]), GfxDeviceRGBColorSpace.clip01(gfxColor.c[1]), GfxDeviceRGBColorSpace.clip01(gfxColor.c[2]));
    }
}
