/*
 * Builds a fresh Cols object from the optional attributes of a section's columns element and
 * attaches it to the section properties on top of the handler's stack. Each present attribute is
 * converted through its WordprocessingML type (on/off, twips or decimal number), and absent ones
 * are left unset.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.model.struct.Cols;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The text columns of the section properties being read (w:cols): equal width, separator line,
 * spacing and number; the w:col children add the single columns.
 */
final class W_colsAction extends SectPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_colsAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // A new Cols for each element means that attributes absent here are never carried over
        // from an earlier one.
        Cols cols = new Cols();
        String value = attrs.getValue(W, "equalWidth");
        if (value != null) {
            cols.setEqualWidth(ST_OnOff.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "sep");
        if (value != null) {
            cols.setSep(ST_OnOff.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "space");
        if (value != null) {
            cols.setSpace(ST_TwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "num");
        if (value != null) {
            cols.setNum(ST_DecimalNumber.toWriteValue(value));
        }
        // This runs even when no attribute is present, which gives the section an empty Cols.
        wordprocessingMLHandler.sectPrStack.peek().setCols(cols);
    }
}
