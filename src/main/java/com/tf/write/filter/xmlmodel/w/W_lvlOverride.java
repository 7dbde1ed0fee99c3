package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The override of one level of a list (w:lvlOverride): the level, a new starting number and a
 * whole new level definition, either of which may be absent (null).
 */
public final class W_lvlOverride implements IXMLExporter {

    /**
     * Null means the attribute or child is left out of the output. The setters box the int so that
     * 0 stays distinct from unset.
     */
    public Integer ilvl = null;
    public Integer startOverride = null;
    public W_lvl lvl = null;

    public final void set_ilvl(int value) {
        ilvl = Integer.valueOf(value);
    }

    public final void set_startOverride(int value) {
        startOverride = Integer.valueOf(value);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        serializer.writeStartElement("w:lvlOverride");
        if (ilvl != null) {
            serializer.writeAttribute("w:ilvl", ilvl.toString());
        }
        // The start number is written as a child element holding w:val, ahead of the level
        // definition. For example, 3 gives w:startOverride with w:val 3.
        if (startOverride != null) {
            serializer.writeStartElement("w:startOverride");
            serializer.writeAttribute("w:val", startOverride.toString());
            serializer.writeEndElement();
        }
        if (lvl != null) {
            lvl.exportXML(document, serializer);
        }
        serializer.writeEndElement();
    }
}
