/*
 * Brackets the ffData element. start gives the handler a fresh FormFieldData for child actions
 * such as the enabled and macro handlers to fill. end attaches the result to the current field
 * properties and clears the handler field.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_ffDataAction extends RTagAction {
    
    /**
     * Constructor.
     * 
     * @param wordprocessingMLHandler a wordprocessingMLHandler
     */
    W_ffDataAction(WordprocessingMLHandler wordprocessingMLHandler) {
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
        
        // Replaces any previous object, so each ffData element starts from empty form field data.
        wordprocessingMLHandler.ffdata = new FormFieldData();
    }
    
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.common.openxml.TagAction#end(java.lang.String)
     */
    public final void end(String name) throws SAXException {
        
        // Requires currentFieldProperties to be set, which W_fldCharAction does for a start-type
        // field character and undoes when that element ends; ffData therefore has to sit inside
        // it.
        wordprocessingMLHandler.currentFieldProperties.setFormFieldData(wordprocessingMLHandler.ffdata);
        // Cleared after hand-off, so ffdata is non-null only while an ffData element is open.
        wordprocessingMLHandler.ffdata = null;
    }
    
    //------------------------------------------------------------------
    // Internal
    //------------------------------------------------------------------
    
    
    /** wordprocessingMLHandler instance */
    private final WordprocessingMLHandler wordprocessingMLHandler;
}
