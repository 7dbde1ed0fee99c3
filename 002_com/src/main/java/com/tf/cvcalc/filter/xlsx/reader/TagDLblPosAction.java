/*
 * Sets where data labels are placed, either for all points of the last data series (parent dLbls)
 * or for one point of it (parent dLbl). It finds the matching label text, creating and registering
 * one linked to that series or point when none exists. It then maps the val keyword to a placement
 * code and gives the label a new frame with no line, fill or effect. Other parents are ignored.
 * The point index comes from axisInformation.currentDataIdx, which must already be set for the
 * current dLbl.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.ObjectLinkRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagDLblPosAction
    extends TagAction
{

    public final void start(String s, Attributes attributes)
        throws SAXException
    {
        TextDoc textDoc;
        if(drawingMLChartImporter.getParent().equals("dLbls"))
        {
            // Series-wide labels are looked up by series index alone, and the last series is the
            // one being parsed.
            textDoc = drawingMLChartImporter.chartDoc.getDataLabelTextAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
            if(textDoc == null)
            {
                textDoc = new TextDoc(drawingMLChartImporter.chartDoc);
                // New label text takes the default style's font color before it is registered with
                // the chart.
                drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(textDoc);
                textDoc.attachedInfo = new ObjectLinkRec();
                textDoc.attachedInfo.linkObject = (byte)4;
                textDoc.attachedInfo.linkVariable1 = (short)(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
                // -1 in place of a point index links the text to the whole series, while the dLbl
                // branch stores the point index here instead.
                textDoc.attachedInfo.linkVariable2 = -1;
                drawingMLChartImporter.chartDoc.addDataLabelTextDoc(textDoc);
            }
        } else
        {
            if(!drawingMLChartImporter.getParent().equals("dLbl"))
                return;
            textDoc = drawingMLChartImporter.chartDoc.getDataLabelTextAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, drawingMLChartImporter.axisInformation.currentDataIdx);
            if(textDoc == null)
            {
                textDoc = new TextDoc(drawingMLChartImporter.chartDoc);
                drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(textDoc);
                textDoc.attachedInfo = new ObjectLinkRec();
                textDoc.attachedInfo.linkObject = (byte)4;
                textDoc.attachedInfo.linkVariable1 = (short)(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
                textDoc.attachedInfo.linkVariable2 = drawingMLChartImporter.axisInformation.currentDataIdx;
                drawingMLChartImporter.chartDoc.addDataLabelTextDoc(textDoc);
            }
        }
        String st = attributes.getValue("val");
        // Without val, or with an unknown keyword, the placement already on the text is kept, but
        // the frame below is still replaced.
        if(st != null)
        {
            if(st.equals("b"))
                textDoc.textRec.setLabelPlacement((byte)6);
            else
            if(st.equals("bestFit"))
                textDoc.textRec.setLabelPlacement((byte)9);
            else
            if(st.equals("ctr"))
                textDoc.textRec.setLabelPlacement((byte)3);
            else
            if(st.equals("inBase"))
                textDoc.textRec.setLabelPlacement((byte)4);
            else
            if(st.equals("inEnd"))
                textDoc.textRec.setLabelPlacement((byte)2);
            else
            if(st.equals("l"))
                textDoc.textRec.setLabelPlacement((byte)7);
            else
            if(st.equals("outEnd"))
                textDoc.textRec.setLabelPlacement((byte)1);
            else
            if(st.equals("r"))
                textDoc.textRec.setLabelPlacement((byte)8);
            else
            if(st.equals("t"))
                textDoc.textRec.setLabelPlacement((byte)5);
        }
        // Replaces any frame already on the label text, then styles it with no line, fill or
        // effect.
        textDoc.textFrameDoc = new FrameDoc(drawingMLChartImporter.chartDoc);
        DrawingMLChartImporter.applyDefaultStyleNoLineNoFillNoEffectToFrame(textDoc.textFrameDoc);
    }

    TagDLblPosAction(DrawingMLChartImporter drawingmlchartimporter)
    {
        drawingMLChartImporter = drawingmlchartimporter;
    }

    private final DrawingMLChartImporter drawingMLChartImporter;
}
