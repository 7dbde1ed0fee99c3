/*
 * Copies the on/off val of its element into the Lgl flag of wordprocessingMLHandler.lvl, the Lvl
 * that W_lvlAction created for the enclosing level, so it relies on that start having run first.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_isLglAction
  extends LvlTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_isLglAction(WordprocessingMLHandler wordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    this.wordprocessingMLHandler.lvl.setLgl(CT_OnOff.getVal(attrs));
  }
}
