package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class is action cNvPr tag.
 *
 */
final class CNvPrAction extends PptxTagAction {
    /**
     * This class is the constructor CNvPrAction.
     * @param    pptHandler    a PowerPointHandler
     */
    CNvPrAction(PresentationMLHandler pptHandler) {
        super(pptHandler, new String[]{"nvCxnSpPr", "nvGraphicFramePr", "nvGrpSpPr", "nvPicPr", "nvSpPr"});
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
    	PresentationMLHandler handler = pHandler;
        PresentationMLHandler.ShapeData sd = handler.getCurrentShapeData();

        // There is no current shape data outside of shape parsing, so the tag is ignored there.
        if (sd != null) {
            // id
            String id = attrs.getValue("id");
            if (id != null) {
                // A non-numeric id throws NumberFormatException, which stops the parse.
                int shapeID = Integer.valueOf(id);
                sd.shapeId = shapeID;
                sd.shape.setShapeID(shapeID);
            }

            // hidden
            String hidden = attrs.getValue("hidden");
            // Both "1" and "true" (in any case) count as hidden; any other value leaves the flag
            // alone.
            if (hidden != null && (hidden.equals("1") || hidden.equalsIgnoreCase("true"))) {
                sd.shape.setHidden(true);
            }
        }
    }

    /**
     * <p>
     * Tag 가 종료될 때 호출된다.
     * </p>
     *
     * @param  localName 로컬명
     */
    public final void end(String localName) throws SAXException {
    }
}
