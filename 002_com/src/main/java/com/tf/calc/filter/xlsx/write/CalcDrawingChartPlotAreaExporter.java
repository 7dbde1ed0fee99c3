/*
 * Writes the contents of a chart plot area in the order the chart schema requires: every
 * chart-type element, then the axes, then an optional data table, then the plot-area shape
 * properties. For each format in each chart group it resolves a numeric chart type, chooses a
 * type-specific exporter, tags it with the group's index and runs it. The six axis ids created in
 * the constructor go to the non-pie type exporters and to every axis exporter as one shared array,
 * giving them a common set of ids. All output goes to the one PrintWriter supplied at
 * construction.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DataTableDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.spreadsheet.doc.ASheet;

import java.io.PrintWriter;
import java.util.ArrayList;

public final class CalcDrawingChartPlotAreaExporter extends ChartPartExporter
{
    private IFormulaProvider formulaProvider;
    private IChartImageExporter imageExporter;
    private ASheet sheet;
    /**
     * Holds the type of the format currently being exported. It is overwritten on every pass of
     * the loop and only has meaning inside writePartElement.
     */
    private byte chartType;
    private int[] axID;

    
    public CalcDrawingChartPlotAreaExporter(IFormulaProvider formulaProvider,
    		IChartImageExporter imageExporter, ChartDoc aChartDoc, ChartGroupDoc aGroupDoc, ASheet sheet, PrintWriter pw)
    {
        super(aChartDoc, aGroupDoc, pw);
        
        this.axID = new int[6];
        this.formulaProvider = formulaProvider;
        this.imageExporter = imageExporter;
        this.sheet = sheet;
        
        this.name = "plotArea";
        
        // Each id is an integer from 0 to 9999, because Math.random() is below 1 and the cast
        // truncates. The ids stay fixed for this exporter's lifetime, so every type and axis
        // exporter it creates is handed the same values.
        for(int i=0; i<this.axID.length; i++) {
            this.axID[i] = ((int)(Math.random()*10000));
        }
    }

    protected final void writePartElement()
    {
        ChartDoc chartDoc = this.chartDoc;
        // The outer loop walks the chart groups and the inner loop walks each format in a group.
        // Every format can become its own chart-type element.
        ArrayList chartGroupList = chartDoc.listOfCharGroup;
        for(int i = 0; i < chartGroupList.size(); i++)
        {
            ChartGroupDoc groupDoc = (ChartGroupDoc)chartGroupList.get(i);
            ArrayList chartFormatDocList = groupDoc.chartFormatList;
            
            for(int f = 0; f < chartFormatDocList.size(); f++)
            {
                ChartFormatDoc chartFormatDoc = (ChartFormatDoc)chartFormatDocList.get(f);
                this.chartType = XlsxWriteUtil.getChartType(chartFormatDoc, groupDoc);
                
                // Resolve a stock group to the concrete chart type to export
                if(this.chartType == 17) {
                    // If the stock group resolves to, for example, 48, the stock exporter handles
                    // it. A result of 17 or 99 gives no concrete type, so the format's own type
                    // field is used and then matched by the switch below.
                    int type = XlsxWriteUtil.getDifferentiateStockGroup(this.chartDoc, groupDoc, chartFormatDoc);
                    this.chartType = (byte)((type != 17 && type != 99) ?
                            type : chartFormatDoc.type);
                }
                
                CalcDrawingChartTypeExporter exporter = null;
                // The codes are grouped onto six exporters. Only the pie exporter is built without
                // axID; the bar, line, bubble, surface and stock exporters all receive it.
                switch ( this.chartType )
                {
                    case ( 0 ):
                    case ( 1 ):
                    case ( 6 ):
                    case ( 7 ):
                    {
                        exporter = new CalcDrawingBarChartExporter(
                        		this.formulaProvider,
                        		this.imageExporter,
                        		this.axID, 
                        		this.chartDoc,
                        		chartFormatDoc,
                                groupDoc,
                                this.sheet,
                                this.pw);
                        break;
                    }
                    
                    case ( 2 ):
                    case ( 3 ):
                    {
                        exporter = new CalcDrawingLineChartExporter(
                        		this.formulaProvider,
                        		this.imageExporter,
                        		this.axID,
                        		this.chartDoc, 
                        		chartFormatDoc,
                                groupDoc,
                                this.sheet,
                                this.pw);
                        break;
                    }
                    
                    case ( 4 ):
                    case ( 8 ):
                    case ( 15 ):
                    {
                        exporter = new CalcDrawingPieChartExporter(
                        		this.formulaProvider,
                        		this.imageExporter,
                        		this.chartDoc,
                        		chartFormatDoc,
                                groupDoc,
                                this.sheet,
                                this.pw);
                        break;
                    }
                    
                    case ( 5 ):
                    case ( 9 ):
                    case ( 11 ):
                    case ( 14 ):
                    {
                        exporter = new CalcDrawingBubbleChartExporter(
                        		this.formulaProvider,
                        		this.imageExporter,
                        		this.axID,
                        		this.chartDoc, 
                        		chartFormatDoc,
                                groupDoc,
                                this.sheet,
                                this.pw);
                        break;
                    }
                    
                    case ( 10 ):
                    {
                        exporter = new CalcDrawingSurfaceChartExporter(
                        		this.formulaProvider,
                        		this.imageExporter,
                        		this.axID,
                        		this.chartDoc, 
                        		chartFormatDoc,
                                groupDoc,
                                this.sheet,
                                this.pw);
                        break;
                    }
                    
                    case ( 48 ):
                    case ( 49 ):
                    case ( 50 ):
                    case ( 51 ):
                    {
                        exporter = new CalcDrawingStockChartExporter(
                        		this.formulaProvider,
                        		this.imageExporter,
                        		this.axID,
                        		this.chartDoc, 
                        		chartFormatDoc,
                                groupDoc,
                                this.sheet,
                                this.pw);
                        break;
                    }
                    
                    // Any unlisted code leaves exporter null, so that format is skipped and writes
                    // nothing.
                    default:
                    {
                        break;
                    }
                }
                
                if ( exporter != null )
                {
                    // chartGroupIndex is the group's position i, so all formats of one group share
                    // the same index.
                    exporter.chartGroupIndex = i;
                    exporter.writeElement();
                }
            }
        }
        
        // Axes are written in a second pass after all chart-type elements. There is one axis
        // exporter per group that XlsxWriteUtil.isWritableAxis accepts, again with the shared axID
        // and the group's index.
        ArrayList chartGroupListAx = chartDoc.listOfCharGroup;
        for(int i = 0; i < chartGroupListAx.size(); i++)
        {
            ChartGroupDoc groupDocAx = (ChartGroupDoc)chartGroupListAx.get(i);
            if (XlsxWriteUtil.isWritableAxis(groupDocAx)) {
                CalcDrawingChartAxisExporter axisExporter = new CalcDrawingChartAxisExporter(this.axID, this.chartDoc, groupDocAx, this.sheet, this.imageExporter, this.pw);
                axisExporter.chartGroupIndex = i;
                axisExporter.writeElement();
            }
        }
        
        DataTableDoc dataTableDoc = chartDoc.dataTable;
        // Whether the data table is written is checked against this.groupDoc, the group given to
        // the constructor, not against a loop group.
        if (XlsxWriteUtil.isWritableDataTable(dataTableDoc, this.groupDoc)) {
            this.pw.print("<c:dTable>");
            {
                // Each flag element is printed only when its option is set, always with val 1; an
                // option that is not set is left out entirely.
                if (dataTableDoc.tableOption.hasHorizontalBorder()) {
                    this.pw.print("<c:showHorzBorder val=\"" + 1 + "\"/>");
                }
                if (dataTableDoc.tableOption.hasVerticalBorder()) {
                    this.pw.print("<c:showVertBorder val=\"" + 1 + "\"/>");
                }
                if (dataTableDoc.tableOption.hasBorderOutline()) {
                    this.pw.print("<c:showOutline val=\"" + 1 + "\"/>");
                }
                if (dataTableDoc.tableOption.isShowSeriesKey()) {
                    this.pw.print("<c:showKeys val=\"" + 1 + "\"/>");
                }
            }
            
            // The frame formats are read through tableLegend; a missing frame leaves both of them
            // null.
            FrameDoc frameDoc = dataTableDoc.tableLegend.frame;
            AreaFormatRec areaFormat = null;
            LineFormatRec lineFormat = null;
            if (frameDoc != null)
            {
                areaFormat = dataTableDoc.tableLegend.frame.areaFormat;
                lineFormat = dataTableDoc.tableLegend.frame.lineFormat;
            }
            
            // An absent or auto area format is passed on as null here instead of being replaced by
            // a default. An absent or auto line format falls back to the default series outline.
            if(areaFormat == null || areaFormat.isAuto) {
                areaFormat = null;
            }
            if(lineFormat == null || lineFormat.isAuto) {
                lineFormat = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
            }
            
            // This shape exporter gets null instead of the image exporter, unlike the other shape
            // exporters in this class.
            new CalcDrawingChartElementShapePropertiesExporter(null, areaFormat, lineFormat, this.chartDoc, this.groupDoc, this.sheet, this.pw).writeElement();
            
            // The table's font comes from its tableLegend text. No run is passed, so the paragraph
            // ends with endParaRPr.
            FontxRec fontxRec = dataTableDoc.tableLegend.text.fontIndex;
            
            new CalcDrawingChartTextPropertiesExporter("txPr", null, fontxRec, this.sheet, this.chartDoc, this.groupDoc, this.pw).writeElement();
            
            this.pw.print("</c:dTable>");
        }
        
			// The plot-area shape is written last and is taken from the plotAreaFrame of the
			// constructor's group.
			ChartDoc chartDocSP = this.chartDoc;
			ChartGroupDoc groupDocSP = this.groupDoc;
			
			FrameDoc frameDoc = groupDocSP.plotAreaFrame;
			AreaFormatRec areaFormat = null;
			LineFormatRec lineFormat = null;
			FillEffectFormat fillEffectFormat = null;
			boolean hasShadow = false;
			
			// With no frame, the plot-area default formats are used, and their pattern fields are
			// set to 0x00 and 0x05 on the objects the manager returns. The fill effect stays null
			// and there is no shadow.
			if (frameDoc == null) {
				areaFormat = CalcDefaultShapePropertiesManager.getDefaultPlotAreaAreaFormat();
				areaFormat.pattern = 0x00;
				
				lineFormat = CalcDefaultShapePropertiesManager.getDefaultPlotAreaOutLineFormat();
				lineFormat.pattern = 0x05;
			
			} else {
				areaFormat = frameDoc.areaFormat;
				lineFormat = frameDoc.lineFormat;
				fillEffectFormat = frameDoc.patternFormat;
				hasShadow = frameDoc.hasShadow();
				
				// With a frame, only absent or auto formats are replaced by defaults; stored
				// patterns and the fill effect are kept as they are.
				if ( areaFormat == null || areaFormat.isAuto )
				{
					areaFormat = CalcDefaultShapePropertiesManager.getDefaultPlotAreaAreaFormat();
				}
				if ( lineFormat == null || lineFormat.isAuto )
				{
					lineFormat = CalcDefaultShapePropertiesManager.getDefaultPlotAreaOutLineFormat();
				}
			}
			
			CalcDrawingChartElementShapePropertiesExporter shapeExporter = new CalcDrawingChartElementShapePropertiesExporter(this.imageExporter, areaFormat, lineFormat, chartDocSP, groupDocSP, this.sheet, this.pw);
			// Line weight type 3 is used for the plot-area shape, while the legend uses 4.
			shapeExporter.lineWeightType = 3;
			if(hasShadow) {
				shapeExporter.hasShadow = true;
			}
			shapeExporter.fillEffectFormat = fillEffectFormat;
			
			shapeExporter.writeElement();
    }
}
