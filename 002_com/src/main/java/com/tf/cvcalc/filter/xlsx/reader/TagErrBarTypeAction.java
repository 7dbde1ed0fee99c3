/*
 * Applies the errBarType val to the most recently created error bar of the current series. The
 * plus code is 1 for the X direction and 3 otherwise, and minus is that code plus one. "plus" and
 * "minus" set the existing bar's type. "both" sets the existing bar to plus and adds a second
 * error bar series for minus, with the same defaults as the errBars handler. Empty, missing or
 * unrecognised values leave the bar unchanged.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.SerAuxErrBarRec;
import com.tf.cvchart.doc.rec.SerParentRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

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
    String val = attributes.getValue("val");
    if ((val == null) || (val.length() == 0)) {
      return;
    }
    byte plusType;
    
    // isErrBarDirectionX is reset to false when errBars starts, so a direction element must come
    // before this one for X to be chosen.
    if (this.drawingMLChartImporter.axisInformation.isErrBarDirectionX) {
      plusType = 1;
    } else {
      plusType = 3;
    }
    // Example: in the Y direction, "both" gives the existing bar type 3 and the new bar type 4.
    if (val.equals("both"))
    {
      ((SeriesDoc)this.drawingMLChartImporter.chartDoc.getErrorBarListAt(this.drawingMLChartImporter.axisInformation.currentIdx).get(this.drawingMLChartImporter.axisInformation.errorbarCount - 1)).errorBarFormat.m_btType = plusType;
      
      SeriesDoc minusBar = new SeriesDoc(this.drawingMLChartImporter.chartDoc);
      minusBar.errorBarFormat = new SerAuxErrBarRec();
      
      minusBar.errorBarFormat.m_btType = (byte)(plusType + 1);
      minusBar.errorBarFormat.m_bIsTshaped = true;
      minusBar.errorBarFormat.m_sCustom = 1;
      minusBar.errorBarFormat.m_dValueNumber = 1.0D;
      minusBar.errorBarFormat.m_btValueSource = 3;
      
      SerParentRec serParentRec = new SerParentRec();
      // The parent index stores currentIdx plus one, e.g. series 0 gives 1.
      serParentRec.m_sSeriesIndex = ((short)(this.drawingMLChartImporter.axisInformation.currentIdx + 1));
      minusBar.seriesErrBarTrendIndex = serParentRec;
      
      minusBar.seriesRec.valueType = 1;
      
      minusBar.seriesFormat = new DataFormatDoc(this.drawingMLChartImporter.chartDoc);
      minusBar.seriesFormat.seriesPointNumber.m_sPointNumber = -1;
      minusBar.seriesFormat.dataLineFormat = new LineFormatRec();
      this.drawingMLChartImporter.applyDefaultStyleToOtherLines(minusBar.seriesFormat.dataLineFormat);
      
      minusBar.seriesCategoryAIRec.refType = 1;
      
      this.drawingMLChartImporter.chartDoc.addDataSeries(minusBar);
      // After this, errorbarCount minus one points at the new minus bar, so later elements that
      // use that index address it rather than the plus bar.
      this.drawingMLChartImporter.axisInformation.errorbarCount += 1;
    }
    else if (val.equals("plus"))
    {
      ((SeriesDoc)this.drawingMLChartImporter.chartDoc.getErrorBarListAt(this.drawingMLChartImporter.axisInformation.currentIdx).get(this.drawingMLChartImporter.axisInformation.errorbarCount - 1)).errorBarFormat.m_btType = plusType;
    }
    else if (val.equals("minus"))
    {
      ((SeriesDoc)this.drawingMLChartImporter.chartDoc.getErrorBarListAt(this.drawingMLChartImporter.axisInformation.currentIdx).get(this.drawingMLChartImporter.axisInformation.errorbarCount - 1)).errorBarFormat.m_btType = ((byte)(plusType + 1));
    }
  }
}
