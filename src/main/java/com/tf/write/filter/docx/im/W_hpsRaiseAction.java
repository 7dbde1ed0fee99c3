package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_DecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How far the ruby text is raised above the base text (w:hpsRaise, in half points); kept in points
 * for the raise switch that w:rt writes.
 */
final class W_hpsRaiseAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_hpsRaiseAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "rubyPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Integer division truncates, so 21 half points become 10 points, not 10.5. Each
        // w:hpsRaise replaces the earlier value.
        wordprocessingMLHandler.rubyHpsRaise = CT_DecimalNumber.getVal(attrs) / 2;
    }
}
