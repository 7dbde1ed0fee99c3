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
 * Handles the showBubbleSize element of a chart's data labels and writes its val into the chart
 * model; which labels it touches depends on the enclosing element.
 */
final class TagShowBubbleSizeAction
  extends TagAction
{
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagShowBubbleSizeAction(DrawingMLChartImporter drawingMLChartImporter)
  {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  public final void start(String localName, Attributes attributes)
    throws SAXException
  {
    ChartFormatDoc localChartFormatDoc;
    // Pivot charts are skipped entirely, so no label setting is read from them.
    if (!this.drawingMLChartImporter.axisInformation.isPivot)
    {
      boolean bool = XlsxReadUtil.isTrue(attributes.getValue("val"));
      
      // Inside a single dLbl the setting applies only to one point of the series being read,
      // always the last series added so far.
      if (this.drawingMLChartImporter.getParent().equals("dLbl"))
      {
        ChartModelUtils.setSeriesDataLabelShowBubbleSize(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc
          .getDataSeriesCount() - 1, this.drawingMLChartImporter.axisInformation.currentDataIdx, bool);
        
        TextDoc localTextDoc = this.drawingMLChartImporter.chartDoc.getDataLabelTextAt(this.drawingMLChartImporter.chartDoc
          .getDataSeriesCount() - 1, this.drawingMLChartImporter.axisInformation.currentDataIdx);
        
        // The label text may not exist yet for this point, so the font colour is only applied when
        // one is found.
        if (localTextDoc != null) {
          this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(localTextDoc);
        }
      }
      else if (this.drawingMLChartImporter.getParent().equals("dLbls")) {
        // A dLbls under ser sets the flag for every point of the current series; -1 stands for the
        // whole series rather than one point.
        if (this.drawingMLChartImporter.getAncestor().equals("ser"))
        {
          ChartModelUtils.setSeriesDataLabelShowBubbleSize(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc
            .getDataSeriesCount() - 1, -1, bool);
        }
        else if ((this.drawingMLChartImporter.getAncestor().length() > 5) && (this.drawingMLChartImporter.getAncestor()
          .substring(this.drawingMLChartImporter.getAncestor().length() - 5).equals("Chart"))) {
          // An empty labelFlagSet means no series set its own labels, so the group-wide defaults
          // are rewritten; otherwise only unflagged series are touched below.
          if (this.drawingMLChartImporter.axisInformation.labelFlagSet.isEmpty())
          {
            ChartDoc localChartDoc = this.drawingMLChartImporter.chartDoc;
            
            localChartFormatDoc = ChartModelUtils.getFirstChartFormatDoc(localChartDoc);
            DefaultTextDoc localDefaultTextDoc1 = localChartFormatDoc.labelDefText;
            DefaultTextDoc localDefaultTextDoc2 = localChartFormatDoc.valueDefText;
            
            // Read before any change so adjustEntireDataLabelTextOption sees the series-name state
            // as it was on entry.
            boolean bool2 = ChartModelUtils.isEntireDataLabelShowSeriesName(localChartDoc);
            
            
            if (localDefaultTextDoc1 != null)
            {
              localDefaultTextDoc1.textDoc.textRec.isBubbleSizeShown = bool;
              if ((localDefaultTextDoc1.textDoc.dataLabelDoc != null) && (localDefaultTextDoc1.textDoc.dataLabelDoc.dataLabelOptionRec != null))
              {
                localDefaultTextDoc1.textDoc.dataLabelDoc.dataLabelOptionRec.setShowBubbleSize(bool);
              }
            }
            
            if (localDefaultTextDoc2 != null)
            {
              localDefaultTextDoc2.textDoc.textRec.isBubbleSizeShown = bool;
              if ((localDefaultTextDoc2.textDoc.dataLabelDoc != null) && (localDefaultTextDoc2.textDoc.dataLabelDoc.dataLabelOptionRec != null))
              {
                localDefaultTextDoc2.textDoc.dataLabelDoc.dataLabelOptionRec.setShowBubbleSize(bool);
              }
              
            }
            
            if ((localChartFormatDoc.chartGroupDataFormat != null) && (localChartFormatDoc.chartGroupDataFormat.attachedLabel != null)) {
              localChartFormatDoc.chartGroupDataFormat.attachedLabel.setShowBubbleSize(bool);
            }
            

            // With neither series name nor value shown, the default text that carries the flag is
            // chosen by category name: the label text if shown, else the value text.
            if ((!ChartModelUtils.isEntireDataLabelShowSeriesName(localChartDoc)) && 
              (!ChartModelUtils.isEntireDataLabelShowValue(localChartDoc)))
            {

              if (ChartModelUtils.isEntireDataLabelShowCategoryName(localChartDoc))
              {
                if (localDefaultTextDoc1 == null)
                {
                  // Missing default text is created from the chart-wide default text when there is
                  // one, with type 0 for the label slot.
                  localDefaultTextDoc1 = 
                    ChartModelUtils.createDefaultTextTextDoc(localChartDoc, (short)0, 
                    localChartDoc.defaultText == null ? null : localChartDoc.defaultText.textDoc);
                }
                
                DataLabelDoc localDataLabelDoc1 = localDefaultTextDoc1.textDoc.dataLabelDoc;
                if (localDataLabelDoc1 == null) {
                  localDataLabelDoc1 = ChartModelUtils.createDataLabelDoc(localChartDoc, 4);
                }
                // The option record is first filled from the current group-wide state, then only
                // the bubble-size flag is overridden.
                ChartModelUtils.setEntireCurrentDataLabelOption(localChartDoc, localDataLabelDoc1.dataLabelOptionRec, localDefaultTextDoc1.textDoc.textRec);
                localDataLabelDoc1.dataLabelOptionRec.setShowBubbleSize(bool);
                localDefaultTextDoc1.textDoc.textRec.isBubbleSizeShown = bool;
                
                if (localChartFormatDoc.labelDefText == null) {
                  localChartFormatDoc.labelDefText = localDefaultTextDoc1;
                }
                if (localChartFormatDoc.labelDefText.textDoc.dataLabelDoc == null) {
                  localChartFormatDoc.labelDefText.textDoc.dataLabelDoc = localDataLabelDoc1;
                }
                // Only one default text stays in the format doc; the loose data label doc is
                // dropped so the default one is used.
                localChartFormatDoc.dataLabelDoc = null;
              }
              else
              {
                if (localDefaultTextDoc2 == null)
                {
                  localDefaultTextDoc2 = 
                    ChartModelUtils.createDefaultTextTextDoc(localChartDoc, (short)1, 
                    localChartDoc.defaultText == null ? null : localChartDoc.defaultText.textDoc);
                }
                
                // Here the flag is forced on rather than set to val.
                localDefaultTextDoc2.textDoc.textRec.isBubbleSizeShown = true;
                if (localChartFormatDoc.valueDefText == null) {
                  localChartFormatDoc.valueDefText = localDefaultTextDoc2;
                }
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
              localDataLabelDoc2.dataLabelOptionRec.setShowBubbleSize(bool);
              localDefaultTextDoc2.textDoc.textRec.isBubbleSizeShown = bool;
              
              if (localChartFormatDoc.valueDefText == null) {
                localChartFormatDoc.valueDefText = localDefaultTextDoc2;
              }
              if (localChartFormatDoc.valueDefText.textDoc.dataLabelDoc == null) {
                localChartFormatDoc.valueDefText.textDoc.dataLabelDoc = localDataLabelDoc2;
              }
              // The label default text is dropped so the value text alone carries the group-wide
              // options.
              localChartFormatDoc.labelDefText = null;
              localChartFormatDoc.dataLabelDoc = null;
            }
            
            DataFormatDoc localDataFormatDoc = localChartFormatDoc.chartGroupDataFormat;
            if (localDataFormatDoc == null) {
              // Creates a group-wide data format when absent so the attached label record below is
              // never null.
              localDataFormatDoc = ChartModelUtils.createDataFormatDocForLabelOption(localChartDoc, null, (short)-1, (short)0);
              
              localChartFormatDoc.chartGroupDataFormat = localDataFormatDoc;
            }
            AttachedLabelRec localAttachedLabelRec = localDataFormatDoc.attachedLabel;
            if (localAttachedLabelRec == null) {
              ChartModelUtils.createLabelOptioToDataFormat(localDataFormatDoc, null);
              localAttachedLabelRec = localDataFormatDoc.attachedLabel;
            }
            localAttachedLabelRec.setShowBubbleSize(bool);
            
            // When no label option remains on, the group-wide label state is cleared.
            if (!ChartModelUtils.isEntireDataLabelExist(localChartDoc)) {
              ChartModelUtils.setEntireDataLabelClear(localChartDoc);
            }
            ChartModelUtils.adjustEntireDataLabelTextOption(localChartDoc, bool2);
            
            // Propagates val to every per-point label text already attached, using the series and
            // point indices stored in its link record.
            for (int i = 0; i < localChartDoc.getDataLabelTextList().size(); i++)
            {
              TextDoc localTextDoc1 = localChartDoc.getDataLabelTextByOrder(i);
              ObjectLinkRec localObjectLinkRec1 = localTextDoc1.attachedInfo;
              if (localObjectLinkRec1 != null) {
                ChartModelUtils.setSeriesDataLabelShowBubbleSize(localChartDoc, localObjectLinkRec1.linkVariable1, localObjectLinkRec1.linkVariable2, bool);
              }
            }
            // Data labels are reached through their wrapping text; those without a text or link
            // are skipped.
            for (int k = 0; k < localChartDoc.getDataLabelList().size(); k++)
            {
              DataLabelDoc localDataLabelDoc3 = localChartDoc.getDataLabelAt(k);
              TextDoc localTextDoc2 = localDataLabelDoc3.wrapTextDoc;
              if ((localTextDoc2 != null) && (localTextDoc2.attachedInfo != null))
              {
                ObjectLinkRec localObjectLinkRec2 = localTextDoc2.attachedInfo;
                ChartModelUtils.setSeriesDataLabelShowBubbleSize(localChartDoc, localObjectLinkRec2.linkVariable1, localObjectLinkRec2.linkVariable2, bool);
              }
            }
            this.drawingMLChartImporter.applyDefaultStyleFontColorToChartFormatDoc(this.drawingMLChartImporter.chartDoc.getChartGroupAt(0)
              .getChartFormatItemAt(0));
          }
          else
          {
            // Only series absent from labelFlagSet receive the chart-level setting, so their own
            // dLbls settings win.
            for (int j = 0; j < this.drawingMLChartImporter.chartDoc.getDataSeriesCount(); j++) {
              if (!this.drawingMLChartImporter.axisInformation.labelFlagSet.contains(j)) {
                ChartModelUtils.setSeriesDataLabelShowBubbleSize(this.drawingMLChartImporter.chartDoc, j, -1, bool);
              }
            }
          }
        }
      }
    }
  }
}
