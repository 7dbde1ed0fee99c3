/*
 * Writes the body of a surface chart's plot element as raw chart XML. It emits an optional
 * wireframe flag, this chart group's series, a series shape style section and three axis IDs. The
 * series loop mirrors the stock exporter's, but numbers each series by its series number.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.charttype.SurfaceRec;
import com.tf.spreadsheet.doc.ASheet;

import java.io.PrintWriter;
import java.util.ArrayList;

public final class CalcDrawingSurfaceChartExporter extends CalcDrawingChartTypeExporter {
    private int[] axID;
    
    public CalcDrawingSurfaceChartExporter(IFormulaProvider formulaProvider, IChartImageExporter chartImageExporter, int[] axID, ChartDoc chartDoc, ChartFormatDoc chartFormat, ChartGroupDoc chartGroup, ASheet sheet, PrintWriter pw) {
        super(formulaProvider, chartImageExporter, chartDoc, chartFormat, chartGroup, sheet, pw);
        
        this.axID = axID;
    }
    
    @Override
    protected final void writePartElement() {
        // The chart type record is cast to SurfaceRec, and an unfilled surface is marked as
        // wireframe before any series, which that flag must precede.
        SurfaceRec type = (SurfaceRec)this.chartFormat.chartType; 
        
        if(!type.isFilled) {
            pw.print("<c:wireframe val=\"1\"/>");
        }
        
        this.writeSeriesData();
        writeSeriesShapeSytle();
        
        // Three IDs per group, e.g. group 1 writes axID[3] through axID[5], so a surface chart
        // carries a third axis ID.
        for(int i = this.chartGroupIndex * 3, n = i + 3; i < n; i++) {
            pw.print("<c:axId val=\"" + axID[i] + "\"/>");
        }
    }

    @Override
    protected final void writeSeriesData() {
        ArrayList list = this.chartDoc.getDataSeriesList();
        int chartGroupIndex = this.getChartFormatIndex();
                
        for (int i=0; i < list.size(); i++) {
            SeriesDoc series = (SeriesDoc)list.get(i);

            if (series.chartGroupIndex.m_sChartGroupIndex == chartGroupIndex) {

                int seriesNumber = series.getSeriesNumber();
                // Both idx and order come from the series number, while the stock exporter uses
                // list position for idx. i, the position in the full list, still goes to the
                // trendline, error bar, label, category and value helpers.
                int idx = seriesNumber;
                int order = seriesNumber;

                pw.print("<c:ser>");

                pw.print("<c:idx val=\""+idx+"\"/>");
                pw.print("<c:order val=\""+order+"\"/>");
                
                writeSeriesText(series);
                writeSeriesShapeProperties(series, seriesNumber, true);
                writeTrendLine(i);                
                writeErrorBars(i);
                writeDataPoint(series);
                writeSeriesLables(series, i);
                writeSeriesCategory(series, i);
                writeSeriesValues(series, i);

                pw.print("</c:ser>");
            }
        }
    }
}
