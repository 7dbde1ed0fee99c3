/*
 * Records whether a form field is enabled: start reads the namespaced w:val on/off attribute and
 * writes the converted boolean into the form field data that the handler holds while an ffData
 * element is open.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_enabledAction extends TagAction {
    
    /**
     * Constructor.
     * 
     * @param wordprocessingMLHandler a wordprocessingMLHandler
     */
    W_enabledAction(WordprocessingMLHandler wordprocessingMLHandler) {
        // Passes ffData to TagAction as the parent tag name for this element.
        super(new String[] { "ffData" });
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
        boolean newValue = 
            ST_OnOff.constant(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).toWriteValue();
        // Requires ffdata to be non-null, which holds only between W_ffDataAction's start and end;
        // the value is written at once, so a repeated element overwrites the earlier one.
        this.wordprocessingMLHandler.ffdata.enabled = newValue;
    }
    
    //------------------------------------------------------------------
    // Internal
    //------------------------------------------------------------------
    
    
    /** wordprocessingMLHandler instance */
    private final WordprocessingMLHandler wordprocessingMLHandler;
}
