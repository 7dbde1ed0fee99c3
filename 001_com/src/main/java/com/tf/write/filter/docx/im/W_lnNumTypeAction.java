package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_LineNumberRestart;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Copies line-numbering settings into the section properties on top of sectPrStack.
 */
final class W_lnNumTypeAction
  extends SectPrTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_lnNumTypeAction(WordprocessingMLHandler paramWordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = paramWordprocessingMLHandler;
  }
  
  @Override
  public final void start(String paramString, Attributes paramAttributes)
    throws SAXException
  {
    SectionProperties localSectionProperties = (SectionProperties) this.wordprocessingMLHandler.sectPrStack.peek();
    // Each attribute is optional; an absent one leaves the matching section setting unchanged.
    boolean hasValue = paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "countBy") != null;
    if (hasValue) {
      localSectionProperties.setLineNumCountBy(ST_DecimalNumber.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "countBy")));
    }
    hasValue = paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "distance") != null;
    if (hasValue) {
      // The distance is a twips measure, while countBy and start are plain decimal numbers.
      localSectionProperties.setLineNumDistance(ST_TwipsMeasure.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "distance")));
    }
    hasValue = paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "restart") != null;
    if (hasValue) {
      localSectionProperties.setLineNumRestart(ST_LineNumberRestart.constant(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "restart")).toWriteValue());
    }
    hasValue = paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start") != null;
    if (hasValue) {
      localSectionProperties.setLineNumStart(ST_DecimalNumber.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start")));
    }
  }
}
