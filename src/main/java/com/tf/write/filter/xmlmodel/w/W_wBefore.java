/*
 * Writes the width a table row leaves before its first cell as w:wBefore, writing w:w and w:type
 * only when each is set.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

/**
 * The width (w:wBefore) that a table row leaves before its first cell.
 */
public final class W_wBefore extends HTableWidthProperty implements Cloneable {

    public W_wBefore() {
        super();
    }

    public W_wBefore(int type, int w) {
        super(type, w);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:wBefore");
        if (_w != null) {
            serializer.writeAttribute("w:w", _w.toString());
        }
        // w:type is written after w:w, and its text comes from the inherited getTypeString.
        if (_type != null) {
            serializer.writeAttribute("w:type", getTypeString());
        }
        serializer.writeEndElement();
    }

    /**
     * The new object gets the same width and type fields.
     */
    public final Object clone() {
        W_wBefore w = new W_wBefore();
        w._type = _type;
        w._w = _w;
        return w;
    }
}
