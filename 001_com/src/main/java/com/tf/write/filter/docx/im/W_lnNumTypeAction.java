/*
 * Copies the optional line-numbering attributes countBy, distance, restart and start onto the
 * section properties on top of sectPrStack. Each attribute is checked and converted independently,
 * and one that is absent leaves the section's existing value untouched, so several elements could
 * each fill part of the settings.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_LineNumberRestart;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_lnNumTypeAction
  extends SectPrTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_lnNumTypeAction(WordprocessingMLHandler wordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    SectionProperties sectionProperties = this.wordprocessingMLHandler.sectPrStack.peek();
    // hasValue is reused for each of the four attribute checks in turn.
    boolean hasValue = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "countBy") != null;
    if (hasValue) {
      // countBy and start are read as decimal numbers, distance as a twips measure, and restart
      // maps through the ST_LineNumberRestart constant for its string.
      sectionProperties.setLineNumCountBy(ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "countBy")));
    }
    hasValue = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "distance") != null;
    if (hasValue) {
      sectionProperties.setLineNumDistance(ST_TwipsMeasure.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "distance")));
    }
    hasValue = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "restart") != null;
    if (hasValue) {
      sectionProperties.setLineNumRestart(ST_LineNumberRestart.constant(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "restart")).toWriteValue());
    }
    hasValue = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start") != null;
    if (hasValue) {
      sectionProperties.setLineNumStart(ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start")));
    }
  }
}
