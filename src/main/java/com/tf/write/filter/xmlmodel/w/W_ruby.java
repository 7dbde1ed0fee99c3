package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

/**
 * A ruby (phonetic guide) in a run (w:ruby): its properties, the ruby text shown above and the
 * base text it annotates. Any part may be missing.
 */
public final class W_ruby implements IRunContent {
    public W_rubyPr _rubyPr;
    public W_rt _rt;
    public W_rubyBase _rubyBase;

    public W_ruby() {
    }

    /** Writes w:ruby with its properties, ruby text and base text, in that order. */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws InvalidFormatException, IOException {
        // A missing part is skipped rather than written empty. With all three parts null, the
        // result is a bare w:ruby element.
        serializer.writeStartElement("w:ruby");
        if (_rubyPr != null) {
            _rubyPr.exportXML(document, serializer);
        }
        if (_rt != null) {
            _rt.exportXML(document, serializer);
        }
        if (_rubyBase != null) {
            _rubyBase.exportXML(document, serializer);
        }
        serializer.writeEndElement();
    }
}
