/*
 * Stores the val attribute of a format tag inside textInput as the format of the current form
 * field's text input data.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_formatAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_formatAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] {
                "textInput"
        });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String s, Attributes attributes) throws SAXException {
        // Expects the handler's current form field data to hold a TextInput; a missing val stores
        // null.
        FormFieldData.TextInput ti = (FormFieldData.TextInput)wordprocessingMLHandler.ffdata.fieldTypeObject;
        ti.format = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
    }
}
