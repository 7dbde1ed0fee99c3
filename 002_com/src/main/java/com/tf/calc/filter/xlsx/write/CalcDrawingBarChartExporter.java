/*
 * Writes the body of a bar, column or area chart group into the chart XML. In order, it writes
 * direction and grouping, the vary-colors flag, the series, drop lines, gap and overlap settings,
 * series lines, series styles and finally the axis IDs. Chart types 6 and 7 are read through an
 * AreaRec and every other type through a BarRec, so the chartType record must match what
 * XlsxWriteUtil.getChartType reports. Each element is printed straight to the shared PrintWriter
 * in call order, so moving a step changes the element order in the output.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.doc.rec.charttype.AreaRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.spreadsheet.doc.ASheet;

import java.io.PrintWriter;

/**
 * CalcDrawingBarChartExporter writes the xml of data for making a chart of which type is bar (include column and area).
 * 
 */
public final class CalcDrawingBarChartExporter extends CalcDrawingChartTypeExporter
{
    /**
     * Starts as clustered and keeps that value when no branch below picks another, e.g. a bar
     * record that is neither stacked nor 3D.
     */
    private String barGrouping = "clustered";
    /**
     * Axis IDs, laid out in three slots per chart group; see writeAxisIDInSeriesData.
     */
    private int[] axID;

    public CalcDrawingBarChartExporter(IFormulaProvider _provider, IChartImageExporter imageExporter, int[] axID, 
    		ChartDoc _chartDoc, ChartFormatDoc _chartFormat, ChartGroupDoc _groupDoc, ASheet _sheet, PrintWriter _pw)
    {
    	super(_provider, imageExporter, _chartDoc, _chartFormat, _groupDoc, _sheet, _pw);
    	this.axID = axID;
    }

 
    @Override
    protected final void writePartElement()
    {
    	ChartFormatDoc chartFormat = this.chartFormat;
    	if (chartFormat != null)
        {
    		// types 6 and 7 use an area record, all others a bar record
    		if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 6 &&
    				XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 7)
    		{
    			BarRec barRec = (BarRec) chartFormat.chartType;
    			
    			// The result is stored in the inherited isHorizontalbar field; true writes bar and
    			// false writes col.
    			isHorizontalbar = barRec.isHorizontalBar();
    			
    			String typeName =  isHorizontalbar ? "bar" : "col";
    			
    	    	pw.print("<c:barDir val=\""+typeName+"\"/>");
    	    	
    	    	// Stacked without percent gives stacked, and stacked with percent gives
    	    	// percentStacked. An unstacked, non-percent 3D bar uses the 3D option's cluster
    	    	// flag to choose clustered or standard.
    	    	if (barRec.isStacked() && !barRec.is100Percent())
                {
    	    		barGrouping = "stacked";
                }
                else if (barRec.isStacked() && barRec.is100Percent())
                {
                	barGrouping = "percentStacked";
                }
                else if (!barRec.isStacked() && !barRec.is100Percent() && is3DChart())
                {
                    if (groupDoc.get3DOption().isCluster())
                    {
                    	barGrouping = "clustered";
                    }
                    else
                    {
                    	barGrouping = "standard";
                    }
                }
    			
    			pw.print("<c:grouping val=\""+barGrouping+"\"/>");
    			
    		}
    		else
    		{
                AreaRec areaRec = (AreaRec) chartFormat.chartType;
 
                // For area records, the unstacked, non-percent case gives clustered only when the
                // chart is 3D and clustered; otherwise it gives standard, so a plain 2D area chart
                // writes standard.
                if (areaRec.isStacked() && !areaRec.is100Percent())
                {
                	barGrouping = "stacked";
                }
                else if (areaRec.isStacked() && areaRec.is100Percent())
                {
                	barGrouping = "percentStacked";
                }
                else if (!areaRec.isStacked() && !areaRec.is100Percent())
                {
                    if (is3DChart() && groupDoc.get3DOption().isCluster()){
                    	barGrouping = "clustered";
                    }
                    else
                    {
                    	barGrouping = "standard";
                    }
                }
                
                pw.print("<c:grouping val=\""+barGrouping+"\"/>");
    		}
    		
    	}
        
        // The vary-colors element is printed only when the format option sets it.
        if(this.chartFormat.chartFormatOption.isVaryColor()) {
            pw.print(" <c:varyColors val=\"1\"/>");
        }
        
        writeSeriesData();

        // <c:dropLines> start
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 6 ||
				XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 7)
		{
            // Drop lines apply only to types 6 and 7. The wrapper element is printed even when the
            // line format is not writable, which leaves an empty dropLines element.
            ChartLineDoc dropLineDoc = this.chartFormat.dropLine;
            if (dropLineDoc != null)
            {
                LineFormatRec lineFormat = dropLineDoc.lineFormat;
                
                ChartDoc xchartDoc =  this.chartDoc;

                pw.print("<c:dropLines>");
                
                boolean isBasicLineProp = XlsxWriteUtil.isWritableShpaeProperties(null, lineFormat);
                
                if (isBasicLineProp) {
                    (new CalcDrawingChartElementShapePropertiesExporter(
                    		null, null, lineFormat, xchartDoc, groupDoc, this.sheet, this.pw)).writeElement();
                }
                
                pw.print("</c:dropLines>");  
            }
        }
        // <c:dropLines> end
        
        int chartType = XlsxWriteUtil.getChartType(this.chartFormat,groupDoc);
        
        // Gap width comes from the BarRec, so only types 0 and 1, which are read as bar records,
        // write it.
        if (chartType == 0 || chartType == 1)
        {
    	  	short gap = ((BarRec) chartFormat.chartType).gap;
            pw.print("<c:gapWidth val=\""+gap+"\"/>");
    	}
        
        // Gap depth is written for any type whose group returns a 3D option, using that option's
        // gap.
        _3DRec threeDRec = groupDoc.get3DOption();        	
        if(threeDRec != null)
        {
        	short gap = threeDRec.gap;
        	
        	pw.print("<c:gapDepth val=\""+gap+"\"/>");
        }
    
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 0 ||
				XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 1)
		{
    		BarRec barRec = (BarRec) chartFormat.chartType;
    		
    		short overlap = barRec.overlap;
    		
    		// The stored overlap is written negated, e.g. 25 becomes -25; zero writes nothing.
    		if(overlap != 0)
    			pw.print("<c:overlap val=\""+(-overlap)+"\"/>");
		}
        
        if (XlsxWriteUtil.getChartType(this.chartFormat, groupDoc) == 1)
        {
            ChartLineDoc seriesLineRec = this.chartFormat.seriesLine;
            if (seriesLineRec != null)
            {

            	LineFormatRec lineFormatRec = seriesLineRec.lineFormat;

            	// A missing or automatic series line falls back to the default series outline, so
            	// a present serLines record always gets shape properties.
            	if (lineFormatRec == null || lineFormatRec.isAuto) {
            		lineFormatRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
                }
                
            	pw.print("<c:serLines>");
            	(new CalcDrawingChartElementShapePropertiesExporter(null, null, lineFormatRec, 
            			this.chartDoc, groupDoc, this.sheet, pw)).writeElement();
            	pw.print("</c:serLines>");
            	 
            }
        }
        
        writeSeriesShapeSytle();
        
        // Axis IDs are printed last, after the series styles.
        writeAxisIDInSeriesData();
    }

    private void writeAxisIDInSeriesData()
    {
    	// Each chart group owns three consecutive axID slots and uses two of them, or all three
    	// when 3D. For example, group 1 writes axID[3] and axID[4] in 2D, and axID[3] through
    	// axID[5] in 3D.
    	int start = this.chartGroupIndex * 3;
    	int count = is3DChart() ? 3 : 2;
    	
		for (int i = start; i < start+count; i++) {
			pw.print("<c:axId val=\""+axID[i]+"\"/>");
		}
    }
    
}
