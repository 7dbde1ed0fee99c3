package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 차트의 그룹이 거품형 또는 분산형차트일때, 음수 버블 표시 여부를 값으로 가지는 속성입니다.
 *
 */
final class TagShowNegBubblesAction extends TagAction {
    // DrawingMLChartImporter 도큐먼트 변수
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * 초기화 메서드
     * @param drawingMLChartImporter
     */
    TagShowNegBubblesAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    /*
     * @see TagAction start 메서드
     */
    @Override
    public final void start(String qName, Attributes attributes) throws SAXException{
        boolean isShownNegative = XlsxReadUtil.isTrue(attributes.getValue("val"));
        ChartGroupDoc chartGroup = this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        // The setting goes to the last chart format of the current group, the one most recently
        // created.
        ChartFormatDoc chartFormat = chartGroup.getChartFormatItemAt(chartGroup.chartFormatList.size() - 1);
        // The cast assumes that format's chart type is a ScatterRec; any other type throws
        // ClassCastException.
        ScatterRec scatterRec = (ScatterRec)chartFormat.chartType;
        scatterRec.isNegative = isShownNegative;// 그룹 레벨에 음수 거품 표시 여부 변수 설정
    }
}
