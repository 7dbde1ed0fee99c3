/*
 * Writes the inside of a chart legend as chart markup: the position, the legend entries, the
 * frame's shape properties and then the legend text properties. That order matches the child order
 * the chart schema expects inside a legend. writePartElement turns the stored position code into a
 * legendPos token and then calls wrtieLegendEntry. It then passes the frame formats and the legend
 * font to the shared shape-property and text-property exporters. Every part writes to the same
 * PrintWriter given to the base ChartPartExporter.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.LegendExceptionDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.LegendRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.spreadsheet.doc.ASheet;

import java.io.PrintWriter;
import java.util.ArrayList;

public final class CalcDrawingChartLegendExporter extends ChartPartExporter
{
    /**
     * The sheet and the image exporter are not used directly here; they are only passed on to the
     * shape-property and text-property exporters.
     */
    private ASheet sheet;
	private IChartImageExporter imageExporter;
    
    public CalcDrawingChartLegendExporter(IChartImageExporter imageExporter, ChartDoc aChartDoc, ASheet sheet, ChartGroupDoc aGroupDoc, PrintWriter pw)
    {
        super(aChartDoc, aGroupDoc, pw);
        
    	this.imageExporter = imageExporter;
        this.sheet = sheet;
        
        this.name = "legend";
    }

    protected final void writePartElement()
    {
        LegendDoc legendDoc = this.chartDoc.getLegendDoc();
        
        // "r" is the fallback for any position code without a case, such as 5 or 6, so an unknown
        // code still produces a valid legendPos.
        String strLegenPos = "r";
        LegendRec legendRec = legendDoc.legend;
        switch ( legendDoc.legend.m_btPosition )
        {
            case (0):
            {
                strLegenPos = "b";
                break;
            }
            case (1):
            {
                strLegenPos = "tr";
                break;
            }
            case (2):
            {
                strLegenPos = "t";
                break;
            }
            case (3):
            {
                strLegenPos = "r";
                break;
            }
            case (4):
            {
                strLegenPos = "l";
                break;
            }
            case (7):
            {
                strLegenPos = "r";
                
                // Manual placement: use the standard position whose reference point is nearest to the legend
                int[] skyBlueSeriesPt = { 917, 3584 };
            	int[] blackSeriesPt = { 3210, 158 };
            	int[] redSeriesPt = { 917, 43 };
            	int[] purpleSeriesPt = { 3210, 1290 };
            	int[] greenSeriesPt = { 25, 1290 };
            	
            	// The legend's stored X/Y is compared with five fixed reference points. For
            	// example, a legend at (3000, 200) is about 214 from blackSeriesPt and more than
            	// 1000 from each of the other points, so it becomes "tr".
            	int legendX = legendRec.m_nX;
            	int legendY = legendRec.m_nY;
            	
            	double skyBlueDist = Math.sqrt(Math.pow(skyBlueSeriesPt[0] - legendX, 2) + Math.pow(skyBlueSeriesPt[1] - legendY, 2) ); 
        		double blackDist = Math.sqrt(Math.pow(blackSeriesPt[0] - legendX, 2) + Math.pow(blackSeriesPt[1] - legendY, 2));
        		double redDist = Math.sqrt(Math.pow(redSeriesPt[0] - legendX, 2) + Math.pow(redSeriesPt[1] - legendY, 2));
        		double purpleDist = Math.sqrt(Math.pow(purpleSeriesPt[0] - legendX, 2) + Math.pow(purpleSeriesPt[1] - legendY, 2));
        		double greenDist = Math.sqrt(Math.pow(greenSeriesPt[0] - legendX, 2) + Math.pow(greenSeriesPt[1] - legendY, 2));
        		double min = Math.min(Math.min(Math.min(Math.min(skyBlueDist, blackDist), redDist), purpleDist), greenDist);

        		// min is exactly one of the five distances, so one branch always matches. On a
        		// tie, the earlier test wins, in the order skyBlue, black, red, purple, green.
        		if( min == skyBlueDist ) {
        			strLegenPos = "b";
        		} else if( min == blackDist ) {
        			strLegenPos = "tr";
        		} else if( min == redDist ) {
        			strLegenPos = "t";
        		} else if( min == purpleDist ) {
        			strLegenPos = "r";
        		} else if( min == greenDist ) {
        			strLegenPos = "l";
        		} 
        		break;
            }
        }
        
        // legendPos is printed before any legendEntry because the schema puts it first inside a
        // legend.
        this.pw.print( "<c:legendPos val=\"" + strLegenPos + "\"/>" );
        
        this.wrtieLegendEntry();
        
        FrameDoc frameDoc = legendDoc.frame;
        if ( legendDoc != null )
        {
            ChartDoc chartDoc = this.chartDoc;
            // When there is no frame, these stay null and hasShadow stays false; the defaults
            // below then fill in the area and line formats.
            AreaFormatRec areaFormat = null;
            LineFormatRec lineFormat = null;
            FillEffectFormat fillEffectFormat = null;
            boolean hasShadow = false;
            if ( frameDoc != null )
            {
                areaFormat = frameDoc.areaFormat;
                lineFormat = frameDoc.lineFormat;
                fillEffectFormat = frameDoc.patternFormat;
                hasShadow = frameDoc.hasShadow();
            }
            
            // An absent or auto format is replaced by the legend default from
            // CalcDefaultShapePropertiesManager, so the stored auto format itself is never
            // exported.
            if ( areaFormat == null || areaFormat.isAuto )
            {
                areaFormat = CalcDefaultShapePropertiesManager.getDefaultLegendAreaFormat();
            }
            if ( lineFormat == null || lineFormat.isAuto )
            {
                lineFormat = CalcDefaultShapePropertiesManager.getDefaultLegendOutLineFormat();
            }
            
            CalcDrawingChartElementShapePropertiesExporter shapeExporter =
            		new CalcDrawingChartElementShapePropertiesExporter(this.imageExporter, areaFormat, lineFormat, chartDoc, this.groupDoc, this.sheet, this.pw);
            // Line weight type 4 is set for the legend before writing; the plot-area shape uses 3.
            shapeExporter.lineWeightType = 4;
            
            if(hasShadow)
            {
                shapeExporter.hasShadow = true;
            }
            // The fill effect may be null when the legend has no frame.
            shapeExporter.fillEffectFormat = fillEffectFormat;
            
            shapeExporter.writeElement();
        }
        
        // The legend's own font drives txPr. No SeriesTextRec is passed, so the text exporter ends
        // its paragraph with endParaRPr instead of writing a run.
        FontxRec fontxRec = legendDoc.text.fontIndex;
        ASheet sheet = this.sheet;
        
        new CalcDrawingChartTextPropertiesExporter("txPr", null, fontxRec, sheet, this.chartDoc, this.groupDoc, this.pw).writeElement();
    }
    
    /**
     * Writes one legendEntry for each LegendExceptionDoc of each data series, in list order. A
     * series with an empty exception list adds nothing, and a series with several exceptions
     * produces several entries that share the same idx.
     */
    private final void wrtieLegendEntry()
    {
        ArrayList dataSeriesList = this.chartDoc.getDataSeriesList();
        for ( int sCount = 0; sCount < dataSeriesList.size(); sCount++ )
        {
            SeriesDoc seriesDoc = (SeriesDoc)dataSeriesList.get( sCount );
            ArrayList exceptionList = seriesDoc.legendExceptionList;
            for ( int eCount = 0; eCount < exceptionList.size(); eCount++ )
            {
                LegendExceptionDoc legendExcept = (LegendExceptionDoc)exceptionList.get( eCount );
                
                TextDoc textDoc = legendExcept.legendXnText;
                // idx is taken from the series' own number, not from the loop counter.
                int index = seriesDoc.getSeriesNumber();
                
                this.pw.print( "<c:legendEntry>" );

                this.pw.print( "<c:idx val=\"" + index + "\"/>" );
                
                // Without exception text the entry contains only idx. With text, the entry's font
                // is written as txPr.
                if(textDoc != null)
                {
                    FontxRec fontxRec = textDoc.fontIndex;

                    new CalcDrawingChartTextPropertiesExporter("txPr", null, fontxRec, this.sheet, this.chartDoc, this.groupDoc, this.pw).writeElement();
                }
                
                this.pw.print( "</c:legendEntry>" );
            }
        }
    }
}
