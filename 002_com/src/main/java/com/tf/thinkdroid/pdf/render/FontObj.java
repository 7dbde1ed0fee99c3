/*
 * Holds the rendering state for one font at one combination of size, colour, stroke, matrix and
 * style, together with a 256-slot cache of glyph bitmaps indexed by single-byte character code.
 * The constructor packs the font's style into a bitmask and decides whether drawing must fall back
 * to a system font. makeHashCode builds a CRC32 key from size, style, matrix, colour, stroke width
 * and font identity, so that callers can look up an instance that already exists. makeType3Bitmaps
 * fills the cache for Type 3 fonts from their character procedures, and clearGlyphCache empties
 * it. Both of those methods synchronize on glyphObjs, and the Type 3 arrays are changed only under
 * that same lock.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;

import com.tf.thinkdroid.pdf.pdf.Gfx8BitFont;
import com.tf.thinkdroid.pdf.pdf.GfxFont;

import java.util.zip.CRC32;

/**
 * a class that handled the font, font has a appropriate bitmap object.
 */
public final class FontObj
{

  public GfxFont gfxFont;
  public int fontSize; /* size of the font */

  public int color;
  public int strokeColor;
  public float strokeWidth;
  
  /**
   * Bit values set by the constructor: 1 bold, 2 italic, 4 serif, 8 fixed width, 0x10 vertical,
   * 0x20 vertical CJK.
   */
  public int style; /* bold/italic/serif/fixed-width/vertical flags */
  /**
   * The constructor writes only indices 0 to 3 (m00, m10, m01, m11), so entries 4 and 5 stay zero.
   */
  public int[] baseTransform; /* base font transform */
  public int rotation;
  public boolean bUseSystemFont;

  /**
   * Stored exactly as the caller passed it (normally from makeHashCode) and never recomputed here,
   * so it can go stale if the fields above are changed later.
   */
  public int hashCode;

  /**
   * One slot per character code 0 to 255. A null slot means that glyph has not been built yet.
   */
  public GlyphObj[] glyphObjs;
  /**
   * Created lazily by makeType3Bitmaps. charProcType holds 0 for a code whose procedure has not
   * been drawn yet, 2 for an image result, 3 for a path result and 1 for anything else, so each
   * procedure is drawn only once.
   */
  public RenderObj[] renderObjs;
  public int[] charProcType;
  public int fontPixHeight;
  
  public FontObj(int fontSize, int color, boolean isVertical, boolean isVertCJK,
      int strokeColor, float strokeWidth, int m00, int m10, int m01, int m11, int rotation, GfxFont gfxFont, int hashCode)
  {
    glyphObjs = new GlyphObj[256];
    baseTransform = new int[6];

    this.fontSize = fontSize;

    this.color = color;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    
    baseTransform[0] = m00;
    baseTransform[1] = m10;
    baseTransform[2] = m01;
    baseTransform[3] = m11;
    
    this.rotation = rotation;
    this.gfxFont = gfxFont;
    this.hashCode = hashCode;

    if (gfxFont.isBold())
    {
      style |= 1;
    }
    if (gfxFont.isItalic())
    {
      style |= 2;
    }
    if (gfxFont.isSerif())
    {
      style |= 4;
    }
    if (gfxFont.isFixedWidth())
    {
      style |= 8;
    }
    if (isVertical)
    {
      style |= 0x10;
    }
    if (isVertCJK)
    {
      style |= 0x20;
    }

    // Font source 4 always uses the system font. A non-symbolic source 2 font uses it only for a
    // skewed matrix or for a horizontal and vertical scale that differ by more than 5%. For
    // example, m00=100 and m11=110 give a ratio of 0.909, which selects the system font, while
    // m00=100 and m11=102 give 0.98, which keeps the font's own glyphs.
    if (gfxFont.getFontSrc() == 4)
    {
      bUseSystemFont = true;
    }
    else if ((gfxFont.getFontSrc() == 2) && !gfxFont.isSymbolic())
    {
      if (baseTransform[1] != 0 || baseTransform[2] != 0)
      { /* skewed text */
        bUseSystemFont = true;
      }
      else if (baseTransform[0] != baseTransform[3])
      {
        // The diagonal entries differ here, so when one of them is zero the other is not. The
        // system font is chosen before the ratio is computed, and the division below never has a
        // zero divisor.
        if (baseTransform[0] == 0 || baseTransform[3] == 0)
        {
          bUseSystemFont = true;
        }
        else
        {
          float x = Math.abs(((float) baseTransform[0] / (float) baseTransform[3]));
          if (x < 0.95f || x > 1.05f)
            bUseSystemFont = true;
        }
      }
    }
  }

  /**
   * Packs the values into 32 bytes and returns their CRC32. Only the low 16 bits of fontSize and
   * of each matrix entry are used, so values that differ only above bit 15 produce the same key.
   * The stroke width is scaled by 100 and truncated, so 1.257 becomes 125. Rotation and stroke
   * colour are not part of the key. The parameters take m01 before m10, which is the opposite
   * order to the constructor's.
   */
  public static int makeHashCode(int fontSize, int flags, boolean isVertical, boolean isVertCJK, int color, float strokeWidth, int m00, int m01, int m10,
      int m11, GfxFont gfxFont)
  {
    CRC32 crc = new CRC32();
    byte[] bytes = new byte[32];

    if (gfxFont.isBold())
      bytes[0] = 1;
    if (gfxFont.isItalic())
      bytes[1] = 1;
    if (gfxFont.isSerif())
      bytes[2] = 1;
    if (gfxFont.isFixedWidth())
      bytes[3] = 1;

    bytes[4] = (byte) fontSize;
    bytes[5] = (byte) (fontSize >> 8);
    bytes[6] = (byte) m00;
    bytes[7] = (byte) (m00 >> 8);
    bytes[8] = (byte) m01;
    bytes[9] = (byte) (m01 >> 8);
    bytes[10] = (byte) m10;
    bytes[11] = (byte) (m10 >> 8);
    bytes[12] = (byte) m11;
    bytes[13] = (byte) (m11 >> 8);
    bytes[14] = (byte) flags;
    bytes[15] = (byte) (flags >> 8);
    bytes[16] = (byte) (flags >> 16);
    bytes[17] = (byte) (flags >> 24);

    bytes[18] = (byte) gfxFont.hashCode();
    bytes[19] = (byte) (gfxFont.hashCode() >> 8);
    bytes[20] = (byte) (gfxFont.hashCode() >> 16);
    bytes[21] = (byte) (gfxFont.hashCode() >> 24);

    if (isVertical)
      bytes[22] = 1;
    if (isVertCJK)
      bytes[23] = 1;

    bytes[24] = (byte) color;
    bytes[25] = (byte) (color >> 8);
    bytes[26] = (byte) (color >> 16);
    bytes[27] = (byte) (color >> 24);

    int strokeWidthInt = (int)(strokeWidth * 100);
    bytes[28] = (byte) strokeWidthInt;
    bytes[29] = (byte) (strokeWidthInt >> 8);
    bytes[30] = (byte) (strokeWidthInt >> 16);
    bytes[31] = (byte) (strokeWidthInt >> 24);
    
    crc.update(bytes);

    // getValue returns the unsigned 32-bit checksum as a long, and the cast keeps those 32 bits,
    // so the result can be negative.
    return (int) crc.getValue();
  }

  /**
   * Recycles each cached bitmap and nulls all 256 slots. renderObjs and charProcType are kept, so
   * a later makeType3Bitmaps call rescales the glyphs without drawing the character procedures
   * again.
   */
  public final void clearGlyphCache()
  {
    int i;
    synchronized (glyphObjs)
    {
      for (i = 0; i < 256; i++)
      {
        if (glyphObjs[i] != null)
        {
          if (glyphObjs[i].bitmap != null)
          {
            glyphObjs[i].bitmap.recycle();
            glyphObjs[i].bitmap = null;
          }
        }
        glyphObjs[i] = null;
      }
    }
  }

  /**
   * Builds missing glyphs for the first cn entries of chars. Only procedures that draw an image
   * produce a GlyphObj; path and other results are classified but left uncached. The font must be
   * a Gfx8BitFont, and every code must be below 256 because it indexes 256-slot arrays. A non-zero
   * fillAlpha is added to every ARGB int of the glyph.
   */
  public final void makeType3Bitmaps(char[] chars, int cn, int[] transform, int fillAlpha)
  {
    int i, j, jEnd, k, xs, ys, x, y, lx, ly, cx, cy, size, offset;
    char c;
    Bitmap image;
    Bitmap srcbm;

    int[] srcbuff;
    int[] destbuff;
    Gfx8BitFont gfxFont8;
    
    float scaledFactor;
    float glyphScale;
    ImageObj imgObj;
    EncodedImage encImg;
    boolean flipped;
    GlyphObj glyphObj;

    synchronized (glyphObjs)
    {

      if (renderObjs == null)
        renderObjs = new RenderObj[256];

      if (charProcType == null)
        charProcType = new int[256];

      srcbuff = null;
      destbuff = null;

      float[] fBBox = gfxFont.getFontBBox();
      // Computed as fontSize divided by the bounding-box height, times transform[3] divided by
      // 10000. For example, fontSize 12, a box from 0 to 1000 and transform[3]=10000 give 0.012.
      scaledFactor = Math.abs(((float) this.fontSize / (fBBox[3] - fBBox[1])
          * ((float) transform[3]) / 10000f));

      for (i = 0; i < cn; i++)
      {
        c = chars[i]; /* single byte char */

        if (glyphObjs[c] != null)
        {
          continue;
        }

        if (charProcType[c] == 0)
        {
          gfxFont8 = (Gfx8BitFont) gfxFont;

          Object charProc = gfxFont8.getCharProc(c);

          renderObjs[c] = ((Gfx8BitFont) gfxFont).DrawType3Char(charProc);

          if (renderObjs[c] instanceof ImageObj)
            charProcType[c] = 2;
          else if (renderObjs[c] instanceof PathObj)
            charProcType[c] = 3;
          else
            charProcType[c] = 1;
        }

        if (charProcType[c] == 2)
        { // image bitmap

          imgObj = (ImageObj) renderObjs[c];

          encImg = imgObj.encImgObj.encImg;

          // The encoded image is built on first use and stored back on the image object, so later
          // calls reuse it.
          if (encImg == null)
          {
            encImg = imgObj.encImgObj.makeEncodedImage(null, imgObj.userBBox.width,
                imgObj.userBBox.height, 1, 1, 0, 0);
            imgObj.encImgObj.setEncodedImage(encImg);
          }

          if (encImg == null)
            continue;

          if (srcbuff == null || destbuff == null)
          {
            // The buffers are allocated only once an image glyph is reached. The length of srcbuff
            // decides whether a glyph takes the whole-bitmap branch or the row-by-row branch.
            srcbuff = new int[48600];
            destbuff = new int[270];
          }

          srcbm = encImg.bitmap;

          if (srcbm == null)
            continue;

          // The image is flipped when the font matrix and the image matrix scale vertically with
          // the same sign.
          flipped = baseTransform[3] * imgObj.transform[3] > 0;
          // For example, with scaledFactor 0.012, an image transform[3] of 100000 and a bitmap 100
          // high, glyphScale is 1000 × 0.012 / 100 = 0.12, so a 100 by 100 bitmap becomes 12 by
          // 12.
          glyphScale = Math.abs(imgObj.transform[3] / 100f) * scaledFactor
              / imgObj.encImgObj.getBitmapHeight();

          // Each dimension is clamped to at least 1 pixel, because createScaledBitmap rejects zero
          // sizes.
          x = (int) (encImg.bitmapWidth * glyphScale);
          if (x <= 0)
            x = 1;

          y = (int) (encImg.bitmapHeight * glyphScale);
          if (y <= 0)
            y = 1;

          size = x * y;
          // Glyphs larger than srcbuff are processed one row at a time on the scaled bitmap
          // itself, and both row buffers grow to the row width when needed.
          if (size > srcbuff.length)
          {
            // too large for the pixel buffer: work row by row on the scaled bitmap
            image = Bitmap.createScaledBitmap(srcbm, x, y, true);
            xs = image.getWidth();
            ys = image.getHeight();

            if (srcbuff.length < xs)
              srcbuff = new int[xs];
            if (destbuff.length < xs)
              destbuff = new int[xs];

            if (flipped)
            {
              // Swaps row k with row ys-k-1. For an odd height the middle row stays in place.
              jEnd = ys / 2;
              for (k = 0; k < jEnd; k++)
              {
                image.getPixels(srcbuff, 0, xs, 0, k, xs, 1);
                image.getPixels(destbuff, 0, xs, 0, ys - k - 1, xs, 1);
                image.setPixels(destbuff, 0, xs, 0, k, xs, 1);
                image.setPixels(srcbuff, 0, xs, 0, ys - k - 1, xs, 1);
              }
            }

            if (fillAlpha != 0)
            {
              // fill
              for (k = 0; k < ys; k++)
              { // for
                image.getPixels(srcbuff, 0, xs, 0, k, xs, 1);
                for (j = 0; j < xs; j++)
                {
                  srcbuff[j] += fillAlpha;
                }
                image.setPixels(srcbuff, 0, xs, 0, k, xs, 1);
              }
            }

            // The vertical offset depends on the signs of the image transform and on the flip. The
            // large and small branches repeat the same choice.
            if ((imgObj.transform[3] > 0 && !flipped) || (imgObj.transform[3] < 0 && flipped))
            {
              cy = (int) (-imgObj.userBBox.y * scaledFactor);
            }
            else if (imgObj.transform[3] > 0 && flipped)
            {
              cy = (int) ((imgObj.userBBox.height + imgObj.userBBox.y) * scaledFactor);
            }
            else
            {
              cy = (int) (imgObj.uly * scaledFactor);
            }

            // In this branch the horizontal offset is the box x scaled by the pixel height ratio,
            // whereas the small branch uses ulx × scaledFactor.
            cx = imgObj.userBBox.x * ys / imgObj.userBBox.height;

            glyphObj = new GlyphObj(image, xs, ys, cy, cx);
            glyphObjs[c] = glyphObj;

          }
          else
          {
            image = Bitmap.createScaledBitmap(srcbm, x, y, true);

            xs = image.getWidth();
            ys = image.getHeight();

            if (xs <= 0 || ys <= 0)
              continue;

            // Reads the whole scaled image into srcbuff with row stride xs, so row r starts at
            // index r × xs.
            image.getPixels(srcbuff, 0, xs, 0, 0, xs, ys);

            if (fillAlpha != 0)
            {
              // fill
              offset = 0;
              for (k = 0; k < ys; k++)
              { // for
                for (j = 0; j < xs; j++)
                {
                  srcbuff[offset++] += fillAlpha;
                }
              }
            }

            if (flipped)
            {
              if (destbuff.length < xs)
                destbuff = new int[xs];
              lx = 0;
              // ly starts at the last row, and the loop runs ys/2 times. With ys=5 it swaps rows 0
              // and 4, then rows 1 and 3.
              ly = xs * (ys - 1);
              jEnd = ys / 2 - 1;
              for (k = jEnd; k >= 0; k--)
              {
                System.arraycopy(srcbuff, ly, destbuff, 0, xs);
                System.arraycopy(srcbuff, lx, srcbuff, ly, xs);
                System.arraycopy(destbuff, 0, srcbuff, lx, xs);
                lx += xs;
                ly -= xs;
              }
            }

            // The pixels are written into a new ARGB_4444 bitmap rather than back into the scaled
            // one, unlike the large-glyph branch.
            image = Bitmap.createBitmap(xs, ys, Bitmap.Config.ARGB_4444);
            image.setPixels(srcbuff, 0, xs, 0, 0, xs, ys);

            if ((imgObj.transform[3] > 0 && !flipped) || (imgObj.transform[3] < 0 && flipped))
            {
              cy = (int) (-imgObj.userBBox.y * scaledFactor);
            }
            else if (imgObj.transform[3] > 0 && flipped)
            {
              cy = (int) ((imgObj.userBBox.height + imgObj.userBBox.y) * scaledFactor);
            }
            else
            {
              cy = (int) (imgObj.uly * scaledFactor);
            }

            cx = (int) (imgObj.ulx * scaledFactor);

            glyphObj = new GlyphObj(image, xs, ys, cy, cx);
            glyphObjs[c] = glyphObj;
          }
        }
      }
    }
  }
}
