/*
 * Reads the seven margin attributes of a w:pgMar element and writes each present one, converted by
 * ST_SignedTwipsMeasure.toWriteValue, onto the section properties at the top of the handler's
 * sectPrStack. Absent attributes are skipped, so they keep whatever value those section properties
 * already held. Each attribute is handled on its own, so the order in which they are read has no
 * effect.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_SignedTwipsMeasure;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The page margins of the section being read (w:pgMar): top, left, bottom, right, header, footer
 * and gutter, each where present.
 */
final class W_pgMarAction extends SectPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pgMarAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The top of sectPrStack must be the section being read; it is fetched once and reused for
        // every margin.
        SectionProperties sectPr = wordprocessingMLHandler.sectPrStack.peek();
        String value = attrs.getValue(W, "top");
        if (value != null) {
            sectPr.setPgMarginTop(ST_SignedTwipsMeasure.toWriteValue(value));
        }
        // An element that gives only top and bottom, for example, changes just those two fields
        // and leaves left, right, header, footer and gutter as they were.
        value = attrs.getValue(W, "left");
        if (value != null) {
            sectPr.setPgMarginLeft(ST_SignedTwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "bottom");
        if (value != null) {
            sectPr.setPgMarginBottom(ST_SignedTwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "right");
        if (value != null) {
            sectPr.setPgMarginRight(ST_SignedTwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "header");
        if (value != null) {
            sectPr.setPgMarginHeader(ST_SignedTwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "footer");
        if (value != null) {
            sectPr.setPgMarginFooter(ST_SignedTwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "gutter");
        if (value != null) {
            sectPr.setPgMarginGutter(ST_SignedTwipsMeasure.toWriteValue(value));
        }
    }
}
