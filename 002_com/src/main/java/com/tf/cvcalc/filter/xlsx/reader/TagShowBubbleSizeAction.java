/*
 * Applies the show-bubble-size setting from a chart tag's val attribute to the chart document's
 * data labels, picking the scope from the enclosing tags the importer reports. Under a dLbl it
 * sets one point of the last series, and under a dLbls inside a ser it sets the whole last series.
 * Under a dLbls inside an element whose name ends in Chart, it either rewrites the chart-wide
 * default label texts and attached label, or updates only the series missing from labelFlagSet.
 * Nothing happens when the importer marks the chart as a pivot.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DataLabelDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AttachedLabelRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.util.ChartModelUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagShowBubbleSizeAction
  extends TagAction
{
  /**
   * Importer whose chartDoc, axisInformation, tag context and style helpers this action reads and
   * updates.
   */
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagShowBubbleSizeAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    ChartFormatDoc chartFormatDoc;
    // For pivot charts the whole handler is skipped and the attribute is ignored.
    if (!this.drawingMLChartImporter.axisInformation.isPivot)
    {
      boolean shown = XlsxReadUtil.isTrue(attributes.getValue("val"));
      
      // Single data label: the series index is the last one (count minus one, e.g. 2 when three
      // series exist), so the series must already have been added, and the point comes from
      // currentDataIdx.
      if (this.drawingMLChartImporter.getParent().equals("dLbl"))
      {
        ChartModelUtils.setSeriesDataLabelShowBubbleSize(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc
          .getDataSeriesCount() - 1, this.drawingMLChartImporter.axisInformation.currentDataIdx, shown);
        
        // Reads back the label text for the same series and point; it can be null, and then no
        // font color is applied.
        TextDoc textDoc = this.drawingMLChartImporter.chartDoc.getDataLabelTextAt(this.drawingMLChartImporter.chartDoc
          .getDataSeriesCount() - 1, this.drawingMLChartImporter.axisInformation.currentDataIdx);
        
        if (textDoc != null) {
          this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(textDoc);
        }
      }
      else if (this.drawingMLChartImporter.getParent().equals("dLbls")) {
        // Label block directly under a series: applies to the whole last series, with -1 passed in
        // place of a point index.
        if (this.drawingMLChartImporter.getAncestor().equals("ser"))
        {
          ChartModelUtils.setSeriesDataLabelShowBubbleSize(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc
            .getDataSeriesCount() - 1, -1, shown);
        }
        else if ((this.drawingMLChartImporter.getAncestor().length() > 5) && (this.drawingMLChartImporter.getAncestor()
          .substring(this.drawingMLChartImporter.getAncestor().length() - 5).equals("Chart"))) {
          // With an empty labelFlagSet the chart-wide default texts are rewritten; otherwise only
          // series whose indices are absent from the set are updated.
          if (this.drawingMLChartImporter.axisInformation.labelFlagSet.isEmpty())
          {
            ChartDoc chartDoc = this.drawingMLChartImporter.chartDoc;
            
            chartFormatDoc = ChartModelUtils.getFirstChartFormatDoc(chartDoc);
            DefaultTextDoc labelDefText = chartFormatDoc.labelDefText;
            DefaultTextDoc valueDefText = chartFormatDoc.valueDefText;
            
            // Captured before any flag changes, so the adjustment near the end sees the
            // series-name state as it was on entry.
            boolean seriesNameShown = ChartModelUtils.isEntireDataLabelShowSeriesName(chartDoc);
            
            
            // Existing default texts are updated in place first; a missing dataLabelDoc or option
            // record is simply skipped.
            if (labelDefText != null)
            {
              labelDefText.textDoc.textRec.isBubbleSizeShown = shown;
              if ((labelDefText.textDoc.dataLabelDoc != null) && (labelDefText.textDoc.dataLabelDoc.dataLabelOptionRec != null))
              {
                labelDefText.textDoc.dataLabelDoc.dataLabelOptionRec.setShowBubbleSize(shown);
              }
            }
            
            if (valueDefText != null)
            {
              valueDefText.textDoc.textRec.isBubbleSizeShown = shown;
              if ((valueDefText.textDoc.dataLabelDoc != null) && (valueDefText.textDoc.dataLabelDoc.dataLabelOptionRec != null))
              {
                valueDefText.textDoc.dataLabelDoc.dataLabelOptionRec.setShowBubbleSize(shown);
              }
              
            }
            
            // The attached label is touched here only if it already exists; it is created further
            // down when absent.
            if ((chartFormatDoc.chartGroupDataFormat != null) && (chartFormatDoc.chartGroupDataFormat.attachedLabel != null)) {
              chartFormatDoc.chartGroupDataFormat.attachedLabel.setShowBubbleSize(shown);
            }
            

            // These queries run after the in-place updates above. When neither series name nor
            // value is shown chart-wide, the label default text takes the change if category names
            // are shown, otherwise the value default text is prepared.
            if ((!ChartModelUtils.isEntireDataLabelShowSeriesName(chartDoc)) && 
              (!ChartModelUtils.isEntireDataLabelShowValue(chartDoc)))
            {

              if (ChartModelUtils.isEntireDataLabelShowCategoryName(chartDoc))
              {
                if (labelDefText == null)
                {
                  // A missing label default text is built from the chart's default text when there
                  // is one, or from null otherwise.
                  labelDefText = 
                    ChartModelUtils.createDefaultTextTextDoc(chartDoc, (short)0, 
                    chartDoc.defaultText == null ? null : chartDoc.defaultText.textDoc);
                }
                
                DataLabelDoc labelDataLabelDoc = labelDefText.textDoc.dataLabelDoc;
                if (labelDataLabelDoc == null) {
                  // When the default text has no data label document, a new one is created and
                  // linked below.
                  labelDataLabelDoc = ChartModelUtils.createDataLabelDoc(chartDoc, 4);
                }
                // Options are copied into the records first and the bubble flags set afterwards,
                // so the val attribute's value is what remains.
                ChartModelUtils.setEntireCurrentDataLabelOption(chartDoc, labelDataLabelDoc.dataLabelOptionRec, labelDefText.textDoc.textRec);
                labelDataLabelDoc.dataLabelOptionRec.setShowBubbleSize(shown);
                labelDefText.textDoc.textRec.isBubbleSizeShown = shown;
                
                // Installs the built objects only where the format had none, plus a missing data
                // label document; the format's own dataLabelDoc is then dropped.
                if (chartFormatDoc.labelDefText == null) {
                  chartFormatDoc.labelDefText = labelDefText;
                }
                if (chartFormatDoc.labelDefText.textDoc.dataLabelDoc == null) {
                  chartFormatDoc.labelDefText.textDoc.dataLabelDoc = labelDataLabelDoc;
                }
                chartFormatDoc.dataLabelDoc = null;
              }
              else
              {
                if (valueDefText == null)
                {
                  valueDefText = 
                    ChartModelUtils.createDefaultTextTextDoc(chartDoc, (short)1, 
                    chartDoc.defaultText == null ? null : chartDoc.defaultText.textDoc);
                }
                
                valueDefText.textDoc.textRec.isBubbleSizeShown = true;
                if (chartFormatDoc.valueDefText == null) {
                  chartFormatDoc.valueDefText = valueDefText;
                }
              }
            }
            else
            {
              // Series name or value shown chart-wide: the value default text carries the setting,
              // and the label default text and format dataLabelDoc are removed, leaving only the
              // value default text.
              if (valueDefText == null)
              {
                valueDefText = 
                  ChartModelUtils.createDefaultTextTextDoc(chartDoc, (short)1, 
                  chartDoc.defaultText == null ? null : chartDoc.defaultText.textDoc);
              }
              
              DataLabelDoc valueDataLabelDoc = valueDefText.textDoc.dataLabelDoc;
              if (valueDataLabelDoc == null) {
                valueDataLabelDoc = ChartModelUtils.createDataLabelDoc(chartDoc, 4);
              }
              ChartModelUtils.setEntireCurrentDataLabelOption(chartDoc, valueDataLabelDoc.dataLabelOptionRec, valueDefText.textDoc.textRec);
              valueDataLabelDoc.dataLabelOptionRec.setShowBubbleSize(shown);
              valueDefText.textDoc.textRec.isBubbleSizeShown = shown;
              
              if (chartFormatDoc.valueDefText == null) {
                chartFormatDoc.valueDefText = valueDefText;
              }
              if (chartFormatDoc.valueDefText.textDoc.dataLabelDoc == null) {
                chartFormatDoc.valueDefText.textDoc.dataLabelDoc = valueDataLabelDoc;
              }
              chartFormatDoc.labelDefText = null;
              chartFormatDoc.dataLabelDoc = null;
            }
            
            // Ensures the chart group data format and its attached label exist, creating either
            // when missing, so the flag below always has a record to land on.
            DataFormatDoc dataFormatDoc = chartFormatDoc.chartGroupDataFormat;
            if (dataFormatDoc == null) {
              dataFormatDoc = ChartModelUtils.createDataFormatDocForLabelOption(chartDoc, null, (short)-1, (short)0);
              
              chartFormatDoc.chartGroupDataFormat = dataFormatDoc;
            }
            AttachedLabelRec attachedLabelRec = dataFormatDoc.attachedLabel;
            if (attachedLabelRec == null) {
              ChartModelUtils.createLabelOptioToDataFormat(dataFormatDoc, null);
              attachedLabelRec = dataFormatDoc.attachedLabel;
            }
            attachedLabelRec.setShowBubbleSize(shown);
            
            // If no chart-wide data label is left, the entire data label state is cleared, then
            // text options are adjusted with the series-name flag captured on entry.
            if (!ChartModelUtils.isEntireDataLabelExist(chartDoc)) {
              ChartModelUtils.setEntireDataLabelClear(chartDoc);
            }
            ChartModelUtils.adjustEntireDataLabelTextOption(chartDoc, seriesNameShown);
            
            // Propagates the flag to each label text that has attachedInfo, passing linkVariable1
            // and linkVariable2 as the series and point positions; texts without a link are
            // skipped.
            for (int i = 0; i < chartDoc.getDataLabelTextList().size(); i++)
            {
              TextDoc dataLabelText = chartDoc.getDataLabelTextByOrder(i);
              ObjectLinkRec linkRec = dataLabelText.attachedInfo;
              if (linkRec != null) {
                ChartModelUtils.setSeriesDataLabelShowBubbleSize(chartDoc, linkRec.linkVariable1, linkRec.linkVariable2, shown);
              }
            }
            // Same propagation for data label documents whose wrapTextDoc carries a link.
            for (int k = 0; k < chartDoc.getDataLabelList().size(); k++)
            {
              DataLabelDoc dataLabelDoc = chartDoc.getDataLabelAt(k);
              TextDoc wrapTextDoc = dataLabelDoc.wrapTextDoc;
              if ((wrapTextDoc != null) && (wrapTextDoc.attachedInfo != null))
              {
                ObjectLinkRec linkRec = wrapTextDoc.attachedInfo;
                ChartModelUtils.setSeriesDataLabelShowBubbleSize(chartDoc, linkRec.linkVariable1, linkRec.linkVariable2, shown);
              }
            }
            // Applies the default style font color to format item 0 of chart group 0.
            this.drawingMLChartImporter.applyDefaultStyleFontColorToChartFormatDoc(this.drawingMLChartImporter.chartDoc.getChartGroupAt(0)
              .getChartFormatItemAt(0));
          }
          else
          {
            // Per-series path: every series not in labelFlagSet gets the flag with -1 as point
            // index, e.g. with three series and {1} in the set, series 0 and 2 change.
            for (int j = 0; j < this.drawingMLChartImporter.chartDoc.getDataSeriesCount(); j++) {
              if (!this.drawingMLChartImporter.axisInformation.labelFlagSet.contains(j)) {
                ChartModelUtils.setSeriesDataLabelShowBubbleSize(this.drawingMLChartImporter.chartDoc, j, -1, shown);
              }
            }
          }
        }
      }
    }
  }
}
