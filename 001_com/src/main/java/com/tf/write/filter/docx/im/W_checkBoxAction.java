/*
 * Installs a fresh CheckBox as the current form field's type object when a checkBox element opens,
 * so that child elements such as checked and default can fill in its fields later.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:checkBox&gt;
 * <p>tag's parent tag : &lt;ffData&gt;
 */
final class W_checkBoxAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_checkBoxAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "ffData" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        FormFieldData.CheckBox checkBox = new FormFieldData.CheckBox();
        // Any type object already set on the same form field data is replaced here.
        wordprocessingMLHandler.ffdata.fieldTypeObject = checkBox;
    }
}
