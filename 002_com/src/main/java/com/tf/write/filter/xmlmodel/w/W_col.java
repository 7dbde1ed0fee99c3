/*
 * Holds one column's width and spacing, with -1 meaning unset. exportXML writes a w:col element
 * with only the attributes that are set, and writes nothing when neither is set. The setters check
 * ranges only in debug builds. clone goes through a private constructor that reuses the setters.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

public final class W_col implements IXMLExporter, Cloneable {
    
    /**
     * -1 marks unset; set_w asserts a positive width, so -1 is never a legal value for it.
     */
    private int _w = -1;

    private int _space = -1;

    public W_col() {
    }

    private W_col(int x, int space) {
        set_w(x);
        set_space(space);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws IOException {
        // With both values unset no element is written at all, so a W_cols list may hold entries
        // that produce no output.
        if (_w == -1 && _space == -1) {
            return;
        }

        serializer.writeStartElement("w:col");

        if (_w != -1) {
            serializer.writeAttribute("w:w", Integer.toString(_w));
        }

        if (_space != -1) {
            serializer.writeAttribute("w:space", Integer.toString(_space));
        }

        serializer.writeEndElement();
    }

    public final void set_w(int x) {
        if (Debug.DEBUG) {
            Debug.ASSERT(x > 0, "out of bounds : w(" + x + ")", true);
        }
        _w = x;
    }

    public final void set_space(int x) {
        if (Debug.DEBUG) {
            Debug.ASSERT(x >= 0, "out of bounds : space(" + x + ")", true);
        }
        _space = x;
    }

    public final int get_w() {
        return _w;
    }

    public final int get_space() {
        return _space;
    }

    /**
     * Values pass through the setters, so in debug builds an unset -1 width or space trips their
     * range assertion; otherwise the copy keeps -1.
     */
    public final Object clone() {
        return new W_col(_w, _space);
    }

}
