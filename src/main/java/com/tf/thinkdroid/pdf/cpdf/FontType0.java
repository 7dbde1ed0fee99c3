package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.PDFString;
import com.tf.thinkdroid.pdf.render.FontObj;

import java.io.DataOutputStream;

/**
 * A composite (Type 0) font for text beyond single bytes, written with the Identity-H encoding
 * and one descendant CID font (ref 1) that names the same base font, not embedded.
 */
final class FontType0 extends BaseFont {

    FontType0(FontObj fontObj, CpdfRender render) {
        super(fontObj, render);
    }

    FontType0(String name, float size, int color, String encoding, CpdfRender render) {
        super(name, size, color, encoding, render);
    }

    /**
     * Ref 0 is the Type 0 font dictionary; ref 1 is the descendant CID font.
     */
    public final int getNumRefs() {
        return 2;
    }

    /**
     * @param forWriting true: the strings as PDF text; false: as parsed strings, for reading
     */
    private PDFDict makeDescendantDict(boolean forWriting) {
        PDFDict dict = new PDFDict(null);
        appendToDict(dict, "/Type", "/Font");
        appendToDict(dict, "/Subtype", "/CIDFontType2");
        appendToDict(dict, "/BaseFont", "/" + getBaseFontName());
        PDFDict info = new PDFDict(null);
        // When writing, the values are literal PDF text such as "(Adobe)"; when reading, they are
        // parsed strings.
        info.put("/Registry", forWriting ? (Object) "(Adobe)" : new PDFString("Adobe"));
        info.put("/Ordering", forWriting ? (Object) "(Identity)" : new PDFString("Identity"));
        info.put("/Supplement", Integer.valueOf(0));
        appendToDict(dict, "/CIDSystemInfo", info);
        // No /W array is written, so every glyph takes the default width of 1000.
        dict.put("/DW", Integer.valueOf(1000));
        return dict;
    }

    /**
     * @param mode 1: for reading (the descendant font inline), 0: for writing (by reference)
     */
    protected final PDFDict makeFontDict(int mode) {
        PDFDict dict = new PDFDict(null);
        appendToDict(dict, "/Type", "/Font");
        appendToDict(dict, "/Subtype", "/Type0");
        appendToDict(dict, "/BaseFont", "/" + getBaseFontName());
        appendToDict(dict, "/Encoding", "/Identity-H");
        PDFArray descendants = new PDFArray(null);
        PDFRef descRef = getRef(1);
        // The descendant is written by reference only when writing and ref 1 exists. Otherwise it
        // is placed inline as a direct dictionary with parsed strings.
        if (mode == 0 && descRef != null) {
            descendants.add(descRef);
        } else {
            descendants.add(makeDescendantDict(false));
        }
        appendToDict(dict, "/DescendantFonts", descendants);
        return dict;
    }

    protected final void renderToStream(int flag, DataOutputStream out) throws Exception {
        PDFRef ref = getRef(flag);
        if (ref == null) {
            return;
        }
        // Flag 0 writes the Type 0 dictionary, which points at ref 1; flag 1 writes the descendant
        // with literal strings. Nothing is written for a ref that does not exist.
        PDFDict dict = flag == 0 ? makeFontDict(0) : makeDescendantDict(true);
        out.writeBytes(ref.num + " " + ref.gen + " obj\n");
        out.writeBytes(dict.toString());
        out.writeBytes("\nendobj\n");
    }
}
