/*
 * Reads a type element whose meaning depends on its parent. Under sectPr, a val attribute is
 * converted to a section break type and set on the section properties at the top of sectPrStack.
 * Under textInput, val is converted to a text type and stored on the TextInput that
 * W_textInputAction placed in the current form field data.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_FFTextType;
import com.tf.write.filter.docx.types.ST_SectionMark;
import com.tf.write.model.properties.FormFieldData;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_typeAction extends TagAction
{
	private final WordprocessingMLHandler wordprocessingMLHandler;
	
    W_typeAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        super(new String[] { "sectPr", "textInput" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }


    @Override
    public final void start(final String name, final Attributes atts) throws SAXException
    {
        // Both branches read the same val attribute, but each converts it with a different
        // enumeration type.
        final String parent = getNearestParent(wordprocessingMLHandler.tagContext);

        if (parent.equals("sectPr"))
        {
            final boolean hasVal = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val") != null;
            if (hasVal)
            {
            	SectionProperties sectPr = wordprocessingMLHandler.sectPrStack.peek();
            	sectPr.setBreakType(ST_SectionMark.constant(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).toWriteValue());
            }

            // Returns so that the textInput test is not reached for a section type.
            return;
        }

        if (parent.equals("textInput"))
        {           
            String type = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
            // The cast depends on W_textInputAction having set fieldTypeObject when the enclosing
            // textInput element started.
            FormFieldData.TextInput textInput = (FormFieldData.TextInput) wordprocessingMLHandler.ffdata.fieldTypeObject;
            textInput.type = ST_FFTextType.constant(type).toWriteValue();
        }
    }
}
