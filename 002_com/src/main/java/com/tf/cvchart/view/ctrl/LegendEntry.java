/*
 * Holds one legend row, made of a key view and the text for either a data series or one data
 * point. The constructor records the initial font index and the legend's auto-color flag.
 * loadChildren then adds a LegendEntryKey when the owning Legend shows keys, and it prepares the
 * attributed text. Font index, color and font scaling fall back in order from the series' legend
 * exception text, to the legend's own text, to the document's default text. The Legend is reached
 * as parent.parent, so an entry must be created under a GroupOfLegendEntry inside a Legend.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.LegendExceptionDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.NodeDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.view.LegendEntryView;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.ctrl.text.AttributedChartText;
import com.tf.cvchart.view.ctrl.util.IChartFontResizable;
import com.tf.spreadsheet.doc.format.CellFontMgr;

import java.awt.Rectangle;

/**
 * This class has paint methods of element representing LegendEntry.
 */
public final class LegendEntry extends CompositeNode implements IChartFontResizable
{
	/**
	 * Position of this entry among the group's entries, assigned by GroupOfLegendEntry and copied
	 * into the key's keyIndex.
	 */
	int entryIndex;
	public String entryText;
	public boolean autoColor;

    /**
     * Child index of the key view; it stays -1 when keys are hidden and resetAllIndex sets it back
     * to -1.
     */
    private int indexEntryKey = -1;

    public AttributedChartText atText;
    
    public ChartTextPaintInfo textPaintInfo;

    /** The initial font index of this LegendEntry. This is needed to change font size scale later. */
    private short initialFontIndex;
    
    public Rectangle entryTextBounds;

    /**
     * The constructor
     */
	public LegendEntry(Node doc, AbstractNode parent)
	{
        super(doc, parent);
        this.entryTextBounds = new Rectangle();
        // Captured once so that changeFontSizeScale always scales from this index, not from an
        // already scaled one.
        this.initialFontIndex = getFontIndex();
        
    	LegendDoc pLegendDoc = ((Legend)parent.parent).getLegendDoc();
    	// When the legend has no text or no text record, the entry is not auto colored.
    	this.autoColor = pLegendDoc.text == null || pLegendDoc.text.textRec == null ? false : pLegendDoc.text.textRec.isAutoColor;
    	
        this.painter = new LegendEntryView(this);
	}

    /**
     */
    @Override
    public final void loadChildren()
    {
    	removeAll();
    	IndexedDataSeriesDoc pDataSeries = (IndexedDataSeriesDoc)model;
        Legend legend = ((Legend)parent.parent);

        if(((Legend)parent.parent).isEntryKeyShowing)
        {
        	LegendEntryKey keyView = new LegendEntryKey(pDataSeries, LegendEntry.this);
        	keyView.keyIndex = this.entryIndex;
        	keyView.isEntryVaryColor = ((Legend)parent.parent).isEntryVaryColor;
        	// Usage is 1 when the legend belongs to a data table and 0 otherwise.
        	keyView.usage = legend.isDataTableContained() ? (byte) 1 : (byte) 0;
        	keyView.legendType = legend.legendType;
        	indexEntryKey = add(keyView);
        }
        
        // for text rendering
        RootView root = getRootView();
        // These objects are created only on the first load; later loads reuse them and refresh
        // just the color and layout settings below.
        if (textPaintInfo == null)
        	textPaintInfo = root.getChartTextPaintInfo();
        
        if (atText == null)
        	atText = new AttributedChartText(entryText);
        
        atText.m_colorIndex = getFontColorIndex();
        atText.m_isWrap = true;
        atText.m_hAlign = 1;
        atText.m_vAlign = 2;

    }

    /**
     * Gets EntryKey Views.
     */
    public final LegendEntryKey getEntryKeyView()
    {
        return (LegendEntryKey) getChild(indexEntryKey);
    }

    /**
     * Gets a font index of the text object. 
     */
    public final short getFontIndex()
    {
    	TextDoc legendExceptionDoc = null;
    	FontxRec fontXRec = null;
    	
        // Lookup order is the exception text's FONTX, then the legend text's FONTX, then the
        // default text's. For example, an exception text without a FONTX falls through to the
        // legend text.
        if(isExistLegendEx() == true)
        {
    		legendExceptionDoc = getLegendExceptionDoc().legendXnText;
    		if(legendExceptionDoc != null)
    		{
    			fontXRec = legendExceptionDoc.fontIndex;
    			if(fontXRec != null)
    				return fontXRec.fontIndex;
    		}
        }
        
        if(legendExceptionDoc == null || fontXRec == null)
        {
        	TextDoc legendTextDoc = ((LegendDoc)parent.parent.model).text;
        	if(legendTextDoc != null)
        	{
        		fontXRec = legendTextDoc.fontIndex;
        		if(fontXRec != null)
    				return fontXRec.fontIndex;
        	}

        }
        
        // This is reached only when neither earlier source returned a FONTX.
        if(legendExceptionDoc == null || fontXRec == null)
			fontXRec = getDefaultDoc().fontIndex;
        
        return fontXRec.fontIndex;
    }

    /**
     * Gets a font Color index of the text object. 
     */
    public final short getFontColorIndex()
    {
    	TextDoc legendExceptionDoc = null;
    	
        if(isExistLegendEx() == true)
        {
        	legendExceptionDoc  = getLegendExceptionDoc().legendXnText;
        }
        
        // This follows the same fallback as getFontIndex, but the test is whether a text record
        // exists, not a FONTX.
        if(legendExceptionDoc == null || legendExceptionDoc.textRec == null)
        	legendExceptionDoc = ((LegendDoc)parent.parent.model).text;
        
        if(legendExceptionDoc == null || legendExceptionDoc.textRec == null)
        	legendExceptionDoc = getDefaultDoc();
        
        return legendExceptionDoc.textRec.colorIndex;
    }

    /**
     * It return if existing an exception in this data Series.
     */
    private boolean isExistLegendEx()
    {
        // Exceptions are ignored for a legend inside a data table, so those entries use the
        // legend's text or the default text.
        return (((Legend)parent.parent).isDataTableContained() == true || getLegendExceptionDoc() == null) ? false : true;

    }
    
    /**
     * Changes the font size of the legend exception text by the given scale.
     */
	@Override
	public final void changeFontSizeScale(CellFontMgr fontMgr, float scale)
    {
	    FontxRec fontxRec = null;
	    // The labeled block exits early once the exception's FONTX is found, so fontxRec ends up
	    // as the first FONTX in the same order getFontIndex uses.
	    FONT_BLOCK :
	    {
	    	TextDoc legendXnTextDoc = null;
		    if(isExistLegendEx())
		    {
		    	legendXnTextDoc = getLegendExceptionDoc().legendXnText;
	    		if(legendXnTextDoc != null)
	    		{
	    			fontxRec = legendXnTextDoc.fontIndex;
	    			if(fontxRec != null)
	    				break FONT_BLOCK;
	    		}
		    }
		    
		    if(legendXnTextDoc == null || fontxRec == null)
	        {
	        	TextDoc legendTextDoc = ((LegendDoc)parent.parent.model).text;
	        	if(legendTextDoc != null)
	        		fontxRec = legendTextDoc.fontIndex;
	        	if(fontxRec == null /* none of LegendEx or Legend have FONTX */)
			        fontxRec = getDefaultDoc().fontIndex;
	        }
	    }
	    
		// Only the exception's own FONTX is rewritten. If the auto-scaling flag came from the
		// legend or default text, nothing is changed here.
		if(fontxRec.isAutoScaling)
		{
        	LegendExceptionDoc legendExceptionDoc = getLegendExceptionDoc();
		    if((legendExceptionDoc != null) && 
		        (legendExceptionDoc.legendXnText != null) && (legendExceptionDoc.legendXnText.fontIndex != null))
		    {
		        legendExceptionDoc.legendXnText.fontIndex.fontIndex = fontMgr.changeFontSize(initialFontIndex, scale);
		    }
		}
    }


    private LegendExceptionDoc getLegendExceptionDoc()
    {
    	IndexedDataSeriesDoc indexedDataSeries = (IndexedDataSeriesDoc)model;
    	SeriesDoc dataSeries = indexedDataSeries.m_dataSeriesDoc; 
        // Type 0 entries are per series and read the series-wide exception at point -1. Other
        // types read the point exception at m_seriesIndex, which for type 1 is the category index
        // passed in by GroupOfLegendEntry.
        return (((Legend)parent.parent).legendType == 0) ? dataSeries.getLegendExceptionAtPoint(-1) : dataSeries.getLegendExceptionAtPoint(indexedDataSeries.m_seriesIndex);
    }

    /**
     * Resets the child index of the entry key.
     */
    @Override
    public final void resetAllIndex()
    {
    	indexEntryKey = -1;
    }
    
    private TextDoc getDefaultDoc()
    {
		// The default text comes from the document root that owns this entry's model.
		return ((NodeDoc)model).root.getDefaultText();
    }
}
