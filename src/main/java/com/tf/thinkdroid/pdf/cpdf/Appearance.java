package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.PDFDict;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The appearance dictionary (/AP) of an annotation: its normal appearance (/N), kept as a
 * reference or as a dictionary of states, and the rollover and down appearances for rewriting.
 */
class Appearance {

    /** the /AP dictionary read, or null */
    PDFDict apDict;
    /** /N: a ParseIndirect (one stream) or a ParseDictionary (streams by state) */
    ParseObject normal;
    private ParseObject rollover;
    private ParseObject down;

    Appearance(PDFDict apDict) {
        this.apDict = apDict;
        // Without an /AP dictionary, all three entries stay null and writePdf writes "<<>>".
        if (apDict != null) {
            normal = ParseObject.createObject(apDict.lookupNF("/N"));
            rollover = ParseObject.createObject(apDict.lookupNF("/R"));
            down = ParseObject.createObject(apDict.lookupNF("/D"));
        }
    }

    /**
     * Writes the appearance dictionary.
     */
    final void writePdf(DataOutputStream out, EncryptionContext ectx) throws IOException {
        // Only /N, /R and /D are written, in that order, and absent ones are left out. Other
        // entries of apDict are not carried over.
        out.writeBytes("<<");
        if (normal != null) {
            out.writeBytes("/N ");
            // The context is passed on so that strings inside are encrypted for the object being
            // written.
            normal.writePdf(out, ectx);
        }
        if (rollover != null) {
            out.writeBytes("/R ");
            rollover.writePdf(out, ectx);
        }
        if (down != null) {
            out.writeBytes("/D ");
            down.writePdf(out, ectx);
        }
        out.writeBytes(">>");
    }
}
