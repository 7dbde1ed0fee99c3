/*
 * Starts an error bar by creating a new series tied to the current chart group and the current
 * series. It gets a T-shaped error bar record with fixed custom, value and source settings, a
 * parent index of currentIdx plus one, and a series format with point number -1 and the default
 * line style. The series is appended with addDataSeries. The direction flag is reset to false and
 * errorbarCount is incremented, which later handlers use as errorbarCount minus one to find this
 * bar.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.SerAuxErrBarRec;
import com.tf.cvchart.doc.rec.SerParentRec;
import com.tf.cvchart.doc.rec.SerToCrtRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagErrBarsAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagErrBarsAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    SeriesDoc errorBar = new SeriesDoc(this.drawingMLChartImporter.chartDoc);
    
    SerToCrtRec serToCrtRec = new SerToCrtRec();
    // Links the error bar to the chart group open when the element starts.
    serToCrtRec.m_sChartGroupIndex = this.drawingMLChartImporter.axisInformation.currentChartGroupIndex;
    errorBar.chartGroupIndex = serToCrtRec;
    
    SerAuxErrBarRec serAuxErrBarRec = new SerAuxErrBarRec();
    
    serAuxErrBarRec.m_bIsTshaped = true;
    serAuxErrBarRec.m_sCustom = 1;
    serAuxErrBarRec.m_dValueNumber = 1.0D;
    serAuxErrBarRec.m_btValueSource = 3;
    
    errorBar.errorBarFormat = serAuxErrBarRec;
    
    SerParentRec serParentRec = new SerParentRec();
    // For example, currentIdx 2 stores parent index 3.
    serParentRec.m_sSeriesIndex = ((short)(this.drawingMLChartImporter.axisInformation.currentIdx + 1));
    errorBar.seriesErrBarTrendIndex = serParentRec;
    
    errorBar.seriesRec.valueType = 1;
    
    errorBar.seriesFormat = new DataFormatDoc(this.drawingMLChartImporter.chartDoc);
    errorBar.seriesFormat.seriesPointNumber.m_sPointNumber = -1;
    
    errorBar.seriesFormat.dataLineFormat = new LineFormatRec();
    this.drawingMLChartImporter.applyDefaultStyleToOtherLines(errorBar.seriesFormat.dataLineFormat);
    
    errorBar.seriesCategoryAIRec.refType = 1;
    this.drawingMLChartImporter.chartDoc.addDataSeries(errorBar);
    
    // The direction is reset to false, so each error bar starts in the non-X direction until a
    // later element changes it.
    this.drawingMLChartImporter.axisInformation.isErrBarDirectionX = false;
    // The count must rise after the series is added, so that errorbarCount minus one in the type
    // handler selects this bar.
    this.drawingMLChartImporter.axisInformation.errorbarCount += 1;
  }
}
