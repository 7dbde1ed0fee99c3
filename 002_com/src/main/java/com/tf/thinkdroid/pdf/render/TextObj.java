/*
 * Collects one run of text (Unicode characters, font glyph codes and per-glyph user-space
 * positions) and draws it onto an Android Canvas. A run is built by the constructor, then addChar
 * for each glyph, then finish, which grows the user bounding box to cover the run's end point.
 * render culls the run against the user clip, resolves colours, stroke width and clipping, then
 * hands off to one of four drawing routines chosen by the font's source: outline paths, cached
 * glyph bitmaps, the platform typeface, or per-glyph bitmaps and paths. The FontObj, with its
 * glyph caches, is shared through the renderer's cache, so glyph caches are locked while they are
 * used.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.Gfx8BitFont;
import com.tf.thinkdroid.pdf.pdf.GfxFont;

public final class TextObj extends RenderObj
{
    /**
     * text holds the Unicode characters and glyphBuf the matching font codes; addChar fills both
     * at the same index, so their used lengths stay equal.
     */
    public char[] text, glyphBuf;
    /**
     * Interleaved x,y pairs in user units, one pair per glyph; slot 2*i is the x and 2*i+1 the y
     * of glyph i, so the array is twice arrayCapacity.
     */
    public int[] xyUserPts;
    public char direction, wMode;
    /**
     * arrayCapacity is the shared allocated length of text and glyphBuf; the two size fields count
     * used slots.
     */
    public int textArraySize, glyphArraySize, arrayCapacity;
    public FontObj fontObj;

    /**
     * Starts every buffer at 16 entries and looks up a shared FontObj in the renderer's cache by a
     * hash of the font parameters; only on a cache miss is a new FontObj built and stored, so runs
     * drawn with the same font settings share one set of glyph caches.
     */
    public TextObj(XYRect userBbox, int color, boolean rmode,
                   boolean hmode, int b2, float f2, int fontSize, int a4, int a5,
                   int a6, int a7, int a8, char dir, GfxFont gfxFont,
                   CpdfRender pdfRender)
    {
        super(userBbox, color, null, null, null);

        text = new char[16];
        glyphBuf = new char[16];
        xyUserPts = new int[32];
        textArraySize = 0;
        glyphArraySize = 0;
        arrayCapacity = 16;

        direction = dir;
        wMode = (char)gfxFont.getWMode();

        // The hash is the cache key; a FontObj already cached under it is reused as is.
        int hashcode = FontObj.makeHashCode(fontSize, color, rmode, hmode, b2, f2,
                a4, a5, a6, a7, gfxFont);
        fontObj = pdfRender.fontObjCacheGet(hashcode);
        if (fontObj == null) {
            fontObj = new FontObj(fontSize, color, rmode, hmode, b2, f2,
                    a4, a5, a6, a7, a8, gfxFont, hashcode);
            pdfRender.fontObjCachePut(hashcode, fontObj);
        }
    }

    /**
     * Appends one glyph, doubling all three buffers together when full. For example, the 17th call
     * finds 16 == arrayCapacity, grows the char arrays to 32 and the point array to 64, and copies
     * the first 32 ints before storing the new pair.
     */
    public void addChar(char ch, char glyph, int x, int y)
    {
        // Computed before any growth because it serves both as the copy length for the old pairs
        // and as the slot for the new one.
        int pairIndex = glyphArraySize * 2;
        if (textArraySize == arrayCapacity || glyphArraySize == arrayCapacity) {
            arrayCapacity *= 2;

            char[] newText = new char[arrayCapacity];
            System.arraycopy(text, 0, newText, 0, textArraySize);
            text = newText;

            char[] newGlyphs = new char[arrayCapacity];
            System.arraycopy(glyphBuf, 0, newGlyphs, 0, glyphArraySize);
            glyphBuf = newGlyphs;

            int[] newPts = new int[arrayCapacity * 2];
            System.arraycopy(xyUserPts, 0, newPts, 0, pairIndex);
            xyUserPts = newPts;
        }

        text[textArraySize++] = ch;
        glyphBuf[glyphArraySize] = glyph;
        xyUserPts[pairIndex] = x;
        xyUserPts[pairIndex+1] = y;

        glyphArraySize++;
    }

    /**
     * Returns a copy trimmed to the used length, so callers get exactly the collected characters
     * and cannot write into the internal buffer.
     */
    public char[] getStringBuffer()
    {
        char[] copy = new char[textArraySize];
        System.arraycopy(text, 0, copy, 0, textArraySize);
        return copy;
    }

    /**
     * Returns the used x,y pairs only (two ints per glyph), copied out of the possibly larger
     * buffer.
     */
    public int[] getXYUserPts()
    {
        int count = glyphArraySize * 2;
        int[] copy = new int[count];
        System.arraycopy(xyUserPts, 0, copy, 0, count);
        return copy;
    }

    /**
     * Estimates memory by capacity rather than used size: 36 for the fields plus, per array, a
     * 16-unit header and 2 per char or 4 per int. A fresh object adds 36 + 48 + 48 + 144 = 276 to
     * the base size.
     */
    @Override
    public int getObjSize()
    {
        return super.getObjSize() + 36 +
               (16 + text.length * 2) +
               (16 + glyphBuf.length * 2) +
               (16 + xyUserPts.length * 4);
    }

    /**
     * Extends userBBox so that it reaches the run's end point (x, y), along the axis the direction
     * selects. It reads the last stored glyph, so it expects at least one addChar first.
     */
    public void finish(int x, int y)
    {
        // direction holds the text angle in degrees: 0, 90 ('Z'), 180, 270
        if (direction == '\u00b4' && xyUserPts[(textArraySize - 1) * 2] > xyUserPts[0])
            direction = '\000';

        // Horizontal: if x is already inside the box, the box is widened by one font size so the
        // last glyph fits. Otherwise the right edge is moved to x inclusive. For example, box
        // x=100, width=50 and x=180 give width 81.
        if (direction == 0) {
            if (x <= userBBox.x + userBBox.width)
                userBBox.width += fontObj.fontSize;
            else
                userBBox.width = x - userBBox.x + 1;
            if (userBBox.height == 0)
                userBBox.height = fontObj.fontSize;
        } else if (direction == 'Z') {
            userBBox.height = y - userBBox.y + 1;
            if (userBBox.width == 0)
                userBBox.width = fontObj.fontSize;
        } else if (direction == '\u00b4') {
            userBBox.width = userBBox.x + userBBox.width - x + 1;
            userBBox.x = x;
        } else if (direction == '\u010e') {
            userBBox.height = userBBox.y + userBBox.height - y + 1;
            userBBox.y = y;
        } else {
            if (x > userBBox.x) {
                userBBox.width = x - userBBox.x + 10;
            } else {
                int x1 = userBBox.x;
                userBBox.x = x - userBBox.width - 10;
                userBBox.width = x1 + userBBox.width - (x - userBBox.width) + 20;
            }
            if (y > userBBox.y + userBBox.height) {
                userBBox.height = y - userBBox.y + 10;
            } else {
                int y1 = userBBox.y;
                userBBox.y = y - userBBox.height - 10;
                userBBox.height = y1 + userBBox.height - (y - userBBox.height) + 20;
            }
        }
    }

    /**
     * Draws the run if its user bounding box meets the user clip. Paint settings are reset first,
     * because the Paint comes from renderComps and may carry state from an earlier draw. Colours,
     * stroke width and clips follow, all inside a save/restore pair so the clips do not leak to
     * later objects.
     */
    @Override
    public void render(RenderComps renderComps)
    {
        // <check bounding box>
        if (!XYRect.intersects(userBBox, renderComps.userClip))
            return;

        // <get scale factor and apply to get pixel font size>
        int scaledUnit = 10000 * renderComps.scaleNumerator / renderComps.scaleDenominator;

        // A six-entry integer transform with the scale on the diagonal entries [0] and [3] and
        // zeros elsewhere; the drawing routines read iScale[3] for the pixel font size.
        int[] iScale = new int[6];
        iScale[0] = scaledUnit;
        iScale[3] = scaledUnit;

        // <get font type>
        int fontsrc = fontObj.gfxFont.getFontSrc();
        // When the outline style bit is set and the font source is 2, drawing moves to the
        // platform typeface path, since renderRGLFont draws only bitmaps and has no outline pass.
        // Hinted fonts also move there when any character is U+3040 or above.
        if ((fontObj.style & 0x20) != 0 && fontsrc == 2)
            fontsrc = 4;
        else if(fontObj.gfxFont.bHintedFont)
            // text from U+3040 on is drawn with the system font
            for (int i = 0; i < textArraySize; ++ i)
                if (text[i] >= 12352) {
                    fontsrc = 4;
                    break;
                }

        // Every return before canvas.save happens ahead of any canvas change, so no restore is
        // needed on those paths.
        Canvas canvas = renderComps.canvas;
        Paint paint = renderComps.paint;
        paint.setAntiAlias(true);
        paint.setXfermode(null);
        paint.setPathEffect(null);
        paint.setAlpha(255);

        // <set fill mode>
        boolean fill = (fontObj.style & 0x10) != 0;

        // </set fill mode>

        // <set stroke mode>
        boolean stroke = (fontObj.style & 0x20) != 0;

        // </set stroke mode>

        if (extraParms != null) {
            // Applies the extra paint parameters. Flag 2 suppresses the whole object, and flags 4
            // and 8 mask fill and stroke respectively; if neither an unmasked fill nor an unmasked
            // stroke remains, nothing is drawn.
            setPaintExtraParms(paint, renderComps);
            if (getFlag((char)2))
                return;
            if (!(fill && !getFlag((char)4)) &&
                !(stroke && !getFlag((char)8)))
                return;
        }
        paint.setStyle(Paint.Style.FILL);
        // </set transparancy values>

        canvas.save();

        // <get fore color>
        int fg, bg;

        // backColor -1 keeps the document colours: runs with font source 3 use the font colour for
        // both passes, and others fill with the object colour and outline with the font's stroke
        // colour. Any other colour mode forces its foreground colour (low 24 bits) onto both.
        if (renderComps.colorMode.backColor == (short)-1) {
            if (fontsrc == 3)
                fg = bg = fontObj.color;
            else {
                fg = color;
                bg = fontObj.strokeColor;
            }
        } else {
            fg = renderComps.colorMode.foreColor & 0xFFFFFF;
            bg = fg;
        }

        // </get fore color>

        // <calculate stroke value>
        float scale = 1.0F * renderComps.scaleNumerator / renderComps.scaleDenominator;
        // Stroke width is scaled to device pixels; with stroke only (no fill) it is raised to at
        // least 1 pixel so the outline stays visible, e.g. 0.3 at scale 2 becomes 1.0.
        float strokeWidth = fontObj.strokeWidth * scale;
        if (!fill && strokeWidth < 1.0F)
            strokeWidth = 1.0F;
        // </calculate stroke value>

        // <process clipping>
        if (userClipBox != null || userClipPaths != null) {
            // Maps user-space clip geometry to device space: scale first, then translate, matching
            // the per-glyph coordinate mapping used in the drawing routines.
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(renderComps.translateX, renderComps.translateY);
            if (userClipBox != null) {
                RectF clipRect = userClipBox.getRectF();
                clipRect.left = clipRect.left * scale + renderComps.translateX;
                clipRect.top = clipRect.top * scale + renderComps.translateY;
                clipRect.right = clipRect.right * scale + renderComps.translateX;
                clipRect.bottom = clipRect.bottom * scale + renderComps.translateY;
                canvas.clipRect(clipRect);
            }
            if (userClipPaths != null) {
                // One Path is reused because transform overwrites its destination; each clipPath
                // call intersects with the clip so far, so the visible area is the common part of
                // every clip path.
                Path paths = new Path();
                int pathCount = userClipPaths.length;
                for (int i = 0; i < pathCount; i++) {
                    userClipPaths[i].transform(matrix, paths);
                    canvas.clipPath(paths);
                }
            }
        }
        // </process clipping>

        if ((fontsrc == 4) || fontObj.bUseSystemFont)
            renderSystemFont(paint, canvas, renderComps, iScale, stroke, fill, fg, bg, strokeWidth);
        else if (fontsrc == 1)
            renderEmbeddedFont(paint, canvas, renderComps, iScale, stroke, fill, fg, bg, strokeWidth);
        else if (fontsrc == 2)
            renderRGLFont(paint, canvas, renderComps, iScale, stroke, fill, fg);
        else if (fontsrc == 3)
            renderType3Font(paint, canvas, renderComps, iScale, fg);

        canvas.restore();
    }

    /**
     * Draws each glyph as a transformed outline path from the font. Glyphs well outside the
     * horizontal device clip are skipped, paths are loaded on first use, and one glyph matrix
     * serves the whole run because size and base transform do not change within it.
     */
    private void renderEmbeddedFont(Paint paint, Canvas canvas, RenderComps renderComps, int[] iScale,
                                    boolean stroke, boolean fill, int fg, int bg,
                                    float strokeWidth)
    {
        int pixFontSize = 0, clipRight = 0;
        int transparent = 0;

        // Rounds to the nearest pixel: font size 12 at scale 15000 gives (180000 + 5000) / 10000 =
        // 18. A negative result is made positive and zero becomes 1, so later divisions and bitmap
        // sizes never see zero.
        if(iScale[3] != 0)
            pixFontSize = (fontObj.fontSize * iScale[3] + 5000) / 10000;
        else
            pixFontSize = (fontObj.fontSize * iScale[1] + 5000) / 10000;

        if(pixFontSize <= 0)
            if(pixFontSize < 0)
                pixFontSize = -pixFontSize;
            else
                pixFontSize = 1;

        int clipLeft = renderComps.devClip.x;

        clipRight = clipLeft + renderComps.devClip.width;
        // Horizontal cull margin: a glyph counts as visible when its origin is within 3 font sizes
        // left of or 1 font size right of the clip, so glyphs that overhang the clip edge are
        // still drawn.
        int leftReach = pixFontSize * 3;

        Path glyphPath = null;
        Matrix glyphMatrix = null;
        Path devPath = null;

        // The colour is forced opaque; setColor also resets alpha, so the fill opacity is applied
        // afterward and again after every later setColor.
        paint.setColor(0xff000000 | fg);

        if(hasTransparency()) {
            transparent = 1;
            paint.setAlpha(extraParms.fillOpacity);
        }

        GfxFont gfxFont = fontObj.gfxFont;
        Path[] paths = gfxFont.glyphPaths;
        int[] charToGlyph = gfxFont.charToGlyphTable;
        int ptIndex = 0;
        for(int i = 0; i < glyphArraySize; i++) {

            int code = glyphBuf[i];
            // User coordinates are scaled by integer division, then translated to device pixels;
            // the y value reuses coord.
            int coord = xyUserPts[ptIndex++];
            coord = coord * renderComps.scaleNumerator / renderComps.scaleDenominator;

            int x  = coord + renderComps.translateX;
            coord = xyUserPts[ptIndex++];
            coord = coord * renderComps.scaleNumerator / renderComps.scaleDenominator;
            coord += renderComps.translateY;

            if((x + leftReach) > clipLeft && (x - pixFontSize) < clipRight) {
                // A code past the glyph table cannot be drawn from this font, so the font's source
                // is set to 4 and the whole run is handed to renderSystemFont.
                if(code >= charToGlyph.length) {
                    fontObj.gfxFont.setFontSrc(4);
                    renderSystemFont(paint, canvas, renderComps, iScale, stroke, fill, fg, bg, strokeWidth);
                    return;
                } 
                int glyphIndex = charToGlyph[code];
                // The check and the load happen under one lock on the font's loaded-flags array,
                // so two threads sharing the font cannot load the same glyph path at once.
                synchronized(gfxFont.glyphPathLoaded) {
                    boolean loaded = gfxFont.glyphPathLoaded[glyphIndex];
                    if(!loaded)
                        gfxFont.loadGlyphPath(glyphIndex);
                }
                glyphPath = paths[glyphIndex];
                if(glyphPath != null) {
                    int baseTransform[] = fontObj.baseTransform;
                    if(glyphMatrix == null) {
                        glyphMatrix = new Matrix();
                        float[] values = new float[9];
                        // The matrix maps glyph space to device pixels. The base transform entries
                        // are divided by 100, and the columns applied to glyph y are negated to
                        // flip y-up outlines into the canvas's y-down space. For example, base
                        // {100,0,0,100} at glyphScale 0.02 gives x' = 0.02x, y' = -0.02y.
                        float glyphScale = pixFontSize / gfxFont.glyphBoxHeight;
                        values[0] = ((float)baseTransform[0] * glyphScale  ) / 100F;
                        values[3] = ((float)baseTransform[1] * glyphScale  ) / 100F;
                        values[1] = ((float)(-baseTransform[2]) * glyphScale) / 100F;
                        values[4] = ((float)baseTransform[3] * -glyphScale ) / 100F;
                        values[8] = 1.0F;
                        glyphMatrix.setValues(values);
                    }
                    if(devPath == null)
                        devPath = new Path();
                    // devPath is reused across glyphs, since transform replaces its contents
                    // before the offset moves it to the glyph origin.
                    glyphPath.transform(glyphMatrix, devPath);
                    devPath.offset(x, coord);

                    if(fill)
                        canvas.drawPath(devPath, paint);
                    // The outline pass switches to the stroke colour and style, then restores fill
                    // colour, style and opacity so the next glyph's fill is unaffected.
                    if(stroke) {
                        paint.setStrokeWidth(strokeWidth);
                        paint.setColor(0xff000000 | bg);
                        if(transparent != 0)
                            paint.setAlpha(extraParms.fillOpacity);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawPath(devPath, paint);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(0xff000000 | fg);
                        if(transparent != 0)
                            paint.setAlpha(extraParms.fillOpacity);
                    }
                } 
            }
        }
    }

    /**
     * Draws glyph bitmaps built per character code at the current pixel size. The whole routine
     * holds the lock on the font's shared glyph array, because it both reads the cache and
     * replaces it.
     */
    private void renderRGLFont(Paint paint, Canvas canvas, RenderComps renderComps, int[] iScale,
                                    boolean stroke, boolean fill, int fg)
    {
        synchronized(fontObj.glyphObjs) {
        if(fill || stroke) {
            int pixFontSize = 0, clipRight = 0;

            if(iScale[3] != 0)
                pixFontSize = (fontObj.fontSize * iScale[3] + 5000) / 10000;
            else
                pixFontSize = (fontObj.fontSize * iScale[1] + 5000) / 10000;

            if(pixFontSize <= 0)
                if(pixFontSize < 0)
                    pixFontSize = -pixFontSize;
                else
                    pixFontSize = 1;

            int clipLeft = renderComps.devClip.x;

            clipRight = clipLeft + renderComps.devClip.width;
            int leftReach = pixFontSize * 3;

            Rect rect = new Rect();

            // Cached bitmaps are valid for one pixel size only, so a size change empties the cache
            // before any lookup.
            if(fontObj.fontPixHeight != pixFontSize) {
                fontObj.clearGlyphCache();
                fontObj.fontPixHeight = pixFontSize;
            }
            int ptIndex = 0;
            for(int i = 0; i < glyphArraySize; i++) {

                int code = glyphBuf[i];
                int coord = xyUserPts[ptIndex++];
                coord = coord * renderComps.scaleNumerator / renderComps.scaleDenominator;

                int x  = coord + renderComps.translateX;
                coord = xyUserPts[ptIndex++];
                coord = coord * renderComps.scaleNumerator / renderComps.scaleDenominator;
                coord += renderComps.translateY;

                if((x + leftReach) > clipLeft && (x - pixFontSize) < clipRight) {
                    // Codes below 256 with a cached GlyphObj reuse its bitmap, placed with its
                    // left at x plus xOffset and its top at the baseline position minus the
                    // glyph's baseline height.
                    if(code < 256 && fontObj.glyphObjs[code] != null) {
                        GlyphObj glyphObj = fontObj.glyphObjs[code];
                        if(glyphObj.bitmap != null) {
                            rect.left = x + glyphObj.xOffset;
                            rect.top = coord - glyphObj.baseline;
                            rect.right = rect.left + glyphObj.width;
                            rect.bottom = rect.top + glyphObj.height;
                            canvas.drawBitmap(glyphObj.bitmap, null, rect, paint);
                        }
                    } else if(pixFontSize < 75) {
                        GlyphObj glyphObj = new GlyphObj(fontObj, (char)code, pixFontSize, fg);

                        if(code < 256)
                            fontObj.glyphObjs[code] = glyphObj;
                        if(glyphObj.bitmap != null) {
                            rect.left = x + glyphObj.xOffset;
                            rect.top = coord - glyphObj.baseline;
                            rect.right = rect.left + glyphObj.width;
                            rect.bottom = rect.top + glyphObj.height;
                            canvas.drawBitmap(glyphObj.bitmap, null, rect, paint);
                        }
                    } else {
                        GlyphObj glyphObj = new GlyphObj(fontObj, (char)code, pixFontSize, fg);

                        if(glyphObj.bitmap != null) {
                            rect.left = x + glyphObj.xOffset;
                            rect.top = coord - glyphObj.baseline;
                            rect.right = rect.left + glyphObj.width;
                            rect.bottom = rect.top + glyphObj.height;
                            canvas.drawBitmap(glyphObj.bitmap, null, rect, paint);
                        }
                    }
                }
            }
        }
        }
    }

    /**
     * Draws the characters with the platform typeface and corrects each glyph toward the PDF's own
     * advance widths. Runs that are not rotated use drawText; rotated runs lay each character
     * along a short path in the base direction. There is one fill pass and, when needed, one
     * separate outline pass.
     */
    private void renderSystemFont(Paint paint, Canvas canvas, RenderComps renderComps, int[] iScale,
                                    boolean stroke, boolean fill, int fg, int bg,
                                    float strokeWidth)
    {
        int rotation = fontObj.rotation;
        int pixFontSize = 0;

        if(iScale[3] != 0)
            pixFontSize = (fontObj.fontSize * iScale[3] + 5000) / 10000;
        else
            pixFontSize = (fontObj.fontSize * iScale[1] + 5000) / 10000;

        if(pixFontSize <= 0)
            if(pixFontSize < 0)
                pixFontSize = -pixFontSize;
            else
                pixFontSize = 1;

        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(pixFontSize);
        // glyphs are placed at their fractional positions, not snapped to whole pixels
        paint.setSubpixelText(true);

        // Style bit 2 adds a synthetic slant; a negative Android skew leans glyphs to the right.
        boolean bOblique = (fontObj.style & 2) != 0;
        if(bOblique)
            paint.setTextSkewX(-0.25F);

        // minCh is the smallest character above space and maxCh the largest; width tables are
        // built only when some character above space is 255 or below.
        char minCh = (char)65535, maxCh = '\0';
        for(int x1 = 0; x1 < textArraySize; x1++) {
            minCh = text[x1] < minCh && text[x1] > ' ' ? text[x1] : minCh;
            maxCh = text[x1] > maxCh ? text[x1] : maxCh;
        }
        float systemWidths[] = null, pdfWidths[] = null;
        if(minCh <= 255)
        {
            systemWidths = new float[textArraySize];
            pdfWidths = new float[textArraySize];
            paint.getTextWidths(text, 0, textArraySize, systemWidths);
            // PDF widths are taken from the font at the same pixel size, so both arrays hold pixel
            // widths per character.
            fontObj.gfxFont.getGlyphWidths(glyphBuf, 0, textArraySize, pixFontSize, pdfWidths);
        }

        // The serif typeface is chosen only for non-symbolic serif fonts that are 8-bit or whose
        // characters all fall below 256.
        if(fontObj.gfxFont instanceof Gfx8BitFont || maxCh < 256)
            if(!fontObj.gfxFont.isSymbolic() && fontObj.gfxFont.isSerif())
                paint.setTypeface(Typeface.SERIF);
        char chars[] = text;

        Path path = null;

        char oneChar[] = null;
        // For rotated text, a reusable path and a one-character buffer are prepared; charOffset
        // stays 0 and always indexes that buffer.
        if(rotation != 0)
        {
            path = new Path();
            oneChar = new char[1];
        }

        if(fill)
        {
            paint.setColor(0xff000000 | fg);
            if(hasTransparency())
                paint.setAlpha(extraParms.fillOpacity);

            // When the outline colour equals the fill colour, one FILL_AND_STROKE pass draws both,
            // and the later outline pass is skipped.
            if(stroke && fg == bg)
            {
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
            } else
            {
                paint.setStyle(Paint.Style.FILL);
            }

            // glyph positions stay fractional: truncated to whole pixels, the word spaces of
            // small text close up
            float x = 0; int charOffset = 0;
            float scaleX = 0;
            char ch = '\u0020';
            int shift = 0;
            float y = 0;
            int ptIndex = 0;
            for(int i = 0; i < textArraySize; i++)
            {
                y = xyUserPts[ptIndex++];
                y = y * renderComps.scaleNumerator / renderComps.scaleDenominator;
                x = y + renderComps.translateX;
                y = xyUserPts[ptIndex++];
                y = y * renderComps.scaleNumerator / renderComps.scaleDenominator;
                y += renderComps.translateY;
                scaleX = 1.0F;
                ch = text[i];
                // Space and control characters are not drawn in the fill pass, though their
                // positions are still consumed.
                if(ch > ' ')
                {
                    if(ch <= 255)
                    {
                        // If the system glyph is more than half a pixel wider than the PDF width,
                        // it is squeezed horizontally (PDF 6 and system 8 give scaleX 0.75). If
                        // the PDF width is larger by 2 or more, the glyph is centred by shifting
                        // half the gap along the baseline (a gap of 5 shifts by 2).
                        float widthDiff = pdfWidths[i] - systemWidths[i];
                        if(widthDiff < -0.5D)
                        {
                            scaleX = pdfWidths[i] / systemWidths[i];
                        } else
                        if(widthDiff >= 2.0F)
                        {
                            shift = (int)(widthDiff / 2.0F);
                            if(rotation == 0)
                                x += shift;
                            else
                            if(rotation == 90)
                                y += shift;
                            else
                            if(rotation == 180)
                                x -= shift;
                            else
                            if(rotation == 270)
                                y -= shift;
                        }
                    }
                    paint.setTextScaleX(scaleX);
                    if(rotation == 0)
                    {
                        canvas.drawText(chars, i, 1, x, y, paint);
                    } else
                    {
                        // The path runs from the glyph origin 100 times along the base direction;
                        // drawTextOnPath lays the character along it, so the glyph turns to the
                        // run's angle.
                        path.rewind();
                        path.moveTo(x, y);
                        path.lineTo(x + fontObj.baseTransform[0] * 100, y + fontObj.baseTransform[1] * 100);
                        oneChar[charOffset] = chars[i];
                        canvas.drawTextOnPath(oneChar, charOffset, 1, path, 0.0F, 0.0F, paint);
                    }
                }
            }
        }
        // Separate outline pass when its color differs from the fill or no fill pass ran.
        if(stroke && (fg != bg || !fill))
        {
            // The outline pass applies the same width correction and placement as the fill pass,
            // using the stroke colour and style.
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(0xff000000 | bg);
            if(hasTransparency())
                paint.setAlpha(extraParms.fillOpacity);
            paint.setStyle(Paint.Style.STROKE);
            float x = 0; int charOffset = 0;
            float scaleX = 0;
            char ch = '\u0020';
            int shift = 0;
            float y = 0;
            int ptIndex = 0;
            for(int i = 0; i < textArraySize; i++)
            {
                y = xyUserPts[ptIndex++];
                y = y * renderComps.scaleNumerator / renderComps.scaleDenominator;
                x = y + renderComps.translateX;
                y = xyUserPts[ptIndex++];
                y = y * renderComps.scaleNumerator / renderComps.scaleDenominator;
                y += renderComps.translateY;
                scaleX = 1.0F;
                ch = text[i];

                if(ch <= 255 && ch > ' ')
                {
                    float widthDiff = pdfWidths[i] - systemWidths[i];
                    if(widthDiff < -0.5D)
                    {
                        scaleX = pdfWidths[i] / systemWidths[i];
                    } else
                    if(widthDiff >= 2.0F)
                    {
                        shift = (int)(widthDiff / 2.0F);
                        if(rotation == 0)
                            x += shift;
                        else
                        if(rotation == 90)
                            y += shift;
                        else
                        if(rotation == 180)
                            x -= shift;
                        else
                        if(rotation == 270)
                            y -= shift;
                    }
                }

                paint.setTextScaleX(scaleX);
                if(rotation == 0)
                {
                    canvas.drawText(chars, i, 1, x, y, paint);
                } else
                {
                    path.rewind();
                    path.moveTo(x, y);
                    path.lineTo(x + fontObj.baseTransform[0] * 100, y + fontObj.baseTransform[1] * 100);
                    oneChar[charOffset] = chars[i];
                    canvas.drawTextOnPath(oneChar, charOffset, 1, path, 0.0F, 0.0F, paint);
                }
            }
        }
        // Restores the style, scale and skew changed here, since the Paint is shared with later
        // draws.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextScaleX(1.0F);

        if(bOblique)
            paint.setTextSkewX(0.0F);
    }

    /**
     * Draws a run whose glyphs are per-code bitmaps or vector paths. makeType3Bitmaps first
     * prepares whatever this run's codes need at the current size, under the lock on the font's
     * glyph array. Each code then selects its form through charProcType: 2 draws a bitmap and 3
     * fills a transformed PathObj.
     */
    private void renderType3Font(Paint paint, Canvas canvas, RenderComps renderComps, int[] iScale, int fg)
    {
        synchronized(fontObj.glyphObjs) {
        {
            Rect glyphBitmapRect = new Rect();

            int pixFontSize = 0;

            if(iScale[3] != 0)
                pixFontSize = (fontObj.fontSize * iScale[3] + 5000) / 10000;
            else
                pixFontSize = (fontObj.fontSize * iScale[1] + 5000) / 10000;

            if(pixFontSize <= 0)
                if(pixFontSize < 0)
                    pixFontSize = -pixFontSize;
                else
                    pixFontSize = 1;

            // As in renderRGLFont, cached glyphs match one pixel size, so a size change clears
            // them before new ones are prepared.
            if(fontObj.fontPixHeight != pixFontSize) {
                fontObj.clearGlyphCache();
                fontObj.fontPixHeight = pixFontSize;
            }

            fontObj.makeType3Bitmaps(glyphBuf, glyphArraySize, iScale, fg);

            int x = 0;
            int ptIndex = 0;
            Matrix glyphMatrix = null;

            paint.setAntiAlias(true);
            paint.setColor(0xff000000 | fg);
            if(hasTransparency())
                paint.setAlpha(extraParms.fillOpacity);
            paint.setStyle(Paint.Style.FILL);

            int charIndex = 0;
            for(int i = 0; i < glyphArraySize; i++) {    

                // charIndex advances by one per loop, in step with i, so glyph codes and point
                // pairs stay aligned.
                int code = glyphBuf[charIndex];
                int coord = xyUserPts[ptIndex++];
                coord = coord * renderComps.scaleNumerator / renderComps.scaleDenominator;

                x  = coord + renderComps.translateX;
                coord = xyUserPts[ptIndex++];
                coord = coord * renderComps.scaleNumerator / renderComps.scaleDenominator;
                coord += renderComps.translateY;

                // Only codes below 256 have a charProcType entry; higher codes are skipped.
                if(code < 256)
                    if(fontObj.charProcType[code] == 2)
                    {
                        GlyphObj glyphObj = fontObj.glyphObjs[code];
                        if(glyphObj != null && glyphObj.bitmap != null) {
                            glyphBitmapRect.left = x + glyphObj.xOffset;
                            glyphBitmapRect.top  = coord - glyphObj.baseline;
                            glyphBitmapRect.right  = glyphBitmapRect.left + glyphObj.width;
                            glyphBitmapRect.bottom = glyphBitmapRect.top + glyphObj.height;
                            canvas.drawBitmap(glyphObj.bitmap, null, glyphBitmapRect, paint);
                        }
                    } else
                    if(fontObj.charProcType[code] == 3)
                    {
                        PathObj pathObj = (PathObj)fontObj.renderObjs[code];
                        if(pathObj != null && pathObj.userPath != null) {
                            int baseTransform[] = fontObj.baseTransform;
                            if(glyphMatrix == null) {
                                glyphMatrix = new Matrix();
                                float values[] = new float[9];
                                // Same glyph-space to device mapping as renderEmbeddedFont, built
                                // once per call from the font's base transform and glyph box
                                // height.
                                float glyphScale = pixFontSize / fontObj.gfxFont.glyphBoxHeight;
                                values[0] = ((float)baseTransform[0] * glyphScale  ) / 100F;
                                values[3] = ((float)baseTransform[1] * glyphScale  ) / 100F;
                                values[1] = ((float)(-baseTransform[2]) * glyphScale) / 100F;
                                values[4] = ((float)baseTransform[3] * -glyphScale ) / 100F;
                                values[8] = 1.0F;
                                glyphMatrix.setValues(values);
                            }
                            // A fresh path per glyph receives the transformed outline, then is
                            // offset to the glyph origin and filled.
                            Path fillPath = new Path();
                            pathObj.userPath.transform(glyphMatrix, fillPath);
                            fillPath.offset(x, coord);

                            canvas.drawPath(fillPath, paint);
                        }
                    }
                charIndex++;
            }
        } 
        }
    }

    /**
     * Returns only the characters collected so far, not the whole buffer.
     */
    @Override
    public String toString()
    {
        return new String(text, 0, textArraySize);
    }

    /**
     * Builds an empty run around an existing FontObj without using the renderer's cache; direction
     * keeps its default of 0, so finish treats the run as horizontal.
     */
    public TextObj(XYRect userBbox, FontObj fontObj) {
        super(userBbox, fontObj.color, null, null, null);
        text = new char[16];
        glyphBuf = new char[16];
        xyUserPts = new int[32];
        textArraySize = 0;
        glyphArraySize = 0;
        arrayCapacity = 16;
        this.fontObj = fontObj;
    }
}
