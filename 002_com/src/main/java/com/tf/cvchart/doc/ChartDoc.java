package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.AxesUsedRec;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.ShtPropsRec;
import com.tf.cvchart.doc.util.ChartModelUtils;
import com.tf.cvchart.doc.util.ItemNameResourceManager;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.FormatStrMgr;

import java.util.ArrayList;

public class ChartDoc extends Node
{   
    /** The chart groups:
     * Note that a chart group is a group of charts that will be drawn together on one plotarea or one legend */
    public ArrayList listOfCharGroup = new ArrayList(2);
    
    /** A container of a group of series. A series is a group of data points that are typically rendered with the same color or pattern. */
    public SeriesDocList listOfSeries = new SeriesDocList();
    
    /** chart preface */
    public ChartPrefaceDoc preface = new ChartPrefaceDoc(this);
    
    /** Sheet Properties */
    public ShtPropsRec shtPropsRec = new ShtPropsRec();
    
    /** default text */
    public DefaultTextDoc defaultText = new DefaultTextDoc(this);
    
    /** default text for plot area */
    public DefaultTextDoc plotAreaText;
    
    /** axes used record */
    public AxesUsedRec axesUsedRec = new AxesUsedRec();

    /** a chart title. */
    public TextDoc chartTitle;

    /** a data table. */ 
    public DataTableDoc dataTable;    
    
    /** a formula parser. */ 
    public CVChartFormulaHandler parser;    
    
    /** a drawing container for shapes */
    public MSODrawingContainer drawingContainer;
    
    /** keeps data that will be used by datasheet model */
    public ChartDataSheet chartDataSheet;
	
	/**
	 * Constructs a chart document
	 */
	public ChartDoc() 
	{
	    super();
	    
	    // The default text starts with a fresh font index record and identifier type 0x0002.
	    defaultText.textDoc.fontIndex = new FontxRec();		
		defaultText.textIdentifier.type = 0x0002;
	}
	
	/**
	 * adds an element of Chart group
	 */
	public final void addChartGroup(ChartGroupDoc chartGroupDoc)
	{
	    listOfCharGroup.add(chartGroupDoc);
	}
	
	
	/**
	 * return ChartFormatDoc that contains chart object
	 */
	public final ChartFormatDoc getChartFormatDoc(short chartObjIdentifier)
	{
	    // The chart groups are scanned in order and the first format holding the identifier is
	    // returned; null if none matches.
	    ChartFormatDoc chartFormatDoc = null;
	    for(int i=0;i<listOfCharGroup.size();i++)
	    {
	        chartFormatDoc = getChartGroupAt(i).getChartFormat(chartObjIdentifier);
	        if(chartFormatDoc != null)
	        {
	            return chartFormatDoc;
	        }
	    }
	    return null;
	}	
	

	/**
     * returns a chart preface Doc 
     */
    public final ChartPrefaceDoc getChartPreface() 
    {
        return preface;
    }
	
	
    /**
     * returns a sheet properties record
     */
    public final ShtPropsRec getSheetProperty() 
    {
        return shtPropsRec;
    }
    
    /**
     * sets a default text document
     */
    public final void setChartDefaultText(DefaultTextDoc defaultText)
    {
        this.defaultText = defaultText;
    }
    
    /**
     * returns a default text document of chart sheet
     */
    public final TextDoc getDefaultText()
    {
        return defaultText.textDoc;
    }
    

    /**
     * returns a default text document which represents a visual properties of the plot area
     */
    public final DefaultTextDoc getPlotAreaDefaultText()
    {
        return plotAreaText;
    }    
    
    /**
     * sets a default text document which represents a visual properties of the plot area
     */
    public final void setPlotAreaDefaultText(DefaultTextDoc plotAreaText)
    {
        this.plotAreaText = plotAreaText;
    }
    
    /**
     * returns an AxesUsed record
     */
    public final AxesUsedRec getAxesUsed()
    {
        return axesUsedRec;
    }    
	
	/**
	 * returns ChartGroup SubStream list
	 */
	public final ArrayList getChartGroupList()
	{
	    return listOfCharGroup;
	}

	/**
	 * returns ChartGroup SubStream
	 */
	public final ChartGroupDoc getChartGroupAt(int index)
	{
		return (ChartGroupDoc)listOfCharGroup.get(index);
	}
	
	
    /**
     * Sets a chart title.
     */
    public final void setChartTitle(TextDoc chartTitle)
    {
        this.chartTitle = chartTitle;
    }
	
	
	/**
	 * Sets a data table.
	 */
	public final void setDataTable(DataTableDoc dataTable)
	{
	    this.dataTable = dataTable;
	}

	
	/**
	 * returns the chart data sheet model 
	 */
	public final ChartDataSheet getChartDataSheet()
	{
	    return chartDataSheet;
	}
	
	/**
	 * sets the chart data sheet model 
	 */
	public final void setChartDataSheet(ChartDataSheet chartDSheet)
	{
	    chartDataSheet = chartDSheet;
	}


	
	/**
     * adds a DataSeriesDoc into the proper list. 
     * @param seriesDoc series, trend line or error bar document
     */
    public final void addDataSeries(SeriesDoc seriesDoc)
    {
        // Error bar wins over trend line: a document with both formats set goes only into the
        // error bar list.
        boolean isTrendLineFormat = (seriesDoc.trendlineFormat != null);
        boolean isErrorBarFormat = (seriesDoc.errorBarFormat != null);

		if (isErrorBarFormat) 
		{
	        listOfSeries.errorBarList.add(seriesDoc);
		}
		else if (isTrendLineFormat) 
		{
	        listOfSeries.trendLineList.add(seriesDoc);
		}
		else 
		{
	        listOfSeries.seriesList.add(seriesDoc);
		}
    }
    
    /**
     * @return ArrayList of DataSeriesDoc object
     */
    public final ArrayList getDataSeriesList()
    {
        return listOfSeries.seriesList;
    }
    
    /**
     * @return DataSeriesDoc object
     */
    public final SeriesDoc getDataSeriesAt(int index)
    {
        return listOfSeries.getSeriesAt(index);
    }   
    
    /**
     * sets DataSeriesList directly
     */
    public final void setDataSeriesList(ArrayList arrayList)
    {
        // The list is stored as given, not copied, so later changes to it show up in this
        // document.
        listOfSeries.seriesList = arrayList;
    }    

    /**
     * removes DataSeriesDoc from ArrayList 
     */
    public final void removeDataSeries(SeriesDoc seriesDoc)
    {
        listOfSeries.removeSeries(seriesDoc);
    }   
    
    /**
     * Clears all of data series
     */
    public final void clearDataSeriesList()
    {
        listOfSeries.seriesList.clear();
    }
    
    /**
     * @return ArrayList of TrendLine object
     */
    public final ArrayList getTrendLineList()
    {
        return listOfSeries.trendLineList;
    } 
    
    /**
     * @param  index of specific TrendLine DataSeriesDoc in ArrayList
     * @return TrendLine DataSeriesDoc 
     */ 
    public final SeriesDoc getTrendLineDoc(int index)
    {
        return (SeriesDoc)listOfSeries.trendLineList.get(index);
    } 
    
    /**
     * @return specific TrendLine data ArrayList
     */ 
    public final ArrayList getTrendLineListAt(int seriesIndex)
    {
        return listOfSeries.getTrendLineListAt(seriesIndex);
    }  
    
    /**
     * Clear all of trend line
     */ 
    public final void clearTrendLineList()
    {
        listOfSeries.trendLineList.clear();
    }      
    
    /**
     * @return ArrayList of ErrorBar object
     */
    public final ArrayList getErrorBarList()
    {
        return listOfSeries.errorBarList;
    }    

    /**
     * @param  index of specific ErrorBarDoc 
     * @return ErrorBar DataSeriesDoc object
     */ 
    public final SeriesDoc getErrorBarDoc(int index)
    {
        return (SeriesDoc)listOfSeries.errorBarList.get(index);
    }     

    /**
     * @return specific ErrorBarDoc ArrayList
     */ 
    public final ArrayList getErrorBarListAt(int seriesIndex)
    {
        return listOfSeries.getErrorBarListAt(seriesIndex);
    }
    
    /**
     * Clear all of error bar list
     */ 
    public final void clearErrorBarList()
    {
        listOfSeries.errorBarList.clear();
    }
    
    /**
     * adds a data label document
     * @param  dataLabel DataLabelDoc
     */
    public final void addDataLabel(DataLabelDoc dataLabel)
    {
        listOfSeries.addDataLabelDoc(dataLabel);
    }
    
    /**
     * @return list of DataLabelDoc
     */
    public final ArrayList getDataLabelList()
    {
        return listOfSeries.dataLabelList;
    }

    /**
     * @param  index of DataSeries
     * @return the data label of specific data series
     */
    public final DataLabelDoc getDataLabelAt(int index)
    {
        return listOfSeries.getDataLabelAt(index);
    }      

    /**
     * @param  seriesIndex index of DataSeries
     * @param  categoryIndex index of Category
     * @return the data label of specific series and category
     */
    public final DataLabelDoc getDataLabelAt(int seriesIndex, int categoryIndex)
    {
        return listOfSeries.getDataLabelAt(seriesIndex, categoryIndex);
    }
    
    /**
     * remove DataLabelDoc in DataLabelList
     * @param  dataLabelDoc DataLabelDoc
     */
    public final void removeDataLabel(DataLabelDoc dataLabelDoc)
    {
        listOfSeries.dataLabelList.remove(dataLabelDoc);
    }         
        
    /**
     * clears the data label text list and the data label list
     */
    public final void clearDataLabelList()
    {
        listOfSeries.dataLabelTextList.clear();
        listOfSeries.dataLabelList.clear();
    }   
        
    
    /**
     *  adds text document as an excepted property
     *  @param  textDoc TextDoc
     */
    public final void addDataLabelTextDoc(TextDoc textDoc)
    {
        listOfSeries.addDataLabelTextDoc(textDoc);
    }    
    
    /**
     * @return text document list which will be replaced default data label properties
     */
    public final ArrayList getDataLabelTextList()
    {
        return listOfSeries.dataLabelTextList;
    }       
    


    /**
     * @param  index of DataLabel
     * @return the TextDoc object
     */
    public final  TextDoc getDataLabelTextByOrder(int index)
    {
        return listOfSeries.getDataLabelTextByOrder(index);
    }
    
    /**
     * @param  datalabelidx index of DataLabel
     * @return exception TextDoc
     */
    public final TextDoc getDataLabelTextAt(int datalabelidx)
    {
        return listOfSeries.getDataLabelTextAt(datalabelidx);
    }    
    
    /**
     * @param  seriesIndex index of Series
     * @param  categoryIndex index of Category
     * @return specific TextDoc object
     */
    public final TextDoc getDataLabelTextAt(int seriesIndex, int categoryIndex)
    {
        return listOfSeries.getDataLabelTextAt(seriesIndex, categoryIndex);
    }    

    /**
     * removes a text document from the data label text list
     * @param  textDoc TextDoc to remove
     */
    public final void removeDataLabelTextItem(TextDoc textDoc)
    {
        listOfSeries.dataLabelTextList.remove(textDoc);
    }    
    
	/**
	 * return Total count of DataSeries in this chart
	 */ 
	public final int getDataSeriesCount()
	{
	    int dataseriescount = listOfSeries.seriesList.size();
	    return dataseriescount;
	}
	
	
    public final int getAllCountsOfSeries()
    {
        return listOfSeries.getAllCountsOfSeries();
    }	
	
	
    /**
     * @param  textDoc TextDoc to add to the trend line addition list
     */
    public final void addTextDoc(TextDoc textDoc)
    {
        listOfSeries.trendLineAddition.add(textDoc);
    }    
    
    /**
     * @param  textindex index in the trend line addition list
     * @return TextDoc object
     */
    public final  TextDoc getTextDocByOrder(int textindex)
    {
        return (TextDoc)listOfSeries.trendLineAddition.get(textindex);
    } 
    
    /**
     * @return trend line addition list of TextDoc
     */
    public final ArrayList getTextDocList()
    {
        return listOfSeries.trendLineAddition;
    } 
    
    /**
     * @param trendseriesDoc seriesdoc of a Trendline in the trend line list
     * @return Trendline order, counted after the data series
     */
    public final int getIndexOfTrendLine(SeriesDoc trendseriesDoc)
    {
        int trendlineindex = -1;
        int trendcounts = listOfSeries.trendLineList.size();
        
        for(int i=0;i<trendcounts;i++)
        {
            SeriesDoc inTrendDataSeries = (SeriesDoc)listOfSeries.trendLineList.get(i);
            // Matching uses equals on the given document, so a null argument throws before any
            // comparison.
            if(trendseriesDoc.equals(inTrendDataSeries))
            {
                trendlineindex = i;
                break;
            }
        }
        
        // The result is the trend line position plus the number of data series, so with 3 data
        // series the first trend line gets 3. If the document is not in the trend line list, the
        // index stays -1 and the result is the data series count minus one, for example 2 with 3
        // series.
        return listOfSeries.seriesList.size()+trendlineindex;
    }  
    
    
    /**
     * search the first chart format which has a legend inside
     * @return  CharFormatDoc that have a legend Doc
     */
    public final ChartFormatDoc getChartFormatDocContainedLegend()
    {
        // Formats are visited group by group in list order, so the legend found is the first in
        // that order.
        int charcounts = listOfCharGroup.size();
        for(int i=0;i<charcounts;i++){
            for(int j=0;j<getChartGroupAt(i).chartFormatList.size();j++){
                ChartFormatDoc charFormatDoc = getChartGroupAt(i).getChartFormatItemAt(j);
                if(charFormatDoc != null && charFormatDoc.legend != null){
                    return charFormatDoc;
                }
            }
        }
        return null;
    }  
    
    /**
	 * returns the legend of the first chart format that has one
	 */	
	public final LegendDoc getLegendDoc()
	{
		LegendDoc legend = null;
		ChartFormatDoc chartFormatDoc = getChartFormatDocContainedLegend();		
		if(chartFormatDoc != null)
		{
			legend = chartFormatDoc.legend;
		}
		return legend;
	}
    

    /**
	 * true if the record has a formula
	 */
    private static boolean isFormulaExist(AIRec airec)
    {
        // Unlike the other checks, this one accepts a null record.
        return airec != null && airec.formula != null;
    }
    
    
    /**
    * true if the data comes from the chart's own data sheet
    */
   protected final boolean isFormulaBarInput(AIRec airec)
   {
       // refType 1 marks data sheet input, but it counts only when a data sheet model is set;
       // otherwise callers fall through to the formula paths.
       return airec.refType == 1 && chartDataSheet != null;
   } 
   
   
   /**
    * true if the data is linked to a worksheet by a formula
    */
   protected static boolean isLinkedToWorkSheet(AIRec value)
   {
       // refType 2 with a formula means the values are read from worksheet cells through the
       // parser.
       return value.refType == 2 && value.formula != null;
   }
    

    /**
     * parses the record's formula into values
     */
    private Double[] parseFormula(AIRec AIRec)
    {
        Double[] values = parser.parseFormula(AIRec.formula, false);
        return values;
    }

    
    /**
     * returns a Double array with category data from chart's data sheet 
     * or parses a formula to get data from corresponding cell
     * @param index series index
     * @param extendedArea true if extended area is required
     * @return double array with values
     */
    public final Double[] getCategoryValuesAt(int index, boolean extendedArea)
    {
		AIRec categoryRec = getDataSeriesAt(index).seriesCategoryAIRec;
        
		// without a formula, fall back to the category of the first series
		if(categoryRec.formula == null && index > 0)
		{
			categoryRec = getDataSeriesAt(0).seriesCategoryAIRec;
		}		
        // The data sheet check runs on the possibly substituted record, so a series without a
        // formula can read category row data for its own index when the first series uses the data
        // sheet.
        if (isFormulaBarInput(categoryRec))
		{
            return chartDataSheet.getDoubleData(2,index);
		}
        else if (categoryRec.formula == null)
		{
			// use the category of an earlier series in the same chart group
			short chartGroupIndex = getDataSeriesAt(index).chartGroupIndex.m_sChartGroupIndex;
			// Only earlier series in the same chart group are searched, and the first one with a
			// non-null category record wins even if its formula is null; the parser then receives
			// that null formula.
			for(int i=0; i<index; i++)
			{
				SeriesDoc category = getDataSeriesAt(i);
				short nextGroupIndex = category.chartGroupIndex.m_sChartGroupIndex;
				if(chartGroupIndex != nextGroupIndex) continue;
				
				if(category.seriesCategoryAIRec != null)
				{
					return parser.parseFormula(category.seriesCategoryAIRec.formula, extendedArea);
				}
			}
			// Null means no earlier series in the same group had a category record; callers must
			// handle a missing category array.
			return null;
		}
		else
		{
        	return parser.parseFormula(categoryRec.formula, extendedArea);
		}
    }

    /**
     *<p>This method gets category String.</p>
     *
     *@param index series index
     *@param extendArea true if extended area is required
     *@param book workbook
     *@return String array with category strings
     */
    public final String[] getCategoryStringAt(int index, boolean extendArea, ABook book)
    {
        return getCategoryStringAt(index, extendArea, getDataSeriesAt(index).seriesCategoryAIRec, book);
    }
    
    
    /**
     * returns a String array with category data from chart's data sheet,
     * parses a formula or creates default category string from chart's max category count
     * @param index series index
     * @param extendedArea true if extended area is required
     * @param airec AIRec which contains a category information
     * @return String array with category strings
     */
    private String[] getCategoryStringAt(int index, boolean extendedArea, AIRec airec, ABook book)
    {
        String[] categories = null;
        
        boolean rowOrientation = ChartModelUtils.isChartRowOriented(book, this);
        if (isFormulaBarInput(airec))
		{
			ChartDataSheet dataSheet = chartDataSheet;
			if(dataSheet.m_dataSheet[2] != null &&
					dataSheet.m_dataSheet[2].length-1 >= index)
			{
				if(dataSheet.m_orientationType == 1)
				{
					if(dataSheet.m_dataSheet[2] != null &&
							dataSheet.m_dataSheet[2][0].length >= index)
					{
						// The array is sized up to the last non-empty cell, so trailing empty rows
						// are dropped while gaps in between become empty strings. If no cell is
						// filled, maxRowIndex stays just before the first row.
						int maxRowIndex = dataSheet.m_firstRowIndex - 1;
						for(int i=dataSheet.m_firstRowIndex;i<=dataSheet.m_lastRowIndex;i++)
						{
							if(dataSheet.getCellData(2, i, index) != null)
							{
								maxRowIndex = i;
							}
						}
						
						// The array length counts from the first row index, and the loop below
						// writes at the row index relative to the first row index.
						categories = new String[maxRowIndex - dataSheet.m_firstRowIndex +1];
						for(int i=dataSheet.m_firstRowIndex;i<=maxRowIndex;i++)
						{
						    ChartDataCell cell = dataSheet.getCellData(2, i, index);
						    if(cell != null)
						    	categories[i - dataSheet.m_firstRowIndex] = cell.getText();
						    else
						    	categories[i - dataSheet.m_firstRowIndex] = "";
						}						
					}
				}
				else
				{
					if(dataSheet.m_dataSheet[2] != null &&
							dataSheet.m_dataSheet[2].length-1 >= index)
					{
						int maxColIndex = dataSheet.m_firstColIndex - 1;
						for(int i=dataSheet.m_firstColIndex;i<=dataSheet.m_lastColIndex;i++)
						{
							if(dataSheet.getCellData(2, index, i) != null)
							{
								maxColIndex = i;
							}
						}
						
						// Same sizing as the row case, counted over columns from the first to the
						// last non-empty column.
						categories = new String[maxColIndex - dataSheet.m_firstColIndex +1];
						for(int i=dataSheet.m_firstColIndex;i<=maxColIndex;i++)
						{
						    ChartDataCell cell = dataSheet.getCellData(2, index, i);
						    if(cell != null)
						    	categories[i - dataSheet.m_firstColIndex] = cell.getText();
						    else
						    	categories[i - dataSheet.m_firstColIndex] = "";
						}						
					}
				}
			}
		}
        else if(ChartDoc.isFormulaExist(airec))
		{
        	categories = parser.parseFormulaToStr(airec.formula, rowOrientation);
		}
        
		// With extended area and no category source, categories are numbered from 1 up to the
		// largest value count, for example "1","2","3" when the longest series has 3 values. With
		// a count of 0 the array is empty.
		if(extendedArea && categories==null)
		{
			int maxCount = getMaxCategoryCount();
			categories = new String[maxCount];
			for(int i=0; i<categories.length; i++)
				categories[i] = String.valueOf(i+1);
		}		
        return categories;
    }
    
    /**
     * returns a String array with category data from chart's data sheet,
     * parses a formula or creates numbered category strings formatted with the given format
     * @param seriesDoc SeriesDoc which contains a category information
     * @param formatIndex index of the number format for numbered categories
     * @param extendedArea true if extended area is required
     * @return String array with category strings
     */
    public final String[] getCategoryStringAt(IndexedDataSeriesDoc seriesDoc, short formatIndex,boolean extendedArea, ABook book)
    {
        String[] categoryString = null;
        AIRec              categoryRec = seriesDoc.m_dataSeriesDoc.seriesCategoryAIRec;
        if( isFormulaBarInput(categoryRec) || ChartDoc.isFormulaExist(categoryRec) )
        {
            categoryString = getCategoryStringAt(seriesDoc.m_seriesIndex, false, categoryRec,book);
        }
        else
        {
            // Without a data sheet or formula, one label is made per value of this series, each
            // being the 1-based point number run through the chosen number format; a null
            // formatting result becomes an empty string.
            short maxPointNum = seriesDoc.m_dataSeriesDoc.seriesRec.valueCount;
            categoryString = new String[maxPointNum];
            for(int i=0; i<maxPointNum; i++)
            {
                double val = (double)i+1;
                FormatStrMgr formatMgr = book.m_FormatStrMgr;
                // A format index past the end of the format table falls back to format 0.
                int numberedFormat = (formatMgr.getCount() <= formatIndex) ? 0 : formatIndex;
                Format fmt = (Format)formatMgr.get(numberedFormat);
                char[] formatedText;
                formatedText = book.m_FormatHandler.format(fmt.m_compiledFormat, val, extendedArea);
                
                categoryString[i] = (null == formatedText) ? "" : new String(formatedText);
            }               
        }
        
        return categoryString;
    }     
    
    /**
     * returns the values of the given series
     */
	public final Double[] getSeriesDataAt(int index)
	{
	    Double[] values = null;
	    SeriesDoc seriesDoc = getDataSeriesAt(index);
	    AIRec AIRec = seriesDoc.seriesValueAIRec;
	    // Values come from data sheet row 1; a record that neither uses the data sheet nor links
	    // to a worksheet yields null.
	    if (isFormulaBarInput(AIRec))
	    {
	        values =  chartDataSheet.getDoubleData(1,index);
	    }
	    else if (isLinkedToWorkSheet(AIRec)) 
	    {
            values = parseFormula(AIRec);
        }
	    return values;
	}
	
    /**
     * returns the title text of the given series
     */
    public final String getSeriesTextAt(ABook book, int index, boolean defaultString)
    {
        String    text              = null;
        
        SeriesDoc seriesDoc         = getDataSeriesAt(index);
        AIRec seriesTitleAIrec      = (null == seriesDoc) ? null : seriesDoc.seriesTitleAIRec;
        if (null != seriesTitleAIrec && seriesTitleAIrec.formula != null)
        {
            boolean isRowOrientation = ChartModelUtils.isChartRowOriented(book, this);
            String[] seriesTexts = parser.parseFormulaToStr(seriesTitleAIrec.formula, isRowOrientation);
            if(seriesTexts != null)
            {
                // A single empty or null part gives an empty title; otherwise every part is joined
                // with a trailing space, so two parts "A" and "B" give "A B ".
                if(seriesTexts.length==1 && (seriesTexts[0]==null || seriesTexts[0].equals("")))
                {
                    text = "";
                }
                else
                {
                    text = "";
                    for(int j=0; j<seriesTexts.length; j++)
                    {
                        text += (seriesTexts[j] + " ");
                    }
                }
            }
            else
            	text = "";
        }
        else if (null != seriesDoc && seriesDoc.legendText != null)
        {
            // The legend text is used only when the series has no title formula.
            text = seriesDoc.legendText.m_strText;
        }
        else if (defaultString)
        {
        	// A missing series is named by its zero-based index, while an existing one uses its
        	// series number plus one, so the two paths number differently.
        	SeriesDoc seriesDoc1 = getDataSeriesAt(index);
        	if(seriesDoc1 == null)
        		text = ItemNameResourceManager.commonNames[2]+index;
        	else
        		text = ItemNameResourceManager.commonNames[2]+(seriesDoc1.getSeriesNumber()+1);
        }

        return text;        
    }

    /**
	 * returns the bubble sizes of the given series
	 */	
	public final Double[] getBubbleSizesAt(int index)
	{
	    Double[] values = null;
	    AIRec AIRec = getDataSeriesAt(index).bubbleSizeAIRec;
	    // Bubble sizes come from data sheet row 3 and, like series values, are null when there is
	    // no data sheet or worksheet link.
	    if (isFormulaBarInput(AIRec))
	    {
	        values =  chartDataSheet.getDoubleData(3,index);
	    }
	    else if (isLinkedToWorkSheet(AIRec)) 
	    {
            values = parseFormula(AIRec);
        }
	    return values;
	}
	
	/**
     * This method return number of category.It is used for item setting.
     * It returns the largest value count among the data series
     * @return Maximum Category Count
     */
    public final int getMaxCategoryCount()
    {
        // Value counts are shorts and the maximum starts at 0, so an empty series list gives 0.
        short maxPointNum = 0;
        short currPointNum;
        int seriesSize = getDataSeriesCount();
        for(int i=0;i<seriesSize;i++)
        {
            currPointNum = getDataSeriesAt(i).seriesRec.valueCount;
            if(maxPointNum < currPointNum)
            {
                maxPointNum = currPointNum;
            }
        }
        return (int)maxPointNum;
    }

    /**
     * Create this clone.
     */
    protected ChartDoc create() {
        return new ChartDoc();
    }
    
    /**
     * The formula parser and drawing container are shared by reference with the copy; all other
     * parts are cloned against the new document so they point back to it.
     */
    @Override
    public Object clone()
    {
        ChartDoc chartDoc = create();
        chartDoc.parser = this.parser;
        chartDoc.drawingContainer = this.drawingContainer;
        
        chartDoc.preface = (ChartPrefaceDoc)(preface.clone(chartDoc));

        // Series, trend lines and error bars all pass through addDataSeries, which sorts each
        // clone back into its list by its format fields.
        for (int i = 0; i < getDataSeriesList().size(); i++) 
		{
			chartDoc.addDataSeries( (SeriesDoc) ( ( (SeriesDoc) getDataSeriesList().get(i)).clone(chartDoc) ) );
		}
		
		for (int i = 0; i < getTrendLineList().size(); i++) 
		{
			chartDoc.addDataSeries( (SeriesDoc) ( ( (SeriesDoc) getTrendLineList().get(i)).clone(chartDoc) ) );
		}
		
		for (int i = 0; i < getErrorBarList().size(); i++) 
		{
			chartDoc.addDataSeries( (SeriesDoc) ( ( (SeriesDoc) getErrorBarList().get(i)).clone(chartDoc) ) );
		}
        
        
        chartDoc.shtPropsRec = (ShtPropsRec)(shtPropsRec.clone());
        
        if(defaultText != null) 
		{
            chartDoc.defaultText = (DefaultTextDoc)(defaultText.clone(chartDoc));
        }
		
        if(plotAreaText != null) 
		{
            chartDoc.plotAreaText = (DefaultTextDoc)(plotAreaText.clone(chartDoc));
        }        
        
        chartDoc.axesUsedRec = (AxesUsedRec)(axesUsedRec.clone());
        
        for (int i=0; i<listOfCharGroup.size(); i++) 
		{
            chartDoc.addChartGroup((ChartGroupDoc)(((ChartGroupDoc)listOfCharGroup.get(i)).clone(chartDoc)));
        }
        
        if(chartTitle != null) {
            chartDoc.chartTitle = (TextDoc)(chartTitle.clone(chartDoc));
        }

        if(dataTable != null) {
            chartDoc.dataTable = (DataTableDoc)(dataTable.clone(chartDoc));
        }
        
        // Data label texts are cloned before data labels, keeping both in their source order.
        for (int i=0; i<getDataLabelTextList().size(); i++) 
		{
            chartDoc.addDataLabelTextDoc((TextDoc)(((TextDoc)getDataLabelTextList().get(i)).clone(chartDoc)));
        }                
        
        for (int i=0; i<getDataLabelList().size(); i++) 
		{
            chartDoc.addDataLabel((DataLabelDoc)(((DataLabelDoc)getDataLabelList().get(i)).clone(chartDoc)));
        }           
     	
        if(chartDataSheet != null)
        {
            chartDoc.chartDataSheet = (ChartDataSheet)(chartDataSheet.clone());
        } 
		return chartDoc;
	}
    
    /**
     * Copies this object
     */
    public void copy(ChartDoc destChartDoc)
    {
    	//Clear exist data
    	destChartDoc.clearDataLabelList();
    	destChartDoc.clearDataSeriesList();
    	destChartDoc.clearErrorBarList();
    	destChartDoc.clearTrendLineList();
    	
        destChartDoc.parser = this.parser;
        destChartDoc.drawingContainer = this.drawingContainer;
        
        destChartDoc.preface = (ChartPrefaceDoc)(preface.clone(destChartDoc));

        for (int i = 0; i < getDataSeriesList().size(); i++) 
		{
        	destChartDoc.addDataSeries( (SeriesDoc) ( ( (SeriesDoc) getDataSeriesList().get(i)).clone(destChartDoc) ) );
		}
		
		for (int i = 0; i < getTrendLineList().size(); i++) 
		{
			destChartDoc.addDataSeries( (SeriesDoc) ( ( (SeriesDoc) getTrendLineList().get(i)).clone(destChartDoc) ) );
		}
		
		for (int i = 0; i < getErrorBarList().size(); i++) 
		{
			destChartDoc.addDataSeries( (SeriesDoc) ( ( (SeriesDoc) getErrorBarList().get(i)).clone(destChartDoc) ) );
		}
        
        
        destChartDoc.shtPropsRec = (ShtPropsRec)(shtPropsRec.clone());
        
        // Unlike clone, copy sets fields to null when the source has none, so the target matches
        // the source exactly.
        if(defaultText != null) 
		{
            destChartDoc.defaultText = (DefaultTextDoc)(defaultText.clone(destChartDoc));
        }
        else
        {
        	destChartDoc.defaultText = null;
        }
		
        if(plotAreaText != null) 
		{
            destChartDoc.plotAreaText = (DefaultTextDoc)(plotAreaText.clone(destChartDoc));
        }  
        else
        {
        	destChartDoc.plotAreaText = null;
        }
        
        destChartDoc.axesUsedRec = (AxesUsedRec)(axesUsedRec.clone());
        
        // Chart groups are cleared here, as they are not covered by the clear calls above.
        destChartDoc.listOfCharGroup.clear();
        for (int i=0; i<listOfCharGroup.size(); i++) 
		{
        	destChartDoc.addChartGroup((ChartGroupDoc)(((ChartGroupDoc)listOfCharGroup.get(i)).clone(destChartDoc)));
        }
        
        if(chartTitle != null) 
		{
        	destChartDoc.chartTitle = (TextDoc)(chartTitle.clone(destChartDoc));
        }
        else
        {
        	destChartDoc.chartTitle = null;
        }

        if(dataTable != null) 
		{
        	destChartDoc.dataTable = (DataTableDoc)(dataTable.clone(destChartDoc));
        }
        else
        {
        	destChartDoc.dataTable = null;
        }
        
        for (int i=0; i<getDataLabelTextList().size(); i++) 
		{
        	destChartDoc.addDataLabelTextDoc((TextDoc)(((TextDoc)getDataLabelTextList().get(i)).clone(destChartDoc)));
        }                
        
        for (int i=0; i<getDataLabelList().size(); i++) 
		{
        	destChartDoc.addDataLabel((DataLabelDoc)(((DataLabelDoc)getDataLabelList().get(i)).clone(destChartDoc)));
        }           
     	
        if(chartDataSheet != null)
        {
        	destChartDoc.chartDataSheet = (ChartDataSheet)(chartDataSheet.clone());
        }
        else
        {
        	destChartDoc.chartDataSheet = null;
        }
    }

    /**
     * sets the drawing container for shapes
     */
    public final void setDrawingContainer(MSODrawingContainer container)
    {
        this.drawingContainer = container;
    }

}
