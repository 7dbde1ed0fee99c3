package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A run (w:r): its run properties are read into a RunProperties pushed on runPrStack when the run
 * opens, so the run's rPr children and its text, breaks, tabs and symbols all find them on top;
 * the run's closing pops them again.
 */
final class W_rAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "p", "hyperlink", "fldSimple", "ins", "del", "moveFrom", "moveTo", "rt", "rubyBase", "smartTag", "sdtContent", "customXml" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Every run gets a fresh RunProperties, so a run never inherits the properties of the run
        // before it.
        wordprocessingMLHandler.runPrStack.push(new RunProperties());
    }

    @Override
    public final void end(String localName) throws SAXException {
        // The guard keeps a close that has no matching entry from failing on an empty stack.
        if (!wordprocessingMLHandler.runPrStack.isEmpty()) {
            wordprocessingMLHandler.runPrStack.pop();
        }
    }
}
