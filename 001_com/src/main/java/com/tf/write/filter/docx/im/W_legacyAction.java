package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_SignedTwipsMeasure;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.model.struct.Legacy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Creates legacy numbering settings for the current level and reads each attribute that is
 * present.
 */
final class W_legacyAction
  extends LvlTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_legacyAction(WordprocessingMLHandler paramWordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = paramWordprocessingMLHandler;
  }
  
  @Override
  public final void start(String paramString, Attributes paramAttributes)
    throws SAXException
  {
    Legacy localLegacy = new Legacy();
    // The Legacy object is attached before its fields are filled, so the level always gets one,
    // even when it has no attributes.
    this.wordprocessingMLHandler.lvl.setLegacy(localLegacy);
    boolean hasLegacy = paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacy") != null;
    if (hasLegacy) {
      localLegacy.legacy = ST_OnOff.constant(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacy")).toWriteValue();
    }
    boolean hasLegacySpace = paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacySpace") != null;
    if (hasLegacySpace) {
      localLegacy.legacySpace = ST_TwipsMeasure.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacySpace"));
    }
    boolean hasLegacyIndent = paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacyIndent") != null;
    if (hasLegacyIndent) {
      localLegacy.legacyIndent = ST_SignedTwipsMeasure.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacyIndent"));
    }
  }
}
