/*
 * Turns pie leader lines on or off from the tag's val attribute by setting or clearing a mask bit
 * in the pie record's flags. The record comes from the last format item of the chart group at the
 * importer's current group index; any other chart type is left unchanged.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.ChartTypeRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagShowLeaderLinesAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  public TagShowLeaderLinesAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes) throws SAXException
  {
    boolean shown = XlsxReadUtil.isTrue(attributes.getValue("val"));
    
    // The group index comes from axisInformation, so the matching chart group must already exist
    // when this tag is read.
    ChartGroupDoc chartGroupDoc = this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex);
    // Takes the last format item in the group's list (size minus one), e.g. index 1 when the group
    // holds two.
    ChartTypeRec chartTypeRec = chartGroupDoc.getChartFormatItemAt(chartGroupDoc.chartFormatList.size() - 1).chartType;
    
    // Leader lines are applied only to pie records; for other chart types val is read but
    // discarded.
    if ((chartTypeRec instanceof PieRec))
    {
      PieRec pieRec = (PieRec)chartTypeRec;
      // bit 2 of the pie flags toggles leader lines
      pieRec.grbit = CVDocChartMathUtils.setMaskValue(pieRec.grbit, (short)2, shown);
    }
  }
}
