/*
 * Color with 32 int components. dblToCol scales by 65536, and colToByte rescales by 255/65536 with
 * rounding, so 16384 gives 64.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxColor implements Cloneable {
  int[] c;

  GfxColor() { this.c = new int[32]; }

  static int colToByte(int value)
  {
    return (byte) ((value << 8) - value + 32768 >> 16);
  }

  static int dblToCol(double value) { return (int)(65536.0D * value); }

  @Override
  public final Object clone() {
    GfxColor color = new GfxColor();
    color.c = this.c.clone();
    return color;
  }

  final void set(GfxColor color) {
    System.arraycopy(color.c, 0, this.c, 0, 32);
  }
}
