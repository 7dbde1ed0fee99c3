package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Whether the floating table being read may overlap other floating tables (w:tblOverlap: never or
 * overlap), kept as its index in ITableValue.TBLOVERLAP_NAME (0 never, 1 overlap).
 */
final class W_tblOverlapAction extends TblPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblOverlapAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // A missing val yields null, which matches neither name. So a w:tblOverlap without val
        // throws and aborts the parse, just like an unknown value does.
        String val = CT_String.getVal(attrs);
        int overlap;
        if ("never".equals(val)) {
            overlap = 0;
        } else if ("overlap".equals(val)) {
            overlap = 1;
        } else {
            throw new SAXException("invalid ST_TblOverlap value : " + val);
        }
        wordprocessingMLHandler.tblPrStack.peek().setOverlap(overlap);
    }
}
