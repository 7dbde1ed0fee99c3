/*
 * Applies the show-category-name setting from a chart tag's val attribute to the chart document's
 * data labels, with the scope chosen from the enclosing tags. Under a dLbl one point of the last
 * series changes, and under a dLbls inside a ser the whole last series. Under a dLbls inside an
 * element ending in Chart, either the chart-wide label and value default texts, the attached label
 * and every linked label are rewritten, or only series missing from labelFlagSet are set. Pivot
 * charts are left untouched.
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

final class TagShowCatNameAction
  extends TagAction
{
  /**
   * Importer whose chartDoc, axisInformation, tag context and style helpers this action reads and
   * updates.
   */
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagShowCatNameAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes) throws SAXException
  {
    // The whole handler is skipped for pivot charts, so val is not even read.
    if (!this.drawingMLChartImporter.axisInformation.isPivot)
    {
      boolean shown = XlsxReadUtil.isTrue(attributes.getValue("val"));
      
      // Single data label: series index is count minus one (e.g. 0 with one series), so the series
      // must already be added; the point is currentDataIdx.
      if (this.drawingMLChartImporter.getParent().equals("dLbl"))
      {
        ChartModelUtils.setSeriesDataLabelShowCategoryName(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc
          .getDataSeriesCount() - 1, this.drawingMLChartImporter.axisInformation.currentDataIdx, shown);
        
        // The label text for that series and point may be null, in which case no font color is
        // applied.
        TextDoc textDoc = this.drawingMLChartImporter.chartDoc.getDataLabelTextAt(this.drawingMLChartImporter.chartDoc
          .getDataSeriesCount() - 1, this.drawingMLChartImporter.axisInformation.currentDataIdx);
        
        if (textDoc != null) {
          this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(textDoc);
        }
      }
      else if (this.drawingMLChartImporter.getParent().equals("dLbls")) {
        // Series-level label block: the last series is set as a whole, with -1 passed in place of
        // a point index.
        if (this.drawingMLChartImporter.getAncestor().equals("ser"))
        {
          ChartModelUtils.setSeriesDataLabelShowCategoryName(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc
            .getDataSeriesCount() - 1, -1, shown);
        }
        else if ((this.drawingMLChartImporter.getAncestor().length() > 5) && (this.drawingMLChartImporter.getAncestor()
          .substring(this.drawingMLChartImporter.getAncestor().length() - 5).equals("Chart"))) {
          // Empty labelFlagSet selects the chart-wide rewrite; otherwise only unflagged series are
          // updated.
          if (this.drawingMLChartImporter.axisInformation.labelFlagSet.isEmpty())
          {
            ChartDoc chartDoc = this.drawingMLChartImporter.chartDoc;
            
            ChartFormatDoc chartFormatDoc = ChartModelUtils.getFirstChartFormatDoc(chartDoc);
            DefaultTextDoc labelDefText = chartFormatDoc.labelDefText;
            DefaultTextDoc valueDefText = chartFormatDoc.valueDefText;
            
            // Series-name state on entry, used for the text option adjustment near the end.
            boolean seriesNameShown = ChartModelUtils.isEntireDataLabelShowSeriesName(chartDoc);
            
            
            if (labelDefText != null)
            {
              // When percentages are shown across all labels, the label default text's percent
              // flag follows val too, besides its category flag.
              if (ChartModelUtils.isEntireDataLabelShowPercentValue(chartDoc)) {
                labelDefText.textDoc.textRec.isPercentLabelShown = shown;
              }
              labelDefText.textDoc.textRec.isLabelShown = shown;
              if ((labelDefText.textDoc.dataLabelDoc != null) && (labelDefText.textDoc.dataLabelDoc.dataLabelOptionRec != null))
              {
                labelDefText.textDoc.dataLabelDoc.dataLabelOptionRec.setShowCategoryName(shown);
              }
            }
            
            // The value default text is updated in place; a missing dataLabelDoc or option record
            // is skipped.
            if (valueDefText != null)
            {
              valueDefText.textDoc.textRec.isLabelShown = shown;
              if ((valueDefText.textDoc.dataLabelDoc != null) && (valueDefText.textDoc.dataLabelDoc.dataLabelOptionRec != null))
              {
                valueDefText.textDoc.dataLabelDoc.dataLabelOptionRec.setShowCategoryName(shown);
              }
              
            }
            
            // On the attached label the category flag is written through setShowLabel, and only if
            // the record already exists.
            if ((chartFormatDoc.chartGroupDataFormat != null) && (chartFormatDoc.chartGroupDataFormat.attachedLabel != null)) {
              chartFormatDoc.chartGroupDataFormat.attachedLabel.setShowLabel(shown);
            }
            

            // Evaluated after the in-place updates. With neither bubble size nor value shown, the
            // label default text takes the setting only if percent or series name is shown; with
            // none of those four shown, this step changes no default text.
            if ((!ChartModelUtils.isEntireDataLabelShowBubbleSize(chartDoc)) && 
              (!ChartModelUtils.isEntireDataLabelShowValue(chartDoc)))
            {

              if ((ChartModelUtils.isEntireDataLabelShowPercentValue(chartDoc)) || 
                (ChartModelUtils.isEntireDataLabelShowSeriesName(chartDoc)))
              {
                if (labelDefText == null)
                {
                  // A missing label default text is built from the chart's default text when
                  // present, otherwise from null.
                  labelDefText = 
                    ChartModelUtils.createDefaultTextTextDoc(chartDoc, (short)0, 
                    chartDoc.defaultText == null ? null : chartDoc.defaultText.textDoc);
                }
                
                DataLabelDoc labelDataLabelDoc = labelDefText.textDoc.dataLabelDoc;
                if (labelDataLabelDoc == null) {
                  labelDataLabelDoc = ChartModelUtils.createDataLabelDoc(chartDoc, 4);
                }
                // Options are copied first and the category flags written afterwards, so the val
                // attribute's value is what remains.
                ChartModelUtils.setEntireCurrentDataLabelOption(chartDoc, labelDataLabelDoc.dataLabelOptionRec, labelDefText.textDoc.textRec);
                
                labelDefText.textDoc.textRec.isLabelShown = shown;
                labelDataLabelDoc.dataLabelOptionRec.setShowCategoryName(shown);
                // The percent flag is forced on whenever percentages are shown chart-wide, so the
                // copied options cannot turn it off.
                if (ChartModelUtils.isEntireDataLabelShowPercentValue(chartDoc)) {
                  labelDefText.textDoc.textRec.isPercentLabelShown = true;
                }
                
                // Built objects are installed only where the format had none; the value default
                // text and format dataLabelDoc are then removed, leaving only the label default
                // text.
                if (chartFormatDoc.labelDefText == null) {
                  chartFormatDoc.labelDefText = labelDefText;
                }
                if (chartFormatDoc.labelDefText.textDoc.dataLabelDoc == null) {
                  chartFormatDoc.labelDefText.textDoc.dataLabelDoc = labelDataLabelDoc;
                }
                chartFormatDoc.valueDefText = null;
                chartFormatDoc.dataLabelDoc = null;
              }
              
            }
            else
            {
              // Bubble size or value shown chart-wide: the value default text carries the option
              // record, and the label default text and format dataLabelDoc are removed.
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
              // Set after the option copy so the category flag on the record reflects val.
              valueDataLabelDoc.dataLabelOptionRec.setShowCategoryName(shown);
              
              valueDefText.textDoc.textRec.isLabelShown = false;
              
              if (chartFormatDoc.valueDefText == null) {
                chartFormatDoc.valueDefText = valueDefText;
              }
              if (chartFormatDoc.valueDefText.textDoc.dataLabelDoc == null) {
                chartFormatDoc.valueDefText.textDoc.dataLabelDoc = valueDataLabelDoc;
              }
              chartFormatDoc.labelDefText = null;
              chartFormatDoc.dataLabelDoc = null;
            }
            
            // Creates the chart group data format and its attached label when missing, so
            // setShowLabel always has a record.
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
            attachedLabelRec.setShowLabel(shown);
            
            // Clears the entire data label state if none is left, then adjusts text options with
            // the series-name flag from entry.
            if (!ChartModelUtils.isEntireDataLabelExist(chartDoc)) {
              ChartModelUtils.setEntireDataLabelClear(chartDoc);
            }
            ChartModelUtils.adjustEntireDataLabelTextOption(chartDoc, seriesNameShown);
            
            // Each label text with attachedInfo gets the flag, using linkVariable1 and
            // linkVariable2 as series and point positions.
            for (int i = 0; i < chartDoc.getDataLabelTextList().size(); i++)
            {
              TextDoc dataLabelText = chartDoc.getDataLabelTextByOrder(i);
              ObjectLinkRec linkRec = dataLabelText.attachedInfo;
              if (linkRec != null) {
                ChartModelUtils.setSeriesDataLabelShowCategoryName(chartDoc, linkRec.linkVariable1, linkRec.linkVariable2, shown);
              }
            }
            
            // Data label documents are reached through their wrapTextDoc; only those with a link
            // are updated.
            for (int j = 0; j < chartDoc.getDataLabelList().size(); j++)
            {
              DataLabelDoc dataLabelDoc = chartDoc.getDataLabelAt(j);
              TextDoc wrapTextDoc = dataLabelDoc.wrapTextDoc;
              
              if ((wrapTextDoc != null) && (wrapTextDoc.attachedInfo != null))
              {
                ObjectLinkRec linkRec = wrapTextDoc.attachedInfo;
                ChartModelUtils.setSeriesDataLabelShowCategoryName(chartDoc, linkRec.linkVariable1, linkRec.linkVariable2, shown);
              }
            }
            
            // Applies the default style font color to format item 0 of chart group 0.
            this.drawingMLChartImporter.applyDefaultStyleFontColorToChartFormatDoc(this.drawingMLChartImporter.chartDoc.getChartGroupAt(0)
              .getChartFormatItemAt(0));
          }
          else
          {
            // Every series whose index is absent from labelFlagSet is set with -1 as point index;
            // flagged series keep their values.
            for (int k = 0; k < this.drawingMLChartImporter.chartDoc.getDataSeriesCount(); k++) {
              if (!this.drawingMLChartImporter.axisInformation.labelFlagSet.contains(k)) {
                ChartModelUtils.setSeriesDataLabelShowCategoryName(this.drawingMLChartImporter.chartDoc, k, -1, shown);
              }
            }
          }
        }
      }
    }
  }
}
