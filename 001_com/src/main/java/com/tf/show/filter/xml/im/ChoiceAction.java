package com.tf.show.filter.xml.im;

import com.tf.common.util.TFSystemInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class is action Choice tag.
 */
final class ChoiceAction extends PptxTagAction {

    /**
     * This class is the constructor ChoiceAction.
     * @param    pptHandler    a PowerPointHandler
     */
    ChoiceAction(PresentationMLHandler pptHandler) {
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

        // A Choice with no Requires attribute throws NullPointerException here. The Choice is only
        // taken for "hp" on Android.
        if (attrs.getValue("Requires").equals("hp") && TFSystemInfo.isAndroidSystem()) {
            pptReader.setChoice(true);
        }
    }

}
