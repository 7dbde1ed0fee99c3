/*
 * Maps the dispBlanksAs val to the chart's empty-cell code. "gap" gives 0 and "span" gives 2; a
 * missing val or any other value falls to 1.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagDispBlanksAsAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagDispBlanksAsAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    String val = attributes.getValue("val");
    
    if ((val != null) && (val.equals("gap"))) {
      this.drawingMLChartImporter.chartDoc.shtPropsRec.m_btEmptyCellType = 0;
    } else if ((val != null) && (val.equals("span"))) {
      this.drawingMLChartImporter.chartDoc.shtPropsRec.m_btEmptyCellType = 2;
    } else {
      // This branch also catches a null val, so the chart never keeps an earlier code once this
      // element is read.
      this.drawingMLChartImporter.chartDoc.shtPropsRec.m_btEmptyCellType = 1;
    }
  }
}
