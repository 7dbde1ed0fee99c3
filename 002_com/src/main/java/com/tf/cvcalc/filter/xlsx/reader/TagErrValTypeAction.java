package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.SeriesDoc;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for errValType; maps the val attribute to a value source code and applies it to every
 * error bar of the current series.
 */
final class TagErrValTypeAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagErrValTypeAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    String str = attributes.getValue("val");
    if ((str == null) || (str.length() == 0)) {
      return;
    }
    byte b1;
    if (str.equals("percentage")) {
      b1 = 1;
    } else if (str.equals("fixedVal")) {
      b1 = 2;
    } else if (str.equals("stdDev")) {
      b1 = 3;
    } else if (str.equals("cust")) {
      b1 = 4;
    } else if (str.equals("stdErr")) {
      b1 = 5;
    } else {
      // Unknown values leave the existing source code, 3 by default, in place.
      return;
    }
    // All bars of the series are updated, so a both split, which holds two bars, gets the same
    // source on each.
    ArrayList localArrayList = this.drawingMLChartImporter.chartDoc.getErrorBarListAt(this.drawingMLChartImporter.axisInformation.currentIdx);
    for (int i = 0; i < localArrayList.size(); i++) {
      ((SeriesDoc)localArrayList.get(i)).errorBarFormat.m_btValueSource = b1;
    }
  }
}
