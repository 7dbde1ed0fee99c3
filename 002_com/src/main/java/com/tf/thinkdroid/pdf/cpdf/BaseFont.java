/*
 * Font handlers either wrap a font object already loaded from the document or define a new font
 * from a name, size and color. Each handler keeps the font's object references, a FontObj holding
 * size and color, and a dirty flag set for newly defined fonts. The static getInstance factories
 * look first in a shared FontCache, then in the renderer's weakly held FontObj cache or the page's
 * /Font resources. Failing those, they construct a FontBase14, FontType0 or FontType1 handler by
 * the font's kind and add it to the cache. Subclasses supply the font dictionary, the reference
 * count and the bytes that renderToBytes collects.
 */
package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.CharCodeToUnicode;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.FontEncodingTables;
import com.tf.thinkdroid.pdf.pdf.Gfx8BitFont;
import com.tf.thinkdroid.pdf.pdf.GfxFont;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFObject;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.XRef;
import com.tf.thinkdroid.pdf.render.FontObj;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Common base of the font types.
 */
public abstract class BaseFont {
    /**
     * A single cache shared by every BaseFont, created when the class loads; the factories taking
     * a FontObj or an encoding consult it first.
     */
    protected static FontCache fontCache;

    static {
        fontCache = new FontCache();
    }

    protected String name;

    protected FontObj fontObj;
    protected ArrayList<PDFRef> refs;
    protected CpdfRender pdfRender;

    protected String encoding;

    /**
     * 1 when an existing font object is wrapped or reused, 2 when a font is newly defined;
     * getSource reports it.
     */
    protected int source;

    protected boolean dirty;

    protected float missingWidth;

    // wraps an existing font object
    BaseFont(FontObj obj, CpdfRender render) {
        refs = new ArrayList<PDFRef>();
        this.name = obj.gfxFont.getOrigName();
        refs.add(obj.gfxFont.getID());

        this.pdfRender = render;
        this.fontObj = obj;
        this.source = 1;
    }

	/**
	 * reuses a cached font of matching size and color, or defines a new one
	 */
	BaseFont(final String name, final float size, final int color, final String encoding, final CpdfRender render) {
		refs = new ArrayList<PDFRef>();

		this.name = name;
		this.pdfRender = render;

        this.encoding = encoding;
		// Converts size to the integer FontObj size, rounded: size 12 gives 25/6*12 = 50, and
		// adding 0.5 truncates to 50; getSize multiplies by 0.24 to get 12 back.
		final int fontSize = (int) (25F / 6F * size + 0.5F);
		final FontObj fontObjBase = this.pdfRender.fontObjCacheGet(getRsrcName());
		// Reuse needs a cached font under the resource name whose size is within 2 units (48..52
		// for 50), with equal color and the same resource name.
		boolean bFontFound = fontObjBase != null
				&& Math.abs(fontObjBase.fontSize - fontSize) <= 2
				&& fontObjBase.color == color
				&& getRsrcName().equals(fontObjBase.gfxFont.rsrcName);

		if (bFontFound) {
			this.fontObj = fontObjBase;
			this.source = 1;
			this.dirty = false;
		}

		// newly define
		else {
			this.dirty = true;
			this.source = 2;

			// The new font is built from the subclass's dictionary under "/" plus the resource
			// name and passed through mapBuiltInFont; its FontObj uses the same fixed style
			// arguments that produced its hash code.
			final PDFDict dict = makeFontDict(1);

			final GfxFont gfxFont = GfxFont.makeFont(null, "/" + this.getRsrcName(), null, dict);

			mapBuiltInFont(gfxFont);

			// set FontObj using BaseFont info
			final int hashCode = FontObj.makeHashCode(fontSize, color, true, false, 0, 0.0F, 100, 0, 0, 100, gfxFont);
			this.fontObj = new FontObj(fontSize, color, true, false, 0, 0.0F, 100, 0, 0, 100, 0, gfxFont, hashCode);
		}

		// Only a font with an object ID gets a first reference; otherwise refs stays empty and
		// getRef returns null.
		if (this.fontObj.gfxFont.getID() != null) {
			this.refs.add(this.fontObj.gfxFont.getID());
		}
    }

    /**
     * Wraps the value in a PDFObject whose type code is chosen by the value's class; values of
     * other classes keep the type the PDFObject constructor set.
     */
    protected static void appendToDict(PDFDict dict, String key, Object value) {
        PDFObject pdfObj = new PDFObject();
        pdfObj.obj = value;
        if (value instanceof PDFRef) {
            pdfObj.type = 10;
        } else if (value instanceof PDFDict) {
            pdfObj.type = 8;
        } else if (value instanceof PDFArray) {
            pdfObj.type = 7;
        } else if (value instanceof String) {
            pdfObj.type = 5;
        }

        dict.add(key, pdfObj);
    }

    /**
     * Returns the cached handler for this FontObj if present; otherwise builds FontBase14 by
     * resource name, FontType0 for CID fonts, FontType1 for the rest, and caches it.
     */
    static BaseFont getInstance(FontObj object, CpdfRender render) {
        BaseFont retFont = fontCache.find(object);
        if (retFont == null) {
            if (FontBase14.isBase14Font(object.gfxFont.rsrcName) == true) {
                retFont = new FontBase14(object, render);
            } else if (object.gfxFont.isCIDFont()) {
                retFont = new FontType0(object, render);
            } else {
                retFont = new FontType1(object, render);
            }

            fontCache.add(retFont);
        }
        return retFont;
    }

    /**
     * Resolves a font by name for a page, with the same size rounding and 2-unit tolerance as the
     * constructor, comparing only the low 24 bits of color.
     */
    static BaseFont getInstance(String name, float size, int color, int pageNum, CpdfRender render) {
        int rgbColor = color & 0xffffff;
        int fontSize = (int) (25F / 6F * size + 0.5F);

        // check cache
        Object matchFont = null;
        Vector<FontObj> v = new Vector<FontObj>();
        // Live FontObjs are copied out first because the cache holds weak references whose targets
        // may be cleared; the first with matching color, size and original or resource name wins.
        for (WeakReference<FontObj> wr : render.fontObjCache.values()) {
            FontObj fo = wr.get();
            if (fo != null) {
                v.add(fo);
            }
        }

        Iterator<FontObj> it = v.iterator();
        for (; it.hasNext();) {
            FontObj candidate = it.next();
            if (candidate.color == rgbColor && Math.abs(candidate.fontSize - fontSize) <= 2) {
                GfxFont font1 = candidate.gfxFont;
                if (font1 != null) {
                    if (font1.getOrigName().equals(name) || font1.rsrcName.equals(name)) {
                        matchFont = candidate;
                        break;
                    }
                }
            }
        }

        // check page's Resources : matchFont is FontObj, FontRef, or null
        if (matchFont == null) {
            // Fallback to the page's /Font dictionary, read without resolving the entry so that a
            // match arrives as a PDFRef.
            Object fontsRes = render.getPage(pageNum).attrs.resources.lookup("/Font");
            if (fontsRes instanceof PDFDict) {
                Object fontRes = ((PDFDict) fontsRes).lookupNF("/" + name);
                if (fontRes instanceof PDFRef) {
                    matchFont = (PDFRef) fontRes;
                }
            }
        }

        BaseFont bodyFont = null;
        // A FontObj match is wrapped via the cache, a PDFRef is fetched and turned into a new
        // FontObj, and with no match the name-based factory defines a font with no encoding.
        if (matchFont instanceof FontObj) {
            // add BaseFont
            bodyFont = getInstance((FontObj) matchFont, render);
        } else if (matchFont instanceof PDFRef) {
            // build the font from the page's font resource
            PDFRef fontRef = (PDFRef) matchFont;
            XRef xRef = render.getPage(pageNum).attrs.resources.getXRef();
            PDFDict fontDict = (PDFDict) xRef.fetch(fontRef);
            GfxFont gfxFont = GfxFont.makeFont(xRef, "/" + name, fontRef, fontDict);
            mapBuiltInFont(gfxFont);
            int hashCode = FontObj.makeHashCode(fontSize, rgbColor, true, false, 0, 0.0F, 100, 0, 0, 100, gfxFont);
            bodyFont = getInstance(new FontObj(fontSize, rgbColor, true, false, 0, 0.0F, 100, 0, 0, 100, 0, gfxFont, hashCode), render);
            fontCache.add(bodyFont); // add to FontCache to utilize
            return bodyFont;
        } else { // matchFont is null
            bodyFont = getInstance(name, size, color, null, render);
        }

        fontCache.add(bodyFont); // add to FontCache to utilize

        return bodyFont;
    }

    static BaseFont getInstance(String name, float size, int color, String encoding, CpdfRender render) {
        int rgbColor = color & 0xffffff;
        BaseFont retFont = fontCache.find(name, size, rgbColor, encoding);
        if (retFont == null) {
            if (FontBase14.isBase14Font(name) == true) {
                retFont = new FontBase14(name, size, rgbColor, render);
            } else {
                retFont = new FontType0(name, size, rgbColor, encoding, render);
            }
            fontCache.add(retFont);
        }

        return retFont;
    }

    /**
     * When rgxFont is present, each code that has an encoding name is mapped to the index of the
     * same name in a standard encoding chosen by the font's original name.
     */
    private static void mapBuiltInFont(GfxFont gfxFont) {
        boolean useGlyphTable = true;
        gfxFont.setFontSrc(4);

        // map the font encoding onto the built-in font (in rgxFont)
        if (gfxFont.rgxFont != null) {
            int i, j; // for loop
            gfxFont.charToGlyphTable = new int[256];

            String[] stdEnc; // standard font char encoding
            stdEnc = FontEncodingTables.PDFDocEncoding; // default to use
            if (gfxFont.getOrigName().equals("Symbol")) {
                stdEnc = FontEncodingTables.symbolEncoding;
            } else if (gfxFont.getOrigName().equals("ZapfDingbats")) {
                stdEnc = FontEncodingTables.zapfDingbatsEncoding;
            }

            String[] cmapEnc = ((Gfx8BitFont) gfxFont).getEncoding(); // font's encoding
            boolean hasEnc = ((Gfx8BitFont) gfxFont).getHasDifferences(); // has
                                                                          // Differences?

            for (i = 0; i < 256; i++) {
                if ((cmapEnc)[i] == null) { // no encoding for this code
                    continue;
                }
                boolean matched = false;
                for (j = 0; j < 256; j++) {
                    if ((stdEnc)[j] != null && (cmapEnc)[i].equals((stdEnc)[j])) {
                        gfxFont.charToGlyphTable[i] = j;
                        matched = true; // match set
                        break; // match set, get to next encoding entry
                    }
                }

                // an unmapped name with Differences present: give up on the table
                if (matched == false && hasEnc == true) {
                    // An unmatched name in a font with Differences drops both table and rgxFont
                    // and leaves the source at 4 unless the type check below changes it; without
                    // Differences an unmatched code just keeps entry 0.
                    useGlyphTable = false;
                    break; // no match, forget
                }
            } // end for each encoding entry

            // change font source type or Null
            if (useGlyphTable == true) {
                gfxFont.setFontSrc(2);
            } else {
                gfxFont.charToGlyphTable = null;
                gfxFont.rgxFont = null;
            }
        }

        // Type 5 fonts take source 3 and get a positive glyphBoxHeight: the bounding box height,
        // else 1/fontMatrix[3] (0.001 gives 1000), else 1.
        if (gfxFont.getType() == 5) {
            gfxFont.setFontSrc(3);

            final float[] fontMatrix = gfxFont.getFontMatrix();
            final float[] fontBBox = gfxFont.getFontBBox();

            // glyph box height from the bounding box, else from the font matrix
            gfxFont.glyphBoxHeight = fontBBox[3] - fontBBox[1];
            if (gfxFont.glyphBoxHeight <= 0) {
                if (fontMatrix[3] > 0) {
                    gfxFont.glyphBoxHeight = 1 / fontMatrix[3];
                } else {
                    gfxFont.glyphBoxHeight = 1;
                }
            }
        }
    }

    final void addRef(final PDFRef ref) {
        refs.add(ref);
    }

    final void clearRefs() {
        refs.clear();
    }

    /**
     * Scales the ascent to the font size: bbox bottom -200 and top 800 give RawAscent 1000, so
     * fontSize 50 yields 800 * 50 / 1000 = 40.
     */
    final int getAscent() {
        float[] fontBBox = fontObj.gfxFont.getFontBBox();
        int RawAscent = (int) (fontBBox[3] - fontBBox[1]);

        // fall back when the bounding box has no height
        if (RawAscent == 0) {
            RawAscent = 1000;
        }

        // bounding box top, else the font's ascent, else 1000
        float ascent = fontBBox[3];
        if (ascent == 0) {
            ascent = fontObj.gfxFont.getAscent();
            if (ascent == 0) {
                ascent = 1000;
            }
        }

        return (int) (ascent * fontObj.fontSize / RawAscent);
    }

    String getBaseFontName() {
        return name;
    }

    final int getFontHeight() {
        return fontObj.fontSize;
    }

    final FontObj getFontObj() {
        return this.fontObj;
    }

    /**
     * GfxFont writes widths at the same positions as the characters, so the array spans
     * offset+length and is then trimmed to the length requested entries.
     */
    final float[] getGlyphWidths(final char[] str, final int offset, final int length) {
        final float[] widths = new float[offset + length];
        // Widths are read from str starting at the given offset; GfxFont indexes them like str.
        fontObj.gfxFont.getGlyphWidths(str, offset, length, fontObj.fontSize, widths);

        return java.util.Arrays.copyOfRange(widths, offset, offset + length);
    }

    /**
     * Integer arithmetic: fontSize 50 gives 60.
     */
    int getLineSpacing(final int fontsize) {
        // 1.2 times the font size
        return fontObj.fontSize * 12 / 10;
    }

    /**
     * A nonzero result stays in missingWidth and is returned on later calls without reading widths
     * again.
     */
    final float getMissingWidth(float[] widths) {
        if (missingWidth == 0) {
            missingWidth = fontObj.gfxFont.getMissingWidth() / 1000;
            // no info on missing width: derive it from the given widths
            if (missingWidth == 0 && widths != null) {
                float sum = 0;
                float max = 0;
                for (int i = 0, j = widths.length; i < j; i++) {
                    sum += widths[i];
                    if (max < widths[i]) {
                        max = widths[i];
                    }
                }

                // Midpoint of the largest width and the mean: widths 0.4, 0.6, 0.8 give (0.8 +
                // 0.6) / 2 = 0.7.
                missingWidth = (max + sum / widths.length) / 2;
            }
        }

        // Last resort in integer arithmetic: fontSize 50 gives 30.
        if (missingWidth == 0) {
            missingWidth = fontObj.fontSize * 3 / 5;
        }

        return missingWidth;
    }

    public abstract int getNumRefs();

    final PDFRef getRef() {
        return refs.isEmpty() ? null : refs.get(0);
    }

    public final PDFRef getRef(int index) {
        return (index < refs.size()) ? refs.get(index) : null;
    }

    String getRsrcName() {
        return name;
    }

    /**
     * Reverses the 25/6 scaling of the constructors: 50 gives 12.0.
     */
    final float getSize() {
        return fontObj.fontSize * 0.24f;
    }

    final int getSource() {
        return source;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    protected abstract PDFDict makeFontDict(int mode);

    /**
     * maps characters above 0xff to character codes through the font's ToUnicode map
     */
    final char[] mapToCharCode(String fontText, boolean bCID) {
        // Characters up to 0xff stay as they are; higher ones become the code the ToUnicode map
        // gives for them, cast to char.
        CharCodeToUnicode ctu = fontObj.gfxFont.getToUnicode();
        char[] chars = fontText.toCharArray();
        int length = fontText.length();

        for (int i = 0; i < length; i++) {
            if (chars[i] <= 0xff) {
                continue;
            }
            chars[i] = (char) ctu.mapToCharCode(chars[i]);
        }

        return chars;
    }

    /**
     * Collects the subclass's renderToStream output in memory; if rendering throws, the bytes
     * written before the failure are returned.
     */
    public final byte[] renderToBytes(final int flag) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream outputStream = new DataOutputStream(baos);

        try {
            renderToStream(flag, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (final Exception e) {

        }

        return baos.toByteArray();
    }

    protected abstract void renderToStream(final int flag, final DataOutputStream outputStream) throws Exception;

    public final void setDirty(final boolean flag) {
        this.dirty = flag;
    }
}
