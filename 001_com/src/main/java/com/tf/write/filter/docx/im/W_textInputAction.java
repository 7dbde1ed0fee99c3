/*
 * On each text-input form field element, replaces the field-type object of the handler's current
 * form field data with a new TextInput, which W_typeAction later casts and fills.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_textInputAction extends TagAction
{
	private final WordprocessingMLHandler wordprocessingMLHandler;
	
    W_textInputAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        // Accepted only directly under ffData, which is where the current ffdata object is being
        // built.
        super(new String[] { "ffData" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }


    @Override
    public final void start(final String name, final Attributes atts) throws SAXException
    {
        wordprocessingMLHandler.ffdata.fieldTypeObject = new FormFieldData.TextInput();
    }

}
