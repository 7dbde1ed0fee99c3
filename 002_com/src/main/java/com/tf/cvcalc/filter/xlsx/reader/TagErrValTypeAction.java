package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.SeriesDoc;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for errValType; maps the val attribute to a value source code and applies it to the
 * error bars of the current series in the current direction.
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
    String val = attributes.getValue("val");
    if ((val == null) || (val.length() == 0)) {
      return;
    }
    byte valueSource;
    if (val.equals("percentage")) {
      valueSource = 1;
    } else if (val.equals("fixedVal")) {
      valueSource = 2;
    } else if (val.equals("stdDev")) {
      valueSource = 3;
    } else if (val.equals("cust")) {
      valueSource = 4;
    } else if (val.equals("stdErr")) {
      valueSource = 5;
    } else {
      // Unknown values leave the existing source code, 3 by default, in place.
      return;
    }
    // The bars of the series in this element's direction (types 1 and 2 are X, 3 and 4 are Y) are
    // updated, so a both split, which holds two bars, gets the same source on each.
    ArrayList errorBars = this.drawingMLChartImporter.chartDoc.getErrorBarListAt(this.drawingMLChartImporter.axisInformation.currentIdx);
    for (int i = 0; i < errorBars.size(); i++) {
      if ((((SeriesDoc)errorBars.get(i)).errorBarFormat.m_btType <= 2) == this.drawingMLChartImporter.axisInformation.isErrBarDirectionX) {
        ((SeriesDoc)errorBars.get(i)).errorBarFormat.m_btValueSource = valueSource;
      }
    }
  }
}
