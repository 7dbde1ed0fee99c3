/*
 * Builds endnote stories while the endnotes part is parsed. For an element whose nearest listed
 * parent is endnotes, start creates a new endnote story in the document and registers it in the
 * handler's endnoteMapping under the element's id, so reference runs can find it later. It also
 * pushes the story on the stories stack so nested content is written into it, and end pops it.
 * Under endnotePr both methods do nothing.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_FtnEdn;
import com.tf.write.model.Document;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.XML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_endnoteAction extends TagAction {
    
    /**
     * Constructor.
     * 
     * @param wordprocessingMLHandler a wordprocessingMLHandler
     */
    W_endnoteAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "endnotePr", "endnotes" });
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
        
        // Only the two names passed to the constructor are matched here; any other result leaves
        // start without effect.
        final String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        
        if (nearestParent.equals("endnotes")) {
            
            // Create new endnote story.
            Document document = wordprocessingMLHandler.document;
            
            // newStory returns an identifier that getStory resolves; the cast assumes the story
            // created for the endnote tag is an FtnEdnStory.
            FtnEdnStory story = (FtnEdnStory) document.getStory(document.newStory(XML.Tag.w_endnote));
            
            int endnoteId = CT_FtnEdn.getId(attributes);
            // Endnote references look up this map by id, so an endnote has to be read before any
            // reference to it.
            wordprocessingMLHandler.endnoteMapping.put(endnoteId, story);
            
            // The type is copied only when the attribute is present, leaving the story's default
            // otherwise.
            if (CT_FtnEdn.isTypeDefined(attributes)) {
                
                story.type = CT_FtnEdn.getType(attributes);
            }
            
            wordprocessingMLHandler.stories.push(story);
        }
    }
    
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.common.openxml.TagAction#end(java.lang.String)
     */
    public final void end(String name) {
        
        final String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        
        if ("endnotes".equals(nearestParent)) {
            
            // Balances the push in start; the same parent test keeps the stories stack even.
            wordprocessingMLHandler.stories.pop();
        }
    }
    
    //------------------------------------------------------------------
    // Internal
    //------------------------------------------------------------------
    
    
    /** wordprocessingMLHandler instance */
    private final WordprocessingMLHandler wordprocessingMLHandler;
}
