/*
 * Applies a default element to whichever form field type object the enclosing checkBox, ddList or
 * textInput action installed, choosing the branch by its runtime type. The val attribute means
 * something different for each type: an on/off default state, a decimal default item, or literal
 * default text.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:default&gt;
 * <p>tag's parent tag : &lt;checkBox|ddList|textInput&gt;
 */
final class W_defaultAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_defaultAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "checkBox", "ddList", "textInput" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        // The choice depends on the object's class, not on the parent tag name, so it follows
        // whichever action last set fieldTypeObject.
        FormFieldData.FormFieldType fieldType = wordprocessingMLHandler.ffdata.fieldTypeObject;
        // If the object is none of the three types, or is null, the element is ignored.
        if (fieldType instanceof FormFieldData.CheckBox) {
            FormFieldData.CheckBox checkBox = (FormFieldData.CheckBox) wordprocessingMLHandler.ffdata.fieldTypeObject;
            String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
            checkBox.defaultCheckState = ST_OnOff.constant(val).toWriteValue();
        } else if (fieldType instanceof FormFieldData.DDList) {
            FormFieldData.DDList list = (FormFieldData.DDList) wordprocessingMLHandler.ffdata.fieldTypeObject;
            list.defaultItem = ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        } else if (fieldType instanceof FormFieldData.TextInput) {
            FormFieldData.TextInput textInput = (FormFieldData.TextInput) wordprocessingMLHandler.ffdata.fieldTypeObject;
            // The raw string is stored without conversion; a missing val leaves defaultValue null,
            // because SAX getValue returns null for an absent attribute.
            textInput.defaultValue = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        }
    }
}
