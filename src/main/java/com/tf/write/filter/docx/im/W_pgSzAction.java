/*
 * Copies the page size attributes of a w:pgSz element onto the section properties at the top of
 * sectPrStack. Width and height are converted as twips measures, orientation goes through the
 * ST_PageOrientation constant lookup, and the paper code is converted as a decimal number. A
 * missing attribute leaves the matching section value untouched.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_PageOrientation;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The page size of the section being read (w:pgSz): width, height, orientation and printer paper
 * code, each where present.
 */
final class W_pgSzAction extends SectPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pgSzAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        SectionProperties sectPr = wordprocessingMLHandler.sectPrStack.peek();
        // The w and h attributes are converted with ST_TwipsMeasure, whereas the margins in
        // W_pgMarAction use ST_SignedTwipsMeasure.
        String value = attrs.getValue(W, "w");
        if (value != null) {
            sectPr.setWidth(ST_TwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "h");
        if (value != null) {
            sectPr.setHeight(ST_TwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "orient");
        if (value != null) {
            // orient is resolved with ST_PageOrientation.constant before conversion, so the
            // section stores the model's code rather than the attribute string.
            sectPr.setOrient(ST_PageOrientation.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "code");
        if (value != null) {
            sectPr.setCode(ST_DecimalNumber.toWriteValue(value));
        }
    }
}
