/*
 * Maps the four attributes of a w:pgNumType element onto the section properties at the top of
 * sectPrStack. fmt and chapSep go through constant lookups (ST_NumberFormat, ST_ChapterSep) to
 * model codes, while start and chapStyle are converted as decimal numbers. Each attribute is
 * optional, and only an attribute that is present overwrites the section's value.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_ChapterSep;
import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_NumberFormat;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The page numbering of the section being read (w:pgNumType): format, start, chapter style and
 * chapter separator, each where present.
 */
final class W_pgNumTypeAction extends SectPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pgNumTypeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        SectionProperties sectPr = wordprocessingMLHandler.sectPrStack.peek();
        String value = attrs.getValue(W, "fmt");
        if (value != null) {
            // The format string is first resolved with ST_NumberFormat.constant, the same lookup
            // W_numFmtAction uses for list levels, and only then turned into the model value.
            sectPr.setPageNumTypeFormat(ST_NumberFormat.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "start");
        if (value != null) {
            sectPr.setPageNumTypeStart(ST_DecimalNumber.toWriteValue(value));
        }
        value = attrs.getValue(W, "chapStyle");
        if (value != null) {
            // chapStyle is converted as a plain decimal number, not looked up as a constant like
            // fmt and chapSep.
            sectPr.setPageNumTypeChapStyle(ST_DecimalNumber.toWriteValue(value));
        }
        value = attrs.getValue(W, "chapSep");
        if (value != null) {
            sectPr.setPageNumTypeChapSep(ST_ChapterSep.constant(value).toWriteValue());
        }
    }
}
