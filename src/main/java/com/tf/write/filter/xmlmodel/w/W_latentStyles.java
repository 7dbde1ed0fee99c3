package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The latent style settings (w:latentStyles): whether the styles that are not in the document are
 * locked by default, and how many latent styles there are (-1 when not given).
 */
public final class W_latentStyles implements IXMLExporter {

    public boolean _defLockedState = false;

    public int _latentStyleCount = -1;

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:latentStyles");
        // defLockedState is always written, as on or off, even at its default.
        serializer.writeAttribute("w:defLockedState", _defLockedState ? "on" : "off");
        // A negative count, such as the default -1, means not given, so the attribute is left out.
        // Zero is still written.
        if (_latentStyleCount >= 0) {
            serializer.writeAttribute("w:latentStyleCount", Integer.toString(_latentStyleCount));
        }
        serializer.writeEndElement();
    }
}
