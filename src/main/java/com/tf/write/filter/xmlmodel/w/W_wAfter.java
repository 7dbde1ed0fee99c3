/*
 * Writes the width a table row leaves after its last cell as w:wAfter, writing w:w and w:type only
 * when each is set.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

/**
 * The width (w:wAfter) that a table row leaves after its last cell.
 */
public final class W_wAfter extends HTableWidthProperty implements Cloneable {

    public W_wAfter() {
        super();
    }

    public W_wAfter(int type, int w) {
        super(type, w);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:wAfter");
        if (_w != null) {
            serializer.writeAttribute("w:w", _w.toString());
        }
        if (_type != null) {
            serializer.writeAttribute("w:type", getTypeString());
        }
        serializer.writeEndElement();
    }

    /**
     * Copies the width and type fields into a new object, so a clone of an unset width also writes
     * a bare w:wAfter.
     */
    public final Object clone() {
        W_wAfter w = new W_wAfter();
        w._type = _type;
        w._w = _w;
        return w;
    }
}
