/*
 * Stores the decimal val of its element, read by CT_DecimalNumber.getVal, as the restart value of
 * wordprocessingMLHandler.lvl, the level W_lvlAction created most recently.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_DecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_lvlRestartAction
  extends LvlTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_lvlRestartAction(WordprocessingMLHandler wordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    this.wordprocessingMLHandler.lvl.setLvlRestart(CT_DecimalNumber.getVal(attrs));
  }
}
