package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.render.FontObj;

import java.io.DataOutputStream;

/**
 * A simple (single-byte) font used by annotation text: either a font of the document or a new
 * font written with the annotation. Ref 0 is the font dictionary; subclasses may add an
 * associated object (ref 1).
 */
class FontType1 extends BaseFont {

    FontType1(FontObj fontObj, CpdfRender render) {
        super(fontObj, render);
    }

    FontType1(String name, float size, int color, String encoding, CpdfRender render) {
        super(name, size, color, encoding, render);
    }

    /** @return the object written as ref 1, or null when there is none */
    PDFDict getAssociatedDict() {
        // With no associated object, renderToStream writes nothing for ref 1.
        return null;
    }

    /**
     * @param refIndex 1 while the dictionary is made for reading, 0 while it is made for writing
     * @return the /Encoding value, or null for the font's built-in encoding
     */
    protected Object getEncodingObject(int refIndex) {
        // Here the result is never null: without an encoding, /WinAnsiEncoding is used; otherwise
        // the encoding is written as a name.
        return encoding != null ? ("/" + encoding) : "/WinAnsiEncoding";
    }

    public int getNumRefs() {
        return 1;
    }

    protected PDFDict makeFontDict(int mode) {
        PDFDict dict = new PDFDict(null);
        appendToDict(dict, "/Type", "/Font");
        appendToDict(dict, "/Subtype", "/Type1");
        appendToDict(dict, "/BaseFont", "/" + getBaseFontName());
        // mode is passed as the ref index: 1 while reading, 0 while writing.
        Object enc = getEncodingObject(mode);
        if (enc != null) {
            appendToDict(dict, "/Encoding", enc);
        }
        return dict;
    }

    /**
     * Writes ref flag: the font dictionary (0) or the associated object (1), as an indirect
     * object.
     */
    protected void renderToStream(int flag, DataOutputStream out) throws Exception {
        PDFRef ref = getRef(flag);
        if (ref == null) {
            return;
        }
        PDFDict dict = flag == 0 ? makeFontDict(0) : getAssociatedDict();
        // A ref with no associated dictionary produces no output at all, not even an empty object.
        if (dict == null) {
            return;
        }
        out.writeBytes(ref.num + " " + ref.gen + " obj\n");
        out.writeBytes(dict.toString());
        out.writeBytes("\nendobj\n");
    }
}
