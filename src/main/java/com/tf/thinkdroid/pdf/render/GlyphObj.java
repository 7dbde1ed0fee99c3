package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.itextpdf.text.pdf.GlyphList;
import com.itextpdf.text.pdf.PdfEncodings;
import com.tf.thinkdroid.pdf.pdf.FontEncodingTables;

/**
 * The bitmap of one glyph at one size, with where it sits: xOffset from the pen position and
 * baseline (the bitmap row of the baseline).
 */
public final class GlyphObj {

    /**
     * bitmap stays null and all sizes stay 0 when the glyph has nothing to draw.
     */
    public Bitmap bitmap;
    public int width;
    public int height;
    public int baseline;
    public int xOffset;

    /**
     * A glyph made elsewhere (Type 3 glyph bitmaps).
     */
    public GlyphObj(Bitmap bitmap, int width, int height, int baseline, int xOffset) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.baseline = baseline;
        this.xOffset = xOffset;
    }

    /**
     * Draws character code c of a built-in font at the pixel size, in color fg (RGB). The code is
     * mapped through the font's glyph table to the standard glyph name, and the glyph is drawn
     * with the system typeface of the font's style.
     */
    public GlyphObj(FontObj fontObj, char c, int size, int fg) {
        int code = c;
        int[] table = fontObj.gfxFont.charToGlyphTable;
        // Codes past the end of the table are used unmapped.
        if (table != null && code < table.length) {
            code = table[code];
        }
        String[] stdEnc = FontEncodingTables.PDFDocEncoding;
        String origName = fontObj.gfxFont.getOrigName();
        if ("Symbol".equals(origName)) {
            stdEnc = FontEncodingTables.symbolEncoding;
        }
        // When no glyph name or Unicode value is found, the code itself is drawn as a Unicode
        // value.
        int unicode = code;
        if ("ZapfDingbats".equals(origName)) {
            // its a1..a191 names are not in the glyph list: iText's ZapfDingbats table maps the codes
            String u = PdfEncodings.convertToString(new byte[] {(byte) code}, origName);
            if (u.length() > 0) {
                unicode = u.charAt(0);
            }
        } else if (code >= 0 && code < 256 && stdEnc[code] != null) {
            int[] u = GlyphList.nameToUnicode(stdEnc[code]);
            if (u != null && u.length > 0) {
                unicode = u[0];
            }
        }
        // Spaces, control characters and a size of 0 leave the glyph empty.
        if (unicode <= ' ' || size <= 0) {
            // nothing to draw
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff000000 | fg);
        paint.setTextSize(size);
        int style = Typeface.NORMAL;
        // Style bits: 1 bold, 2 italic by skewing, 4 serif, 8 monospace; monospace wins over
        // serif.
        if ((fontObj.style & 1) != 0) {
            style |= Typeface.BOLD;
        }
        Typeface family = (fontObj.style & 8) != 0 ? Typeface.MONOSPACE
                : ((fontObj.style & 4) != 0 ? Typeface.SERIF : Typeface.SANS_SERIF);
        paint.setTypeface(Typeface.create(family, style));
        if ((fontObj.style & 2) != 0) {
            paint.setTextSkewX(-0.25F);
        }

        String s = new String(Character.toChars(unicode));
        Rect bounds = new Rect();
        paint.getTextBounds(s, 0, s.length(), bounds);
        // A character with no ink in the typeface also leaves the glyph empty.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        // one pixel of margin for anti-aliasing
        width = bounds.width() + 2;
        height = bounds.height() + 2;
        // Example: text bounds left 3, top -10, right 9, bottom 2 give width 8, height 14, xOffset
        // 2 and baseline 11. Drawing at (-2, 11) puts the ink one pixel in from the top-left
        // corner.
        xOffset = bounds.left - 1;
        baseline = -bounds.top + 1;
        // ARGB_4444 takes half the memory of ARGB_8888 and still keeps alpha for the anti-aliased
        // edges.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(s, -xOffset, baseline, paint);
    }
}
