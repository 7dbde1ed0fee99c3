/*
 * Creates a drop line with default line styling and attaches it to the chart format selected by
 * axisInformation.chartOrder.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartLineDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagDropLinesAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagDropLinesAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    ChartLineDoc chartLineDoc = new ChartLineDoc((short)0);
    this.drawingMLChartImporter.applyDefaultStyleToOtherLines(chartLineDoc.lineFormat);
    // chartOrder still holds the enclosing chart format's order here, because chart-type handlers
    // only advance it in their end methods.
    this.drawingMLChartImporter.chartDoc.getChartFormatDoc(this.drawingMLChartImporter.axisInformation.chartOrder).dropLine = chartLineDoc;
  }
}
