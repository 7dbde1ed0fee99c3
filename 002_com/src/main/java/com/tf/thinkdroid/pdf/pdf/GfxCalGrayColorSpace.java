/*
 * Holds CalGray calibration values (white point, black point, gamma) with neutral defaults. It
 * converts a one-component color to RGB by passing that component through clip01 and using the
 * result for all three channels.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxCalGrayColorSpace extends GfxColorSpace {
  double whiteX;
  double whiteY;
  double whiteZ;
  double blackX;
  double blackY;
  double blackZ;
  double gamma;

  GfxCalGrayColorSpace()
  {
    this.whiteX = (this.whiteY = this.whiteZ = 1.0D);
    this.blackX = (this.blackY = this.blackZ = 0.0D);
    this.gamma = 1.0D;
  }

  @Override
  public final Object clone() {
    // The copy receives every calibration field.
    GfxCalGrayColorSpace space = new GfxCalGrayColorSpace();

    space.whiteX = this.whiteX;
    space.whiteY = this.whiteY;
    space.whiteZ = this.whiteZ;
    space.blackX = this.blackX;
    space.blackY = this.blackY;
    space.blackZ = this.blackZ;
    space.gamma = this.gamma;
    return space;
  }

  @Override
  final GfxColor getDefaultColor() {
    return new GfxColor();
  }

  @Override
  final int getMode() {
    return 1;
  }

  @Override
  final int getNComps()
  {
    return 1;
  }

  @Override
  final GfxRGB getRGB(GfxColor color)
  {
    int gray = clip01(color.c[0]);
    return new GfxRGB(gray, gray, gray);
  }
}
