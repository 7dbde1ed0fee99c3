package com.tf.show.filter.xml.im;

import com.tf.show.doc.PageSetup;
import com.tf.show.filter.xml.type.STSlideSizeType;
import com.tf.show.util.UnitConverter;

import java.awt.Dimension;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the sldSz element of the presentation: the slide size (cx, cy in EMU) and its kind,
 * kept in the document's page setup in twips with the paper type the writer maps back to the
 * same kind.
 */
final class SldSzAction extends PptxTagAction {

    SldSzAction(PresentationMLHandler handler) {
        super(handler, new String[] {"presentation"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String cx = attrs.getValue("cx");
        String cy = attrs.getValue("cy");
        // Without both sizes the page setup is left as it was.
        if (cx == null || cy == null) {
            return;
        }

        int width;
        int height;
        // At 914400 EMU and 1440 twips per inch, 635 EMU make a twip: cx 9144000 gives 14400 and
        // cy 6858000 gives 10800.
        try {
            // EMU (3) to twips (2)
            width = UnitConverter.convert(Integer.parseInt(cx), 3, 2);
            height = UnitConverter.convert(Integer.parseInt(cy), 3, 2);
        } catch (NumberFormatException e) {
            // One size that is not a number drops the whole element, so nothing is changed.
            return;
        }

        PageSetup pageSetup = pHandler.getShowDocument().getPageSet();
        int paperType = getPaperType(attrs.getValue("type"));
        // The orientation flag is passed back as the page setup has it; only the paper type and
        // size come from the file.
        pageSetup.setPageProperty(paperType, new Dimension(width, height), pageSetup.isOtherViewsPortrait());
    }

    @Override
    public final void end(String localName) throws SAXException {
    }

    /**
     * The paper type of a slide size kind, the reverse of what the writer writes; a missing type
     * is the on-screen show (4:3), and kinds without their own paper type are custom (6).
     */
    private static int getPaperType(String type) {
        if (type == null) {
            return 0;
        }
        STSlideSizeType sizeType;
        try {
            sizeType = STSlideSizeType.fromValue(type);
        } catch (IllegalArgumentException e) {
            return 6;
        }
        if (sizeType == null) {
            return 6;
        }
        switch (sizeType) {
        case SCREEN_4X3:
            return 0;
        case LETTER:
            return 1;
        case A4:
            return 2;
        case _35MM_FILM:
            return 3;
        case OVERHEAD:
            return 4;
        case BANNER:
            return 5;
        // A3 is 7, not 6, because 6 is custom; the numbers match ShowUtil.getSlideSize.
        case A3:
            return 7;
        default:
            return 6;
        }
    }
}
