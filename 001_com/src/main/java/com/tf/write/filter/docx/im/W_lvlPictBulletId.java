/*
 * Resolves a picture-bullet reference for the current level: val is parsed as an index, looked up
 * in picBulletMapper, and the resulting id is stored on wordprocessingMLHandler.lvl.
 */
package com.tf.write.filter.docx.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_lvlPictBulletId
  extends LvlTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_lvlPictBulletId(WordprocessingMLHandler wordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    int bulletIndex = Integer.parseInt(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
    long bulletId = this.wordprocessingMLHandler.picBulletMapper.get(bulletIndex).longValue();
    // The long id is narrowed to int, keeping only its low 32 bits.
    this.wordprocessingMLHandler.lvl.setLvlPicBulletID((int)bulletId);
  }
}
