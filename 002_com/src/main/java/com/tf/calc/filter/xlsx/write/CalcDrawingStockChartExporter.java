/*
 * Writes the stock-specific body of a stock chart's plot element as raw chart XML to the shared
 * writer. writePartElement emits the matching series first, then high-low lines, then up and down
 * bars, then two axis IDs. This follows the element order the chart schema gives for a stock
 * chart. The series helpers and the fields chartFormat, chartDoc, groupDoc and chartGroupIndex are
 * inherited from the base exporter.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DropBarDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.spreadsheet.doc.ASheet;

import java.io.PrintWriter;
import java.util.ArrayList;

public final class CalcDrawingStockChartExporter extends CalcDrawingChartTypeExporter {
    /**
     * Axis IDs for all chart groups, three slots per group; this exporter reads only the first two
     * slots of its group.
     */
    private int[] axID;
    
    public CalcDrawingStockChartExporter(IFormulaProvider formulaProvider, IChartImageExporter chartImageExporter, int[] axID, ChartDoc chartDoc, ChartFormatDoc chartFormat, ChartGroupDoc chartGroup, ASheet sheet, PrintWriter pw) {
        super(formulaProvider, chartImageExporter, chartDoc, chartFormat, chartGroup, sheet, pw);
        
        this.axID = axID;
    }
    
    @Override
    protected final void writePartElement() {
        writeSeriesData();
        
        if(this.chartFormat.hasHighLowLine()) {
            pw.print("<c:hiLowLines/>");
        }
        
        ChartDoc chart = this.chartDoc;
        
        DropBarDoc upBar = this.chartFormat.upBar;
        DropBarDoc downBar = this.chartFormat.downBar;

        // Drop bars are written only when both the up and down bar exist; if either is missing,
        // neither is written.
        if (upBar != null && downBar != null) {
            pw.print("<c:upDownBars>");

            // 상승
            if (upBar != null) {
                AreaFormatRec upFmt = upBar.m_dropBarAreaFormat;
                LineFormatRec upLineFmt = upBar.m_dropBarLineFormat;           
                pw.print("<c:upBars>");
                // The bars element is still written when its formats are not writable, leaving it
                // empty.
                if (XlsxWriteUtil.isWritableShpaeProperties(upFmt, upLineFmt)) {
                    CalcDrawingChartElementShapePropertiesExporter pr = new CalcDrawingChartElementShapePropertiesExporter(null, upFmt, upLineFmt, chart, this.groupDoc, sheet, pw);
                    pr.writeElement();
                }
                pw.print("</c:upBars>");
            }

            // 하락
            if (downBar != null) {
                AreaFormatRec downFmt = downBar.m_dropBarAreaFormat;
                LineFormatRec downLineFmt = downBar.m_dropBarLineFormat;
                pw.print("<c:downBars>");
                if (XlsxWriteUtil.isWritableShpaeProperties(downFmt, downLineFmt)) {
                    CalcDrawingChartElementShapePropertiesExporter pr = new CalcDrawingChartElementShapePropertiesExporter(null, downFmt, downLineFmt, chart, this.groupDoc, sheet, pw);
                    pr.writeElement();
                }
                pw.print("</c:downBars>");
            }
            pw.print("</c:upDownBars>");
        }
        
        // Two IDs starting at three times the group index; e.g. group 1 writes axID[3] and
        // axID[4].
        for(int i = this.chartGroupIndex * 3, n = i +2; i < n; i++) {
            pw.print("<c:axId val=\"" + axID[i] + "\"/>");
        }
    }

    @Override
    protected final void writeSeriesData() {
        ArrayList list = this.chartDoc.getDataSeriesList();
        // Series are matched against the chart format index, which need not be the chartGroupIndex
        // used for the axis IDs.
        int chartGroupIndex = this.getChartFormatIndex();

        for (int i = 0; i < list.size(); i++) {
            SeriesDoc series = (SeriesDoc)list.get(i);
            
            if (series.chartGroupIndex.m_sChartGroupIndex == chartGroupIndex) {
                
                int seriesNumber = series.getSeriesNumber();
                // idx is the position in the whole series list, so it skips numbers when other
                // groups' series sit in between; order is the series number.
                int idx = i;
                int order = seriesNumber;

                pw.print("<c:ser>");
                
                pw.print("<c:idx val=\""+idx+"\"/>");
                pw.print("<c:order val=\""+order+"\"/>");
                
                // The helpers follow the child order of a line series element, which the schema
                // fixes. Several take i, the position in the full list, rather than the series
                // number.
                writeSeriesText(series);
                writeSeriesShapeProperties(series, seriesNumber, false);
                writeSeriesMarker(series, i);
                writeSeriesLables(series, i);
                writeTrendLine(i);
                writeErrorBars(i);
                writeSeriesCategory(series, i);
                writeSeriesValues(series, i);

                pw.print("</c:ser>");
            }
        }
    }
}
