/*
 * Turns the attributes of w:framePr into a new FrameProperties and stores it on the paragraph
 * properties at the top of paraPrStack. Each attribute is read from the WordprocessingML namespace
 * and converted by its own type. Enumerations such as dropCap, wrap, the anchors, the alignments
 * and hRule go through the matching constant(...).toWriteValue(). Sizes and spacings go through
 * ST_TwipsMeasure, and the x and y offsets go through ST_SignedTwipsMeasure.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_DropCap;
import com.tf.write.filter.docx.types.ST_HAnchor;
import com.tf.write.filter.docx.types.ST_HeightRule;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_SignedTwipsMeasure;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.filter.docx.types.ST_VAnchor;
import com.tf.write.filter.docx.types.ST_Wrap;
import com.tf.write.filter.docx.types.ST_XAlign;
import com.tf.write.filter.docx.types.ST_YAlign;
import com.tf.write.model.properties.FrameProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The text frame or drop cap of the paragraph properties being read (w:framePr): every attribute
 * that is present is copied into a FrameProperties set on the paragraph properties.
 */
final class W_framePrAction extends PPrTagAction {

    /**
     * WordprocessingML namespace; every attribute lookup below is qualified with it.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_framePrAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Built fresh for each element, so attributes missing here are not taken from an earlier
        // framePr on the same paragraph properties.
        FrameProperties frame = new FrameProperties();
        String value = attrs.getValue(W, "dropCap");
        if (value != null) {
            frame.setDropCap(ST_DropCap.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "lines");
        if (value != null) {
            // lines is a count rather than a length, so it is converted as a decimal number, not
            // as twips.
            frame.setLines(ST_DecimalNumber.toWriteValue(value));
        }
        value = attrs.getValue(W, "w");
        if (value != null) {
            frame.setW(ST_TwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "h");
        if (value != null) {
            frame.setH(ST_TwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "vSpace");
        if (value != null) {
            frame.setVSpace(ST_TwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "hSpace");
        if (value != null) {
            frame.setHSpace(ST_TwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "wrap");
        if (value != null) {
            frame.setWrap(ST_Wrap.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "hAnchor");
        if (value != null) {
            frame.setHanchor(ST_HAnchor.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "vAnchor");
        if (value != null) {
            frame.setVanchor(ST_VAnchor.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "x");
        if (value != null) {
            // Signed conversion because x, like y below, may be negative, which the unsigned twips
            // type used for w and h would not cover.
            frame.setX(ST_SignedTwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "xAlign");
        if (value != null) {
            frame.setXAlign(ST_XAlign.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "y");
        if (value != null) {
            frame.setY(ST_SignedTwipsMeasure.toWriteValue(value));
        }
        value = attrs.getValue(W, "yAlign");
        if (value != null) {
            frame.setYAlign(ST_YAlign.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "hRule");
        if (value != null) {
            frame.setHRule(ST_HeightRule.constant(value).toWriteValue());
        }
        // anchorLock is looked up twice, once for the test and once for the conversion; both
        // lookups read the same attribute.
        if (attrs.getValue(W, "anchorLock") != null) {
            frame.setAnchorLock(ST_OnOff.constant(attrs.getValue(W, "anchorLock")).toWriteValue());
        }
        // Replaces any frame already set on these paragraph properties, even when the element had
        // no attributes; peek is unguarded, so paragraph properties must be open.
        wordprocessingMLHandler.paraPrStack.peek().setFramePr(frame);
    }
}
