package com.tf.show.filter.xml.im;

import com.tf.show.doc.drawingmodel.ShowAutoShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class is action bgPr tag.
 * 
 */
final class BgPrAction extends PptxTagAction {
    /**
     * This class is the constructor BgPrAction.
     * 
     * @param pptHandler a PowerPointHandler
     */
    BgPrAction(PresentationMLHandler pptHandler) {
        super(pptHandler, new String[] { "bg" });
    }
    /**
     * <p>
     * Tag 가 시작될 때 호출된다.
     * </p>
     * 
     * @param localName 로컬명
     * @param attrs 속성들
     */
    public final void start(String localName, Attributes attrs)
            throws SAXException {
        String shadeToTitle = attrs.getValue("shadeToTitle");

        // Only the literal "1" turns on shadeToTitle. The current slide's background is assumed to
        // be a ShowAutoShape, or the cast throws.
        if (shadeToTitle != null
                && shadeToTitle.equals("1"))
            ((ShowAutoShape) pHandler.getCurrentSlide().getBackground())
                    .setShadeToTitle(true);
    }
}
