package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.cvchart.view.ctrl.Groups;
import com.tf.cvchart.view.ctrl.Legend;
import com.tf.cvchart.view.ctrl.TextFrame;

import java.awt.Rectangle;

/**
 * Base for the layout helpers of one part of a chart; every padding it returns is scaled by the
 * parent layouter's zoom ratio.
 */
public abstract class AbstractSubPartyLayout {
    
    // Reference to parent layout manager
    ChartLayouter parentLayoutMgr;
    
    /**
     * Creates the layout with the given parent layout manager.
     */
    public AbstractSubPartyLayout(ChartLayouter parent) {
        this.parentLayoutMgr = parent;
    }
    
    /**
     * Gets the size of the specified text.
     * 
     * @param tn	The source for a specific font.
     * @param sFontIdx	The index of specific font in the font manager.
     * @param s	The specified text.
     * @return	The size of specified text
     */
    protected static Rectangle getTextBounds(AbstractNode tn, short sFontIdx, String s) {
        // Only width and height are set; x and y stay 0, so the caller places the rectangle.
        Rectangle bound = new Rectangle(0, 0, 0, 0);
        ChartGraphics<?> g = tn.getRootView().getChartGraphics();

        bound.width = g.getStringWidth(sFontIdx, s);
        // The string height is a double and is rounded to the nearest pixel, so 12.5 gives 13.
        bound.height = (int) Math.round(g.getStringHeight(s, sFontIdx, false, true));

        return bound;
    }
    
    /**
     * Wraps textRec of textFrame.
     */
    protected static void wrapWidth(Rectangle r, Rectangle maxR) {
        // Wraps r in place: the text is split into as many lines as maxR.width needs, and the
        // total height then grows by one line height per line.
        if (maxR.width < r.width || maxR.height < r.height) {
            if (maxR.width < r.width) {
                // Number of lines, rounded up: a width of 250 in a max width of 100 gives 2 with a
                // remainder of 50, so 3 lines. A max width of 0 throws ArithmeticException here.
                int nw = r.width / maxR.width;
                int mod = r.width % maxR.width;
                if (mod > 0) {
                    nw++;
                }
                r.width = maxR.width;
                r.height = nw * r.height;
            }
            
            // Runs after the wrap, so the height grown by wrapping is clipped too, not only the
            // original height.
            if (maxR.height < r.height) {
                r.height = maxR.height;
            }
        }
    } 
    
    /**
     * Calculates padding.
     */
    protected final int getPadding(double padding) { 
        return getPadding(padding, false);
    }
    
    /**
     * Calculates padding.
     */
    protected final int getPadding(double padding, boolean bRecurrent) {     
        int nPadding = 0;
        
        // The recurrent form also multiplies by the average scale factor, but only once the scale
        // manager is initialized; before that the factor stays 1.
        if (bRecurrent) {
            ChartLayouter cvLayoutMgr = parentLayoutMgr;
            float zfactor = 1.0f;
            ChartScaleManager scaleMgr = cvLayoutMgr.chartView.parent.scaleMgr;
            if (scaleMgr.isInitialized()) {
                zfactor = scaleMgr.getAvgScaleFactor(cvLayoutMgr.getZoomRatio()); 
            }
            // Truncates toward zero: a padding of 12 with factor 1.2 and zoom 1.0 gives (int) 14.4
            // = 14.
            nPadding = (int) (padding * zfactor * cvLayoutMgr.getZoomRatio());
        } else {
            nPadding = (int) (padding * parentLayoutMgr.getZoomRatio());
        }        
        // In preview use every padding is halved, again with integer division, so 9 becomes 4.
        return parentLayoutMgr.chartView.parent.isPreviewUsage ?  nPadding / 2 : nPadding;
    }
    
    /**
     * Gets axis title continuing placement from CategoryAxisGroup, ValueAxisGroup, SeriesAxisGroup
     * Not ChartBorder.
     */
    protected static TextFrame getAxisTitle(Chart cv, byte placement) {
        TextFrame tf = null;
        Groups groups = cv.getContext().getGroups();

        // The first group whose axis at this placement has a title wins; groups with no axis there
        // are skipped.
        int nGroupPlotCount = groups.getChildCount();
        for (int nGroupIndex = 0; nGroupIndex < nGroupPlotCount; nGroupIndex++) {
            AxisGroup group = (AxisGroup) groups.getChild(nGroupIndex);
            Axis axis = group.getGroupOfAxis().getAxisByPlacement(placement);
            if (axis != null) {
                if (group.getAxisTitle(axis.getAxisType()) != null) {
                    tf = group.getAxisTitle(axis.getAxisType()); 
                    break;
                } else {
                    // Sets tf back to null whenever a matching axis has no title; the loop only
                    // breaks once a title is found.
                    tf = null;
                }
            }
        }
        return tf;
    }
    
    /**
     * Calculates chart title top margin continuing autopositioned.
     */
    protected final int calcChartTitleTopMargin(Chart cv) {
        int nTopPadding = 0;
        
        boolean bExistChartTitle = isExistChartTitle(cv);
   
        if (bExistChartTitle) {
            // Chart title padding takes the recurrent form, so it follows the average scale factor
            // as well as zoom.
            nTopPadding = getPadding(12, true);
        }
        return nTopPadding;
    }
    
    /**
     * Calculates legend top margin continuing autopositioned.
     */
    protected final int calcLegendTopMargin(Chart cv) {
        int nTopPadding = 0;
        
        // legend docked at the top or in the corner
        if (cv.getLegend() != null && (isExistLegend(cv, (byte) 2) || isExistLegend(cv, (byte) 1))) {
            boolean bExistChartTitle = isExistChartTitle(cv);
            
            if (bExistChartTitle) {  
                nTopPadding = getPadding(11, false);
            } else {
                nTopPadding = getPadding(9, false);
            }
            
        }
        return nTopPadding;
    }
    
    /**
     * Calculates top margin continuing autopositioned.
     */
    protected final int calcAxisTitleTopMargin(Chart cv) {
        int nTopPadding = 0;
        
        // axis placed at the top
        if (isExistAxisTitle(cv, (byte) 3)) {
            // With no legend at the top or in the corner, the title gap depends on whether a chart
            // title sits above.
            if (!isExistLegend(cv, (byte) 2) && !isExistLegend(cv, (byte) 1)) {
                boolean bExistChartTitle = isExistChartTitle(cv);
          
                if (bExistChartTitle) { 
                    nTopPadding = getPadding(20, true);
                } else {
                    nTopPadding = getPadding(15, false);
                }
            } else {
                nTopPadding = getPadding(12, false);
            }
        }
        return nTopPadding;
    }
    
    /**
     * Calculates legend bottom margin continuing autopositioned.
     */
    protected final int calcLegendBottomMargin() { 
          return getPadding(9, false);
    }
    
    /**
     * Calculates bottom margin continuing autopositioned. <br>
     * direction is [bottom].
     */
    protected final int calcAxisTitleBottomMargin(Chart cv) {
        int nBottomPadding = 0;
          
        // axis placed at the bottom
        if (isExistAxisTitle(cv, (byte) 1)) {
            // legend docked at the bottom
            if (isExistLegend(cv, (byte) 0)) {
                // Docked position 0 is read here as the bottom; a legend there gives a smaller
                // gap.
                nBottomPadding = getPadding(11, false);
            } else {
                nBottomPadding = getPadding(15, false);
            }
        }
        return nBottomPadding;
    }
    
    /**
     * Calculates legend left margin continuing autopositioned.
     */
    protected final int calcLegendLeftMargin() {
        return getPadding(9, false);
    }
    
    /**
     * Calculates left margin continuing autopositioned.
     */
    protected final int calcAxisTitleLeftMargin(Chart cv) {
        int nLeftPadding = 0;
        
        // axis placed at the left
        if (isExistAxisTitle(cv, (byte) 0)) {
            // legend docked at the left
            if (isExistLegend(cv, (byte) 4)) {
                nLeftPadding = getPadding(13, false);
            } else {
                nLeftPadding = getPadding(15, false);
            }
        }
        return nLeftPadding;
    }
    
    /**
     * Calculates legend right margin continuing autopositioned.
     */
    protected final int calcLegendRightMargin() {
        return getPadding(9, false);
    }
    
    /**
     * Calculates right margin continuing autopositioned. <br>
     * direction is [right].
     */
    protected final int calcAxisTitleRightMargin(Chart cv) {
        int nRightPadding = 0;
        
        // axis placed at the right
        if ( isExistAxisTitle(cv, (byte) 2)) {
            // legend docked at the right or in the corner
            if (!isExistLegend(cv, (byte) 3) && !isExistLegend(cv, (byte) 1)) {
                nRightPadding = getPadding(15, false);
            } else {
                nRightPadding = getPadding(13, false);
            }
        }
        return nRightPadding;
    }
    
    /**
     * Decides wether the chart is a pie chart or not.
     */
    protected static boolean isPieGroupChart(Chart cv) {
        AxisGroup group = null;
        Groups groups = cv.getContext().getGroups();
        
        int nGroupCount = groups.getChildCount();
        boolean bPieGroup = false;
        for (int nInd = 0; nInd < nGroupCount; nInd++) {
            group = (AxisGroup) groups.getChild(nInd);
            
            if (group.isPieChartGroup()) {
                bPieGroup = true;
                break;
            }
        }
        return bPieGroup;
    }

    /**
     * Returns true if chart is 3d chart
     */
    protected static boolean is3DChart(Chart cv) {
        boolean b3DChart = false;

        ChartDoc cvDoc = (ChartDoc) cv.model;
    
        // Only the first chart group decides; this assumes the document has at least one group.
        if (cvDoc.getChartGroupAt(0).get3DOption() != null) {
            b3DChart = true;
        }
        return b3DChart;
    }
    
    /**
     * is3DChart is not pie chart.
     */
    protected final boolean is3DChartExceptPie(Chart cv) {
        return is3DChart(cv) && !isPieGroupChart(cv);
    }
    
    /**
     * Returns true if surface chart
     */
    protected static boolean isSurfaceChart(Chart cv) {
        ChartDoc cvDoc = (ChartDoc) cv.model;
        
        // Reads only the first format item of the first chart group.
        return cvDoc.getChartGroupAt(0).getChartFormatItemAt(0).isSurfaceChart();
    }
    
    /**
     * Returns true if chart title exist.
     */
    protected static boolean isExistChartTitle(Chart cv) {
        return (cv.getChartTitle() != null);
    }
    
    /**
     * Returns true if legend exist on docking position.
     */
    protected static boolean isExistLegend(Chart cv, byte ytPosition) {
        Legend legend = cv.getLegend();
        return (legend != null && legend.getDockedPosition() == ytPosition);
    }
    
    /**
     * Return true if chart has a value axis title exist.
     * Not chart border.
     */
    protected final boolean isExistAxisTitle(Chart cv, byte ytPlacedAxis) {
        return (getAxisTitle(cv, ytPlacedAxis) != null);
    }
    
    /**
     * Return true if chart has auto text location.
     */
    protected static boolean isTextAutoPosition(TextFrame tf) {    
        TextDoc txtDoc = (TextDoc) tf.model;
          
        // A text is treated as auto-positioned only when both stored offsets are exactly zero.
        return txtDoc.posRec.x == 0 && txtDoc.posRec.y == 0;
    }
    
    /**
     * Moves CustomPosition Text into the bounds of the chart.
     */
    protected final void calcCustomTextPosition(TextFrame tf) {
        TextDoc txtDoc = (TextDoc) tf.model;
        AbstractNode tn = tf.getRootView().getChartController();
        
        int nMaxWidth = tn.width;
        int nMaxHeight = tn.height;
        int nTextWidth = tf.width;
        int nTextHeight = tf.height;
        
        // text position is stored in 1/4000 units of the chart size
        int nStartX = (int) (txtDoc.textRec.x * nMaxWidth / 4000.0F);
        int nStartY = (int) (txtDoc.textRec.y * nMaxHeight / 4000.0F);
        
        int nContXOff = 0;
        int nContYOff = 0;
        
        // Usage 6 is placed directly in chart space; any other usage is made relative to its
        // parent's offset.
        if (tf.m_usage != 6) {
            nContXOff = tf.parent.getXOffset();
            nContYOff = tf.parent.getYOffset();
            nStartX -= nContXOff;
            nStartY -= nContYOff;
        }
        
        // adjust position
        if (nStartX + nContXOff + nTextWidth >= nMaxWidth - getPadding(5, false)) {
            nStartX -= Math.abs((nStartX + nContXOff + nTextWidth) - (nMaxWidth - getPadding(5, false)));
        }
        if (nStartY + nContYOff + nTextHeight >= nMaxHeight) {
            nStartY -= Math.abs((nStartY + nContYOff + nTextHeight) - (nMaxHeight - getPadding(5, false)));
        }
        
        // These left and top checks run last, so a text larger than the chart ends up pinned to
        // the left and top padding.
        if (nStartX + nContXOff <= 0) {
            nStartX += Math.abs(nStartX + nContXOff) + getPadding(5, false);
        }

        if (nStartY + nContYOff <= 0) {
            nStartY += Math.abs(nStartY + nContYOff) + getPadding(5, false);
        }
        
        tf.setLocation(nStartX, nStartY);
    }    
}
