/*
 * Emits the endnote mark run inside an endnote's own text. Each element adds one run of the
 * special delimiter string to the paragraph on top of paraElementStack, with properties copied
 * from the innermost run properties and run type code 10.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_endnoteRefAction extends RTagAction {
    
    /**
     * Constructor.
     * 
     * @param wordprocessingMLHandler a wordprocessingMLHandler
     */
    W_endnoteRefAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }
    
    //------------------------------------------------------------------
    // Implementation of TagAction
    //------------------------------------------------------------------
    
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.common.openxml.TagAction#start(java.lang.String,
     *      org.xml.sax.Attributes)
     */
    public final void start(String name, Attributes attributes) throws SAXException {
        
        Story.Element parent = wordprocessingMLHandler.paraElementStack.peek();
        Story story = parent.getStory();
        // The leaf is created in the story that owns the current paragraph element, so the mark
        // goes into whatever story is being written.
        Story.LeafElement leaf = story.createLeafElement(XML.Tag.w_r, parent);
        
        RunProperties runProps = null;
        ArrayStack<RunProperties> runPrStack = wordprocessingMLHandler.runPrStack;
        
        if (!runPrStack.isEmpty()) {
            // Cloned so setting the run type leaves the stack entry unchanged; a blank set is used
            // when no run properties are open.
            runProps = runPrStack.peek().clone();
        } else {
            runProps = new RunProperties();
        }
        
        runProps.setRunType(10);
        // Pooled once per mark; the leaf keeps only the returned index.
        int props = wordprocessingMLHandler.propsPool.addRunProperties(runProps);
        leaf.setAttributes(props);
        
        wordprocessingMLHandler.addRun(parent, leaf, IDelimiterSymbols.SPECIAL_STRING);
    }
    
    
    //------------------------------------------------------------------
    // Internal
    //------------------------------------------------------------------
    
    
    /** wordprocessingMLHandler instance */
    private final WordprocessingMLHandler wordprocessingMLHandler;
}
