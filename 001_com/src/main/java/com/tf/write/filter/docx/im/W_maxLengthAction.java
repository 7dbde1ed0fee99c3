/*
 * Sets the maximum length of the text-input form field held in wordprocessingMLHandler.ffdata from
 * the element's decimal val attribute.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_maxLengthAction
  extends TagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_maxLengthAction(WordprocessingMLHandler wordprocessingMLHandler)
  {
    super(new String[] { "textInput" });
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    // fieldTypeObject must already be a TextInput; the cast throws ClassCastException otherwise.
    FormFieldData.TextInput textInput = (FormFieldData.TextInput) this.wordprocessingMLHandler.ffdata.fieldTypeObject;
    // ST_DecimalNumber.toWriteValue turns the val string into the stored number, overwriting any
    // earlier maxLength.
    textInput.maxLength = ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
  }
}
