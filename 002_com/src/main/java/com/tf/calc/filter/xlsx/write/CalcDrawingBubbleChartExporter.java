/*
 * Writes the body of a radar, scatter or bubble chart group. The output covers an optional radar
 * or scatter style, the series with their formats, markers, labels, trend lines, error bars and
 * data, the bubble options and two axis IDs. XlsxWriteUtil.getChartType drives every branch: types
 * 9 and 14 take the radar path, type 5 the scatter path, and every other type gets the bubble-only
 * elements, with the chart type record read as a ScatterRec. writePartElement calls the overridden
 * writeSeriesData, which in turn calls writeSeriesValues. Everything prints straight to the shared
 * PrintWriter, so element order follows call order.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;
import com.tf.spreadsheet.doc.ASheet;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * CalcDrawingBubbleChartExporter writes the xml of data for making a chart of which type is bubble, scatter or radar.
 */
public final class CalcDrawingBubbleChartExporter extends CalcDrawingChartTypeExporter
{
    /**
     * Axis IDs, laid out in three slots per chart group, of which this exporter uses two.
     */
    private int[] axID;
    
    public CalcDrawingBubbleChartExporter(IFormulaProvider _provider, IChartImageExporter imageExporter, int[] axID, 
    		ChartDoc _chartDoc, ChartFormatDoc _chartFormat, ChartGroupDoc _groupDoc, ASheet _sheet, PrintWriter _pw)
    {
    	super(_provider, imageExporter, _chartDoc, _chartFormat, _groupDoc, _sheet, _pw);
    	this.axID = axID;
	}


	/**
     *  Writes the chart type specific data: the radar or scatter style, the series
     *  and the bubble options.
     */
    @Override
	protected final void writePartElement()
    {
    	// writes: <c:radarStyle val="standard"/>
    	if (XlsxWriteUtil.getChartType(this.chartFormat, groupDoc) == 9 ||
    			XlsxWriteUtil.getChartType(this.chartFormat, groupDoc) == 14)
    	{
	    	// Stays standard when the format is null or the radar group kind is not 39, 40 or 41.
	    	String typeName = "standard";
	    	
	    	ChartFormatDoc chartFormat = this.chartFormat;
	    	if (chartFormat != null)
	        {
	    		// maps the radar group kind to a c:radarStyle value
	    		switch (XlsxWriteUtil.getDifferentiateRadarGroup(chartFormat, groupDoc))
	            {
		    		case 39:
		    			typeName = "marker";
		    			break;
		    		case 40:
		    			typeName = "marker";
		    			break;
		    		case 41:
		    			typeName = "filled";
		    			break;
		    		default:
		    			break;
	            }
	    	}
	    	
	    	pw.print("<c:radarStyle val=\""+typeName+"\"/>");
    	}

    	// writes: <c:scatterStyle val="lineMarker"/>
    	if (XlsxWriteUtil.getChartType(this.chartFormat,groupDoc) == 5)
        {
    		// Stays lineMarker for a null format or any scatter group kind not listed below; kinds
    		// 26 and 29 also give lineMarker.
    		String typeName = "lineMarker";
    	    
    	    ChartFormatDoc chartFormat = this.chartFormat;
        	if (chartFormat != null)
	        {
	    		// maps the scatter group kind to a c:scatterStyle value
	    		switch (XlsxWriteUtil.getDifferentiateScatterGroup(chartFormat))
	            {
		    		case 26:
		    			typeName = "lineMarker";
		    			break;
		    		case 27:
		    			typeName = "smoothMarker";
		    			break;
		    		case 28:
		    			typeName = "smooth";
		    			break;
		    		case 29:
		    			typeName = "lineMarker";
		    			break;
		    		case 30:
		    			typeName = "line";
		    			break;
		    		default:
		    			break;
	            }
	    	}
        	
        	pw.print("<c:scatterStyle val=\""+typeName+"\"/>");
        }
    	
    	
    	// The vary-colors flag is written only for type 11, and only when the format option sets
    	// it.
    	if(XlsxWriteUtil.getChartType(this.chartFormat, groupDoc) == 11) {
    		if(this.chartFormat.chartFormatOption.isVaryColor()) {
	            pw.print(" <c:varyColors val=\"1\"/>");
	        }
    	}
        
        writeSeriesData();
        
        // The bubble scale comes from sizeRatio. sizeRepresents is written as w only when size is
        // 2; for any other size the element is left out.
        if (XlsxWriteUtil.getChartType(this.chartFormat, groupDoc) != 5 &&
				XlsxWriteUtil.getChartType(this.chartFormat, groupDoc) != 14 &&
				XlsxWriteUtil.getChartType(this.chartFormat, groupDoc) != 9) {
            ScatterRec scatterRec = (ScatterRec) chartFormat.chartType;
            
            pw.print("<c:bubbleScale val=\""+scatterRec.sizeRatio+"\"/>");
            if (scatterRec.size == 2) {
                pw.print("<c:sizeRepresents val=\"w\"/>");
            }
        }
        
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 5 &&
        		XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 14 &&
				XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 9) {
            // Negative bubbles are shown only when the record's isNegative flag is set.
            if (((ScatterRec) chartFormat.chartType).isNegative)
            	pw.print("<c:showNegBubbles val=\"1\"/>");
        }

        writeAxisIDInSeriesData();
    }
    
    
    @Override
    protected final void writeSeriesData()
    {
        // Series from all chart groups share one list, and only those whose group index equals
        // this exporter's chart format index are written.
        ArrayList dataSeriesList = chartDoc.getDataSeriesList();
        int thisSupbookIndex = getChartFormatIndex();
        
        for (int index = 0; index < dataSeriesList.size(); ++index)
        {
            SeriesDoc serieDoc = (SeriesDoc)dataSeriesList.get(index);
            if (serieDoc.chartGroupIndex.m_sChartGroupIndex != thisSupbookIndex){
                continue;
            }
            
            int seriesNumber = serieDoc.getSeriesNumber();
            
            pw.print("<c:ser>"); // C:ser START
            
            // idx is the position in the full series list, so a group that skips series writes
            // non-consecutive idx values, e.g. 0 and 2. order is the series number.
            pw.print("<c:idx val=\""+index+"\"/>");
            pw.print("<c:order val=\""+seriesNumber+"\"/>");
            
            boolean hasShadow;
            FillEffectFormat fillEffectOption;
            LineFormatRec lineFormat;
            AreaFormatRec seriesFormat;
            ChartDoc chartDoc2;
            
            writeSeriesText(serieDoc);
            
            hasShadow = serieDoc.seriesFormat.hasShadow();
            fillEffectOption = serieDoc.seriesFormat.fillEffectFormat;
            chartDoc2 = chartDoc;

            // This holds seriesNumber modulo categoryCount and is passed as the category index for
            // the default color; e.g. series 7 with 5 categories gives 2. A zero category count
            // leaves 0 and avoids dividing by zero.
            int maxPointCount = 0;

            if (serieDoc.seriesRec.categoryCount != 0) {
                maxPointCount = seriesNumber % (int)serieDoc.seriesRec.categoryCount;
            }
            
            // Types 11 and 14 write both a fill and an outline, each replaced by a default when
            // missing or automatic, with the default fill color following the vary-colors option.
            if (XlsxWriteUtil.getChartType(this.chartFormat, groupDoc) == 11 ||
    				XlsxWriteUtil.getChartType(this.chartFormat, groupDoc) == 14)
    		{
                lineFormat = serieDoc.seriesFormat.dataLineFormat;
                seriesFormat = serieDoc.seriesFormat.dataAreaFormat;
                
                if (seriesFormat == null || seriesFormat.isAuto) {
                	seriesFormat = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(
                			seriesNumber, maxPointCount, this.chartFormat.chartFormatOption.isVaryColor());
                }
                
                if (lineFormat == null || lineFormat.isAuto) {
                	lineFormat = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
                }

                
    		}
            
            else
            {           
            	// Other types keep the series fill as stored, which may be null. Only a missing or
            	// automatic line is replaced, by a default line colored without varying.
            	lineFormat = serieDoc.seriesFormat.dataLineFormat;
                seriesFormat = serieDoc.seriesFormat.dataAreaFormat;
                
                if (lineFormat == null || lineFormat.isAuto) {
                	lineFormat = CalcDefaultShapePropertiesManager.getDefaultLineChartSeriesLineFormat(
                			seriesNumber, maxPointCount, false); 
                }
                
                int differScactGroup = XlsxWriteUtil.getDifferentiateScatterGroup(chartFormat);
                
                // For scatter group kind 26, the fill is dropped and the line pattern is set to 5
                // before the properties are written.
                if (differScactGroup == 26) {
                    seriesFormat = null;
                    lineFormat.pattern = 5;
                }
            	
            }
            
            // The series shape properties use the fill and line chosen above; shadow and the
            // series fill effect are set on the exporter before it writes.
            CalcDrawingChartElementShapePropertiesExporter property = new CalcDrawingChartElementShapePropertiesExporter(
            		this.imageExporter, seriesFormat, lineFormat, chartDoc2, groupDoc, this.sheet, this.pw);
            
            if (hasShadow) {
            	property.hasShadow = true;
            }
            
            property.fillEffectFormat = fillEffectOption;
            property.writeElement();
            
//          Marker
            writeSeriesMarker(serieDoc, seriesNumber);
            
            writeDataPoint(serieDoc);
            
//          Labels
            writeSeriesLables(serieDoc, index);
            
            writeTrendLine(index);
            
            writeErrorBars(index);
            
            writeSeriesCategory(serieDoc, index); //<c:xVal>
            
            writeSeriesValues(serieDoc, index); //<c:yVal>
            
            
            if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 5 &&
    				XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 14 &&
    				XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 9) {
                // Bubble sizes are written only when the series has a bubble size record. The
                // values come from chartDoc.getBubbleSizesAt at the series list index, together
                // with the record's formula and format index.
                AIRec aiRec = serieDoc.bubbleSizeAIRec;
                
                if(null != aiRec) {                
                    writeNumberLiteralOrReference("bubbleSize", chartDoc.getBubbleSizesAt(index), aiRec.formula, aiRec.formatIndex);                    
                }           
                
            }
            
            if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 5 &&
    				XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 14 &&
    				XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 9) {
            	
            	
            	// 3D bubbles are on if either the group-wide data format or this series' own
            	// format sets the flag; once either check sets it, the other cannot turn it off.
            	boolean is3DBubbles = false;
        		DataFormatDoc dataFormat = chartFormat.chartGroupDataFormat;
                if (dataFormat != null) {
                    SerFmtRec serfmt = dataFormat.dataSeriesOption;
                    if ((serfmt != null) && (serfmt.isSeries3DBubble())) {
                    	is3DBubbles = true;
                    }
                }
                
                dataFormat = serieDoc.seriesFormat;
                if (dataFormat != null) {
                    SerFmtRec serfmt = dataFormat.dataSeriesOption;
                    if ((serfmt != null) && (serfmt.isSeries3DBubble())) {
                    	is3DBubbles = true;
                    }
                }
            	
            	if (is3DBubbles){
                	pw.print("<c:bubble3D val=\"1\" />");
                }
            	
            }
            
            // Scatter group kinds 27 and 28 mark the series smooth; every other kind writes no
            // smooth element.
            if (XlsxWriteUtil.getChartType(this.chartFormat, groupDoc) == 5)
            {

                ChartFormatDoc chartFormatRec = this.chartFormat;
                if (chartFormatRec != null)
                {
                	
                	int type = XlsxWriteUtil.getDifferentiateScatterGroup(chartFormatRec);
                	
                	switch (type)
                    {
                        case 27:
                        case 28:
                        	pw.print("<c:smooth val=\"1\"/>");
                        	break;
                    }
                }
            }
            
            pw.print("</c:ser>"); // C:ser END
        }
    }
    
    /** Writes the values (type: <c:xVal> and <c:yVal>, or <c:val> for radar charts).
     */
    @Override
    protected final void writeSeriesValues(SeriesDoc series, int serialNummber) {
    	
    	// Scatter series write xVal and then yVal. Radar types 14 and 9 write only val and return
    	// early. Every other type writes only yVal.
    	if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 5) {
        	writeSeriesCategoryData(series, serialNummber, "xVal");
        }
    	
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 14 ||
        		XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 9) {
        	
        	writeSeriesValuesData(series, serialNummber, "val");
        	return;
        }
    	
        writeSeriesValuesData(series, serialNummber, "yVal");
    }
    

    private void writeAxisIDInSeriesData()
    {
    	// Group n starts at slot n*3 and always writes two IDs, even for a 3D chart; e.g. group 2
    	// writes axID[6] and axID[7].
    	int start = this.chartGroupIndex * 3;
    	int count = 2;
    	
    	// only two axes are written for this chart group
    	
		for (int i = start; i < start+count; i++) {
			pw.print("<c:axId val=\""+axID[i]+"\"/>");
		}
    }
    
}
