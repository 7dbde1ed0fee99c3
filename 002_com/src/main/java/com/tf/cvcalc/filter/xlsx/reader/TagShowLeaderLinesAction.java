package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.ChartTypeRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Applies showLeaderLines to the pie format of the current chart group; other chart types ignore
 * it.
 */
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
    boolean bool = XlsxReadUtil.isTrue(attributes.getValue("val"));
    
    ChartGroupDoc localChartGroupDoc = this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex);
    // Only the last format item added to the group is checked, the one being read now.
    ChartTypeRec localChartTypeRec = localChartGroupDoc.getChartFormatItemAt(localChartGroupDoc.chartFormatList.size() - 1).chartType;
    
    // Leader lines are kept only in pie flags, so the value is dropped for any other type.
    if ((localChartTypeRec instanceof PieRec))
    {
      PieRec localPieRec = (PieRec)localChartTypeRec;
      // bit 2 of the pie flags toggles leader lines
      localPieRec.grbit = CVDocChartMathUtils.setMaskValue(localPieRec.grbit, (short)2, bool);
    }
  }
}
