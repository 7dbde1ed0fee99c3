/*
 * Handles a delete element whose val is true by hiding whatever its parent tag names, within the
 * chart group at axisInformation.currentChartGroupIndex. On a category or date axis, radar formats
 * lose their axis labels; otherwise axis 0 loses its line and tick marks. On a value axis, axis 1
 * is treated the same way. Under a legend entry, the series or trend line at currentIdx gets a
 * legend exception. Pivot charts are skipped entirely.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.LegendExceptionDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.LegendXnRec;
import com.tf.cvchart.doc.rec.charttype.RadarAreaRec;
import com.tf.cvchart.doc.rec.charttype.RadarRec;
import com.tf.cvchart.doc.util.ChartModelUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagDeleteAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagDeleteAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    // On pivot charts the element is ignored whatever its val is.
    if (this.drawingMLChartImporter.axisInformation.isPivot) {
      return;
    }
    String val = attributes.getValue("val");
    
    // A false or absent val changes nothing.
    if (XlsxReadUtil.isTrue(val))
    {
      ChartGroupDoc chartGroupDoc = this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex);
      if ((this.drawingMLChartImporter.getParent().equals("catAx")) || (this.drawingMLChartImporter.getParent().equals("dateAx")))
      {
        // The first loop only detects radar formats and the second applies the change. A group
        // that mixes radar with other types therefore gets only the label change, and axis 0 is
        // left visible.
        boolean hasRadar = false;
        for (int i = 0; i < chartGroupDoc.chartFormatList.size(); i++) {
          if ((chartGroupDoc.getChartFormatItemAt(i).chartType instanceof RadarRec)) {
            hasRadar = true;
          } else if ((chartGroupDoc.getChartFormatItemAt(i).chartType instanceof RadarAreaRec)) {
            hasRadar = true;
          }
        }
        if (hasRadar)
        {
          for (int i = 0; i < chartGroupDoc.chartFormatList.size(); i++) {
            if ((chartGroupDoc.getChartFormatItemAt(i).chartType instanceof RadarRec)) {
              ((RadarRec)chartGroupDoc.getChartFormatItemAt(i).chartType).setAxisLabelExist(false);
            } else if ((chartGroupDoc.getChartFormatItemAt(i).chartType instanceof RadarAreaRec)) {
              ((RadarAreaRec)chartGroupDoc.getChartFormatItemAt(i).chartType).setAxisLabelExist(false);
            }
          }
        }
        else
        {
          // Axis index 0 is used for category and date axes and index 1 for value axes (see the
          // valAx branch).
          AxisDoc axisDoc = chartGroupDoc.getAxisDoc((byte)0);
          axisDoc.axisLine.setVisible(false);
          axisDoc.axisLine.lineFormat.setDefaultLine();
          
          // Major and minor tick types are both set to 0 alongside hiding the axis line.
          axisDoc.tickRec.majorType = 0;
          axisDoc.tickRec.minorType = 0;
        }
      }
      else if (this.drawingMLChartImporter.getParent().equals("valAx"))
      {
        chartGroupDoc.getAxisDoc((byte)1).axisLine.setVisible(false);
        chartGroupDoc.getAxisDoc((byte)1).axisLine.lineFormat.setDefaultLine();
        
        chartGroupDoc.getAxisDoc((byte)1).tickRec.majorType = 0;
        chartGroupDoc.getAxisDoc((byte)1).tickRec.minorType = 0;
      }
      else if ((this.drawingMLChartImporter.getParent().equals("legendEntry")) && (this.drawingMLChartImporter.axisInformation.currentIdx >= 0))
      {
        SeriesDoc series = null;
        if (this.drawingMLChartImporter.axisInformation.currentIdx < this.drawingMLChartImporter.chartDoc.getDataSeriesCount())
        {
          series = this.drawingMLChartImporter.chartDoc.getDataSeriesAt(this.drawingMLChartImporter.axisInformation.currentIdx);
        }
        else if (this.drawingMLChartImporter.chartDoc.getTrendLineList().size() != 0) {
          series = (SeriesDoc)this.drawingMLChartImporter.chartDoc.getTrendLineList().get(this.drawingMLChartImporter.axisInformation.currentIdx - this.drawingMLChartImporter.chartDoc.getDataSeriesCount());
        }
        if (series != null)
        {
          LegendExceptionDoc legendExceptionDoc = ChartModelUtils.createLegendException(this.drawingMLChartImporter.chartDoc, -1);
          
          LegendXnRec legendXnRec = legendExceptionDoc.legendXnRecord;
          // Sets the bit selected by mask 1 in the exception record's flags before the exception
          // is attached to the series.
          legendXnRec.m_grbit = CVDocChartMathUtils.setMaskValue(legendXnRec.m_grbit, (short)1, true);
          
          series.addLegendException(legendExceptionDoc);
        }
      }
    }
  }
}
