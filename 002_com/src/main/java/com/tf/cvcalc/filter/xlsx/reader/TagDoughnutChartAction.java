/*
 * Builds a doughnut chart format when the element starts and closes it when the element ends.
 * Start registers format index 8 with axisInformation and creates a ChartFormatDoc whose draw
 * order is the current chartOrder. It is given a PieRec type, a pie data format and a series
 * format record, and is appended to the current chart group, whose plot area pattern is set to 0.
 * End advances chartOrder and applies default 2D fills to data points.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagDoughnutChartAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagDoughnutChartAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    this.drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte)8, null);
    
    ChartFormatDoc chartFormatDoc = new ChartFormatDoc(this.drawingMLChartImporter.chartDoc);
    // chartOrder is read here and only advanced in end, so child handlers such as drop lines still
    // see this format's order while the element is open.
    chartFormatDoc.chartFormatOption.drawOrder = this.drawingMLChartImporter.axisInformation.chartOrder;
    
    chartFormatDoc.setChartTypeRec(new PieRec());
    // Type 8 matches the value registered with axisInformation above.
    chartFormatDoc.type = 8;
    
    DataFormatDoc dataFormatDoc = new DataFormatDoc(this.drawingMLChartImporter.chartDoc);
    dataFormatDoc.dataPieFormat = new PieFormatRec();
    
    chartFormatDoc.chartGroupDataFormat = dataFormatDoc;
    // dataFormatDoc and chartGroupDataFormat are the same object, so this record lands on the data
    // format built above.
    chartFormatDoc.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();
    
    this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).addChartFormat(chartFormatDoc);
    
    this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).plotAreaFrame.areaFormat.pattern = 0;
  }
  
  public final void end(String localName)
    throws SAXException
  {
    // Runs after all child elements, so the next chart-type element gets the next draw order, e.g.
    // 0 then 1.
    this.drawingMLChartImporter.axisInformation.chartOrder += 1;
    
    // Fills are applied after the children have been read.
    this.drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills2D();
  }
}
