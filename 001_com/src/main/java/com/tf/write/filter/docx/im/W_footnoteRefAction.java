/*
 * Appends a footnote reference mark run, holding the special delimiter string, to the paragraph on
 * top of the paragraph stack, styled from the innermost open run properties.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_footnoteRefAction extends RTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_footnoteRefAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String s, Attributes attributes) throws SAXException {
        Story.Element paraElement = wordprocessingMLHandler.paraElementStack.peek();
        Story.LeafElement run = paraElement.getStory().createLeafElement(XML.Tag.w_r, paraElement);
        RunProperties runProps;
        // Uses a clone of the innermost run properties when a run is open, otherwise default
        // properties, and only then sets the run type.
        if(!wordprocessingMLHandler.runPrStack.isEmpty()) {
            runProps = wordprocessingMLHandler.runPrStack.peek().clone();
        } else {
            runProps = new RunProperties();
        }
        // footnote reference mark run
        runProps.setRunType(9);
        // The run stores the pool's value for the registered properties as its attributes.
        run.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
        // The special delimiter string stands in for the mark in the paragraph text.
        wordprocessingMLHandler.addRun(paraElement, run, IDelimiterSymbols.SPECIAL_STRING);
    }

}
