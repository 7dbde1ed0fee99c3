/*
 * Turns a break element into a run in the current paragraph. The run's text is the soft break
 * string and its run type encodes the kind of break. The kind comes from w:type through ST_BrType
 * and defaults to the value used for text wrapping. The run properties start from a clone of the
 * top of runPrStack and pick up any open annotation.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.Debug;
import com.tf.write.filter.docx.types.ST_BrType;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_brAction extends RTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    /**
     * constructor of W_brAction
     * @param wordprocessingMLHandler WordprocessingMLHandler
     */
    W_brAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String name, Attributes atts) throws SAXException {
        // w:br has no text
        
        // what type of break : text wrapping, page, column
        int type = 4;

        // w:type
        String typeValue = atts.getValue(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main" ,
                "type");

        Integer wdocValue = ST_BrType.constant(typeValue).toWriteValue();

        if (wdocValue != null) {
            // ST_BrType values 0, 1 and 2 map to run types 6, 4 and 8; any other value triggers
            // Debug.ASSERT and keeps 4.
            switch (wdocValue.intValue()) {
            case 0:
                type = 6;
                break;

                // text wrapping
            case 1:
                type = 4;
                break;

            case 2:
                type = 8;
                break;

            default:
                Debug.ASSERT(false, true);

            }
        }

        // w:clear
        String clear = atts.getValue(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main" ,
                "clear");
        
        // context process
        WordprocessingMLHandler context = wordprocessingMLHandler;
        RunProperties rpr = null;
        final ArrayStack<RunProperties> runPrStack = context.runPrStack;
        
        if (!runPrStack.isEmpty()) {
            // Cloned so that setting the run type below changes only this break's properties and
            // not the ones on top of the stack.
            rpr = runPrStack.peek().clone();
        } else {
            rpr = new RunProperties();
        }
        
        rpr.setRunType(type);

        // set w:del annotation information..
        if (!context.annoPropsStack.isEmpty()) {
            rpr.setAnnotationProperties(
                    context.annoPropsStack.peek());
        }
        // current paragraph element
        Story.Element ePara = context.paraElementStack.peek();
        Story eStory = ePara.getStory();
        
        // "\n"
        Story.LeafElement er = eStory.createLeafElement(XML.Tag.w_r, ePara);
        // The pooled index of the properties becomes the run's attributes before the run text is
        // added.
        er.setAttributes(context.propsPool.addRunProperties(rpr));
        context.addRun(ePara, er, IDelimiterSymbols.SOFTBREAK_STRING);
    }

}
