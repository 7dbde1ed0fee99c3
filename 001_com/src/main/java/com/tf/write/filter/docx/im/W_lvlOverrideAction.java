/*
 * Builds a LvlOverride for its ilvl in start and registers it in wordprocessingMLHandler.list
 * under that ilvl in end; a level read in between by W_lvlAction is set on it through
 * wordprocessingMLHandler.lvlOverride.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.LvlOverride;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_lvlOverrideAction
  extends LvlOverrideTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_lvlOverrideAction(WordprocessingMLHandler wordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    String ilvl = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl");
    this.wordprocessingMLHandler.lvlOverride = new LvlOverride();
    // Integer.parseInt throws NumberFormatException when ilvl is missing or not a decimal integer.
    this.wordprocessingMLHandler.lvlOverride.setIlvl(Integer.parseInt(ilvl));
  }
  
  @Override
  public final void end(String localName)
  {
    this.wordprocessingMLHandler.list.addLvlOverride(this.wordprocessingMLHandler.lvlOverride.getIlvl(), this.wordprocessingMLHandler.lvlOverride);
  }
}
