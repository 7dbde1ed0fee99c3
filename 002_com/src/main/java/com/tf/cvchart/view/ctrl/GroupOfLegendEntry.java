package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.LegendExceptionDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.charttype.AreaRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;
import com.tf.cvchart.view.util.CVChartUtils;

import java.util.ArrayList;

/**
 * the class for a set of Legend Entry views
 */
public final class GroupOfLegendEntry extends CompositeNode
{

    /**
     * the constructor
     */
    public GroupOfLegendEntry(Node doc, AbstractNode parent)
    {
        super(doc, parent);
    }

    /**
     */
    @Override
    public final void loadChildren()
    {
        // Children are rebuilt from scratch on every load, so calling this twice never duplicates
        // entries.
        removeAll();
        
        // The parent must be a Legend; legendType decides whether entries map to series (0) or to
        // data points of the first series (1). Any other type leaves this group empty.
        Legend legend = (Legend) parent;
        
        // for the legend type 0, the legend entry is a view for a data series. 
        if(legend.legendType == 0)
        {
            LegendEntry entry;
            ChartDoc pModel = (ChartDoc) model;
            ArrayList<SeriesDoc> pDataSeriesList = pModel.getDataSeriesList();
            int dataSeriesCount = pDataSeriesList.size();
            
            // the order of legend-entries is reversed from the series-index sequence
            // when exactly one of "stacked" and "horizontal bar chart" applies.  
            if(isReverseOrder() == true)
            {
                // entryIndex counts only entries that were added, so deleted entries leave no gaps
                // in the key indices while the series index i is still passed to the document
                // wrapper.
                int entryIndex = 0;
                for(int i = dataSeriesCount - 1; i >= 0; i--)
                {
                    SeriesDoc series = pDataSeriesList.get(i);
                    // Index -1 asks for the series-level legend exception rather than one for a
                    // single data point.
                    if(isDeletedLegendEntry(series, -1) == false)
                    {
                        String text = getEntryTextForGeneral(i);
                        entry = createLegendEntryView(entryIndex++, new IndexedDataSeriesDoc(pModel, i, series), text);
                        add(entry);
                        entry.loadChildren();
                    }
                }
            }
            else
            {
                int entryIndex = 0;
                for(int i = 0; i < dataSeriesCount; i++)
                {
                    SeriesDoc series = pDataSeriesList.get(i);
                    if(isDeletedLegendEntry(series, -1) == false)
                    {
                        String text = getEntryTextForGeneral(i);
                        entry = createLegendEntryView(entryIndex++, new IndexedDataSeriesDoc(pModel, i, series), text);
                        add(entry);
                        entry.loadChildren();
                    }
                }
            }
            
            // the trend-line legend-entries follow the series legend-entries. 
            if(!legend.isDataTableContained())
                addTrendLineEntry();
        }
        // for the legend type 1, the legend entry is a view for a data point of the first series.    
        else if(legend.legendType == 1)
        {
            ChartDoc pModel = (ChartDoc) model;
            if(pModel.getDataSeriesCount() != 0)
            {
                // Only the first series supplies the points, so a chart with no series gets no
                // entries at all, not even trend-line entries.
                int entryIndex = 0;
                SeriesDoc pSeriesDoc = pModel.getDataSeriesAt(0);
                int valueSeriesCount = pSeriesDoc.seriesRec.valueCount;
                String[] categoryNameSeries = getRootView().getXLabelStringAt(0, true);
        
                int categoryTextIdx = 0;
                int i = 0;
                while(i < valueSeriesCount)
                {
                    // When the category labels run out, the entry text stays empty;
                    // categoryTextIdx advances only while labels remain, so it can fall behind i.
                    String text = "";
                    // if the category data is not enough, then it displays an empty text. 
                    if(categoryNameSeries != null && (categoryNameSeries.length - 1) >= categoryTextIdx)
                        text = categoryNameSeries[categoryTextIdx++];
                    
                    // A deleted point still consumes its category label above, keeping later
                    // labels aligned with their points.
                    if(isDeletedLegendEntry(pSeriesDoc, i) == false)
                    {
                        LegendEntry entry = createLegendEntryView(entryIndex++, new IndexedDataSeriesDoc(pModel, i, pSeriesDoc), text);
                        add(entry);
                        entry.loadChildren();
                    }
                    i++;
                }
                
                // the trend-line legend-entries follow the data point legend-entries. 
                addTrendLineEntry();
            }
        }
    }
    
    /**
     * Makes the entry text for series of surface chart
     */
    public String createSurfaceEntryText(double min, double max, short numFmtIndex, boolean isDate1904, short unfDateToText)
    {
        // The range text is the two formatted values joined by a hyphen, for example min 0 and max
        // 10 in a general format give "0-10".
        String convertedValue = CVChartUtils.getDisplayString(numFmtIndex, min, isDate1904, this, unfDateToText)
        								+ "-" + CVChartUtils.getDisplayString(numFmtIndex, max, isDate1904, this, unfDateToText);
        return convertedValue;
    }

    
    /**
     * Gets whether the legend entries should be rendered in the reverse order or not.
     */
	public final boolean isReverseOrder()
	{
		ChartDoc pModel = (ChartDoc)model;
		// Only the first format of the first chart group decides the order; other groups are
		// ignored.
		ChartGroupDoc pChartGroupDoc = pModel.getChartGroupAt(0);
		ChartFormatDoc pChartFormatDoc = pChartGroupDoc.getChartFormatItemAt(0);
		// Chart types other than bar, line and area count as not stacked.
		boolean stacked = false;
		if (pChartFormatDoc.isBarChart())
		{
			BarRec pBarRec = (BarRec)pChartFormatDoc.chartType;
			stacked = pBarRec.isStacked();
		}
		else if (pChartFormatDoc.isLineChart())
		{
			LineRec pLineRec = (LineRec)pChartFormatDoc.chartType;
			stacked = pLineRec.isLineStacked();
		}
		else if (pChartFormatDoc.isAreaChart())
		{
			AreaRec pAreaRec = (AreaRec)pChartFormatDoc.chartType;
			stacked = pAreaRec.isStacked();
		}
		
		// The XOR reverses only when exactly one of stacked or horizontal bar applies: a stacked
		// horizontal bar chart keeps series order.
		stacked = (stacked ^ pChartFormatDoc.isHorizontalBarChart());
		
		return stacked;
	}
	
	
	/**
	 * Gets whether the legend entry is the deleted or not.
	 */
	private static boolean isDeletedLegendEntry(SeriesDoc seriesDoc, int categoryIdx)
	{
		LegendExceptionDoc pLegendException = seriesDoc.getLegendExceptionAtPoint(categoryIdx);
		if (pLegendException != null)
		{
			// Bit mask 1 at shift 0 of the legend exception flags marks the entry as deleted; with
			// no exception record the entry is shown.
			return CVDocChartMathUtils.isMaskValue(pLegendException.legendXnRecord.m_grbit,	(short) 1, 0);
		}
		
		return false;
	}
	

    /**
     * adds the trend-line legend entries.
     * The trend-line legend entries are not displayed for a 3-D chart group or a chart group without the axis 1.
     */
	private void addTrendLineEntry()
	{
		ChartDoc pModel = (ChartDoc)model;
        ArrayList<SeriesDoc> pTrendLineList = pModel.getTrendLineList();
        int trendLineCount = pTrendLineList.size();
        
        ChartGroupDoc pGroupDoc = pModel.getChartGroupAt(0);
        if (pGroupDoc.is3DChartGroup() || pGroupDoc.getAxisDoc((byte) 1) == null)
        {
            // 3-d chart의 trendline legend entry는 표시되지 않음.
        }
        else
        {
        	// Trend-line entries are numbered after the entries already added, so this must run
        	// after the series or point entries are created.
        	int childCount = getChildCount();
        	
        	for (int i = 0; i < trendLineCount; i++)
            {
                SeriesDoc pTrendDoc = pTrendLineList.get(i);
        		
        		if (isDeletedLegendEntry(pTrendDoc, -1) == false)
        		{
        			// The document index is childCount + i + 1 and does not advance for deleted
        			// trend lines, while the entry index below only counts added ones.
        			IndexedDataSeriesDoc indexedSeriesDoc = new IndexedDataSeriesDoc(pModel, childCount+i + 1, pTrendDoc);
            		String trendLineText = null;
            		// The stored series index is one-based, so it is shifted to zero-based before
            		// looking up the parent series text.
            		int parentSeriesIndex = pTrendDoc.seriesErrBarTrendIndex.m_sSeriesIndex-1;
            		// Explicit legend text on the trend line wins over the generated text.
            		if (pTrendDoc.legendText != null)
            		{
            			trendLineText = pTrendDoc.legendText.m_strText;
            		}
            		else
            		{
            			trendLineText = CVChartUtils.getTrendLineLegendText(getRootView(), pTrendDoc.trendlineFormat, parentSeriesIndex);
            		}
            		LegendEntry view = createLegendEntryView(childCount, indexedSeriesDoc, trendLineText);
            		add(view);
            		view.loadChildren();
            		childCount++;
        		}
            }
        }
	}
	
    /**
     * Sets the entry index and text before the caller runs loadChildren, which reads both.
     */
    public LegendEntry createLegendEntryView(int entryIndex, IndexedDataSeriesDoc indexedDataSeriesDoc, String resolvedText)
    {
        LegendEntry entryView = new LegendEntry(indexedDataSeriesDoc, GroupOfLegendEntry.this);
        entryView.entryIndex = entryIndex;
        entryView.entryText = resolvedText;
        return entryView;
    }
    
    private String getEntryTextForGeneral(int index)
    {
        return getRootView().getSeriesTextAt(index, true);
    }
}
