/*
 * Holds CalRGB color space parameters taken from a PDF array: white point, black point,
 * per-channel gamma and a nine-entry matrix. parse builds the space from the dictionary at index
 * 1, starting from the constructor's defaults. clone copies every field, including a fresh matrix
 * array. getRGB turns a three-component color into RGB by passing each component through clip01.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxCalRGBColorSpace extends GfxColorSpace {
  private double blackX;
  private double blackY;
  private double blackZ;
  private double whiteX;
  private double whiteY;
  private double whiteZ;
  private double gammaR;
  private double gammaG;
  private double gammaB;
  private double[] mat;

  /**
   * Defaults are white point 1,1,1, black point 0,0,0, gamma 1 and an identity matrix, with ones
   * at indices 0, 4 and 8.
   */
  GfxCalRGBColorSpace()
  {
    this.whiteX = (this.whiteY = this.whiteZ = 1.0D);
    this.blackX = (this.blackY = this.blackZ = 0.0D);
    this.gammaR = (this.gammaG = this.gammaB = 1.0D);
    this.mat = new double[9];
    this.mat[0] = 1.0D;
    this.mat[1] = 0.0D;
    this.mat[2] = 0.0D; this.mat[3] = 0.0D;
    this.mat[4] = 1.0D;
    this.mat[5] = 0.0D; this.mat[6] = 0.0D;
    this.mat[7] = 0.0D;
    this.mat[8] = 1.0D;
  }

  /**
   * Reports an error and returns null when element 1 is not a dictionary. Each optional entry is
   * read only when its array has exactly the expected length: 3, or 9 for Matrix. An array of any
   * other length is ignored entirely, and a non-number element keeps the default for that slot.
   */
  static GfxColorSpace parse(PDFArray array)
  {
    Object obj = array.get(1);
    if (!(obj instanceof PDFDict)) {
      PDFError.error(-1, "Bad CalRGB color space");
      return null;
    }
    PDFDict dict = (PDFDict)obj;
    GfxCalRGBColorSpace space = new GfxCalRGBColorSpace();

    Object whitePoint = dict.lookup("/WhitePoint");
    if (((whitePoint instanceof PDFArray)) && (
      (PDFArray)whitePoint).v
      .size() == 3) {
      PDFArray values = (PDFArray)whitePoint;
      Object value = values.get(0);
      if ((value instanceof Number)) {
        space.whiteX = ((Number)value).doubleValue();
      }
      value = values.get(1);
      if ((value instanceof Number)) {
        space.whiteY = ((Number)value).doubleValue();
      }
      value = values.get(2);
      if ((value instanceof Number)) {
        space.whiteZ = ((Number)value).doubleValue();
      }
    }
    Object blackPoint = dict.lookup("/BlackPoint");
    if (((blackPoint instanceof PDFArray)) && (
      (PDFArray)blackPoint).v
      .size() == 3) {
      PDFArray values = (PDFArray)blackPoint;
      Object value = values.get(0);
      if ((value instanceof Number)) {
        space.blackX = ((Number)value).doubleValue();
      }
      value = values.get(1);
      if ((value instanceof Number)) {
        space.blackY = ((Number)value).doubleValue();
      }
      value = values.get(2);
      if ((value instanceof Number)) {
        space.blackZ = ((Number)value).doubleValue();
      }
    }
    Object gamma = dict.lookup("/Gamma");
    if (((gamma instanceof PDFArray)) && (
      (PDFArray)gamma).v
      .size() == 3) {
      PDFArray values = (PDFArray)gamma;
      Object value = values.get(0);
      if ((value instanceof Number)) {
        space.gammaR = ((Number)value).doubleValue();
      }
      value = values.get(1);
      if ((value instanceof Number)) {
        space.gammaG = ((Number)value).doubleValue();
      }
      value = values.get(2);
      if ((value instanceof Number)) {
        space.gammaB = ((Number)value).doubleValue();
      }
    }
    Object matrix = dict.lookup("/Matrix");
    if (((matrix instanceof PDFArray)) && (
      (PDFArray)matrix).v
      .size() == 9) {
      PDFArray values = (PDFArray)matrix;
      for (int i = 0; i < 9; i++) {
        Object value = values.get(i);
        if ((value instanceof Number)) {
          space.mat[i] = ((Number)value).doubleValue();
        }
      }
    }

    return space;
  }

  @Override
  public final Object clone() {
    GfxCalRGBColorSpace space = new GfxCalRGBColorSpace();

    space.whiteX = this.whiteX;
    space.whiteY = this.whiteY;
    space.whiteZ = this.whiteZ;
    space.blackX = this.blackX;
    space.blackY = this.blackY;
    space.blackZ = this.blackZ;
    space.gammaR = this.gammaR;
    space.gammaG = this.gammaG;
    space.gammaB = this.gammaB;
    // The matrix array is copied, so later changes to one space's matrix do not reach the other.
    space.mat = this.mat.clone();
    return space;
  }

  @Override
  final GfxColor getDefaultColor() {
    return new GfxColor();
  }

  @Override
  final int getMode() {
    return 3;
  }

  @Override
  final int getNComps()
  {
    return 3;
  }

  @Override
  final GfxRGB getRGB(GfxColor color)
  {
    // Each of the first three components goes through clip01 on its own.
    return new GfxRGB(
      clip01(color.c[0]), 
      clip01(color.c[1]), 
      clip01(color.c[2]));
  }
}
