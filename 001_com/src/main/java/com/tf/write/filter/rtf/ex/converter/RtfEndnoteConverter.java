/*
 * Endnote form of the shared footnote and endnote converter: init() builds an RtfEndnote for the
 * writer's output and exposes its properties, and setType writes nothing.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfEndnote;

public class RtfEndnoteConverter extends AbstractRtfFtnEdnConverter {

    public RtfEndnoteConverter(RtfWriter converter) {
        super(converter);
    }

    protected void init() {
        // ftnedn and rtfProps must be set together, since the inherited conversion writes through
        // both.
        ftnedn = new RtfEndnote(rtfWriter.getWriter());
        rtfProps = ftnedn.getProperties();
    }

    protected void setType(Object obj) {
        // no type is written for endnotes
    }

}
