package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.view.LegendView;
import com.tf.cvchart.view.ctrl.util.IChartFontResizable;
import com.tf.cvchart.view.util.CVChartUtils;
import com.tf.spreadsheet.doc.format.CellFontMgr;

import java.awt.Rectangle;

/**
 * This class has a attributes and painting routines of element representing Legend.
 */
public final class Legend extends CompositeNode implements IChartFontResizable
{
    /**
     * 0 means entries per series, 1 entries per data point of the first series, 2 also makes keys
     * vary color; it is recomputed on each load.
     */
    public byte legendType = 0;

	boolean isEntryKeyShowing = true;

    /** It shows whether it vary color or not. */
    boolean isEntryVaryColor;
    
    private int indexLegendEtries = -1;
    
    /** The initial font index of this Legend. This is needed to change font size scale later. */
    private short initFontIndex;
    
    /**
     * The constructor
     */
    public Legend(Node doc, AbstractNode parent)
    {
        super(doc, parent);
        // The starting font index is kept so later scaling is always applied to the original size,
        // not compounded.
        this.initFontIndex = getFontIndex();
        this.painter = new LegendView(this);
    }


    /**
     * 
     */
    @Override
    public final void loadChildren()
    {    
        removeAll();
        // Inside a data table the type and vary-color settings keep their current values.
        if(!(parent instanceof DataTable)){
	        ChartDoc chartModel = (ChartDoc)parent.model;
	        
            ChartFormatDoc pChartFormatWithLegend = chartModel.getChartFormatDocContainedLegend();

	        int numSeries = chartModel.getDataSeriesList().size();
	        boolean isExistTrendLine = !chartModel.getTrendLineList().isEmpty(); 
	
	        legendType = CVChartUtils.getLegendType(getRootView(), pChartFormatWithLegend, numSeries, isExistTrendLine);
	        
	        // the entry keys vary color for the legend type 1 with vary-color option, or for the legend type 2.
	        isEntryVaryColor = (legendType == 1 && 
	        		pChartFormatWithLegend.chartFormatOption.isVaryColor()) ? true : (legendType == 2) ? true : false;
        }
        
        // Legend Entry들의 묶음을 표시하기 위한 Control을 추가한다.
        LegendDoc pLegend = (LegendDoc)model;
        GroupOfLegendEntry groupOfLegendEntry = new GroupOfLegendEntry(pLegend.root, Legend.this);
        groupOfLegendEntry.loadChildren();
        // The child index is saved so getLegendEntries can find the group; it is -1 until loaded
        // and after resetAllIndex.
        indexLegendEtries = add(groupOfLegendEntry);
    }
    
    /**
     * Gets a child view representing group of a Legend Entries.
     */
    public final GroupOfLegendEntry getLegendEntries()
    {
        return (GroupOfLegendEntry) getChild(indexLegendEtries);
    }
    
    public LegendDoc getLegendDoc()
    {
    	return (LegendDoc)model;
    }

    public final short getFontIndex()
    {
		return TextDoc.getFontIndex(getLegendDoc().text);
    }

    /**
     * Gets whether this legend is respect to Data Table or not. 
     */
    public final boolean isDataTableContained()
    {
        LegendDoc pModel = getLegendDoc();
        // Bit 5 of the legend flags, mask 32, marks a legend that belongs to a data table.
        return CVDocChartMathUtils.isMaskValue(pModel.legend.m_grbit, (short) 32, 5);
    }
    
    /**
     * Gets a position of docked surround Plot Area.
     */
    public final byte getDockedPosition()
    {
        LegendDoc pModel = getLegendDoc();
        return pModel.legend.m_btPosition;
    }

	/**
     * Changes the font size of this legend by the given scale.
     */
	@Override
	public final void changeFontSizeScale(CellFontMgr fontMgr, float scale)
	{
		LegendDoc legendDoc = getLegendDoc();
		if (TextDoc.isFontAutoScaling(legendDoc.text) && TextDoc.isTextExist(legendDoc.text) && TextDoc.hasFontxRec(legendDoc.text))
		{
		    // Scaling applies only to auto-scaling legend text that has a font record.
		    legendDoc.getFontxRec().fontIndex = fontMgr.changeFontSize(initFontIndex, scale);
		}
	}
    
    /**
     * Gets the ClipRect of the Legend.
     */
    @Override
    public final Rectangle getClipRect()
    {
        return getBounds();
    }

    /**
     * Resets the child index of the legend entries.
     */
    @Override
    public final void resetAllIndex()
    {
        this.indexLegendEtries = -1;
    }
}
