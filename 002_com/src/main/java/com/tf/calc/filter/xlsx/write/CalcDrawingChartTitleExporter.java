/*
 * Writes the inside of a chart title: an optional c:tx holding the title as rich text, then shape
 * properties taken from the title's frame or a fixed block with no fill. Nothing is written when
 * the title is null. Text formatting is handled by CalcDrawingChartTextPropertiesExporter under
 * the name rich. Fill and outline are handled by CalcDrawingChartElementShapePropertiesExporter.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.spreadsheet.doc.ASheet;

import java.io.PrintWriter;

public final class CalcDrawingChartTitleExporter extends ChartPartExporter
{
    private TextDoc title;
    private ASheet sheet;
    private IChartImageExporter imageExporter;
    
    public CalcDrawingChartTitleExporter(TextDoc aTitle, ChartDoc aChartDoc, ChartGroupDoc aGroupDoc, ASheet sheet, IChartImageExporter imageExporter, PrintWriter pw)
    {
        super(aChartDoc, aGroupDoc, pw);
        
        this.title = aTitle;
        this.sheet = sheet;
        this.imageExporter = imageExporter;
        
        this.name = "title";
    }

    protected final void writePartElement()
    {
        if(this.title != null)
        {
            // The text exporter is created up front but only written when the condition below
            // holds.
            CalcDrawingChartTextPropertiesExporter textExporter = new CalcDrawingChartTextPropertiesExporter("rich",
                    this.title.seriesTextRec, this.title.fontIndex, this.sheet, this.chartDoc, this.groupDoc, this.pw); 
            // Only the first format of the group decides the chart type, so chartFormatList must
            // not be empty here.
            ChartFormatDoc chartType = (ChartFormatDoc)this.groupDoc.chartFormatList.get(0);
            // c:tx is left out only when the title has no literal text and the type is 4 or 15,
            // two of the codes the plot area sends to the pie exporter. For example, a type-4
            // chart with no seriesTextRec gets no tx element.
            if ( this.title.seriesTextRec != null || 
               (XlsxWriteUtil.getChartType(chartType, this.groupDoc) != 4 && XlsxWriteUtil.getChartType(chartType, this.groupDoc) != 15 ))
            {
                this.pw.print("<c:tx>");
                textExporter.writeElement();
                this.pw.print("</c:tx>");
            }
            
            if(this.title.textFrameDoc != null)
            {
                AreaFormatRec areaFormat = this.title.textFrameDoc.areaFormat;
                LineFormatRec lineFormat = this.title.textFrameDoc.lineFormat;
                FillEffectFormat fillEffectFormat = this.title.textFrameDoc.patternFormat;
                boolean hasShadow = this.title.textFrameDoc.hasShadow();

                // An absent or auto format is replaced by the title default.
                if ( areaFormat == null || areaFormat.isAuto )
                {
                    areaFormat = CalcDefaultShapePropertiesManager.getDefaultTitleAreaFormat();
                }
                if ( lineFormat == null || lineFormat.isAuto )
                {
                    lineFormat = CalcDefaultShapePropertiesManager.getDefaultTitleLineFormat();
                }
                
                CalcDrawingChartElementShapePropertiesExporter shapeExporter = 
                		new CalcDrawingChartElementShapePropertiesExporter(this.imageExporter, areaFormat, lineFormat, this.chartDoc, this.groupDoc, this.sheet, this.pw);
                if(hasShadow)
                {
                    shapeExporter.hasShadow = true;
                }
                shapeExporter.fillEffectFormat = fillEffectFormat;
                shapeExporter.writeElement();
            
            }
            else
            {
                // Without a text frame, an explicit spPr is written with no fill and an unfilled
                // outline, so the title has neither a background nor a visible border.
                this.pw.print("<c:spPr>");
                this.pw.print("<a:noFill/>");
                this.pw.print("<a:ln w=\"25400\">");
                this.pw.print("<a:noFill/>");
                this.pw.print("</a:ln>");
                this.pw.print("</c:spPr>");
            }
        }
    }
}
