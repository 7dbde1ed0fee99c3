/*
 * Holds a fixed piece of deleted field instruction text and writes it as the character content of
 * a w:delInstrText element.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

/**
 * The deleted field instruction text of a run (w:delInstrText), as read.
 */
public final class W_delInstrText implements ITextRunContent {

    private final String _instrText;

    public W_delInstrText(String instrText) {
        _instrText = instrText;
    }

    public final String get_instrText() {
        return _instrText;
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:delInstrText");
        // Null text still yields the element, only empty. No xml:space attribute is written here,
        // whatever whitespace the text holds.
        if (_instrText != null) {
            serializer.writeCharacters(_instrText);
        }
        serializer.writeEndElement();
    }
}
