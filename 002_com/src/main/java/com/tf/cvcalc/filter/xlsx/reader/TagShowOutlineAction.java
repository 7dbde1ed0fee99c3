package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 차트 데이터 표의 외곽선을 표시할지 여부를 값으로 가지는 속성입니다.
 *
 */
final class TagShowOutlineAction extends TagAction {
    // DrawingMLChartImporter 도큐먼트 변수
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * 초기화 메서드
     * @param drawingMLChartImporter
     */
    TagShowOutlineAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    /*
     * @see TagAction start 메서드
     */
    @Override
    public final void start(String qName, Attributes attributes) throws SAXException{
        boolean isBorderOutline = XlsxReadUtil.isTrue(attributes.getValue("val"));
        // Writes directly into the chart's data table options; dataTable and tableOption must
        // already exist when this tag arrives.
        this.drawingMLChartImporter.chartDoc.dataTable.tableOption.setBorderOutline(isBorderOutline);
    }
}
