/*
 * Sets the auto-size flag of the checkbox in the current form field data from the element's on/off
 * val.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_sizeAutoAction extends TagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_sizeAutoAction( final WordprocessingMLHandler handler ) {
        super( new String[] { "checkBox" } );
        wordprocessingMLHandler = handler;
    }

    public final void start( final String qName, final Attributes attrs )
            throws SAXException {

        final FormFieldData.CheckBox ffdataCheckBox = (FormFieldData.CheckBox) wordprocessingMLHandler.ffdata.fieldTypeObject;

        // The val text is mapped to an ST_OnOff constant whose write value is stored. This relies
        // on fieldTypeObject already being a CheckBox.
        ffdataCheckBox.sizeAuto = ST_OnOff.constant(
            attrs.getValue( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val" ) ).toWriteValue();
    }
}
