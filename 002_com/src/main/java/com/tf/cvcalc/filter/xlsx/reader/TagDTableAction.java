package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.DataTableDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for the data table element of a chart; builds a data table with a legend and frame and
 * attaches it to the importer's chart.
 */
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
    // Replaces any data table already on the chart, so a second element discards the first one's
    // settings.
    DataTableDoc localDataTableDoc = new DataTableDoc(this.drawingMLChartImporter.chartDoc);
    this.drawingMLChartImporter.chartDoc.dataTable = localDataTableDoc;
    LegendDoc localLegendDoc = localDataTableDoc.tableLegend;
    
    this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(localLegendDoc.text);
    
    // Raw flag word and spacing, position and usage codes are set as literal record values; the
    // legend is then forced vertical.
    localLegendDoc.legend.m_grbit = 63;
    
    localLegendDoc.legend.m_btSpacing = 1;
    
    localLegendDoc.legend.m_btPosition = 7;
    
    localLegendDoc.legend.setLegendVertical(true);
    
    localLegendDoc.position.recordUsage = 3;
    
    localDataTableDoc.tableOption.setBorderOutline(false);
    
    localDataTableDoc.tableOption.setHorizontalBorder(false);
    
    localDataTableDoc.tableOption.setVerticalBorder(false);
    
    localDataTableDoc.tableOption.setShowSeriesKey(false);
    
    localDataTableDoc.tableLegend.text.textRec.setOptionFlag((short)48);
    
    // A fresh frame is created here, so the line style below applies to this frame and not to one
    // the legend may already hold.
    localLegendDoc.frame = new FrameDoc(this.drawingMLChartImporter.chartDoc);
    
    this.drawingMLChartImporter.applyDefaultLineStyleToFloorNChartAreaNDataTable(localLegendDoc.frame.lineFormat, true);
    
    // The area is marked non-automatic so the pattern and color index set next are used instead of
    // defaults.
    localLegendDoc.frame.areaFormat.isAuto = false;
    localLegendDoc.frame.areaFormat.pattern = 0;
    
    localLegendDoc.frame.areaFormat.foreColorIndex = 57;
  }
}
