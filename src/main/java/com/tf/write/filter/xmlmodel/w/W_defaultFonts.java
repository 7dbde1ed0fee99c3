package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

/**
 * The default fonts of the document (w:defaultFonts); a font not given is null and not written.
 */
public final class W_defaultFonts extends HFontsElt {

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:defaultFonts");
        // The fonts written by the base must fall between the start and end of w:defaultFonts.
        super.exportXML(document, serializer);
        serializer.writeEndElement();
    }
}
