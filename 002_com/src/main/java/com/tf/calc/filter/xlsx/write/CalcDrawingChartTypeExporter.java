/*
 * Writes the OOXML chart-type element content for one chart format of a spreadsheet chart. The
 * constructor resolves the chart type code and sets the element name. writeSeriesData then walks
 * the document-wide series list and writes each series that belongs to this format as a c:ser
 * element, emitting the title, shape properties, per-point overrides, data labels, trendlines,
 * error bars, categories and values in that order. Fills and lines are delegated to
 * CalcDrawingChartElementShapePropertiesExporter and label text to
 * CalcDrawingChartTextPropertiesExporter, and formulas become reference text through the injected
 * IFormulaProvider. Everything goes straight to the shared PrintWriter, so the order of calls is
 * the order of the XML.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.filter.util.XmlUtils;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.constant.IMarkerType;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.IFMTRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.SerAuxErrBarRec;
import com.tf.cvchart.doc.rec.SerAuxTrendRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.SeriesRec;
import com.tf.cvchart.doc.rec.SeriesTextRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.doc.rec.charttype.ChartTypeRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;
import com.tf.cvchart.doc.util.ChartModelUtils;
import com.tf.cvchart.doc.util.ChartType;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.format.Format;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Chart Type Exporter of Spreadsheet Document for OOXML.
 */
public class CalcDrawingChartTypeExporter extends ChartPartExporter {

    /**
     * Supplies the formula unparser that getStringFormula uses to turn stored formula bytes into
     * reference text for c:f elements.
     */
    private IFormulaProvider formulaProvider;
    /**
     * Passed to the shape-property exporters for series, data points and labels, while the marker,
     * leader line, trendline and error bar exporters receive null in its place.
     */
    IChartImageExporter imageExporter;	
    /**
     * The chart format whose series are written here. Its resolved type, vary-color option, 3D
     * options and group data format drive most of the branches below.
     */
    ChartFormatDoc chartFormat;
    /**
     * Sheet that owns the chart. It gives access to the book's palette, its number format table,
     * the selection's active cell and the sheet index used when unparsing formulas.
     */
    ASheet sheet; 
    /**
     * Chooses which error bar direction code counts as minus in writeErrorBars: 2 when true, 4
     * when false. It starts false.
     */
    boolean isHorizontalbar = false;
    
    /**
     * Stores the collaborators, resolves the chart type code for this format and group, and sets
     * the inherited name to the matching OOXML chart element. For bar, line, pie, area and surface
     * types, the 3D flag of the chart document picks between the flat element and its 3D variant.
     */
    public CalcDrawingChartTypeExporter(IFormulaProvider formulaProvider, IChartImageExporter imageExporter, ChartDoc chartDoc, ChartFormatDoc chartFormat, ChartGroupDoc cgDoc, ASheet sheet, PrintWriter pw) {
	    // The base exporter keeps the chart document, chart group and writer, which every write
	    // method here reads as chartDoc, groupDoc and pw.
	    super(chartDoc, cgDoc, pw);
	    this.formulaProvider = formulaProvider;
	    this.imageExporter = imageExporter;
	    this.chartFormat = chartFormat;
	    this.sheet = sheet;
     
	    // Get right chart type for export
	    byte chartTypeByte = XlsxWriteUtil.getChartType(chartFormat, cgDoc);
	    // For code 17 a finer code is requested from XlsxWriteUtil.getDifferentiateStockGroup,
	    // which the switch maps to stockChart when it is 48 to 51.
	    if (chartTypeByte == 17) {
	        chartTypeByte = XlsxWriteUtil.getDifferentiateStockGroup(chartDoc, cgDoc, chartFormat);
            // If the finer lookup still returns 17 or 99, the raw type stored on the chart format
            // is used instead, so the switch then works from that value.
            if (chartTypeByte == 17
                    || chartTypeByte == 99) {
                chartTypeByte = chartFormat.type;
            }
	    }
	    
	    // Set Chart tag name
	    switch (chartTypeByte) {
            // Codes 0 and 1 share one element name. Only the 3D flag of the chart document decides
            // between barChart and bar3DChart.
            case 0: 	
            case 1:
                name = !ChartType.is3DChart(chartDoc) ? "barChart" :  "bar3DChart";
                break;		    	
            case 2: 
            case 3:
                name = !ChartType.is3DChart(chartDoc) ? "lineChart" : "line3DChart";
                break;
            case 4: 
                name = !ChartType.is3DChart(chartDoc) ? "pieChart" : "pie3DChart";
                break;
            // Four codes map to the same stockChart element, which has no 3D variant, so the 3D
            // flag is not consulted.
            case 48:
            case 49:
            case 50:
            case 51:
                name = "stockChart";
                break;
            case 5: 
                name = "scatterChart";
                break;
            case 6: 
            case 7: 
                name = !ChartType.is3DChart(chartDoc) ? "areaChart" : "area3DChart";
                break;
            case 8:
                name = "doughnutChart";
                break;			
            // Codes 9 and 14 both become radarChart, with no 3D variant.
            case 9: 
            case 14: 
                name = "radarChart";
                break;
            // A 2D chart always becomes surfaceChart. For a 3D chart the rotation and elevation
            // decide: for example, rotation 20 with elevation 15 gives surface3DChart, while
            // rotation 0 with elevation 90 gives surfaceChart.
            case 10:
                boolean is3D = true;
                if(ChartType.is3DChart(chartDoc)) {
                    _3DRec threeD = this.chartFormat.optionFor3D;
                    // A top view (no rotation, 90 degree elevation) is written as a flat surface chart
                    is3D = (threeD.rotationAngle != 0 || threeD.elevationAngle != 90);
                } else {
                    is3D = false;
                }
                name = !is3D ? "surfaceChart" : "surface3DChart";
                break; 
            case 11:
                name = "bubbleChart";
                break; 
            case 15: 
                name = "ofPieChart";
                break;    
            // Any code not listed above yields the name unknownChart rather than an exception.
            default:
                name = "unknownChart";
                break;
	    }
    }
 
    /**
     * Override method of ChartPartExporter for ChartType exporter
     * @see com.tf.calc.filter.xlsx.write.ChartPartExporter#writePartElement()
     */
    protected void writePartElement() {
    }
    
    /**
     * Write all series that belong to this chart format.
     */
    protected void writeSeriesData() {
        // The series list covers the whole document, so it is filtered by chart group index, and
        // series of other formats are skipped.
        ArrayList dataSeriesSet = chartDoc.getDataSeriesList();
        // Each series records the flat format index across all groups, which getChartFormatIndex
        // computes, so the comparison below uses that index.
        int iCGIdx = getChartFormatIndex();
        for (int i = 0; i < dataSeriesSet.size(); i++) {
            SeriesDoc seriesDoc = (SeriesDoc) dataSeriesSet.get(i);
            if (seriesDoc.chartGroupIndex.m_sChartGroupIndex == iCGIdx) {
                // The series number is written as both idx and order, so the drawing order follows
                // the document's numbering of series.
                int seriesNumber = seriesDoc.getSeriesNumber();
            	pw.print("<c:ser>");
            	pw.print("<c:idx val=\"" + seriesNumber + "\"/>");
            	// After idx and order the children follow in this order: tx, spPr, dPt, dLbls,
            	// trendline, errBars, cat and val. The writers from labels onward receive the list
            	// position i rather than the series number.
            	pw.print("<c:order val=\"" + seriesNumber + "\"/>");
            	// Write SeriesText
            	writeSeriesText(seriesDoc);
            	// Write SeriesShapeProperties
            	writeSeriesShapeProperties(seriesDoc, seriesNumber, false);
            	// Write DataPoint
            	writeDataPoint(seriesDoc);
            	// Write DataLabels
            	writeSeriesLables(seriesDoc, i);
            	// Write TrendLine
            	writeTrendLine(i);
            	// Write Error Bar
            	writeErrorBars(i);
            	// Write SeriesCategory
            	writeSeriesCategory(seriesDoc, i);
            	// Write SeriesValues
            	writeSeriesValues(seriesDoc, i);
            	pw.print("</c:ser>");
            }
           
        }
    }
    
    /**
     * Write series text of this series.
     * 
     * @param seriesDoc  series doc
     */
    final protected void writeSeriesText(SeriesDoc seriesDoc) {
    	// A series without a title record writes no tx element at all.
    	AIRec aiSeriesTitile = seriesDoc.seriesTitleAIRec;
    	if(aiSeriesTitile != null){
    		byte[] formulaData = aiSeriesTitile.formula;
    		// Without a formula the legend text is written as a literal value
    		if(formulaData == null){
    			// The stored legend text is used only when it is non-empty. An empty string or a
    			// missing text record writes nothing.
    			SeriesTextRec seriesText = seriesDoc.legendText;
    			if(seriesText != null){
    				byte len;
    				if (seriesText.m_strText != null) {
    					len = (byte)seriesText.m_strText.length();
    				} else {
    					len = 0;
    				}
    				if(len != 0){
    					// normalizeData escapes the text for XML before it goes into the c:v
    					// element.
    					String titleStr = XmlUtils.normalizeData(seriesText.m_strText);
		    		 	pw.print("<c:tx>");
	    		    	pw.print("<c:v>" + titleStr + "</c:v>");
	    		    	pw.print("</c:tx>");
    				}
    			}
    		}else{
		    	// The row or column orientation of the chart decides how the formula is split into
		    	// the referenced cell texts.
		    	boolean isRowValue = ChartModelUtils.isChartRowOriented(sheet.getBook(), chartDoc);
		    	// parseFormulaToStr returns the cell texts that become the string cache. When it
		    	// returns null, no title is written even though a formula exists.
		    	String[] ref = chartDoc.parser.parseFormulaToStr(formulaData, isRowValue);
		    	if(!(ref == null)){
			       	// Write formula reference as series title
		    		String stringFormula = getStringFormula(formulaData);
			    	pw.print("<c:tx>");
		    		writeStringReference(ref, stringFormula);
		    		pw.print("</c:tx>");
		    	}
    		}	
    	}
    }
    
	/**
     * Write DataPoint
     * 
     * @param seriesDoc  series doc
     */
    protected final void writeDataPoint(SeriesDoc seriesDoc){
    	// Points are written only when the format varies colors by point or the series has at
    	// least one per-point data format. Otherwise the series shape properties alone cover every
    	// point.
    	if(this.chartFormat.chartFormatOption.isVaryColor() || seriesDoc.dataFormatList.size() > 0){
    		// One c:dPt is written for each value from 0 to valueCount - 1, including points with
    		// no format of their own, which then carry only their idx unless vary-color is on.
    		short dataCount = seriesDoc.seriesRec.valueCount;  
    		ArrayList dataFormatList = seriesDoc.dataFormatList;
    		for(int idx = 0; idx < dataCount; idx++){
    			pw.print("<c:dPt>");  			
    			pw.print("<c:idx val=\"" + idx + "\"/>");
    			DataFormatDoc doc = null;
    			// When several formats name the same point, the last one in the list wins. Formats
    			// attached to a data label are ignored, so a point with only a label format keeps
    			// doc null.
    			for(int i = 0; i < dataFormatList.size(); i ++){
    				DataFormatDoc tempDoc = (DataFormatDoc)dataFormatList.get(i);
    				if(idx == tempDoc.seriesPointNumber.m_sPointNumber){
    					if(tempDoc.attachedLabel == null){ // skip formats attached to a data label
    						doc = tempDoc;
    					}
    				}
    			}
    			// For type 11, a point whose own series option asks for 3D bubbles gets bubble3D
    			// val 1.
    			if(doc != null && XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 11) {
					SerFmtRec serFmtRec = doc.dataSeriesOption;
					if(serFmtRec != null && serFmtRec.isSeries3DBubble()) {
		            	pw.print("<c:bubble3D val=\"1\" />"); 		
					}
    			}
    			// Types 8 and 4 write the point's explosion distance, truncated to an int, when
    			// the point has a pie format record.
    			if(doc != null && (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 8
    					|| XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 4)){
    				PieFormatRec pieRec = doc.dataPieFormat;
    				if(pieRec != null){
    					pw.print("<c:explosion val =\"" + (int)pieRec.m_sDistance + "\"/>"); 
    				}
    			}

    			// A point without its own format still gets shape properties under vary-color, so
    			// each point receives its per-point default color.
    			if(doc != null || this.chartFormat.chartFormatOption.isVaryColor() ){
    			// write the dataPoint shapeProperties.
    				writeDataPointSeriesShapeProperties(seriesDoc, doc, idx);
    			}
    			pw.print("</c:dPt>"); 
    		}
    		// Type 15 gets one more dPt after the real points, with idx equal to valueCount. Its
    		// properties are built with a null series, so the null-series branch of
    		// writeDataPointSeriesShapeProperties applies.
    		if(XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 15){
    			int idx = dataCount;
    			pw.print("<c:dPt>");  			
    			pw.print("<c:idx val=\"" + idx + "\"/>");
    			// Unlike the loop above, formats attached to labels are not skipped here, and
    			// again the last match wins.
    			DataFormatDoc doc = null;
    			for(int i = 0; i < dataFormatList.size(); i ++){
    				DataFormatDoc tempDoc = (DataFormatDoc)dataFormatList.get(i);
    				if(idx == tempDoc.seriesPointNumber.m_sPointNumber){
    					doc = tempDoc;
    				}
    			}
    			writeDataPointSeriesShapeProperties(null, doc, idx);
    			pw.print("</c:dPt>");
    		}
    	}
    }

    /**
     * Write dataPoint shapeProperties
     * @param seriesDoc  series doc, or null for the extra point of a pie of pie chart
     * @param doc  data format of the point, or null
     * @param idx  point index
     */
	private void writeDataPointSeriesShapeProperties(SeriesDoc seriesDoc,
			DataFormatDoc doc, int idx) {
    	ChartDoc chartDoc = this.chartDoc;
		AreaFormatRec areaFmtRec = null;
    	LineFormatRec lineRec = null;
    	FillEffectFormat fillRec = null;
    	boolean shadow = false;
    	// ptIdx is the point's position within the categories, used as the second index for
    	// default colors. It stays 0 outside the series branch that computes it.
    	int ptIdx = 0;
    	// With a null series, used only for the extra point of type 15, the point's own format is
    	// used when present; otherwise both area and line are defaults chosen by idx.
    	if(seriesDoc == null){
    		if (doc != null) {
				areaFmtRec = doc.dataAreaFormat;
				lineRec = doc.dataLineFormat;
				fillRec = doc.fillEffectFormat;
				shadow = doc.hasShadow() ? true : false; 
				// When the fill type is 0, the fill's color is mapped to a palette index and
				// stored as the area's fore color, and the fill effect is dropped, so only the
				// area color is written. Other fill types keep the effect.
				if(fillRec != null) {
					IShape shape = fillRec.shape;
    				FillFormat fillFormat = shape.getFillFormat();
    				if(fillFormat.getType() == 0){
    					// Opacity is scaled from a fraction to 0..255 and truncated: for example,
    					// 0.5 gives 127 and 1.0 gives 255.
    					Color rgbcolor = fillFormat.getColor().toRGBColor(shape, (int)(fillFormat.getOpacity()*255.0));
    			   	    byte backColorIndex = sheet.getBook().getPalette().getIndex(rgbcolor);
    			   	    // A missing area record is replaced by the default for idx, so that there
    			   	    // is a record to carry the palette color.
    			   	    if(areaFmtRec == null) {
    			   	    	areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(idx, 0, this.chartFormat.chartFormatOption.isVaryColor());
    			   	    }
    			   		areaFmtRec.foreColorIndex = backColorIndex;
    			   		fillRec = null;
    				}
				} else {
					// Without a fill effect, a missing or automatic area and line each fall back
					// to their defaults independently.
					if(areaFmtRec == null || areaFmtRec.isAuto) {
	    				areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(idx, 0, this.chartFormat.chartFormatOption.isVaryColor());
					}
        			if(lineRec == null || lineRec.isAuto) {
        				lineRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
        			}
				}
			} else {
				// With neither a series nor a format, both records are defaults, and idx is passed
				// as both indexes of the default area lookup.
				areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(idx, idx, this.chartFormat.chartFormatOption.isVaryColor());
				lineRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();	
			}
    	}else{
    		// With a series present, the series format is used when the point has no format. A
    		// point format is used both under vary-color (inner else) and without it (outer else).
    		if (this.chartFormat.chartFormatOption.isVaryColor() || doc == null) {
    			if (doc == null) {
					areaFmtRec = seriesDoc.seriesFormat.dataAreaFormat;
					lineRec = seriesDoc.seriesFormat.dataLineFormat;
					fillRec = seriesDoc.seriesFormat.fillEffectFormat;
					shadow = seriesDoc.seriesFormat.hasShadow() ? true : false;  
					// ptIdx wraps the point index by the category count: for example, idx 7 with 3
					// categories gives 1. A count of 0 leaves ptIdx at 0 and avoids division by
					// zero.
					if (seriesDoc.seriesRec.categoryCount != 0) {
						ptIdx = idx % seriesDoc.seriesRec.categoryCount;
					}
					// For 2D types 2 and 3 only a line is written. When the series has neither an
					// area nor a line, the group data format's line is tried first, then the
					// default line for this point.
					if(!ChartType.is3DChart(this.chartDoc) && (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 2
							|| XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 3)) {
						if(areaFmtRec == null && lineRec == null) {
							DataFormatDoc format = chartFormat.chartGroupDataFormat;
							if (format != null) {
								lineRec = format.dataLineFormat;
							}
							if(lineRec == null || lineRec.isAuto) {
								lineRec = CalcDefaultShapePropertiesManager.getDefaultLineChartSeriesLineFormat(idx, ptIdx, this.chartFormat.chartFormatOption.isVaryColor());
							}
						} else {
			    	    	if(lineRec == null || lineRec.isAuto) {
	    	    				lineRec = CalcDefaultShapePropertiesManager.getDefaultLineChartSeriesLineFormat(idx, ptIdx, this.chartFormat.chartFormatOption.isVaryColor());
	    	    			}
						}	
						// 2D line charts have no area fill
						areaFmtRec = null;
					} else if(XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 5) {
						// Type 5 also defaults a missing or automatic line, but always without
						// vary-color.
						if(lineRec == null || lineRec.isAuto) {
							lineRec = CalcDefaultShapePropertiesManager.getDefaultLineChartSeriesLineFormat(idx, ptIdx, false);
						}
						// When the scatter group code is 26, the chosen line record gets pattern 5
						// and the area is dropped.
						if(XlsxWriteUtil.getDifferentiateScatterGroup(chartFormat) == 26) {
							lineRec.pattern = 5;
							areaFmtRec = null;
						}
					} else {
	        			// Every other type fills in a missing or automatic outline and area from
	        			// the defaults for this point and its wrapped category index.
	        			if(lineRec == null || lineRec.isAuto) {
	        				lineRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
	        			}
	
	        			if(areaFmtRec == null || areaFmtRec.isAuto) {
	        				areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(idx, ptIdx, this.chartFormat.chartFormatOption.isVaryColor());		
	        			}
	
	        			if(lineRec == null || lineRec.isAuto) {
	        				lineRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
	        			}
					}
				}else{
					// Vary-color with a point format: the point's own records are used with the
					// same fill handling as the null-series branch, except that the fill effect is
					// kept alongside the palette color.
					areaFmtRec = doc.dataAreaFormat;
					lineRec = doc.dataLineFormat;
					fillRec = doc.fillEffectFormat;
					shadow = doc.hasShadow() ? true : false;  
					if(fillRec != null) {
						IShape shape = fillRec.shape;
	    				FillFormat fillFormat = shape.getFillFormat();
	    				if(fillFormat.getType() == 0){
	    					Color rgbcolor = fillFormat.getColor().toRGBColor(shape, (int)(fillFormat.getOpacity()*255.0));
	        			    short backColorIndex = sheet.getBook().getPalette().getIndex(rgbcolor);
	        			    if(areaFmtRec == null) {
	        			    	areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(idx, 0, this.chartFormat.chartFormatOption.isVaryColor());
	        			    }
	        		   		areaFmtRec.foreColorIndex = backColorIndex;
	    				}
					} else {
						if(areaFmtRec == null || areaFmtRec.isAuto) {
	        				areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(idx, 0, this.chartFormat.chartFormatOption.isVaryColor());		
	        			}
	        			if(lineRec == null || lineRec.isAuto) {
	        				lineRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
	        			}
					}
    			}
    		}else{
    			// Without vary-color, a point format replaces the series format entirely. The fill
    			// effect is kept next to the palette color, and defaults use 0 as the category
    			// index.
    			areaFmtRec = doc.dataAreaFormat;
				lineRec = doc.dataLineFormat;
				fillRec = doc.fillEffectFormat;
				shadow = doc.hasShadow() ? true : false;
				if(fillRec != null) {
					IShape shape = fillRec.shape;
    				FillFormat fillFormat = shape.getFillFormat();
    				if(fillFormat.getType() == 0){
    					Color rgbcolor = fillFormat.getColor().toRGBColor(shape,(int)(fillFormat.getOpacity()*255.0));
    			   	    short backColorIndex = sheet.getBook().getPalette().getIndex(rgbcolor);
    			   	    if(areaFmtRec == null) {
    			   	    	areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(idx, 0, this.chartFormat.chartFormatOption.isVaryColor());
    			   	    }
    			   		areaFmtRec.foreColorIndex = backColorIndex;
    				}
				} else {
					if(areaFmtRec == null || areaFmtRec.isAuto) {
	    				areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(idx, 0, this.chartFormat.chartFormatOption.isVaryColor());		
					}
					if(lineRec == null || lineRec.isAuto) {
						lineRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
					}
				}
			}
    	}
        // Exactly one shape properties element is written per call, built from the chosen area,
        // line, shadow flag and fill effect.
        CalcDrawingChartElementShapePropertiesExporter exporter = new CalcDrawingChartElementShapePropertiesExporter(this.imageExporter, areaFmtRec, lineRec, this.chartDoc, groupDoc, sheet, pw);
        if(shadow) {
        	exporter.hasShadow = true;
        }
        exporter.fillEffectFormat = fillRec;
        exporter.writeElement(); 
	}
	
	 /**
     * Get the index of this chart format across all chart groups.
     */
    protected final int getChartFormatIndex() {
         // The flat index counts the formats of group 0 first, then those of the current group.
         // For example, with 3 formats in group 0, the second format of group 1 gets 3 + 1 = 4.
         int index = 0;
         // chartGroupIndex is inherited. For group 0 the index is simply the position of this
         // format in its own list.
         if( chartGroupIndex == 0 ) {
             ArrayList formatList = groupDoc.chartFormatList;
             for( int i = 0; i < formatList.size(); i++ ) {
                 // Formats are matched with equals. If none matches, group 0 yields 0 and any
                 // other group yields the size of group 0.
                 if( ((ChartFormatDoc)formatList.get( i )).equals( chartFormat )) {
                     index += i;
                     break;
                 }
             }
         }
         else {
             // Only the size of group 0 is added before the position, whatever the current group's
             // number is.
             ArrayList formatList0 = chartDoc.getChartGroupAt( 0 ).chartFormatList;
             int indexgoup0 = formatList0.size();    
             index = indexgoup0;
             ChartFormatDoc format = null;
             ArrayList formatList = groupDoc.chartFormatList;
             for( int i = 0; i < formatList.size(); i++ ) {
                 format = (ChartFormatDoc)formatList.get( i );
                 if( format.equals( chartFormat )) {
                     index = indexgoup0 + i;
                     break;
                 }
             }
         }
         return index;
    }

    /**
     * Write shape properties of this series.
     * 
     * @param seriesDoc  series doc
     * @param ptIdx  series number
     * @param isError  whether is Error Bar
     */
    final protected void writeSeriesShapeProperties(SeriesDoc seriesDoc, int ptIdx, boolean isError){
    	ChartDoc chartDoc = this.chartDoc;

    	AreaFormatRec areaFmtRec = seriesDoc.seriesFormat.dataAreaFormat;
    	LineFormatRec lineRec = seriesDoc.seriesFormat.dataLineFormat;
    	FillEffectFormat fillRec = seriesDoc.seriesFormat.fillEffectFormat;
        boolean shadow = seriesDoc.seriesFormat.hasShadow();

        // Here ptIdx is the series number. Wrapping it by the category count gives the second
        // index for the default area color: for example, series 5 with 3 categories gives 2, and a
        // count of 0 gives 0.
        int ptIdx2 = 0;
    	if (seriesDoc.seriesRec.categoryCount != 0) {
    		ptIdx2 = ptIdx % seriesDoc.seriesRec.categoryCount;
    	}

    	// For error bars (isError true) the area is left as found, possibly null, so no default
    	// fill is forced on them.
    	if (!isError && (areaFmtRec == null || areaFmtRec.isAuto)) {
    		areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(ptIdx, ptIdx2, this.chartFormat.chartFormatOption.isVaryColor() );		
    	}

    	// The outline falls back to the default series outline whenever it is missing or
    	// automatic, for error bars as well.
    	if (lineRec == null || lineRec.isAuto) {
    		lineRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
    	}

    	// Shadow and fill effect come from the series format unchanged, even when the area or line
    	// was replaced by a default.
    	CalcDrawingChartElementShapePropertiesExporter exporter = new CalcDrawingChartElementShapePropertiesExporter(this.imageExporter, areaFmtRec, lineRec, chartDoc, groupDoc, sheet, pw);
    	if(shadow) {
    		exporter.hasShadow = true;
    	}
    	exporter.fillEffectFormat = fillRec;
    	exporter.writeElement();
    }

    /**
     * Writes a c:marker element for formats that have marker styles. An explicit marker of type 0
     * writes symbol none without shape properties; otherwise the symbol, size, fill and line come
     * from the marker record, or from defaults chosen by ptIdx when the marker is automatic or
     * missing.
     */
    final protected void writeSeriesMarker(SeriesDoc seriesDoc, int ptIdx) {
        // Formats without a marker style get no marker element at all.
        if (XlsxWriteUtil.hasMarkerStyle(chartFormat)) {
            MarkerFormatRec marker = XlsxWriteUtil.getMarkerFormat(chartDoc, chartFormat, seriesDoc);
            // An explicit "none" marker is written without shape properties
            if (marker == null || marker.isAuto || marker.markerType != 0) {
            	AreaFormatRec areaFmtRec = seriesDoc.seriesFormat.dataAreaFormat;
            	LineFormatRec lineRec = seriesDoc.seriesFormat.dataLineFormat;
            	int ptIdx2 = 0;
                if (seriesDoc.seriesRec.categoryCount != 0) {
                    ptIdx2 = ptIdx % seriesDoc.seriesRec.categoryCount;
                }
                // The marker fill defaults to the series area default for this series and its
                // wrapped category index.
                if (areaFmtRec == null || areaFmtRec.isAuto) {
                    areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(ptIdx, ptIdx2, this.chartFormat.chartFormatOption.isVaryColor() );     
                }
                
            	// An automatic line uses the line-chart default without vary-color. An explicit
            	// series line is cloned before its pattern and weight are zeroed, so the series'
            	// own line record is not changed.
            	if (lineRec == null || lineRec.isAuto) {
            		lineRec = CalcDefaultShapePropertiesManager.getDefaultLineChartSeriesLineFormat(ptIdx, ptIdx2, false);	
            	} else {
                    lineRec = (LineFormatRec)seriesDoc.seriesFormat.dataLineFormat.clone();
                    lineRec.pattern = 0;
                    lineRec.weight = 0;
            	}
            	
            	String markerType;
            	// An explicit marker uses its own type code. An automatic or missing marker takes
            	// its code from IMarkerType.DRAWING_ORDER, cycling through the first nine entries
            	// by ptIdx: for example, ptIdx 10 uses entry 1.
            	if(marker != null && !marker.isAuto) {
            		switch (marker.markerType) {
	                    case 0 :
	                        markerType = "none";
	                        break;
	                    case 1 :
	                        markerType = "square";
	                        break;
	                    case 2 :
	                        markerType = "diamond";
	                        break;
	                    case 3 :
	                        markerType = "triangle";
	                        break;
	                    case 4 :
	                        markerType = "x";
	                        break;
	                    case 5 :
	                        markerType = "star";
	                        break;
	                    case 6 :
	                        markerType = "dot";
	                        break;
	                    case 7 :
	                        markerType = "dash";
	                        break;
	                    case 8 :
	                        markerType = "circle";
	                        break;
	                    case 9 :
	                        markerType = "plus";
	                        break;
	                    default :
	                        markerType = "none";
            		}
            	}else {
            		switch (IMarkerType.DRAWING_ORDER[ptIdx % 9]) {
                       case 0 :
                           markerType = "none";
                           break;
                       case 1 :
                           markerType = "square";
                           break;
                       case 2 :
                           markerType = "diamond";
                           break;
                       case 3 :
                           markerType = "triangle";
                           break;
                       case 4 :
                           markerType = "x";
                           break;
                       case 5 :
                           markerType = "star";
                           break;
                       case 6 :
                           markerType = "dot";
                           break;
                       case 7 :
                           markerType = "dash";
                           break;
                       case 8 :
                           markerType = "circle";
                           break;
                       case 9 :
                           markerType = "plus";
                           break;
                       default :
                    	   markerType = "none";
                    }
                }

                // An explicit marker's colors override the defaults: its back color fills the area
                // and its fore color draws the line.
                if(marker != null && !marker.isAuto) {
                	areaFmtRec.foreColorIndex =  marker.backColorIndex;
                    lineRec.colorIndex = marker.foreColorIndex;
                }

                // The stored size is divided by 20, and results outside 2 to 72 fall back to 5.
                // For example, 100 gives 5, 1000 gives 50, and 20 gives 1 and so 5.
                int markerSize;
        		if(marker != null) {
        			markerSize = marker.markerSize / 20;
        			if ((markerSize < 2) || (markerSize > 72)) {
        				markerSize = 5;
        			}
        		} else {
        			markerSize = 5;
        		}
        		
                if(markerType.equals("x")){
                	areaFmtRec.pattern = 0;// don't need foreground
                }
                
                pw.print("<c:marker>");
                pw.print("<c:symbol val=\"" + markerType + "\"/>");
                pw.print("<c:size val=\"" + markerSize +"\"/>");
                // Marker shape properties are written without the image exporter, so a marker gets
                // only the area and line records.
                CalcDrawingChartElementShapePropertiesExporter exporter = new CalcDrawingChartElementShapePropertiesExporter(null, areaFmtRec, lineRec, chartDoc, groupDoc, sheet, pw);
                exporter.writeElement();   
                pw.print("</c:marker>");
            } else {
                pw.print("<c:marker>");
                pw.print("<c:symbol val=\"none\"/>");
                pw.print("</c:marker>");
            }
        }
    }

    /**
     * Write data labels of this series.
     * 
     * @param seriesDoc  series doc
     * @param seriesNumber  series number
     */
    final protected void writeSeriesLables(SeriesDoc seriesDoc, int seriesNumber) {
        ChartDoc chartDoc = this.chartDoc;
        // Point -1 asks about a label for the whole series. When the series has none, each
        // category point is checked, and one labeled point is enough to write per-point labels.
        if(!ChartModelUtils.isSeriesDataLabelExist(chartDoc, seriesNumber, -1)){
            boolean isSingleCase = false;
            short count = seriesDoc.seriesRec.categoryCount;	
            for(int i = 0; i < count; i ++){
                if(ChartModelUtils.isSeriesDataLabelExist(chartDoc, seriesNumber, i)){
                    isSingleCase = true;
                    break;
                }
            }
            // When neither the series nor any of its points has a label, no dLbls element is
            // written.
            if(isSingleCase){
                pw.print("<c:dLbls>");
                // Each labeled point gets its own dLbl with idx, shape and text properties, show
                // flags written as 1 or 0, and its escaped separator.
                for(int idx =0; idx < count; idx ++){
                    if(ChartModelUtils.isSeriesDataLabelExist(chartDoc, seriesNumber, idx)){
                        pw.print("<c:dLbl>");
                        pw.print("<c:idx val=\"" + idx +"\"/>");
                        writeSeriesLableShapeProperties(seriesNumber, idx);
                        String separator = ChartModelUtils.getSeriesDataLabelSeparator(chartDoc, seriesNumber, idx);
                        int legendKey = ChartModelUtils.isSeriesDataLabelShowLegendKey(chartDoc, seriesNumber, idx) ? 1 : 0;
                        pw.print("<c:showLegendKey val=\"" + legendKey +"\"/>");
                        int isshowVal = ChartModelUtils.isSeriesDataLabelShowValue(chartDoc, seriesNumber, idx) ? 1 : 0;
                        pw.print("<c:showVal val=\"" + isshowVal +"\"/>");
                        int isshowCategoryName = ChartModelUtils.isSeriesDataLabelShowCategoryName(chartDoc, seriesNumber, idx) ? 1 : 0;
                        pw.print("<c:showCatName val=\"" + isshowCategoryName +"\"/>");
                        int isshowSeriesName = ChartModelUtils.isSeriesDataLabelShowSeriesName(chartDoc, seriesNumber, idx) ? 1 : 0;
                        pw.print("<c:showSerName val=\"" + isshowSeriesName +"\"/>");
                        int isshowPercent = ChartModelUtils.isSeriesDataLabelShowPercent(chartDoc, seriesNumber, idx) ? 1 : 0;
                        pw.print("<c:showPercent val=\"" + isshowPercent +"\"/>");
                        int isshowBubble =  ChartModelUtils.isSeriesDataLabelShowBubbleSize(chartDoc, seriesNumber, idx) ? 1 : 0;
                        pw.print("<c:showBubbleSize val=\"" + isshowBubble +"\"/>");
                        // The separator is written with XML escaping.
                        pw.print("<c:separator>" + XmlUtils.normalizeData(separator) + "</c:separator>");
                        pw.print("</c:dLbl>");
                    }
                }

                // Leader lines follow the point labels, and the group is then closed with delete
                // val 1 after them.
                writeLeaderLinesData();

                pw.print("<c:delete val=\"1\"/>");
                pw.print("</c:dLbls>");
            }
        }else{
            // A series-wide label writes a single dLbls element, with a fixed 0% number format
            // when it shows percentages.
            pw.print("<c:dLbls>");
            if (ChartModelUtils.isSeriesDataLabelShowPercent(chartDoc, seriesNumber, -1)) {
            	pw.print("<c:numFmt formatCode=\"0%\" sourceLinked=\"0\"/>");
            }
            writeSeriesLableShapeProperties(seriesNumber, -1);
            if(ChartModelUtils.isSeriesDataLabelExist(chartDoc, seriesNumber, -1)){
                String separator = ChartModelUtils.getSeriesDataLabelSeparator(chartDoc, seriesNumber, -1);
                int legendKey = ChartModelUtils.isSeriesDataLabelShowLegendKey(chartDoc, seriesNumber, -1) ? 1 : 0;
                pw.print("<c:showLegendKey val=\"" + legendKey +"\"/>");
                int isshowVal = ChartModelUtils.isSeriesDataLabelShowValue(chartDoc, seriesNumber, -1) ? 1 : 0;
                pw.print("<c:showVal val=\"" + isshowVal +"\"/>");
                int isshowCategoryName = ChartModelUtils.isSeriesDataLabelShowCategoryName(chartDoc, seriesNumber, -1) ? 1 : 0;
                pw.print("<c:showCatName val=\"" + isshowCategoryName +"\"/>");
                int isshowSeriesName = ChartModelUtils.isSeriesDataLabelShowSeriesName(chartDoc, seriesNumber, -1) ? 1 : 0;
                pw.print("<c:showSerName val=\"" + isshowSeriesName +"\"/>");
                int isshowPercent = ChartModelUtils.isSeriesDataLabelShowPercent(chartDoc, seriesNumber, -1) ? 1 : 0;
                pw.print("<c:showPercent val=\"" + isshowPercent +"\"/>");
                int isshowBubble =  ChartModelUtils.isSeriesDataLabelShowBubbleSize(chartDoc, seriesNumber, -1) ? 1 : 0;
                pw.print("<c:showBubbleSize val=\"" + isshowBubble +"\"/>");

                // In this branch leader lines precede the separator, whereas in the per-point
                // branch each separator sits inside its dLbl.
                writeLeaderLinesData();
                pw.print("<c:separator>" + XmlUtils.normalizeData(separator) + "</c:separator>");
            }
            pw.print("</c:dLbls>");
        }
    }

    /**
     * Write shape and text properties of a data label of this series.
     * 
     * @param seriesNumber  series number
     * @param pointIndex  point index
     */
    final private void writeSeriesLableShapeProperties(int seriesNumber, int pointIndex){
        ChartDoc chartDoc = this.chartDoc;
        // When there is no label text document, nothing is written for the label, not even txPr.
        TextDoc tDoc = ChartModelUtils.getLabelTextDoc(chartDoc, seriesNumber, pointIndex, false);
        if(tDoc != null){
            FrameDoc textFrame = tDoc.textFrameDoc;
            FontxRec fontRec = tDoc.fontIndex; 
            AreaFormatRec areaFmtRec = null;
            LineFormatRec lineRec = null;
            FillEffectFormat fillRec = null;
            boolean shadow = false;  
            // A label frame supplies area, line, pattern fill and shadow, with defaults for
            // missing or automatic records. Without a frame, both records are defaults and there
            // is no shadow or fill effect.
            if(textFrame != null){
                areaFmtRec = textFrame.areaFormat;
                lineRec = textFrame.lineFormat;
                fillRec = textFrame.patternFormat;
                shadow = textFrame.hasShadow() ? true : false;
                if(areaFmtRec == null || areaFmtRec.isAuto) {
                	areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultLabelAreaFormat();
                }
                if(lineRec == null || lineRec.isAuto) {
                	lineRec = CalcDefaultShapePropertiesManager.getDefaultLabelLineFormat();
                }
            }else{
            	areaFmtRec = CalcDefaultShapePropertiesManager.getDefaultLabelAreaFormat();
            	lineRec = CalcDefaultShapePropertiesManager.getDefaultLabelLineFormat();
    		}
    		CalcDrawingChartElementShapePropertiesExporter exporter = new CalcDrawingChartElementShapePropertiesExporter(this.imageExporter, areaFmtRec, lineRec, chartDoc, groupDoc, sheet, pw);
    		if(shadow) {
    			exporter.hasShadow = true;
    		}
    		exporter.fillEffectFormat = fillRec;
    		exporter.writeElement();
    		// Text properties come from the label's font record and are written as txPr directly
    		// after the spPr element.
    		new CalcDrawingChartTextPropertiesExporter("txPr", null, fontRec, sheet, this.chartDoc, groupDoc, pw).writeElement();
        }
    }

    /**
     * Write LeaderLines data of this series.
     */
    final private void writeLeaderLinesData(){
        // The chart format is fetched from the chart document again by its flat index from
        // getChartFormatIndex, rather than taken from the field.
        ChartFormatDoc chartFormat = this.chartDoc.getChartFormatDoc((short)getChartFormatIndex());
        ChartTypeRec type = chartFormat.chartType;
        // showLeaderLines is written only when the format's type record is a pie record whose
        // leader lines are shown.
        if(type instanceof PieRec) {
            if(((PieRec)type).isLeaderLineShow()) {
                pw.print("<c:showLeaderLines val=\"1\"/>");
            }
        }
        // A leader line record yields a leaderLines element holding only a line, which falls back
        // to the default outline when missing or automatic.
        ChartLineDoc line = chartFormat.leaderLine;
        if (line != null) {
            LineFormatRec lineRec = line.lineFormat;
            
            if(lineRec == null || lineRec.isAuto) {
                lineRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
            }
            
            pw.print("<c:leaderLines>");
            CalcDrawingChartElementShapePropertiesExporter exporter = new CalcDrawingChartElementShapePropertiesExporter(null, null, lineRec, this.chartDoc, groupDoc, sheet, pw);
            exporter.writeElement();
            pw.print("</c:leaderLines>");
        }
    }

    /**
     * Write trendLines of this series.
     * 
     * @param seriesNum  series number
     */
    final protected void writeTrendLine(int seriesNum) {
        ArrayList trendLineSer = chartDoc.getTrendLineList();
        // Trendlines are written only when the document has at least one and the chart is not 3D.
        if(!(trendLineSer.size() == 0 | ChartType.is3DChart(this.chartDoc))){
            for(int j = 0; j < trendLineSer.size(); j ++){
            	SeriesDoc trendLineDoc = (SeriesDoc)trendLineSer.get(j);
            	// Every trendline attached to the series by list position is written, in the order
            	// of the trendline list.
            	boolean belong = trendLineDoc.isBelongingTheSeries(seriesNum);
                if(belong){
                	SerAuxTrendRec trendRec = trendLineDoc.trendlineFormat;
                    String type = null;
                    byte typrNum = trendRec.type;
                    // Type 0 is linear at order 1 and poly at any other order. Types 1 to 4 map to
                    // exp, log, power and movingAvg.
                    switch (typrNum) {
                        case 0 :
                        	if(trendRec.order == 1) {
                        		type = "linear";
                        	} else {
                        		type = "poly";
                        	}
                            break;
                        case 1 :
                            type = "exp";
                            break;
                        case 2 :
                            type = "log";
                            break;
                        case 3 :
                            type = "power";
                            break;
                        case 4 :
                            type = "movingAvg";
                            break;
                    }
                    pw.print("<c:trendline>");
                    SeriesTextRec legendText = trendLineDoc.legendText;
                    if(legendText != null){
                    	String name = legendText.m_strText;
                    	if(name != null)
                    		pw.print("<c:name>" + XmlUtils.normalizeData(name) + "</c:name>");
                    }

                    // An automatic area is dropped rather than defaulted, so a trendline gets a
                    // fill only when one was set explicitly.
                    AreaFormatRec areaFmtRec = trendLineDoc.seriesFormat.dataAreaFormat;
                    LineFormatRec lineRec = trendLineDoc.seriesFormat.dataLineFormat;
                    if(areaFmtRec != null && areaFmtRec.isAuto) {
                    	areaFmtRec = null;
                    }

                    if(lineRec == null || lineRec.isAuto) {
                        lineRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
                    }

                    CalcDrawingChartElementShapePropertiesExporter exporter = new CalcDrawingChartElementShapePropertiesExporter(null, areaFmtRec, lineRec, this.chartDoc, groupDoc, sheet, pw);
                    exporter.writeElement();

                    pw.print("<c:trendlineType val=\"" + type + "\"/>");

                    byte order = trendRec.order;
                    // The order is written for polynomial trendlines when it is between 2 and 6,
                    // and the period for moving-average trendlines when it is at least 2.
                    if (typrNum == 0 && order >= 2 && order <= 6) {
                        pw.print("<c:order val=\"" + order + "\"/>");
                    } else if (typrNum == 4 && order >= 2) {
                        pw.print("<c:period val=\"" + order + "\"/>");
                    }

                    if (trendRec.hasR_square) {
                        pw.print("<c:dispRSqr val=\"1\"/>");
                    }

                    if (trendRec.hasEquation) {
                        pw.print("<c:dispEq val=\"1\"/>");
                    }
                    
                    // The equation label uses the number format of axis 1 of the last chart group.
                    // It falls back to General when that axis or its format is absent, or when the
                    // lookup throws.
                    if (trendRec.hasEquation) {
                        String strFormat = "General";
                        ChartGroupDoc chartGroupDoc = chartDoc.getChartGroupAt(chartDoc.listOfCharGroup.size() - 1);
                        AxisDoc axis = chartGroupDoc.getAxisDoc((byte) 1);
                        if (axis != null) {
                            IFMTRec format = axis.numFormat;
                            if (format != null) {
                                try {
                                    strFormat = ((Format)sheet.getBook().m_FormatStrMgr.get(format.m_sNumberFormatIndex)).m_strFormat;
                                } catch (Exception e) {
                                    strFormat = "General";
                                }
                            }
                        }
                        pw.print("<c:trendlineLbl>");
                        pw.print("<c:layout/>");
                        pw.print("<c:numFmt formatCode=\"" + XmlUtils.normalizeData(strFormat) + "\" sourceLinked=\"0\"/> ");
                        pw.print("</c:trendlineLbl>");
                    }

                    // Forecast and backcast counts are written last, after the equation label.
                    if (trendRec != null) {
                        pw.print("<c:forward val=\"" + trendRec.numForecast + "\"/>");
                        pw.print("<c:backward val=\"" + trendRec.numBackcast + "\"/>");
                    }
                    pw.print("</c:trendline>");
                }
            }
        }
    }

    /**
     * Write errorBars of this series.
     * 
     * @param seriesNumber  series number
     */
    final protected void writeErrorBars(int seriesNumber) {
        ArrayList errorBarList = chartDoc.getErrorBarList();
        ArrayList seriesDocList = new ArrayList(errorBarList.size());
        if(errorBarList.size()!=0){
            // All error bars attached to the series are collected, but only the first one's value,
            // source, cap and line are written.
            for(int i = 0; i < errorBarList.size(); i ++){
                SeriesDoc seriesDoc = (SeriesDoc)errorBarList.get(i);
                boolean belong = seriesDoc.isBelongingTheSeries(seriesNumber);
                if(belong){
                	seriesDocList.add(seriesDoc);
                }
            }

			String errBarType = null;
			String errValType = null;
			double value = 0;
			int size = seriesDocList.size();
			int innerBarType = 3;

			boolean isPlus = false, isMinus = false;

			// Zero bars give no type and two give both. A single bar is minus when its direction
			// code equals the minus code for the orientation (2 for horizontal bars, 4 otherwise),
			// and plus otherwise.
			if (size == 0) {
				// empty error bar
				 innerBarType = 3;
			} else if (size == 2) {
				// Both direction error bar
				 innerBarType = 0;
			} else if (isHorizontalbar) {
				// horizontal bar only has horizontal error line
				if (((SeriesDoc)seriesDocList.get(0)).errorBarFormat.m_btType == 2) {
					isMinus = true;
				} else {
					isPlus = true;
				}
				if (isPlus) {
					 innerBarType = 1;
				}
				if (isMinus) {
					 innerBarType = 2;
				}
			} else {
				// The other chart type only has vertical error line
				if (((SeriesDoc)seriesDocList.get(0)).errorBarFormat.m_btType == 4) {
					isMinus = true;
				} else {
					isPlus = true;
				}

				if (isPlus) {
					 innerBarType = 1;
				}

				if (isMinus) {
					 innerBarType = 2;
				}
			}
			
			switch (innerBarType) {
			case 0:
				errBarType = "both";
				break;
			case 1:
				errBarType = "plus";
				break;
			case 2:
				errBarType = "minus";
				break;
			case 3:
				errBarType = null;
				break;
			}

			// With no matching bars nothing is written. With one or two, the first bar's record
			// drives every child element.
			if(seriesDocList.size() != 0) {
				SerAuxErrBarRec errorBarFormat = ((SeriesDoc)seriesDocList.get(0)).errorBarFormat;
				value = errorBarFormat.m_dValueNumber;
				// Value sources 1 to 5 map to percentage, fixedVal, stdDev, cust and stdErr in
				// that order.
				switch (errorBarFormat.m_btValueSource) {
				case 1:
					errValType = "percentage";
					break;
				case 2:
					errValType = "fixedVal";
					break;
				case 3:
					errValType = "stdDev";
					break;
				case 4:
					errValType = "cust";
					break;
				case 5:
					errValType = "stdErr";
					break;
				}
				pw.print("<c:errBars>");
				pw.print("<c:errBarType val=\"" + errBarType +"\"/>");
				pw.print("<c:errValType val=\"" + errValType +"\"/>");
				// Bars that are not T-shaped are written with noEndCap val 1.
				if(!errorBarFormat.m_bIsTshaped){
				    pw.print("<c:noEndCap val=\"1\"/>");
				}
				// The value uses Java's double formatting: for example, a value of 5 is written as
				// 5.0.
				pw.print("<c:val val=\"" + value +"\"/>");
				SeriesDoc seriesDoc = (SeriesDoc )(seriesDocList.get(0));
				AreaFormatRec areaFmtRec = seriesDoc.seriesFormat.dataAreaFormat;
				LineFormatRec lineRec = seriesDoc.seriesFormat.dataLineFormat;
				if(areaFmtRec != null && areaFmtRec.isAuto) {
					areaFmtRec = null;
				}
				if(lineRec == null || lineRec.isAuto) {
					lineRec = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
				}
				CalcDrawingChartElementShapePropertiesExporter exporter = new CalcDrawingChartElementShapePropertiesExporter(null, areaFmtRec, lineRec, this.chartDoc, groupDoc, sheet, pw);
				exporter.writeElement();
				pw.print("</c:errBars>");
			}
        }
    }

    /**
     * Write the category data of this series; scatter charts have none.
     */
    protected final void writeSeriesCategory(SeriesDoc seriesDoc, int seriesNumber) {
    	// Type 5 skips the cat element entirely.
    	if(XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 5) {
    		writeSeriesCategoryData(seriesDoc, seriesNumber, "cat");
    	}
    }

    /**
     * Write the values of this series.
     */
    protected void writeSeriesValues(SeriesDoc seriesDoc, int seriesNumber) {
        writeSeriesValuesData(seriesDoc, seriesNumber, "val");
    }

    /**
     * Write SeriesCategory or SeriesXValue of this series.
     * 
     * @param seriesDoc  series doc
     * @param seriesNumber  series number
     * @param type  tag used for element 
     */
    final protected void writeSeriesCategoryData(SeriesDoc seriesDoc, int seriesNumber, String type){
    	SeriesRec seriesRec = seriesDoc.seriesRec;
    	AIRec aiSeriesCategory = seriesDoc.seriesCategoryAIRec;
    	// Nothing is written unless both the category record and the series record exist.
    	if(aiSeriesCategory != null && seriesRec != null){
    		short categoryType = seriesRec.categoryType;
    		byte[] formulaData = aiSeriesCategory.formula;
        	// Category types 0 and 1 try numeric values first. Type 3 always writes strings, and
        	// any other type writes nothing.
        	if(categoryType == 0 || categoryType == 1){
        		Double[] numberRef = chartDoc.getCategoryValuesAt(seriesNumber, true);
        		if(numberRef != null) {
        			// Write number data
            		writeNumberLiteralOrReference(type, numberRef, formulaData, aiSeriesCategory.formatIndex);
            	} else {
            		// Fall back to string data when no numeric values are available
            		writeStringLiteralOrReference(seriesNumber, type, formulaData);
            	}
        	}else if (categoryType == 3) {
           		writeStringLiteralOrReference(seriesNumber, type, formulaData);
        	} 
    	}
    }

    /**
     * Write string data as literal or reference.
     * 
     * @param seriesNumber  series number
     * @param type  tag used for element
     * @param formulaData  formula data, or null for a literal
     */
    private void writeStringLiteralOrReference(int seriesNumber, String type,
            byte[] formulaData) {
        // Category strings are read from the book. A null result writes nothing, not even the
        // wrapper element.
        String[] stringData = chartDoc.getCategoryStringAt(seriesNumber, false, sheet.getBook());
        if (stringData != null) {
            // Write string data
            pw.print("<c:" + type + ">");
            // Without a formula the strings are inlined as strLit. With one, they become the cache
            // of a strRef.
            if (formulaData == null) {
                pw.print("<c:strLit>");
                writeStringData(stringData);
                pw.print("</c:strLit>");
            } else {
                String stringFormula = getStringFormula(formulaData);
                writeStringReference(stringData, stringFormula);
            }
            pw.print("</c:" + type + ">");
        }
    }
    
	/**
     * Write SeriesValuesData of this series.
     * 
     * @param seriesDoc  series doc
     * @param seriesNumber  series number
     * @param type  tag used for element 
     */
    final protected void writeSeriesValuesData(SeriesDoc seriesDoc, int seriesNumber, String type) {
        AIRec aiSeriesValue = seriesDoc.seriesValueAIRec;
        // A series without a value record writes no val element.
        if (aiSeriesValue != null) {
            byte[] formulaData = aiSeriesValue.formula;
            // The values are looked up by the list position passed in, and a null array later
            // writes nothing.
            Double[] numberData = chartDoc.getSeriesDataAt(seriesNumber); 
            writeNumberLiteralOrReference(type, numberData, formulaData, aiSeriesValue.formatIndex);
        }
    }
    
    /**
     * Write number data or number reference
     * @param type assign xml node name to be type
     * @param numberData value array of number reference
     * @param formulaData formula data of number reference
     * @param formatIndex number format index
     */
    final protected void writeNumberLiteralOrReference(String type, Double[] numberData,
            byte[] formulaData, short formatIndex) {
        // A null array writes nothing, not even the wrapper element named by type.
        if(numberData != null){
            pw.print("<c:" + type + ">");
            // Without a formula the values are inlined as numLit. Otherwise a numRef carries the
            // formula text followed by a numCache copy of the values.
            if (formulaData == null) {
                pw.print("<c:numLit>");
                writeNumberData(numberData, formatIndex);
                pw.print("</c:numLit>");
            } else {
                String stringFormula = getStringFormula(formulaData);
                pw.print("<c:numRef>");
                pw.print("<c:f>" + stringFormula + "</c:f>");
                if(stringFormula != "#REF!" ){
                    pw.print("<c:numCache>");
                    writeNumberData(numberData, formatIndex);
                    pw.print("</c:numCache>");
                }
                pw.print("</c:numRef>");
            }
            pw.print("</c:" + type + ">");
        }
    }
    
	/**
	 * Method to get formula string from formulaArray.
	 * 
	 * @param formulaArray  formula data
	 */
	final private String getStringFormula(byte[] formulaArray){
        // Unparses the formula against the sheet index and the active cell of the sheet's
        // selection, removes the first equals sign, and escapes the result. Any exception gives
        // #REF!.
        String formula = "#REF!";
        try {
        	CVSelection cvsel = sheet.getSelection();
            formula = formulaProvider.getFormulaUnparser().unparse((byte) 106, formulaArray, sheet.getSheetIndex(), cvsel.getActiveRow(), cvsel.getActiveCol());
            // replaceFirst treats the pattern as a regex, and a plain equals sign matches itself.
            // Only the first one is removed: for example, =Sheet1!$A$1 becomes Sheet1!$A$1.
            formula = formula.replaceFirst("=", "");
        } catch (Exception e) {
            formula = "#REF!";
        }
        return XmlUtils.normalizeData(formula);
	}
    
    /**
     * Write number data with its format code.
     * 
     * @param number  values array of number
     * @param formatIndex  number format index
     */
    private void writeNumberData(Double[] number, short formatIndex){
        String strFormat = "General";
        try {
            // The format string is looked up by index in the book's format table. Any failure,
            // such as a missing entry or a failed cast, falls back to General.
            strFormat = ((Format)sheet.getBook().m_FormatStrMgr.get(formatIndex)).m_strFormat;
        } catch (Exception e) {
            strFormat = "General";
        }
        // The capacity is an estimate of 50 characters per point plus the header; it only reduces
        // regrowth of the buffer.
        StringBuilder builder = new StringBuilder(50*number.length + 55);            
        builder.append("<c:formatCode>").append(XmlUtils.normalizeData(strFormat)).append("</c:formatCode>");
        // ptCount is the full array length. A null value still gets an empty pt element, so the
        // indexes stay aligned with the array.
        builder.append("<c:ptCount val=\"").append(number.length).append("\"/>");
        for(int i = 0; i < number.length; i++){
            builder.append("<c:pt idx=\"").append(i).append("\">");
            if(number[i] != null){
                // Values use Double's string form: for example, 3 is written as 3.0 and 0.25 as
                // 0.25.
                builder.append("<c:v>").append(number[i]).append("</c:v>");
            }
            builder.append("</c:pt>");
        }
        pw.print(builder.toString());
    }
    
    /**
     * Write string reference of this series.
     * 
     * @param stringArray  values array of string
     * @param stringFormula string formula
     */
    final private void writeStringReference(String[] stringArray, String stringFormula){
        pw.print("<c:strRef>");
        // The formula text was already escaped by getStringFormula in both callers, so it is
        // printed as is.
        pw.print("<c:f>" + stringFormula + "</c:f>"); 
        
        if(stringFormula != "#REF!" ){
            pw.print("<c:strCache>");
            writeStringData(stringArray);
            pw.print("</c:strCache>");
        }
                
        pw.print("</c:strRef>");
    }  
    
    /**
     * Write text data.
     * 
     * @param stringArray  values array of string
     */
    final private void writeStringData(String[] stringArray){
        // The whole block is built in one buffer and printed with a single call.
        StringBuilder builder = new StringBuilder(50*stringArray.length + 20);  
        builder.append("<c:ptCount val=\"").append(stringArray.length).append("\"/>");
        for(int i = 0; i < stringArray.length; i++){
            builder.append("<c:pt idx=\"").append(i).append("\">");
            // Null entries give empty pt elements, and every other entry is XML-escaped inside
            // c:v.
            if(stringArray[i] != null){
                builder.append("<c:v>").append(XmlUtils.normalizeData(stringArray[i])).append("</c:v>");
            }
            builder.append("</c:pt>");
        }      
        pw.print(builder.toString());
    }

    /**
     * Write ShapeStyle. This is used for BarChart. indicate various shape of the bar.
     */
    final protected void writeSeriesShapeSytle() {
        ChartFormatDoc chartFormat = this.chartFormat;
        DataFormatDoc formatDoc = chartFormat.chartGroupDataFormat;
        // The shape is written only for 3D charts with a group data format and an extra record,
        // and never for type 4.
        if(formatDoc != null && ChartType.is3DChart(chartDoc) && XlsxWriteUtil.getChartType(chartFormat, groupDoc) != 4) {
            ExtraRec dExtraRec = formatDoc.extraFormat;
            if (dExtraRec != null) {
                pw.print("<c:shape val=\"" + getDataPointShapeType(dExtraRec.m_bType, dExtraRec.m_isCircular) + "\"/>");
            }
        }
    }

    /**
     * Maps the extra record's type and circular flag to a bar shape. For example, type 1 gives
     * cone when circular and pyramid when not; unknown types and 2D charts give box.
     */
    private String getDataPointShapeType(byte extraType, boolean isCircular) {
        String shapeType = "box";
        if (ChartType.is3DChart(chartDoc)) {
            switch (extraType) {
                case 0 :
                    shapeType = isCircular ? "cylinder" : "box";
                    break;
                case 1 :
                    shapeType = isCircular ? "cone" : "pyramid";
                    break;
                case 2 :
                    shapeType = isCircular ? "coneToMax" : "pyramidToMax";
                    break;
                default :
                    shapeType = "box";
                    break;
            }
        }
        return shapeType;
    }

    /**
     * Exposes the chart document's 3D flag to subclasses and the package through a protected
     * method.
     */
    final protected boolean is3DChart() {
        return ChartType.is3DChart(chartDoc);
    }
}
