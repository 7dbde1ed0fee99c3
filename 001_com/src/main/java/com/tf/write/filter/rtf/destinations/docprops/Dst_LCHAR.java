/*
 * Collects this destination's text and, on close, stores it in the document properties as the
 * characters that no line may break after. The stored value is tagged with a language read from
 * the reader's DOP.
 */
package com.tf.write.filter.rtf.destinations.docprops;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.DOP;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.KinsokuProperty;
import com.tf.write.filter.xmlmodel.w.W_docPr;

public final class Dst_LCHAR extends Destination
{
    private W_docPr docPr;

    /** Creates a new instance of Dst_LCHAR */
    public Dst_LCHAR(RTFReader __reader, com.tf.write.filter.xmlmodel.w.W_docPr __docPr)
    {
        super(__reader);
        docPr = __docPr;
    }

    public final void handleText(String __text)
    {
        // Pieces of text are accumulated through appendText and read only at close.
        appendText(__text);
    }

    public final void close()
    {
        // With empty text docPr is left untouched.
        if (!_CharBuffer.toString().equals("")) {
            KinsokuProperty p = new KinsokuProperty();
            p._val = _CharBuffer.toString();
            DOP d = reader.getDstRTF().dop;
            // A ksulang of zero counts as unset, so deflangfe is used; e.g. ksulang 0 with
            // deflangfe 5 gives 5.
            if (d.ksulang != 0) {
                p.set_lang(d.ksulang);
            } else {
                p.set_lang(d.deflangfe);
            }
            docPr.set_noLineBreaksAfter(p);
        }
    }


}
