/*
 * Reads the dt, ftr, hdr and sldNum flags of a header/footer element into a ShowHeaderFooter and
 * attaches it to the slide being read. When the date is visible, the slide's first placeholder of
 * type 3 is searched for a field of type 4088 or 4087. Finding one marks the date as today's date,
 * and not finding one marks it as a user date.
 */
package com.tf.show.filter.xml.im;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowHeaderFooter;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class HfAction extends PptxTagAction {
    HfAction(PresentationMLHandler handler) {
        super(handler, new String[] {"handoutMaster", "notesMaster", "sldLayout", "sldMaster" });
    }

    public final void start(String name, Attributes attrs) throws SAXException {
        String value;
        value = attrs.getValue("dt");
        boolean dtVisible = isVisible(value);
        value = attrs.getValue("ftr");
        boolean footerVisible = isVisible(value);
        value = attrs.getValue("hdr");
        boolean headerVisible = isVisible(value);
        value = attrs.getValue("sldNum");
        boolean sldNumVisible = isVisible(value);

        ShowHeaderFooter hf = new ShowHeaderFooter();
        hf.setDateVisible(dtVisible);
        hf.setFooterVisible(footerVisible);
        hf.setHeaderVisible(headerVisible);
        hf.setSlideNumberVisible(sldNumVisible);

        boolean find = false;

        Slide slide = pHandler.getCurrentSlide();
        // The date-kind flags are set only when the date is visible and such a placeholder exists;
        // otherwise neither flag is set.
        if (dtVisible) {
            // date and time placeholder
            IShape sp = PlaceholderUtil.findFirstPlaceholderShape(slide, 3);
            if (sp != null) {
                DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(sp);

                // Walks the text one character position at a time and stops at the first field of
                // either type.
                for (int i = 0; i < doc.getLength(); i++) {
                    FieldData fieldData = ShowStyleConstants.getFieldData(doc.getCharacterElement(i).getAttributes());
                    if (fieldData == null) {
                        continue;
                    }
                    switch (fieldData.type) {
                    case 4088:
                    case 4087:
                        find = true;
                        break;
                    }
                    if (find) {
                        break;
                    }
                }

                if (find) {
                    hf.setTodayDateVisible(true);
                } else {
                    hf.setUserDateVisible(true);
                }
            }
        }

        slide.setSlideHeadersFooters(hf);

    }

    /**
     * A missing attribute counts as visible, and only the exact text "0" hides, so "false" still
     * leaves the item visible.
     */
    private static boolean isVisible(String value) {
        return (value != null && value.equals("0")) ? false : true;
    }
}
