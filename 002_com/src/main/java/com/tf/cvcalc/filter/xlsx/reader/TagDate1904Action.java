/*
 * Reads the val flag through XlsxReadUtil.isTrue and sets the 1904 date system on the workbook
 * that owns the importer's sheet.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagDate1904Action
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagDate1904Action(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    String val = attributes.getValue("val");
    boolean is1904 = XlsxReadUtil.isTrue(val);
    // The flag is stored on the book's options, not on the chart, so it affects date handling for
    // the whole workbook.
    this.drawingMLChartImporter.sheet.getBook().getOptions().set1904Date(is1904);
  }
}
