/*
 * Appends the val of each list-entry element, in document order, to the entry list of the
 * drop-down form field held in wordprocessingMLHandler.ffdata.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.FormFieldData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_listEntryAction
  extends TagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_listEntryAction(WordprocessingMLHandler wordprocessingMLHandler)
  {
    super(new String[] { "ddList" });
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    // fieldTypeObject must already be a DDList; any other type fails the cast with
    // ClassCastException.
    FormFieldData.DDList ddList = (FormFieldData.DDList) this.wordprocessingMLHandler.ffdata.fieldTypeObject;
    // The list is created on the first entry; an element without val adds null.
    if (ddList.listEntry == null) {
      ddList.listEntry = new ArrayList<>();
    }
    String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
    ddList.listEntry.add(value);
  }
}
