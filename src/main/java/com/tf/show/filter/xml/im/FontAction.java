package com.tf.show.filter.xml.im;

/**
 * The p:font element of an embedded font in presentation.xml. Embedded fonts are not loaded, so
 * like the other embedded font elements (bold, italic, regular) it only takes part in the
 * handler's element bookkeeping.
 */
public class FontAction extends PptxTagAction {

    public FontAction(PresentationMLHandler handler) {
        super(handler, null);
    }
}
