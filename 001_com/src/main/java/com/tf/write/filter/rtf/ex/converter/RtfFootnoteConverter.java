/*
 * Footnote form of the shared footnote and endnote converter: init() builds an RtfFootnote on the
 * writer's output and exposes its property set through rtfProps, and setType does nothing.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfFootnote;

public class RtfFootnoteConverter extends AbstractRtfFtnEdnConverter {
    public RtfFootnoteConverter(RtfWriter converter) {
        super(converter);
    }

    protected void init() {
        // The element and its properties are set together so the inherited code writes properties
        // into this footnote.
        ftnedn = new RtfFootnote(rtfWriter.getWriter());
        rtfProps = ftnedn.getProperties();
    }

    /* (non-Javadoc)
     * @see com.tf.write.filter.rtf.ex.converter.AbstractRtfFtnEdnConverter#setType(java.lang.Object)
     */
    protected void setType(Object obj) {
        // no type is written for footnotes
    }
}
