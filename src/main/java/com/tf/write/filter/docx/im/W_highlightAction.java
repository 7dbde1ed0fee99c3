/*
 * Handles w:highlight: w:val is mapped to a number by ST_HighlightColor, and that number selects a
 * name from W_rPr.HIGHLIGHT_NAMES, which is then stored on the run properties at the top of
 * runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_HighlightColor;
import com.tf.write.filter.xmlmodel.w.W_rPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the highlight of the run properties being read (w:highlight), by the highlight name of the model.
 */
final class W_highlightAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_highlightAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        if (val == null) {
            // Without val the element is ignored and any earlier highlight is kept.
            return;
        }
        // The model stores the name, not the number; the write value is used only as an index into
        // the names table.
        int index = ST_HighlightColor.constant(val).toWriteValue();
        // A negative index or one past the end of the table leaves the highlight unchanged instead
        // of indexing outside the array.
        if (index >= 0 && index < W_rPr.HIGHLIGHT_NAMES.length) {
            wordprocessingMLHandler.runPrStack.peek().setHighlight(W_rPr.HIGHLIGHT_NAMES[index]);
        }
    }
}
