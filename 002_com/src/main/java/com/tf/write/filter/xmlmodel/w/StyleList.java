/*
 * A W_style created with type code 3 that exports itself as a w:style element. It writes the type,
 * the default flag and the style ID attributes, then the base class content, then the optional
 * paragraph properties. setAllPropertiesOfMine only forwards to _pPr.setAllPropertiesAgain when
 * _pPr is present.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

public final class StyleList extends W_style {
    
    public W_pPr _pPr = null; 

    public StyleList() {
        super(3);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        if (Debug.DEBUG) {
            Debug.ASSERT(get_name() != null && get_styleId() != null, "Style's name & id must not be null...", true);
        }

        // Attributes are written right after the start element and before super.exportXML and _pPr
        // add their output, so they land on w:style.
        serializer.writeStartElement("w:style");

        serializer.writeAttribute("w:type", getTypeString());

        // is_default returns a Boolean that may be null, so it is checked before unboxing; only
        // true writes "on", and false writes nothing.
        if (is_default() != null && is_default()) {
            serializer.writeAttribute("w:default", "on");
        }

        if (get_styleId() != null) {
            serializer.writeAttribute("w:styleId", get_styleId());
        }

        super.exportXML(document, serializer);

        if (_pPr != null) {
            _pPr.exportXML(document, serializer);
        }

        serializer.writeEndElement();
    }

    public final void setAllPropertiesOfMine() {
        if (_pPr != null) {
            _pPr.setAllPropertiesAgain();
        }
    }
}
