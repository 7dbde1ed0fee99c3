/*
 * Paints a data label. Text drawing is left to TextFrameView, and the legend key view is drawn
 * afterwards when the label shows one. On Android only, a number format index is stored on the
 * label's attributed text first. This happens before the text is painted, so the painter formats
 * the value with that index. Elsewhere the stored index is left unchanged.
 */
package com.tf.cvchart.view;

import com.tf.common.util.TFSystemInfo;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.ChartFormat;
import com.tf.cvchart.view.ctrl.DataLabel;
import com.tf.cvchart.view.ctrl.text.AttributedChartText;

public final class DataLabelView extends TextFrameView {


    public DataLabelView(AbstractNode controller) {

        super(controller);
    }



    @Override
    public final void paintContent(ChartGraphics<?> cg) {

        DataLabel controller = (DataLabel) this.controller;
        
        if (TFSystemInfo.isAndroidSystem()) {
            
            AttributedChartText atext = controller.attrChartText;
            TextDoc textDoc = (TextDoc) controller.model;
            int seriesIdx = controller.seriesIndex;
            int catIdx = controller.categoryIndex;
            short formatIndex = 0;
            
            // Labels whose attached info has link object 0x04 take the index from their text
            // formula. A custom formula carries it directly. Otherwise the root view looks it up
            // from the series value formula for this category. A null formula leaves 0.
            if (textDoc.attachedInfo != null && 
                textDoc.attachedInfo.linkObject == 0x04) {
                
                AIRec ai = textDoc.textFormula;
                if (ai != null) {
                    
                    if (ai.isCustomFormula) {
                        formatIndex = ai.formatIndex;
                    } else {
                        
                        ChartFormat seriesCtrl = (ChartFormat) 
                            controller.parent.parent;
                        IndexedDataSeriesDoc idsDoc = seriesCtrl.getIndexedDataSeriesDoc(seriesIdx);
                        byte[] f = idsDoc.m_dataSeriesDoc.seriesValueAIRec.formula;
                        formatIndex = controller.getRootView().getSeriesFormatStrIndex(f, catIdx);
                    }
                }
            } else if (controller.parent.model instanceof ChartFormatDoc) {
                
                ChartDoc root = ((ChartFormatDoc) controller.parent.model).root;
                AIRec temp = root.getDataSeriesAt(seriesIdx).seriesValueAIRec;
                if (temp != null) {
                    formatIndex = temp.formatIndex;
                }
            }
            atext.m_formatStrIndex = formatIndex;
        }
        
        super.paintContent(cg);
        
        if (controller.isShowLegendKey) {
            controller.keyView.paint(cg);
        }
    }
}
