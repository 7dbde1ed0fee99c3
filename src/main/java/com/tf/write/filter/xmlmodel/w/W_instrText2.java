/*
 * Holds a run's field instruction text, fixed when constructed, and writes it back as a
 * w:instrText element.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

/**
 * The field instruction text of a run (w:instrText), as read.
 */
public final class W_instrText2 implements ITextRunContent {

    private final String _instrText;

    public W_instrText2(String instrText) {
        _instrText = instrText;
    }

    public final String get_instrText() {
        return _instrText;
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:instrText");
        // A null text still yields an empty w:instrText element; only its character content is
        // left out.
        if (_instrText != null) {
            serializer.writeCharacters(_instrText);
        }
        serializer.writeEndElement();
    }
}
