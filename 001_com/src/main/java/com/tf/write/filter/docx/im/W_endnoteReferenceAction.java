/*
 * Places a reference to an endnote in the current paragraph. start resolves the endnote story by
 * id from the mapping built while endnotes were read and adds a run of type code 12 carrying that
 * story's ID. It then records on the endnote story where the reference sits in the parent story.
 * It also leaves the new leaf in the handler's refSymbol.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.docx.types.CT_FtnEdnRef;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_endnoteReferenceAction extends RTagAction {
    
    /**
     * Constructor.
     * 
     * @param wordprocessingMLHandler a wordprocessingMLHandler
     */
    W_endnoteReferenceAction(WordprocessingMLHandler wordprocessingMLHandler) {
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
        
        int endnoteID = CT_FtnEdnRef.getId(attributes);
        // The id must already be mapped by W_endnoteAction, since story.id is read below without a
        // check.
        FtnEdnStory story = wordprocessingMLHandler.endnoteMapping.get(endnoteID);
        
        RunProperties runProps = null;
        ArrayStack<RunProperties> runPrStack = wordprocessingMLHandler.runPrStack;
        
        if (!runPrStack.isEmpty()) {
            runProps = runPrStack.peek().clone();
        } else {
            runProps = new RunProperties();
        }
        
        runProps.setRunType(12);
        // The story ID ties the reference run to the endnote text.
        runProps.setStoryID(story.id);
        
        Story.Element parent = wordprocessingMLHandler.paraElementStack.peek();
        Story parentStory = parent.getStory();
        Story.LeafElement leaf = parentStory.createLeafElement(XML.Tag.w_r, parent);
        
        leaf.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
        
        wordprocessingMLHandler.addRun(parent, leaf, IDelimiterSymbols.SPECIAL_STRING);
        
        // Read after addRun, so the length includes the new reference run.
        int storyLength = parentStory.getLength();
        
        if (CT_FtnEdnRef.isCustomMarkFollowsDefined(attributes)) {
            // suppressRef changes only when customMarkFollows is present.
            story.suppressRef = CT_FtnEdnRef.getCustomMarkFollows(attributes);
        }
        
        // Records the final character span of the parent story: a length of 57 gives tempP0 = 56
        // and tempP1 = 57.
        story.tempP0 = storyLength - 1;
        story.tempP1 = storyLength;
        
        wordprocessingMLHandler.refSymbol = leaf;
    }
    
    //------------------------------------------------------------------
    // Internal
    //------------------------------------------------------------------
    
    
    /** wordprocessingMLHandler instance */
    private final WordprocessingMLHandler wordprocessingMLHandler;
}
