/*
 * Creates a drop bar with the importer's up/down bar default style, passing false. Its gap is
 * taken from axisInformation.upDownBarGap, and it is stored as the down bar of the last chart
 * format in the current chart group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DropBarDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagDownBarsAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagDownBarsAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    ChartGroupDoc chartGroupDoc = this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex);
    
    DropBarDoc dropBarDoc = new DropBarDoc(this.drawingMLChartImporter.chartDoc);
    
    this.drawingMLChartImporter.applyDefaultStyleToUpDownBars(dropBarDoc, false);
    // The gap is whatever upDownBarGap holds when this element starts.
    dropBarDoc.m_dropBarOption.m_sGap = this.drawingMLChartImporter.axisInformation.upDownBarGap;
    // Attaching to the last format ties the bar to the chart type added most recently.
    chartGroupDoc.getChartFormatItemAt(chartGroupDoc.chartFormatList.size() - 1).downBar = dropBarDoc;
  }
}
