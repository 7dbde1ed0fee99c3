/*
 * Sets the horizontal-border option of the chart's data table from the tag's val attribute.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagShowHorzBorderAction extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagShowHorzBorderAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes) throws SAXException {
    boolean shown = XlsxReadUtil.isTrue(attributes.getValue("val"));
    // dataTable and its tableOption are dereferenced directly, so both must already exist when
    // this tag is read.
    this.drawingMLChartImporter.chartDoc.dataTable.tableOption.setHorizontalBorder(shown);
  }
}
