/*
 * Creates a fresh Legacy record for wordprocessingMLHandler.lvl and fills it from the optional
 * legacy, legacySpace and legacyIndent attributes, replacing any record the level held before.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_SignedTwipsMeasure;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.model.struct.Legacy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_legacyAction
  extends LvlTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_legacyAction(WordprocessingMLHandler wordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    Legacy legacy = new Legacy();
    // The record is attached before its fields are set; later writes go through the same
    // reference, so the level sees them.
    this.wordprocessingMLHandler.lvl.setLegacy(legacy);
    boolean hasLegacy = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacy") != null;
    // A missing attribute leaves its field at the Legacy default; legacy goes through the ST_OnOff
    // constant, legacySpace is read as an unsigned twips measure and legacyIndent as a signed one.
    if (hasLegacy) {
      legacy.legacy = ST_OnOff.constant(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacy")).toWriteValue();
    }
    boolean hasLegacySpace = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacySpace") != null;
    if (hasLegacySpace) {
      legacy.legacySpace = ST_TwipsMeasure.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacySpace"));
    }
    boolean hasLegacyIndent = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacyIndent") != null;
    if (hasLegacyIndent) {
      legacy.legacyIndent = ST_SignedTwipsMeasure.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacyIndent"));
    }
  }
}
