package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.util.ChartColorMap;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.data.LineFormat;

/**
 * <code>Element</code> means an element, which can be constituent of a data series,
 * representing a piece of data.
 */
public abstract class Element
    extends AbstractNode {

    //////////////////////////////////////////////////////////////////////
    // instance data member
    //////////////////////////////////////////////////////////////////////

    /** category index */
    protected int        m_categoryIndex;

    /** series index */
    protected int        m_seriesIndex;

    /** <code>true</code> if this is the first element among all element views. */
    protected boolean    m_isFirst  = true;

    //////////////////////////////////////////////////////////////////////
    // constructor/initialization/finalization
    //////////////////////////////////////////////////////////////////////

    public Element(Node model, AbstractNode parent) {
        super(model, parent);
    }

    //////////////////////////////////////////////////////////////////////
    // business method
    //////////////////////////////////////////////////////////////////////
    
    public abstract void fillShadow(ChartGraphics<?> g);
    
    //////////////////////////////////////////////////////////////////////
    // accessor method 
    //////////////////////////////////////////////////////////////////////

    /**
     * @return Returns the category index.
     */
    public final int getCategoryIndex() {
        return this.m_categoryIndex;
    }

    /**
     * Set a category index
     * 
     * @param categoryIndex Category Index
     */
    public final void setCategoryIndex(int categoryIndex) {
        this.m_categoryIndex = categoryIndex;
    }

    /**
     * @return Returns the series index.
     */
    public final int getSeriesIndex() {
        return this.m_seriesIndex;
    }

    /**
     * Set a series index
     * 
     * @param seriesIndex Series index.
     */
    public final void setSeriesIndex(int seriesIndex) {
        this.m_seriesIndex = seriesIndex;
    }

    /**
     * @return Returns the number of the data series.
     */
    public final int getSeriesNumber() {
        // The parent's parent must be a ChartFormat, and the series number, not the series index,
        // keys the default colors.
        ChartFormat cf = (ChartFormat)this.parent.parent;
        return cf.getIndexedDataSeriesDoc( getSeriesIndex()).m_dataSeriesDoc.getSeriesNumber();
    }

    /**
     * @return color index
     */
    public int getAutoColorIndex() {
        boolean bDraw = false;
        ChartFormat grp = (ChartFormat)this.parent.parent;
        int  index = 0;

        // With one series, vary-color always applies; with several, only render group types 4, 8,
        // 10 and 15 keep it, and others color by series alone.
        if (grp.renderData.getSeriesCount() == 1) {
            index = ChartColorMap.getDefaultColor((byte) 0, getSeriesNumber(), getCategoryIndex(), grp.isVaryColor());
        } else {
            int groupType = grp.getRenderGroupType();
                            
            switch(groupType) {
            case 4:
            case 8:
            case 15:
            case 10:
                bDraw = true;
                break;
            }
            index = ChartColorMap.getDefaultColor((byte) 0, getSeriesNumber(), getCategoryIndex(), bDraw ? grp.isVaryColor(): false);
        }

        return index;
    }
    
    /**
     * @return Returns the index of the color of the line.
     */
    public int getAutoLineColorIndex() {
        return 0;
    }
    
    /**
     * Return a line format for automatic formatting. Implemented in sub classes.
     * 
     * @return line format for automatic formatting.
     */
    public LineFormat getAutoLineFormat() {
        return new LineFormat();
    }
    
    /**
     * @return Returns the marker type for automatic formatting.
     */
    public final short getAutoMarkerType() {
        return Markers.getAutoMarkerType(getSeriesNumber());
    }
    
    /**
     * @return <code>m_isFirst</code>, <code>true</code> if this is the first element among all element views. 
     */
    public final boolean isFirst() {
        return this.m_isFirst;
    }
    
    /**
     * @param isFirst <code>m_isFirst</code>
     */
    public final void setFirst(boolean isFirst) {
        this.m_isFirst = isFirst;
    }
    
    /**
     * @return true if the element has a shadow.
     */
    public boolean hasShadow() {
        DataFormatDoc dataFormat = (DataFormatDoc) this.model;
        boolean bDrawingShadow = false;
        
        if (dataFormat.hasShadow()) {
            bDrawingShadow = true;
        } else {
            ChartFormatDoc         group = ((ChartFormatDoc) this.parent.parent.model);
            
            if (group.chartGroupDataFormat != null) {
                bDrawingShadow = group.chartGroupDataFormat.hasShadow();
            }
        }
        return bDrawingShadow;
    }
}
