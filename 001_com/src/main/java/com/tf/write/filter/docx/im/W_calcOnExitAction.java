/*
 * Copies the on/off w:val of a form field's calcOnExit element into the handler's current ffdata
 * object.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_calcOnExitAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;
    
    W_calcOnExitAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[]{"ffData"});
        
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }
    
    @Override
    public final void start(String name, Attributes atts) throws SAXException {
        // w:val
        String val  = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "val");
        ST_OnOff onOff = ST_OnOff.constant(val);
        // Converted through ST_OnOff, and ffdata must already exist on the handler when this
        // element starts.
        boolean calcOnExit = onOff.toWriteValue();

        wordprocessingMLHandler.ffdata.calcOnExit = calcOnExit;
    }
}
