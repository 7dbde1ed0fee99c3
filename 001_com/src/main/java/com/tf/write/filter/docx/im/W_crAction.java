/*
 * Turns a cr element into a soft-break run in the innermost open paragraph. The run takes the
 * formatting of the enclosing run and is tagged with the innermost active annotation, if there is
 * one.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:cr&gt;
 * <p>tag's parent tag : &lt;r&gt;
 */
final class W_crAction extends RTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_crAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        RunProperties runProps;

        ArrayStack<RunProperties> runPropsStack = wordprocessingMLHandler.runPrStack;
        if (!runPropsStack.isEmpty()) {
            runProps = runPropsStack.peek();
            // The run type is set on the clone, not on the stacked instance that the enclosing run
            // still uses.
            runProps = runProps.clone();
        } else {
            // With no run properties on the stack, the break uses new default properties.
            runProps = new RunProperties();
        }

        // soft break run
        runProps.setRunType(4);

        // The top of the annotation stack is the innermost open revision; actions such as
        // W_delAction pop it in their end methods, so a break after that element is no longer
        // tagged.
        if (!wordprocessingMLHandler.annoPropsStack.isEmpty()) {
            AnnotationProperties anno = wordprocessingMLHandler.annoPropsStack.peek();
            runProps.setAnnotationProperties(anno);
        }

        Story.Element contElem = wordprocessingMLHandler.paraElementStack.peek();

        Story contentStory = contElem.getStory();
        Story.LeafElement runElem = contentStory.createLeafElement(XML.Tag.w_r, contElem);
        // The properties are registered through propsPool, and the returned value becomes the
        // run's attributes.
        runElem.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));

        wordprocessingMLHandler.addRun(contElem, runElem, IDelimiterSymbols.SOFTBREAK_STRING);
    }
}
