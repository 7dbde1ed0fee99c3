/*
 * Stores the entry or exit macro name of a form field into the handler's open form field data. It
 * reads the w:val attribute, cuts it to 33 characters and chooses the target field from the tag
 * name.
 */
package com.tf.write.filter.docx.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_entryMacroExitMacroAction extends TagAction {
    
    /**
     * Constructor.
     * 
     * @param wordprocessingMLHandler a wordprocessingMLHandler
     */
    W_entryMacroExitMacroAction(WordprocessingMLHandler wordprocessingMLHandler) {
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
        
        FormFieldData ffdata = wordprocessingMLHandler.ffdata;
        String macroName = CT_String.getVal(attributes);
        
        int macroNameLen = macroName.length();
        // Names longer than 33 characters are logged at debug level and cut, so a 40-character
        // name keeps its first 33; names up to 33 pass unchanged.
        if (macroNameLen > 33) {
            TFLog.debug(TFLog.Category.WRITE,
                "Docx Importer, exceed FormField macro name max length." + macroNameLen + ">33(max)");
            macroName = macroName.substring(0, 33);
        }
        
        // contains matches the local name whether or not a prefix is present; a name matching
        // neither leaves ffdata untouched, although the value was still read and trimmed.
        if (name.contains("entryMacro")) {
            
            // Like the other ffData children, this requires W_ffDataAction.start to have set
            // ffdata.
            ffdata.entryMacro = macroName;
        } else if (name.contains("exitMacro")) {
            
            ffdata.exitMacro = macroName;
        }
    }
    
    //------------------------------------------------------------------
    // Internal
    //------------------------------------------------------------------
    
    
    /** wordprocessingMLHandler instance */
    private final WordprocessingMLHandler wordprocessingMLHandler;
}
