/*
 * Reads up to three language codes, val, eastAsia and bidi, and stores them on the run properties
 * on top of runPrStack as the regular, East Asian and bidirectional language. Each attribute is
 * turned into a numeric code by ST_Lang.getHexCode and then into the stored form by
 * HLangCode.getLang.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_Lang;
import com.tf.write.filter.xmlmodel.w.HLangCode;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_langAction
  extends RPrTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_langAction(WordprocessingMLHandler wordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    RunProperties runProperties = this.wordprocessingMLHandler.runPrStack.peek();
    // hexCode is shared by the three branches; each one overwrites it before use.
    int hexCode = 0;
    boolean hasVal = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val") != null;
    if (hasVal)
    {
      hexCode = ST_Lang.getHexCode(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
      // Codes that HLangCode reports as empty are skipped, leaving the run's existing value in
      // place, just as an absent attribute does.
      if (!HLangCode.isEmptyLangID(hexCode)) {
        runProperties.setLangVal(HLangCode.getLang(hexCode));
      }
    }
    boolean hasEastAsia = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsia") != null;
    if (hasEastAsia)
    {
      hexCode = ST_Lang.getHexCode(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsia"));
      if (!HLangCode.isEmptyLangID(hexCode)) {
        runProperties.setLangFareast(HLangCode.getLang(hexCode));
      }
    }
    boolean hasBidi = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidi") != null;
    if (hasBidi)
    {
      hexCode = ST_Lang.getHexCode(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidi"));
      if (!HLangCode.isEmptyLangID(hexCode)) {
        runProperties.setLangBidi(HLangCode.getLang(hexCode));
      }
    }
  }
}
