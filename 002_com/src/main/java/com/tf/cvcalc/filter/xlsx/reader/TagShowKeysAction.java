/*
 * Sets whether the chart's data table shows series keys, from the tag's val attribute.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagShowKeysAction extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagShowKeysAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes) throws SAXException {
    boolean shown = XlsxReadUtil.isTrue(attributes.getValue("val"));
    // dataTable and tableOption must already exist, since neither is checked here.
    this.drawingMLChartImporter.chartDoc.dataTable.tableOption.setShowSeriesKey(shown);
  }
}
