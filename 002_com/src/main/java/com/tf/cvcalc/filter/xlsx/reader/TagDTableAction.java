/*
 * Builds and installs the chart's data table when its start tag is read, and only the start tag is
 * handled. A new DataTableDoc bound to the importer's chartDoc becomes chartDoc.dataTable. Its
 * legend then gets the default text colour, fixed flag, spacing, position and vertical-layout
 * values, and its borders and series keys are turned off. Finally it gets a new frame with the
 * default line style and an explicit area pattern and colour index.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.DataTableDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagDTableAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagDTableAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    DataTableDoc dataTableDoc = new DataTableDoc(this.drawingMLChartImporter.chartDoc);
    // Assigning replaces any data table already on the chart, so a second such element discards
    // the first one's settings.
    this.drawingMLChartImporter.chartDoc.dataTable = dataTableDoc;
    LegendDoc legendDoc = dataTableDoc.tableLegend;
    
    this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(legendDoc.text);
    
    legendDoc.legend.m_grbit = 63;
    
    legendDoc.legend.m_btSpacing = 1;
    
    legendDoc.legend.m_btPosition = 7;
    
    legendDoc.legend.setLegendVertical(true);
    
    legendDoc.position.recordUsage = 3;
    
    dataTableDoc.tableOption.setBorderOutline(false);
    
    dataTableDoc.tableOption.setHorizontalBorder(false);
    
    dataTableDoc.tableOption.setVerticalBorder(false);
    
    dataTableDoc.tableOption.setShowSeriesKey(false);
    
    dataTableDoc.tableLegend.text.textRec.setOptionFlag((short)48);
    
    // A fresh frame replaces any frame the legend already had, so the line and area settings below
    // start from a new FrameDoc.
    legendDoc.frame = new FrameDoc(this.drawingMLChartImporter.chartDoc);
    
    this.drawingMLChartImporter.applyDefaultLineStyleToFloorNChartAreaNDataTable(legendDoc.frame.lineFormat, true);
    
    legendDoc.frame.areaFormat.isAuto = false;
    legendDoc.frame.areaFormat.pattern = 0;
    
    legendDoc.frame.areaFormat.foreColorIndex = 57;
  }
}
