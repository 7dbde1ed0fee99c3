/*
 * Collects the text of a formula element, prefixed with "=", and on the closing tag turns it into
 * reference bytes through the importer's formula generator. The resulting AIRec is attached to the
 * last data series, or its bytes go to the chart title, depending on where the element sits in the
 * importer's element trace. start must run before characters and end, because it creates or resets
 * the buffer that both of them use.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.rec.AIRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagFAction extends TagAction {
    
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    /**
     * The buffer is reused across elements; after start, index 0 holds "=".
     */
    private StringBuilder strFormula;
    
    TagFAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
    @Override
    public void start(String tagName, Attributes attrs) throws SAXException {
        
        if (strFormula == null) {
            strFormula = new StringBuilder("=");
        } else {
            // Deleting from index 1 keeps the leading "=" and drops any text left from the
            // previous formula.
            strFormula.delete(1, strFormula.length());
        }
        
    }

    @Override
    public void end(String tagName) throws SAXException {
        
        // Each closing tag builds a fresh record, so no two series share one AIRec.
        AIRec aiRec = new AIRec((byte)1);
        
        byte[] formulaByte;
        
        try {
            // The sheet index is passed with the text. Any exception during generation is logged
            // and ends the method with nothing attached.
            formulaByte = drawingMLChartImporter.getFormulaGenerator().generateReferenceLists(strFormula.toString(), 
                    drawingMLChartImporter.sheet.getSheetIndex(), true);
        } catch (Exception e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            return;
        }
        
        /* CV 문서를 XLSX로 변환 할 일이 없다면 화면에 출력이 가능하도록 값을 설정합니다.
         * CV 문서를 XLSX로 변환 할 일이 있다면 필터링에 필요한 값들을 설정합니다.
         */
        if (drawingMLChartImporter.isAnotherModuleSupported() && drawingMLChartImporter.haveNoXLSX()) {
            // chart formula 가 없다.
            aiRec.refType = 1;
        } else {
            // refType 2 goes together with the generated formula bytes; the other branch sets 1
            // and leaves the formula unset.
            aiRec.setFormula(formulaByte);
            aiRec.refType = 2;
        }
        
        if (drawingMLChartImporter.getParent().equals("strRef")) { // str(title) ref(formula)
            if (drawingMLChartImporter.getAncestor().equals("tx")) { // title formula
                // The entry four places from the end of trace must be ser for a series title. The
                // size check keeps that index from going below zero.
                if (drawingMLChartImporter.trace.size() > 4 && drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("ser")) { // series
                    aiRec.linkID = 0;
                    drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesTitleAIRec = aiRec;
                } else if (drawingMLChartImporter.trace.size() > 5 && drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 5).equals("chart") 
                        && drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("title")) { // chart
                    
                    // For a chart title only the formula bytes are copied into the existing text
                    // formula, and the new aiRec is not used.
                    drawingMLChartImporter.chartDoc.chartTitle.textFormula.setFormula(formulaByte);
                }
            } else if (drawingMLChartImporter.getAncestor().equals("cat") || drawingMLChartImporter.getAncestor().equals("xVal")) { // serie Category values
                // linkID marks which series link the record feeds: this method assigns 0 for the
                // title, 1 for values, 2 for categories and 3 for bubble sizes.
                aiRec.linkID = 2;
                drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesCategoryAIRec = aiRec;
                // categoryType 3 is set only for string-based category references; the numeric
                // category branch below leaves it unchanged.
                drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesRec.categoryType = 3;
            }
        } else if (drawingMLChartImporter.getAncestor().equals("plus") || drawingMLChartImporter.getAncestor().equals("minus")) { // error bar values are not linked
                
        } else if (drawingMLChartImporter.getAncestor().equals("xVal") || drawingMLChartImporter.getAncestor().equals("cat")) { // serie numRef
            aiRec.linkID = 2;
            drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesCategoryAIRec = aiRec;
        } else if (drawingMLChartImporter.getAncestor().equals("bubbleSize")) {
            aiRec.linkID = 3;
            drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).bubbleSizeAIRec = aiRec;
        } else { // serie numRef
            // Any location not matched above, such as series values, falls through to linkID 1.
            aiRec.linkID = 1;
            drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesValueAIRec = aiRec;
        }
    }
    
    @Override
    public void characters(char[] chars, int start, int length) throws SAXException {
        // SAX may deliver the text in several chunks, so each chunk is appended instead of
        // replacing the buffer.
        strFormula.append(chars, start, length);
    }

}
