/*
 * Writes the chart-type body of pie-style charts as DrawingML chart XML through the shared
 * PrintWriter. writePartElement prints its elements in a fixed sequence: the of-pie type,
 * vary-colors, the series from writeSeriesData and the series shape style, then the start angle,
 * hole size, split settings, second pie size and series lines. Each of these is emitted only for
 * the chart types that use it. Chart type 15 reads its settings from the BopPopRec in
 * chartFormat.chartType, while types 4 and 8 read theirs from a PieRec.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.BopPopCustomRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;
import com.tf.spreadsheet.doc.ASheet;

import java.io.PrintWriter;
import java.util.ArrayList;

public final class CalcDrawingPieChartExporter extends CalcDrawingChartTypeExporter {
    
    public CalcDrawingPieChartExporter(IFormulaProvider formulaProvider, 
            IChartImageExporter imageExporter, ChartDoc chartDoc, ChartFormatDoc chartFormat, 
            ChartGroupDoc groupDoc, ASheet sheet, PrintWriter pw) {
        super(formulaProvider, imageExporter, chartDoc, chartFormat, groupDoc, sheet, pw);
    }

    @Override
    protected final void writePartElement() {
        // chart type 15: pie of pie / bar of pie
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 15) {
            String val = "pie";
            // Pie type 2 gives bar; every other value, including 1, gives pie.
            if (((BopPopRec)chartFormat.chartType).pieType == 2)
                    val = "bar";
            pw.print("<c:ofPieType val=\"" + val + "\"/>");
        }
        
        if (chartFormat.chartFormatOption.isVaryColor()) {
            pw.print(" <c:varyColors val=\"1\"/>");
        }
        
        writeSeriesData();
        writeSeriesShapeSytle();
        
        short startAngle;
        // The start angle is written for types 4 and 8 only when is3DChart() is false.
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 4 || 
                XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 8) {
            if (!is3DChart()) {
                startAngle = ((PieRec) chartFormat.chartType).startAngle;
                pw.print("<c:firstSliceAng val=\"" + startAngle + "\"/>");
            }
        }
        
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 8) {
            short holeSize = ((PieRec) chartFormat.chartType).holeSize;
            pw.print("<c:holeSize val=\"" + holeSize + "\"/>");
        }
        
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 15) {
            BopPopRec chartType = (BopPopRec)chartFormat.chartType;
            pw.print("<c:gapWidth val=\"" + chartType.gap + "\"/>");
        }
        
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 15) {
            short splitType = ((BopPopRec)chartFormat.chartType).splitType;
            String val = "auto";
            
            // Split types 0 to 3 map to pos, val, percent and cust; any other value keeps auto.
            switch (splitType) {
                case 0:
                    val = "pos";
                    break;
                case 1:
                    val = "val";
                    break;
                case 2:
                    val = "percent";
                    break;
                case 3:
                    val = "cust";
                    break;
            }
            pw.print("<c:splitType val=\"" + val + "\"/>");
        }
        
        //custSplit
        writeCustSplit();
        
        //SplitPos
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 15) {
            BopPopRec chartType = (BopPopRec)chartFormat.chartType;
            // The split position is written only for pie types 1 and 2. With split type 3 or an
            // unknown type nothing is printed here; custom slices are covered by writeCustSplit,
            // which runs just before this step.
            if (chartType.pieType == 1 || chartType.pieType == 2) {
                if (chartType.splitType == 0) {//Position
                	// When autoSplit is set, a fixed value replaces the stored one: 2 for
                	// position, 2 for value and 33 for percent.
                	short val = (chartType.autoSplit) ? 2 : chartType.splitPosition;
                    
                    pw.print("<c:splitPos val=\"" + val + "\"/>");
                    
                } else if (chartType.splitType == 1) {//Value
                	// Held as a double, so the automatic value prints as 2.0 and a stored 1.5
                	// prints as 1.5.
                	double val = (chartType.autoSplit) ? 2 : chartType.splitValue;
                    
                    pw.print("<c:splitPos val=\"" + val + "\"/>");
                } else if (chartType.splitType == 2) {//Percent
                	short val = (chartType.autoSplit) ? 33 : chartType.splitPercent;// Default Value
                    
                    pw.print("<c:splitPos val=\"" + val + "\"/>");
                }
            }
        }
        
        //secondPieSize
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 15) {
            BopPopRec chartType = (BopPopRec)chartFormat.chartType;
            
            pw.print("<c:secondPieSize val=\"" + chartType.pie2Size + "\"/>");
        }
        
        //serLines
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 15) {
            ChartLineDoc line = chartFormat.seriesLine;
    
            if (line != null) {
                LineFormatRec lineFormat =  line.lineFormat;
                
                // A missing or automatic line format falls back to the default series outline
                // format, so serLines is written whenever the series line exists.
                if (lineFormat == null || lineFormat.isAuto) {
                    lineFormat = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
                }
                
                pw.print("<c:serLines>");
                CalcDrawingChartElementShapePropertiesExporter propertiesExporter = 
                        new CalcDrawingChartElementShapePropertiesExporter(null, null, lineFormat, chartDoc, groupDoc, sheet, pw);
                propertiesExporter.writeElement();
                pw.print("</c:serLines>");
            }
        }
    }
    
    /**
     * Writes custSplit for a custom-split pie of pie, with one secondPiePt for each slice whose
     * bit is set in the BopPopCustomRec bitmap. Nothing is written unless chart type 15 uses split
     * type 3, the custom record exists, and at least one bit is set. pieSlices must hold more than
     * sliceCount / 8 bytes, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private void writeCustSplit() {
        if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 15) {
            BopPopRec chartType = (BopPopRec)chartFormat.chartType;
            
            if (chartType.splitType == 3) {//custom
                BopPopCustomRec bopPopCustomRec = chartFormat.bopPopCustom;
                if (bopPopCustomRec != null) {
         
                    short slices = bopPopCustomRec.sliceCount;
                    byte[] pieSlices = bopPopCustomRec.pieSlices;
                    
                    // check whether any slice is assigned to the second pie
                    boolean isDefaultSet = true;
                    short slot;
                    byte bitIndex;
                    short byteIndex;
                    byte mask;
                    // Slice i maps to slot sliceCount - 1 - i, and its bit is slot mod 8. The byte
                    // index counts down from sliceCount / 8 as the slot grows. With 10 slices,
                    // slice 0 is slot 9 (byte 0, bit 1) and slice 9 is slot 0 (byte 1, bit 0).
                    for (int i = 0; i < slices; i++) {
                        slot = (short)(slices - (byte)(i + 1));
                        bitIndex = (byte)(slot % 8);
                        byteIndex = (short)((slices / 8) - (slot / 8));
                        // For bit 7 the mask is the negative byte -128. Both operands widen to int
                        // with sign extension, so a set bit still compares equal to the mask.
                        mask = (byte)(0x01 << bitIndex);
                        if ((pieSlices[byteIndex] & mask) == mask) {
                            isDefaultSet = false;
                            break;
                        }
                    }
                    // The first pass only decides whether any slice is marked; when none is, the
                    // element is left out entirely.
                    if (!isDefaultSet) {
                        pw.print("<c:custSplit>");
                        
                        for (int j = 0; j < slices; j++) {
                            slot = (short)(slices - (byte)(j + 1));
                            bitIndex = (byte)(slot % 8);
                            byteIndex = (short)((slices / 8) - (slot / 8));
                            mask = (byte)(0x01 << bitIndex);
                            
                            if ((pieSlices[byteIndex] & mask) == mask) {
                                pw.print("<c:secondPiePt val=\"" + j + "\"/>");
                            }
                        }
                        pw.print("</c:custSplit>");
                    }
                }
            }
        }
    }
    
    /**
     * Writes one c:ser element for each data series whose chart group index matches this format's
     * index, and skips the rest.
     */
    @Override
    protected final void writeSeriesData() {        
        ArrayList seriesList = chartDoc.getDataSeriesList();
        int idx = getChartFormatIndex();
        
        for (int j = 0; j < seriesList.size(); j++) {
            SeriesDoc rec = (SeriesDoc)seriesList.get(j);
            
            if (rec.chartGroupIndex.m_sChartGroupIndex == idx) {                
                int order = rec.getSeriesNumber();
                
                pw.print("<c:ser>");
                // idx is the series' position in the whole document series list, not its position
                // among the matching series, so the values can skip numbers; order comes from the
                // series number.
                pw.print("<c:idx val=\"" + j + "\"/>"); 
                pw.print("<c:order val=\"" + order + "\"/>");
                //Shape Prop
                writeSeriesShapeProperties(rec, order, false);
                //Text
                writeSeriesText(rec);
                // Explosion: the series format overrides the chart group format.
                DataFormatDoc groupSerAxis = chartFormat.chartGroupDataFormat;
                // Explosion is written only for types 8 and 4, and only when the group or the
                // series carries a pie format. The series distance is checked second and replaces
                // the group one: a group distance of 10 and a series distance of 25 give val 25.
                if (XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 8 ||
                        XlsxWriteUtil.getChartType(chartFormat, groupDoc) == 4) {
                    PieFormatRec pieFormatRec;
                    short explo = 0;
                    boolean hasDiffexpo = false;
                    if (groupSerAxis != null && (pieFormatRec = groupSerAxis.dataPieFormat) != null) {
                        hasDiffexpo = true;
                        explo = pieFormatRec.m_sDistance;
                    }
                    if (rec != null) {
                        DataFormatDoc seriesSerAxis = rec.seriesFormat;
                        if (seriesSerAxis != null && (pieFormatRec = seriesSerAxis.dataPieFormat) != null) {
                            hasDiffexpo = true;
                            explo = pieFormatRec.m_sDistance;
                        }
                    }
                    if (hasDiffexpo) {
                        pw.print("<c:explosion val =\"" + explo + "\"/>");
                    }
                }
                //Data Point
                writeDataPoint(rec);
                //Data label
                writeSeriesLables(rec, j);
                //Cat
                writeSeriesCategory(rec, j);
                //Val
                writeSeriesValues(rec, j);
                pw.print("</c:ser>");
            }
        }
    }
}
