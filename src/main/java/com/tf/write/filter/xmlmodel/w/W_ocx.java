package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IObjectElt;

import java.io.IOException;

/**
 * An ActiveX control shown by a shape (w:ocx): the id of the control's storage and the id of the
 * shape.
 */
public final class W_ocx implements IObjectElt {
    /** The id of the control's storage in the object pool. */
    public String _id;
    /** The id of the shape that shows the control. */
    public String _shapeid;

    public W_ocx() {
    }

    /**
     * Each attribute is written only when it is non-null. With neither set, an empty w:ocx element
     * is still written, so the shape link is lost.
     */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer writer) throws IOException {
        writer.writeStartElement("w:ocx");
        if (_id != null) {
            writer.writeAttribute("w:id", _id);
        }
        if (_shapeid != null) {
            writer.writeAttribute("w:shapeid", _shapeid);
        }
        writer.writeEndElement();
    }

    public final String get_shapeid() {
        return _shapeid;
    }

    public final void set_shapeid(String value) {
        _shapeid = value;
    }
}
