/*
 * Reads the val of a checkbox size element into the checkbox of the form field data being built.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_UnsignedDecimalNumber;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_sizeAction extends TagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_sizeAction( final WordprocessingMLHandler handler ) {
        super( new String[] { "checkBox" } );
        wordprocessingMLHandler = handler;
    }

    /**
     * @see com.tf.common.openxml.TagAction#start(java.lang.String, org.xml.sax.Attributes)
     */
    public final void start( final String qName, final Attributes attrs )
            throws SAXException {

        // The handler's ffdata must already hold a FormFieldData.CheckBox in fieldTypeObject; any
        // other type makes this cast throw ClassCastException.
        final FormFieldData.CheckBox ffdataCheckBox = (FormFieldData.CheckBox) wordprocessingMLHandler.ffdata.fieldTypeObject;
        // The unsigned decimal text is converted by ST_UnsignedDecimalNumber before it is stored.
        ffdataCheckBox.size = ST_UnsignedDecimalNumber.toWriteValue( attrs.getValue(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val" ) );
    }
}
