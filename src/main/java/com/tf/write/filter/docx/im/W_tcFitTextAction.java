/*
 * Copies the on/off value of a fit-text element onto the cell properties at the top of the
 * handler's tcPrStack, and skips the element when no cell properties are open.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets whether the text of the table cell is fitted to its width (w:tcFitText).
 */
final class W_tcFitTextAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tcFitTextAction(WordprocessingMLHandler wordprocessingMLHandler) {
        // Passes tcPr to the TagAction constructor, the same parent list the other cell property
        // actions here use.
        super(new String[] { "tcPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Without this guard, an element outside any open cell properties would reach peek on an
        // empty stack.
        if (wordprocessingMLHandler.tcPrStack.isEmpty()) {
            return;
        }
        TableCellProperties props = wordprocessingMLHandler.tcPrStack.peek();
        props.setTCFitText(CT_OnOff.getVal(attrs));
    }
}
