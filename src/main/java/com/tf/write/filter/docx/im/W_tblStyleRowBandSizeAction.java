/*
 * When a row band size element starts, reads its w:val attribute through CT_DecimalNumber and
 * stores the result as the row band size of the table properties at the top of the handler's
 * tblPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_DecimalNumber;
import com.tf.write.model.properties.TableProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets how many rows form one band of the table style's banding (w:tblStyleRowBandSize).
 */
final class W_tblStyleRowBandSizeAction extends TblPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblStyleRowBandSizeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Either guard returns early, so a stray element with no open table properties, or one
        // lacking w:val, leaves any earlier row band size as it was.
        if (wordprocessingMLHandler.tblPrStack.isEmpty()
                || attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val") == null) {
            return;
        }
        TableProperties props = wordprocessingMLHandler.tblPrStack.peek();
        props.setRowBandSize(CT_DecimalNumber.getVal(attrs));
    }
}
