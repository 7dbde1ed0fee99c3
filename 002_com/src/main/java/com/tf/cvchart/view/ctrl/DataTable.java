/*
 * View node for the chart's data table. It has exactly one child, a Legend built from the table's
 * legend document. Its fields hold the category, content, legend and scratch text rectangles, the
 * cell and header strings, and the text settings used when drawing cells. loadChildren must run
 * before getLegend is called or atText and textPaintInfo are used, since it adds the legend as
 * child 0 and fills those fields. The static helpers turn a numeric value into its displayed
 * string through the root view's number formats.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.DataTableDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.DataTableView;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.ctrl.text.AttributedChartText;
import com.tf.spreadsheet.doc.format.Format;

import java.awt.Rectangle;

/**
 * DataTableView.
 *
 */
public final class DataTable extends CompositeNode {

    //////////////////////////////////////////////////////////////////////
    // instance member data
    //////////////////////////////////////////////////////////////////////    
    
    public Rectangle rectOfCategory = new Rectangle();
    public Rectangle rectOfContent = new Rectangle();
    public Rectangle rectOfLegend = new Rectangle();
    public Rectangle rectOfTempText = new Rectangle();
    
    /** Contents data. */
    public String[][] strData;

    /** Category data. */
    public String[] strHeaderData;
    public boolean[][] isContentWrap;

    /* for drawing string */
    public AttributedChartText atText;
    public ChartTextPaintInfo textPaintInfo;
    public Rectangle CLIP_RECT = new Rectangle();
    
    public boolean autoColor;

    //////////////////////////////////////////////////////////////////////
    // constructor/initialization/finalization
    //////////////////////////////////////////////////////////////////////
    
    public DataTable(Node model, AbstractNode parent) {
        super(model, parent);
        this.painter = new DataTableView(this);
        
        // autoColor comes from the legend text record only when the legend, its text and its
        // record all exist; any gap yields false.
        LegendDoc doc = ((DataTableDoc)model).tableLegend;
        
        if (doc != null && doc.text != null && doc.text.textRec != null) {
            this.autoColor = ((DataTableDoc)model).tableLegend.text.textRec.isAutoColor;
        } else {
            this.autoColor = false;
        }
    }

    //////////////////////////////////////////////////////////////////////
    // business(logical processing) method 
    //////////////////////////////////////////////////////////////////////
    /*
     * @see com.tf.cvchart.view.ctrl.AbstractNode#loadChildren()
     */
    @Override
    public final void loadChildren() {
        // Clearing first guarantees the Legend lands at child 0, which getLegend relies on.
        this.removeAll();
        
        Legend lv = new Legend(((DataTableDoc)this.model).tableLegend, this);
        lv.isEntryKeyShowing = ((DataTableDoc)this.model).tableOption.isShowSeriesKey();
        this.add(lv);
        lv.loadChildren();
        
        // The paint info and attributed text are created once and reused across reloads; only
        // their fields are rewritten below.
        if (this.textPaintInfo == null) {
            this.textPaintInfo = this.getRootView().getChartTextPaintInfo();  
        }
        if (this.atText == null) {
            this.atText = new AttributedChartText("");
        }
        
        AttributedChartText atText = this.atText;
        short fontIndex = this.getLegend().getFontIndex();
        short fontColorIndex = TextDoc.getFontColorIndex(((LegendDoc)this.getLegend().model).text);
        AbstractNode legend = this.getLegend();
        LegendDoc ld = (LegendDoc)legend.model;
        short textRotation = 0;
        TextDoc textDoc = ((LegendDoc)legend.model).root.getDefaultText();
        // A legend with no text, or text without a font index, takes its rotation from the chart's
        // default text instead.
        if (ld.text == null || ld.text.fontIndex == null) {
            textRotation = textDoc.getTextRotation();
        } else {
            textRotation = ld.text.getTextRotation();
        }
        atText.m_fontIndex = fontIndex;
        atText.m_colorIndex = fontColorIndex;
        // Alignment and wrapping are fixed values for every data table; only font, color and
        // rotation follow the documents.
        atText.m_hAlign = 2;
        atText.m_vAlign = 2;
        atText.m_rotation = textRotation;
        atText.m_isWrap = true;
    }

    /*  
     * True if the category axis of the first axis group plots in reverse order.
     */
    public final boolean isCategoryReversed() {
        // The parent must be a Context. The result is false when the first axis group has no axis
        // 0.
        AxisGroup g = ((Context) this.parent).getGroupViewAt(0);
        return ((g.getAxis((byte) 0) != null && 
                (g.getAxis((byte) 0).isReversePlotOrder()))); 
    }
    
    /*
     * @see get a displayed string
     */
    public static String getDisplayString(RootView rootView, int formatIndex, double value){
        // The format is looked up by index in the root view's format store and applied with the
        // workbook's 1904 date mode, so the same serial value can show different dates.
        Format format = (Format)rootView.getFormatStrMgr().get(formatIndex);
        boolean is1904Mode = rootView.is1904Date();
        String displayed = new String(rootView.getFormatHandler().format(format.m_compiledFormat, value, is1904Mode));
        return displayed;
    }
    
    

     /*
     * @see get format index for a displayed string
     */
    public static int getFormatIndex(RootView rootView, int seriesIndex, int categoryIndex){
        // The format index is found from the series' value formula together with the category
        // index, so it can differ per cell.
        return rootView.getSeriesFormatStrIndex(
                rootView.getChartDoc().getDataSeriesAt(seriesIndex).seriesValueAIRec.formula, categoryIndex);
    }
    
    
    /**
     * Returns the bounds widened by the thickness of the legend frame line.
     */
    @Override
    public final Rectangle getClipRect() {
        LegendDoc ld = (LegendDoc) this.getLegend().model;
        // Line weight maps to thickness as follows: -1 or 0 gives 1, 1 gives 2, 2 gives 3, and
        // anything else gives 1. A missing frame or line format counts as weight 0.
        int thickness = 1; // default (for no line or weight == -1)
        LineFormatRec l = null;
        if (ld.frame != null) {
            l = ld.frame.lineFormat;
        }
        short weight = ((l == null) ? 0 : l.weight);
         switch (weight) {
        case -1:
        case 0:
            thickness = 1;
            break;
        case 1:
            thickness = 2;
            break;
        case 2:
            thickness = 3;
            break;
        default:
            thickness = 1;
            break;
        }
         
         // CLIP_RECT is reused, so each call overwrites the rectangle returned by the previous
         // one. For example, bounds of 100 by 40 with weight 1 come back as 102 by 42.
         CLIP_RECT.setBounds(this.getBounds());
         CLIP_RECT.width += thickness;
         CLIP_RECT.height += thickness;
         return CLIP_RECT;
    }

    //////////////////////////////////////////////////////////////////////
    // accessor methods
    //////////////////////////////////////////////////////////////////////
    
    public final Legend getLegend() {
        // The legend is child 0 as placed by loadChildren.
        return (Legend) getChild(0);
    }

}
