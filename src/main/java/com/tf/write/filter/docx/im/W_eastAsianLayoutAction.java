/*
 * Reads w:eastAsianLayout into a new AsianLayout. Each of id, combine, combineBrackets, vert and
 * vertCompress that is present is converted and set on it, and the finished object is stored on
 * the run properties at the top of runPrStack. Attributes that are absent leave the matching
 * AsianLayout fields as the AsianLayout constructor set them.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.struct.AsianLayout;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The East Asian typography of the run properties being read (w:eastAsianLayout): combined
 * characters with their brackets (none, round, square, angle, curly as 0..4) and vertical text.
 */
final class W_eastAsianLayoutAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /**
     * A name's position in this array is the bracket code that is stored; for example "square" is
     * at index 2, so set_combine_brackets(2).
     */
    private static final String[] BRACKET_NAMES = { "none", "round", "square", "angle", "curly" };

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_eastAsianLayoutAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Built fresh for each element, so nothing carries over from an earlier eastAsianLayout on
        // the same run properties.
        AsianLayout layout = new AsianLayout();
        String value = attrs.getValue(W, "id");
        if (value != null) {
            layout.set_id(ST_DecimalNumber.toWriteValue(value));
        }
        value = attrs.getValue(W, "combine");
        if (value != null) {
            layout.set_combine(ST_OnOff.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "combineBrackets");
        if (value != null) {
            // Linear match against the names; a value that is not in the list sets no bracket code
            // at all.
            for (int i = 0; i < BRACKET_NAMES.length; i++) {
                if (BRACKET_NAMES[i].equals(value)) {
                    layout.set_combine_brackets(i);
                    break;
                }
            }
        }
        value = attrs.getValue(W, "vert");
        if (value != null) {
            layout.set_vert(ST_OnOff.constant(value).toWriteValue());
        }
        value = attrs.getValue(W, "vertCompress");
        if (value != null) {
            layout.set_vert_compress(ST_OnOff.constant(value).toWriteValue());
        }
        // Stored even when no attribute was present, so an empty element still puts a new
        // AsianLayout on the run properties.
        wordprocessingMLHandler.runPrStack.peek().setAsianLayout(layout);
    }
}
