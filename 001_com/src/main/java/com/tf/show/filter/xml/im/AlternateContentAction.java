package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class is action AlternateContent tag.
 */
final class AlternateContentAction extends PptxTagAction {

    /**
     * This class is the constructor AlternateContentAction.
     * @param    pptHandler    a PowerPointHandler
     */
    AlternateContentAction(PresentationMLHandler pptHandler) {
        // The tag is only handled when its parent is a slide, layout or master.
        super(pptHandler, new String[]{"sld","sldLayout","sldMaster"});
    }

    /**
     * <p>
     * Tag 가 시작될 때 호출된다.
     * </p>
     *
     * @param  localName 로컬명
     * @param  attrs 속성들
     */
    public final void start(String localName, Attributes attrs) throws SAXException {
        PresentationMLHandler pptReader = pHandler;

        // This flag stays set until the AlternateContent end tag, which also clears the Choice and
        // Fallback state.
        pptReader.setAlternateContent(true);
    }

    /**
     * <p>
     * Tag 가 종료될 때 호출된다.
     * </p>
     *
     * @param  localName 로컬명
     */
    public final void end(String localName) {
        PresentationMLHandler pptReader = pHandler;

        // All three flags are reset together, so the state of one AlternateContent block never
        // leaks into the next.
        pptReader.setAlternateContent(false);
        pptReader.setChoice(false);
        pptReader.setFallback(false);
    }
}
