/*
 * Sets whether the most recently added trend line shows its equation. When it does, the trend
 * line's index is recorded in axisInformation.trendlineEquation for later processing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagDispEqAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagDispEqAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    String val = attributes.getValue("val");
    boolean hasEquation = XlsxReadUtil.isTrue(val);
    
    // Targets the last entry of the trend line list, so a trend line must already have been added
    // before this element is read.
    this.drawingMLChartImporter.chartDoc.getTrendLineDoc(this.drawingMLChartImporter.chartDoc.getTrendLineList().size() - 1).trendlineFormat.hasEquation = hasEquation;
    if (hasEquation) {
      // Only trend lines that show an equation are recorded, e.g. index 2 when three trend lines
      // exist.
      this.drawingMLChartImporter.axisInformation.trendlineEquation.add(Integer.valueOf(this.drawingMLChartImporter.chartDoc.getTrendLineList().size() - 1));
    }
  }
}
