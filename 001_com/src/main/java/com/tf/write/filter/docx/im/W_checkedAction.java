/*
 * Reads the val attribute of a checked element and stores its on/off value on the checkbox that
 * the enclosing checkBox element installed.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:checked&gt;
 * <p>tag's parent tag : &lt;checkBox&gt;
 */
final class W_checkedAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_checkedAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "checkBox" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        // The cast relies on W_checkBoxAction having run for the parent element; any other type
        // object here throws ClassCastException.
        FormFieldData.CheckBox checkBox = (FormFieldData.CheckBox) wordprocessingMLHandler.ffdata.fieldTypeObject;
        String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // The attribute string goes through ST_OnOff to get the value the model stores.
        checkBox.checked = ST_OnOff.constant(val).toWriteValue();
    }
}
