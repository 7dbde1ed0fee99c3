/*
 * Writes the target screen size as w:targetScreenSz, turning the stored index into one of the
 * eleven size names.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The screen size a web document is made for (w:targetScreenSz), as an index in SIZE_NAMES.
 */
public final class W_targetScreenSz implements IXMLExporter {

    public static final String[] SIZE_NAMES = {
        "544x376", "640x480", "720x512", "800x600", "1024x768", "1152x882", "1152x900", "1280x1024",
        "1600x1200", "1800x1440", "1920x1200"
    };

    public int _val;

    public W_targetScreenSz(int val) {
        _val = val;
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        // Valid indices are 0 to 10, and any other index writes no element at all. Example: 3
        // writes w:val="800x600", while 11 or -1 writes nothing.
        if (_val < 0 || _val >= SIZE_NAMES.length) {
            return;
        }
        serializer.writeStartElement("w:targetScreenSz");
        serializer.writeAttribute("w:val", SIZE_NAMES[_val]);
        serializer.writeEndElement();
    }
}
