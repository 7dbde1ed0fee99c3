/*
 * Holds the text of one run and writes it as w:t, adding xml:space="preserve" when the text starts
 * or ends with whitespace.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

/**
 * The text of a run (w:t).
 */
public final class W_t implements IRunContent {

    private String _text = null;

    public final String get_text() {
        return _text;
    }

    public final void set_text(String text) {
        _text = text;
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:t");
        if (_text != null) {
            // The length check keeps charAt off empty text, which, like null, writes a bare w:t.
            // Example: " a" gets preserve, but "a b" does not.
            if (_text.length() > 0 && (Character.isWhitespace(_text.charAt(0))
                    || Character.isWhitespace(_text.charAt(_text.length() - 1)))) {
                serializer.writeAttribute("xml:space", "preserve");
            }
            serializer.writeCharacters(_text);
        }
        serializer.writeEndElement();
    }
}
