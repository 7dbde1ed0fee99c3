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

/**
 * Handles showCatName for data labels; it follows the same scope rules as the bubble-size handler
 * but drives the category name flag, stored as isLabelShown.
 */
final class TagShowCatNameAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagShowCatNameAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes) throws SAXException
  {
    // Pivot charts are skipped, so no category-name setting is read for them.
    if (!this.drawingMLChartImporter.axisInformation.isPivot)
    {
      boolean bool = XlsxReadUtil.isTrue(attributes.getValue("val"));
      
      if (this.drawingMLChartImporter.getParent().equals("dLbl"))
      {
        ChartModelUtils.setSeriesDataLabelShowCategoryName(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc
          .getDataSeriesCount() - 1, this.drawingMLChartImporter.axisInformation.currentDataIdx, bool);
        
        TextDoc localTextDoc = this.drawingMLChartImporter.chartDoc.getDataLabelTextAt(this.drawingMLChartImporter.chartDoc
          .getDataSeriesCount() - 1, this.drawingMLChartImporter.axisInformation.currentDataIdx);
        
        // The font colour is only applied when the point already has a label text.
        if (localTextDoc != null) {
          this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(localTextDoc);
        }
      }
      else if (this.drawingMLChartImporter.getParent().equals("dLbls")) {
        if (this.drawingMLChartImporter.getAncestor().equals("ser"))
        {
          // -1 applies the flag to the whole current series rather than a single point.
          ChartModelUtils.setSeriesDataLabelShowCategoryName(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc
            .getDataSeriesCount() - 1, -1, bool);
        }
        else if ((this.drawingMLChartImporter.getAncestor().length() > 5) && (this.drawingMLChartImporter.getAncestor()
          .substring(this.drawingMLChartImporter.getAncestor().length() - 5).equals("Chart"))) {
          // An empty labelFlagSet lets the group-wide defaults be rewritten; otherwise only series
          // not listed are updated.
          if (this.drawingMLChartImporter.axisInformation.labelFlagSet.isEmpty())
          {
            ChartDoc localChartDoc = this.drawingMLChartImporter.chartDoc;
            
            ChartFormatDoc localChartFormatDoc = ChartModelUtils.getFirstChartFormatDoc(localChartDoc);
            DefaultTextDoc localDefaultTextDoc1 = localChartFormatDoc.labelDefText;
            DefaultTextDoc localDefaultTextDoc2 = localChartFormatDoc.valueDefText;
            
            // Captured before the changes so the text option adjustment at the end uses the entry
            // state.
            boolean bool2 = ChartModelUtils.isEntireDataLabelShowSeriesName(localChartDoc);
            
            
            if (localDefaultTextDoc1 != null)
            {
              // The percent flag follows val only when percent labels are already shown
              // group-wide.
              if (ChartModelUtils.isEntireDataLabelShowPercentValue(localChartDoc)) {
                localDefaultTextDoc1.textDoc.textRec.isPercentLabelShown = bool;
              }
              localDefaultTextDoc1.textDoc.textRec.isLabelShown = bool;
              if ((localDefaultTextDoc1.textDoc.dataLabelDoc != null) && (localDefaultTextDoc1.textDoc.dataLabelDoc.dataLabelOptionRec != null))
              {
                localDefaultTextDoc1.textDoc.dataLabelDoc.dataLabelOptionRec.setShowCategoryName(bool);
              }
            }
            
            if (localDefaultTextDoc2 != null)
            {
              localDefaultTextDoc2.textDoc.textRec.isLabelShown = bool;
              if ((localDefaultTextDoc2.textDoc.dataLabelDoc != null) && (localDefaultTextDoc2.textDoc.dataLabelDoc.dataLabelOptionRec != null))
              {
                localDefaultTextDoc2.textDoc.dataLabelDoc.dataLabelOptionRec.setShowCategoryName(bool);
              }
              
            }
            
            if ((localChartFormatDoc.chartGroupDataFormat != null) && (localChartFormatDoc.chartGroupDataFormat.attachedLabel != null)) {
              localChartFormatDoc.chartGroupDataFormat.attachedLabel.setShowLabel(bool);
            }
            

            // Without bubble size or value, category name lives in the label default text, but
            // only if percent or series name is also shown; with neither, no default text is
            // rebuilt.
            if ((!ChartModelUtils.isEntireDataLabelShowBubbleSize(localChartDoc)) && 
              (!ChartModelUtils.isEntireDataLabelShowValue(localChartDoc)))
            {

              if ((ChartModelUtils.isEntireDataLabelShowPercentValue(localChartDoc)) || 
                (ChartModelUtils.isEntireDataLabelShowSeriesName(localChartDoc)))
              {
                if (localDefaultTextDoc1 == null)
                {
                  localDefaultTextDoc1 = 
                    ChartModelUtils.createDefaultTextTextDoc(localChartDoc, (short)0, 
                    localChartDoc.defaultText == null ? null : localChartDoc.defaultText.textDoc);
                }
                
                DataLabelDoc localDataLabelDoc = localDefaultTextDoc1.textDoc.dataLabelDoc;
                if (localDataLabelDoc == null) {
                  localDataLabelDoc = ChartModelUtils.createDataLabelDoc(localChartDoc, 4);
                }
                ChartModelUtils.setEntireCurrentDataLabelOption(localChartDoc, localDataLabelDoc.dataLabelOptionRec, localDefaultTextDoc1.textDoc.textRec);
                
                localDefaultTextDoc1.textDoc.textRec.isLabelShown = bool;
                localDataLabelDoc.dataLabelOptionRec.setShowCategoryName(bool);
                if (ChartModelUtils.isEntireDataLabelShowPercentValue(localChartDoc)) {
                  // Keeps percent shown, which the option refresh above could otherwise leave off.
                  localDefaultTextDoc1.textDoc.textRec.isPercentLabelShown = true;
                }
                
                if (localChartFormatDoc.labelDefText == null) {
                  localChartFormatDoc.labelDefText = localDefaultTextDoc1;
                }
                if (localChartFormatDoc.labelDefText.textDoc.dataLabelDoc == null) {
                  localChartFormatDoc.labelDefText.textDoc.dataLabelDoc = localDataLabelDoc;
                }
                // The label text becomes the only default text, so value text and loose label doc
                // are cleared.
                localChartFormatDoc.valueDefText = null;
                localChartFormatDoc.dataLabelDoc = null;
              }
              
            }
            else
            {
              if (localDefaultTextDoc2 == null)
              {
                localDefaultTextDoc2 = 
                  ChartModelUtils.createDefaultTextTextDoc(localChartDoc, (short)1, 
                  localChartDoc.defaultText == null ? null : localChartDoc.defaultText.textDoc);
              }
              
              DataLabelDoc localDataLabelDoc2 = localDefaultTextDoc2.textDoc.dataLabelDoc;
              if (localDataLabelDoc2 == null) {
                localDataLabelDoc2 = ChartModelUtils.createDataLabelDoc(localChartDoc, 4);
              }
              ChartModelUtils.setEntireCurrentDataLabelOption(localChartDoc, localDataLabelDoc2.dataLabelOptionRec, localDefaultTextDoc2.textDoc.textRec);
              localDataLabelDoc2.dataLabelOptionRec.setShowCategoryName(bool);
              
              // In the value text the category flag is always off; category name is carried by the
              // option record instead.
              localDefaultTextDoc2.textDoc.textRec.isLabelShown = false;
              
              if (localChartFormatDoc.valueDefText == null) {
                localChartFormatDoc.valueDefText = localDefaultTextDoc2;
              }
              if (localChartFormatDoc.valueDefText.textDoc.dataLabelDoc == null) {
                localChartFormatDoc.valueDefText.textDoc.dataLabelDoc = localDataLabelDoc2;
              }
              // The value text alone carries the options, so the label default text is dropped.
              localChartFormatDoc.labelDefText = null;
              localChartFormatDoc.dataLabelDoc = null;
            }
            
            DataFormatDoc localDataFormatDoc = localChartFormatDoc.chartGroupDataFormat;
            if (localDataFormatDoc == null) {
              // Ensures a group-wide data format exists so the attached label below is not null.
              localDataFormatDoc = ChartModelUtils.createDataFormatDocForLabelOption(localChartDoc, null, (short)-1, (short)0);
              
              localChartFormatDoc.chartGroupDataFormat = localDataFormatDoc;
            }
            AttachedLabelRec localAttachedLabelRec = localDataFormatDoc.attachedLabel;
            if (localAttachedLabelRec == null) {
              ChartModelUtils.createLabelOptioToDataFormat(localDataFormatDoc, null);
              localAttachedLabelRec = localDataFormatDoc.attachedLabel;
            }
            localAttachedLabelRec.setShowLabel(bool);
            
            // If no label option is left on, group-wide label state is cleared.
            if (!ChartModelUtils.isEntireDataLabelExist(localChartDoc)) {
              ChartModelUtils.setEntireDataLabelClear(localChartDoc);
            }
            ChartModelUtils.adjustEntireDataLabelTextOption(localChartDoc, bool2);
            
            // Copies val to each attached per-point label text by its series and point indices.
            for (int i = 0; i < localChartDoc.getDataLabelTextList().size(); i++)
            {
              TextDoc localTextDoc1 = localChartDoc.getDataLabelTextByOrder(i);
              ObjectLinkRec localObjectLinkRec1 = localTextDoc1.attachedInfo;
              if (localObjectLinkRec1 != null) {
                ChartModelUtils.setSeriesDataLabelShowCategoryName(localChartDoc, localObjectLinkRec1.linkVariable1, localObjectLinkRec1.linkVariable2, bool);
              }
            }
            
            // Covers labels reached through their wrapping text; entries without a text or link
            // are skipped.
            for (int j = 0; j < localChartDoc.getDataLabelList().size(); j++)
            {
              DataLabelDoc localDataLabelDoc3 = localChartDoc.getDataLabelAt(j);
              TextDoc localTextDoc2 = localDataLabelDoc3.wrapTextDoc;
              
              if ((localTextDoc2 != null) && (localTextDoc2.attachedInfo != null))
              {
                ObjectLinkRec localObjectLinkRec2 = localTextDoc2.attachedInfo;
                ChartModelUtils.setSeriesDataLabelShowCategoryName(localChartDoc, localObjectLinkRec2.linkVariable1, localObjectLinkRec2.linkVariable2, bool);
              }
            }
            
            this.drawingMLChartImporter.applyDefaultStyleFontColorToChartFormatDoc(this.drawingMLChartImporter.chartDoc.getChartGroupAt(0)
              .getChartFormatItemAt(0));
          }
          else
          {
            // Series in labelFlagSet keep their own setting; all others take the chart-level
            // value.
            for (int k = 0; k < this.drawingMLChartImporter.chartDoc.getDataSeriesCount(); k++) {
              if (!this.drawingMLChartImporter.axisInformation.labelFlagSet.contains(k)) {
                ChartModelUtils.setSeriesDataLabelShowCategoryName(this.drawingMLChartImporter.chartDoc, k, -1, bool);
              }
            }
          }
        }
      }
    }
  }
}
