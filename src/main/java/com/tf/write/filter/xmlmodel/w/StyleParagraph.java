/*
 * Represents a paragraph style and writes it as one w:style element: attributes first, then the
 * base style's own content, then paragraph properties, then run properties. setAllPropertiesOfMine
 * passes the re-apply request to both property objects.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

/**
 * Style of type 1 (paragraph) with paragraph and run properties.
 */
public final class StyleParagraph extends W_style {

    /**
     * Either property object may be null, and a null one is skipped both when writing and in
     * setAllPropertiesOfMine.
     */
    public W_pPr _pPr = null;

    public W_rPr _rPr = null;

    public StyleParagraph() {
        super(1);
    }

    public final void set_pPr(W_pPr pPr) {
        _pPr = pPr;
    }

    public final void set_rPr(W_rPr rPr) {
        _rPr = rPr;
    }

    /**
     * Children are written in a fixed order: base style content, pPr, rPr. Attributes must come
     * first, before any child.
     */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        if (Debug.DEBUG) {
            Debug.ASSERT(get_name() != null && get_styleId() != null, "Style's name & id must not be null...", true);
        }
        serializer.writeStartElement("w:style");
        serializer.writeAttribute("w:type", getTypeString());
        if (is_default() != null && is_default()) {
            serializer.writeAttribute("w:default", "on");
        }
        if (get_styleId() != null) {
            serializer.writeAttribute("w:styleId", get_styleId());
        }
        super.exportXML(document, serializer);
        if (_pPr != null) {
            // This must stay before the rPr export, or the sequence of children inside w:style
            // changes.
            _pPr.exportXML(document, serializer, null);
        }
        if (_rPr != null) {
            _rPr.exportXML(document, serializer);
        }
        serializer.writeEndElement();
    }

    /**
     * Re-applies paragraph properties before run properties, and each only when it is present.
     */
    public final void setAllPropertiesOfMine() {
        if (_pPr != null) {
            _pPr.setAllPropertiesAgain();
        }
        if (_rPr != null) {
            _rPr.setAllPropertiesAgain();
        }
    }
}
