package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.SerAuxErrBarRec;
import com.tf.cvchart.doc.rec.SerParentRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for errBarType; sets the direction type of the current error bar and for both adds a
 * second bar.
 */
final class TagErrBarTypeAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagErrBarTypeAction(DrawingMLChartImporter drawingMLChartImporter)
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
    
    // Type codes pair up: X uses 1 plus, 2 minus; Y uses 3 plus, 4 minus. Minus is always plus
    // code + 1.
    if (this.drawingMLChartImporter.axisInformation.isErrBarDirectionX) {
      b1 = 1;
    } else {
      b1 = 3;
    }
    if (str.equals("both"))
    {
      ((SeriesDoc)this.drawingMLChartImporter.chartDoc.getErrorBarListAt(this.drawingMLChartImporter.axisInformation.currentIdx).get(this.drawingMLChartImporter.axisInformation.errorbarCount - 1)).errorBarFormat.m_btType = b1;
      
      // Both is split into two error bar series: the existing one becomes plus, and this new one
      // is minus with the same defaults as a new bar.
      SeriesDoc localSeriesDoc = new SeriesDoc(this.drawingMLChartImporter.chartDoc);
      localSeriesDoc.errorBarFormat = new SerAuxErrBarRec();
      
      localSeriesDoc.errorBarFormat.m_btType = (byte)(b1 + 1);
      localSeriesDoc.errorBarFormat.m_bIsTshaped = true;
      localSeriesDoc.errorBarFormat.m_sCustom = 1;
      localSeriesDoc.errorBarFormat.m_dValueNumber = 1.0D;
      localSeriesDoc.errorBarFormat.m_btValueSource = 3;
      
      SerParentRec localSerParentRec = new SerParentRec();
      // Parent series index is one based, so series 0 is stored as 1.
      localSerParentRec.m_sSeriesIndex = ((short)(this.drawingMLChartImporter.axisInformation.currentIdx + 1));
      localSeriesDoc.seriesErrBarTrendIndex = localSerParentRec;
      
      localSeriesDoc.seriesRec.valueType = 1;
      
      localSeriesDoc.seriesFormat = new DataFormatDoc(this.drawingMLChartImporter.chartDoc);
      localSeriesDoc.seriesFormat.seriesPointNumber.m_sPointNumber = -1;
      localSeriesDoc.seriesFormat.dataLineFormat = new LineFormatRec();
      this.drawingMLChartImporter.applyDefaultStyleToOtherLines(localSeriesDoc.seriesFormat.dataLineFormat);
      
      localSeriesDoc.seriesCategoryAIRec.refType = 1;
      
      this.drawingMLChartImporter.chartDoc.addDataSeries(localSeriesDoc);
      // Counted so later elements refer to the new minus bar as the latest one.
      this.drawingMLChartImporter.axisInformation.errorbarCount += 1;
    }
    else if (str.equals("plus"))
    {
      ((SeriesDoc)this.drawingMLChartImporter.chartDoc.getErrorBarListAt(this.drawingMLChartImporter.axisInformation.currentIdx).get(this.drawingMLChartImporter.axisInformation.errorbarCount - 1)).errorBarFormat.m_btType = b1;
    }
    else if (str.equals("minus"))
    {
      ((SeriesDoc)this.drawingMLChartImporter.chartDoc.getErrorBarListAt(this.drawingMLChartImporter.axisInformation.currentIdx).get(this.drawingMLChartImporter.axisInformation.errorbarCount - 1)).errorBarFormat.m_btType = ((byte)(b1 + 1));
    }
  }
}
