package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_DecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The font size of the ruby text in half points (w:hps), written as the " \* hpsN" switch of the
 * ruby instruction.
 */
final class W_hpsAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_hpsAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "rubyPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Appended, not set, so the switches collect in element order. For example, w:val 20 adds
        // the text " \* hps20" with a single backslash.
        wordprocessingMLHandler.rubyPrContent.append(" \\* hps" + CT_DecimalNumber.getVal(attrs));
    }
}
