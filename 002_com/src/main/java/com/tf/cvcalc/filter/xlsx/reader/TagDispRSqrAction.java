/*
 * Sets the R-squared display flag on the most recently added trend line from the val attribute.
 * Unlike the equation flag, no index is recorded.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagDispRSqrAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagDispRSqrAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    String val = attributes.getValue("val");
    boolean hasRSquare = XlsxReadUtil.isTrue(val);
    // Requires at least one trend line in the list, since it indexes size minus one.
    this.drawingMLChartImporter.chartDoc.getTrendLineDoc(this.drawingMLChartImporter.chartDoc.getTrendLineList().size() - 1).trendlineFormat.hasR_square = hasRSquare;
  }
}
