/*
 * Collects endnote settings for either the whole document or one section, chosen by the nearest
 * enclosing tag. start puts a fresh properties object in a handler field so nested elements can
 * fill it. end hands the filled object to its owner: the document properties for settings, or the
 * properties pool and the top section properties for sectPr. The same name checks in both methods
 * keep the pair consistent.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.EdnDocProperties;
import com.tf.write.model.properties.EndNoteProperties;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_endnotePrAction extends TagAction {
    
    /**
     * Constructor.
     * 
     * @param wordprocessingMLHandler a wordprocessingMLHandler
     */
    W_endnotePrAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "settings", "sectPr" });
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
        
        final String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        
        // Under settings the object is the document-wide EdnDocProperties; under sectPr it is a
        // per-section EndNoteProperties, and any other parent creates nothing.
        if (nearestParent.equals("settings")) {
            wordprocessingMLHandler.edndocPr = new EdnDocProperties();
        } else if (nearestParent.equals("sectPr")) {
            wordprocessingMLHandler.endnotePr = new EndNoteProperties();
        }
    }
    
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.common.openxml.TagAction#end(java.lang.String)
     */
    public final void end(String name) {
        
        final String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        
        if (nearestParent.equals("settings")) {
            
            // Assigned after nested elements have filled the object during the element.
            wordprocessingMLHandler.docPr.setEdnDocPr(wordprocessingMLHandler.edndocPr);
        } else if (nearestParent.equals("sectPr")) {
            
            // Requires a section to be open on sectPrStack; its properties receive the pool index
            // returned for the endnote properties, not the object.
            SectionProperties sectPr = wordprocessingMLHandler.sectPrStack.peek();
            
			sectPr.setEndnoteProp(wordprocessingMLHandler.propsPool.addFntEdnProperties(wordprocessingMLHandler.endnotePr));
		}
    }
    
    //------------------------------------------------------------------
    // Internal
    //------------------------------------------------------------------
    
    
    /** wordprocessingMLHandler instance */
    private final WordprocessingMLHandler wordprocessingMLHandler;
}
