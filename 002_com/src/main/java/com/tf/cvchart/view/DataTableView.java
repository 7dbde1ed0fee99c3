/*
 * Paints a chart data table from text and rectangles that the DataTable controller has already
 * laid out. It draws a header row of category labels, then a grid of value cells, then optional
 * outline, vertical and horizontal border lines. Every cell is drawn by moving one shared
 * temporary rectangle and restyling one shared attributed text, so all cells share one width and
 * height. All borders use the legend frame's line format, or null when the legend has no frame,
 * with a fresh default LineFormat as the automatic fallback.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.DataTableDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Context;
import com.tf.cvchart.view.ctrl.DataTable;
import com.tf.cvchart.view.ctrl.data.LineFormat;
import com.tf.cvchart.view.ctrl.text.AttributedChartText;

import java.awt.Rectangle;

public final class DataTableView extends CompositeView {


    public DataTableView(AbstractNode controller) {

        super(controller);
    }



    @Override
    public final void paintContent(ChartGraphics<?> cg) {

        DataTable controller = (DataTable) this.controller;
        LineFormatRec legendLineFormatRec = null;
        FrameDoc legendFrameDoc = ((LegendDoc) controller.getLegend().model).frame;
        
        if (legendFrameDoc != null) {
            legendLineFormatRec = legendFrameDoc.lineFormat;
        }
        
        String[][] strData = controller.strData;
        String[] strHeaderData = controller.strHeaderData;
        boolean[][] isContentWrap = controller.isContentWrap;
        Rectangle rectOfTempText = controller.rectOfTempText;
        Rectangle rectOfContent = controller.rectOfContent;
        Rectangle rectOfCategory = controller.rectOfCategory;
        Rectangle rectOfLegend = controller.rectOfLegend;
        AttributedChartText atText = controller.atText;
        ChartTextPaintInfo textPaintInfo = controller.textPaintInfo;
        

        // All header cells share the category row's top, so only x changes in the loop below.
        rectOfTempText.y = rectOfCategory.y;


        for (int i = 0; strHeaderData != null && i < strHeaderData.length; i++) {
            
            // Each header cell starts one cell width further right: with category x 100 and width
            // 40, header 2 is drawn at x 180.
            rectOfTempText.x = rectOfCategory.x + rectOfTempText.width * i;
            drawText(cg, strHeaderData[i], rectOfTempText, false, atText, 
                    textPaintInfo);
        }

        for (int i = 0; strData != null && i < strData.length; i++) {
            
            // Rows stack down from the content top by the cell height, and columns step right from
            // the content left by the cell width. With content origin (100, 60), width 40 and
            // height 20, row 1 column 2 lands at (180, 80).
            rectOfTempText.y = rectOfContent.y + rectOfTempText.height * i;
            
            for (int j = 0; strData[i] != null && j < strData[i].length; j++) {
                
                rectOfTempText.x = rectOfContent.x + rectOfTempText.width * j;
                // The wrap flag array is indexed with the same i and j, so it needs at least as
                // many rows and columns as strData.
                drawText(cg, strData[i][j], rectOfTempText, isContentWrap[i][j], 
                        atText, textPaintInfo);
            }
        }

        // The outline is built from six separate segments running between the table bounds, the
        // legend area and the content's right edge, rather than from one rectangle.
        if (((DataTableDoc) controller.model).tableOption.hasBorderOutline()) {
            
            Rectangle bounds = controller.getBounds();
            LineFormat autoLineFormat = new LineFormat();
            
            cg.drawLine(bounds.x + rectOfLegend.width, bounds.y,
                    rectOfContent.x + rectOfContent.width, bounds.y,
                    legendLineFormatRec, autoLineFormat);
            cg.drawLine(bounds.x, rectOfLegend.y,
                    rectOfContent.x + rectOfContent.width, rectOfLegend.y,
                    legendLineFormatRec, autoLineFormat);
            cg.drawLine(bounds.x, bounds.y + bounds.height,
                    rectOfContent.x + rectOfContent.width , bounds.y + bounds.height,
                    legendLineFormatRec, autoLineFormat);
            cg.drawLine(rectOfLegend.x, rectOfLegend.y,
                    bounds.x, bounds.y + bounds.height,
                    legendLineFormatRec, autoLineFormat);
            cg.drawLine(bounds.x + rectOfLegend.width, bounds.y,
                    bounds.x + rectOfLegend.width, bounds.y + bounds.height,
                    legendLineFormatRec, autoLineFormat);
            cg.drawLine(rectOfContent.x + rectOfContent.width, bounds.y,
                    rectOfContent.x + rectOfContent.width, bounds.y + bounds.height,
                    legendLineFormatRec, autoLineFormat);

        }
        
        if (((DataTableDoc) controller.model).tableOption.hasVerticalBorder()) {
            
            // The column count comes from the first axis group under the parent Context's groups.
            // So the parent must be a Context holding at least one group.
            int groupCount = ((AxisGroup) ((Context) controller.parent).getGroups().getChild(0)).getGroupCount(false);
            LineFormat autoLineFormat = new LineFormat();
            float valcatDist = (float) rectOfCategory.width / groupCount;
            
            for (int i = 1; i < groupCount; i++) {
                
                float x = rectOfCategory.x + i * valcatDist;
                cg.drawLine(x, rectOfCategory.y,
                        x, rectOfContent.y + rectOfContent.height,
                        legendLineFormatRec, autoLineFormat);
            }
        }

        if (((DataTableDoc) controller.model).tableOption.hasHorizontalBorder()) {
            
            int bodyX = controller.x;
            LineFormat autoLineFormat = new LineFormat();
            int size = strData.length;
            
            // One separator is drawn between each pair of rows, so n rows give n - 1 lines, each
            // starting at the controller's x.
            for (int i = 1; i < size; i++) {
                
                // The row step is the cell height plus 0.4, truncated to int. With content top 60
                // and height 20, lines fall at 80 for i = 1 and 100 for i = 2.
                int y = (int) (rectOfContent.y + (rectOfTempText.height + 0.4) * i);
                cg.drawLine(bodyX, y, rectOfContent.x + rectOfContent.width , y,
                        legendLineFormatRec, autoLineFormat);
            }
        }
    }
    

    private void drawText(ChartGraphics<?> cg, 
                                String text, 
                                Rectangle rect, 
                                boolean isWrap, 
                                AttributedChartText atText, 
                                ChartTextPaintInfo textPaintInfo) {

        // This overwrites the shared text's wrap flag, alignment and string before the paint info
        // is rebuilt with the table's auto color. The previous cell's settings therefore never
        // carry over.
        atText.m_isWrap = isWrap;
        
        // wrapped cells are top-aligned, single-line cells are centered
        if (isWrap) {
            atText.m_vAlign = 1;
        } else {
            atText.m_vAlign = 2;
        }
        
        atText.m_text = text;
        textPaintInfo.generateTextPaintInfo(atText, rect, ((DataTable) controller).autoColor);
        cg.drawText(textPaintInfo, rect);
    }
}
