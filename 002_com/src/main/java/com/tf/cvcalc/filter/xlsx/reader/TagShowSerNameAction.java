/*
 * Applies the show-series-name flag from the val attribute to chart data labels during SAX
 * parsing, unless axisInformation.isPivot is set. The importer's parent and ancestor element names
 * pick one point label (dLbl), one series (dLbls under ser), or the whole chart (dLbls under an
 * element ending in Chart). Other parents are ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.util.ChartModelUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 차트 데이터 레이블에서 계열 이름 표시 여부를 값으로 가지는 속성입니다. <br>
 * 기존의 표시 여부를 변경하는 함수이다.
 *
 */
final class TagShowSerNameAction extends TagAction {
    // DrawingMLChartImporter 도큐먼트 변수
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * 초기화 메서드
     * @param drawingMLChartImporter
     */
    TagShowSerNameAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    /*
     * @see TagAction start 메서드
     */
    @Override
    public final void start(String qName, Attributes attributes) throws SAXException{
        if(!this.drawingMLChartImporter.axisInformation.isPivot){
            boolean isShowSeriesName = XlsxReadUtil.isTrue(attributes.getValue("val"));
            // Point labels use the last series (count minus one) and
            // axisInformation.currentDataIdx. The font colour is applied only when a text exists
            // for that point.
            if(this.drawingMLChartImporter.getParent().equals("dLbl")) {
                ChartModelUtils.setSeriesDataLabelShowSeriesName(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, this.drawingMLChartImporter.axisInformation.currentDataIdx, isShowSeriesName);
             
                TextDoc textDoc = this.drawingMLChartImporter.chartDoc.getDataLabelTextAt(
                        this.drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1,
                        this.drawingMLChartImporter.axisInformation.currentDataIdx);
                if(textDoc != null) {
                    this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(textDoc);
                } 
            } else if(this.drawingMLChartImporter.getParent().equals("dLbls")) {
                // Series-level labels pass -1 in place of a point index, unlike the dLbl branch.
                if(this.drawingMLChartImporter.getAncestor().equals("ser")) {
                    // 차트 데이터 레이블, 현재 계열 : 계열 이름 표시 여부
                    ChartModelUtils.setSeriesDataLabelShowSeriesName(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, -1, isShowSeriesName); 
                } else if(this.drawingMLChartImporter.getAncestor().length() > 5 && this.drawingMLChartImporter.getAncestor().substring(this.drawingMLChartImporter.getAncestor().length() - 5).equals("Chart")) {
                    // This branch is reached when the ancestor ends in Chart, such as lineChart.
                    // An empty labelFlagSet sets the chart-wide name flag and colours format item
                    // 0 of chart group 0 rather than the current group.
                    if(this.drawingMLChartImporter.axisInformation.labelFlagSet.isEmpty()) { // 모든 계열에 대해서 미지정
                        // 그룹 레벨에 이름 표시 여부 변수 설정
                        ChartModelUtils.setVisibleEntireDataLabelSeriesName(this.drawingMLChartImporter.chartDoc, isShowSeriesName);
                        this.drawingMLChartImporter.applyDefaultStyleFontColorToChartFormatDoc(this.drawingMLChartImporter.chartDoc.getChartGroupAt(0).getChartFormatItemAt(0));
                    } else { // 모든 계열에 대해서 미지정이 아니거나 특정 계열이 지정된 경우
                        // Otherwise each series not in labelFlagSet is set. With two series and
                        // labelFlagSet holding 1, only series 0 changes.
                        for(int i=0; i < this.drawingMLChartImporter.chartDoc.getDataSeriesCount(); i++) {
                            if(!this.drawingMLChartImporter.axisInformation.labelFlagSet.contains(i)) {
                                ChartModelUtils.setSeriesDataLabelShowSeriesName(this.drawingMLChartImporter.chartDoc, i, -1, isShowSeriesName);
                            }
                        }
                    }
                }
            }
        }
    }
}
