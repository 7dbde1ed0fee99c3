package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fits the run being read into a given width (w:fitText): the width and the id that joins the
 * runs of one fitted region.
 */
final class W_fitTextAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_fitTextAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        // The width is required for this element. Its absence stops the parse with a SAXException
        // instead of being skipped.
        if (val == null) {
            throw new SAXException("CT_FitText requires val.");
        }
        // The width is set before the id is read, so a fitText element without an id still records
        // its width.
        wordprocessingMLHandler.runPrStack.peek().setFitTextVal(ST_TwipsMeasure.toWriteValue(val));
        String id = attrs.getValue(W, "id");
        // The id is optional. Without it only the width is set.
        if (id != null) {
            wordprocessingMLHandler.runPrStack.peek().setFitTextID(ST_DecimalNumber.toWriteValue(id));
        }
    }
}
