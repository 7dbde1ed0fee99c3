package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

/**
 * A container that paragraphs can be added to.
 */
public interface IParagraphContainer {
    /**
     * Makes a new paragraph in this container without any properties given.
     */
    RtfParagraph newParagraph();

    /**
     * Makes a new paragraph in this container with the given properties.
     */
    RtfParagraph newParagraph(RtfProperties props);
}
