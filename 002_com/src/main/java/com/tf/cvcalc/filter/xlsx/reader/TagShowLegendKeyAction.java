/*
 * Applies the legend-key flag of chart data labels while chart XML is read through SAX. start
 * turns the val attribute into a boolean and writes it into the importer's chartDoc, unless
 * axisInformation.isPivot is set. The importer's parent and ancestor element names pick the
 * target: one point label (dLbl), all labels of one series (dLbls under ser), or all labels of a
 * chart type (dLbls under an element ending in Chart). Other parents are ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DataLabelDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.DataLabelOptionRec;
import com.tf.cvchart.doc.rec.TextRec;
import com.tf.cvchart.doc.util.ChartModelUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 차트 데이터 레이블의 범례 표지 표시 여부를 저장하는 클래스
 */
final class TagShowLegendKeyAction extends TagAction {
    // DrawingMLChartImporter 도큐먼트 변수
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * 초기화 메서드
     * @param drawingMLChartImporter
     */
    TagShowLegendKeyAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    /*
     * @see TagAction start 메서드
     */
    @Override
    public final void start(String qName, Attributes attributes) throws SAXException{
        boolean isVisibleLabel = XlsxReadUtil.isTrue(attributes.getValue("val"));
        ChartGroupDoc chartGroup = this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        // This is read up front but used only in the chart-wide branch, where a null value is
        // replaced.
        DataLabelDoc dataLabelDoc = chartGroup.getChartFormatItemAt(0).dataLabelDoc;
        
        if(!this.drawingMLChartImporter.axisInformation.isPivot){
            // A point label uses the chart's series count minus one, the last series added, as its
            // series index. The point comes from axisInformation.currentDataIdx. With no series
            // yet, that index would be -1.
            if(this.drawingMLChartImporter.getParent().equals("dLbl")) { // 개별 데이터 레이블
                this.drawingMLChartImporter.axisInformation.isDLblShowLegendKey = isVisibleLabel;
                ChartModelUtils.setSeriesDataLabelShowLegendKey(
                        this.drawingMLChartImporter.chartDoc,
                        this.drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1,
                        this.drawingMLChartImporter.axisInformation.currentDataIdx,
                        isVisibleLabel);
            } else if(this.drawingMLChartImporter.getParent().equals("dLbls")) { // 전체 데이터 레이블
                // Series-level labels pass -1 in place of a point index, unlike the dLbl branch.
                // The flag is also kept in axisInformation for code that shares that object.
                if(this.drawingMLChartImporter.getAncestor().equals("ser")) { // 계열 전체
                    this.drawingMLChartImporter.axisInformation.isDLblsShowLegendKey = isVisibleLabel;
                    // 차트 데이터 레이블, 현재 계열 : 범례 표지 표시 여부
                    ChartModelUtils.setSeriesDataLabelShowLegendKey(
                            this.drawingMLChartImporter.chartDoc,
                            this.drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, -1,
                            isVisibleLabel);
                } else if(this.drawingMLChartImporter.getAncestor().length() > 5 && this.drawingMLChartImporter.getAncestor().substring(this.drawingMLChartImporter.getAncestor().length() - 5).equals("Chart")) { // 차트 전체
                    // This branch needs an ancestor longer than five characters that ends in
                    // Chart, so barChart matches (8 characters, suffix taken from index 3) while
                    // Chart alone does not. An empty labelFlagSet sends the value to the
                    // group-wide default text; otherwise it goes series by series.
                    if(this.drawingMLChartImporter.axisInformation.labelFlagSet.isEmpty()) { // 모든 계열에 대해서 미지정
                        // The first format item of the current chart group must hold a
                        // DataLabelDoc. When it is absent, a new one is created and stored back
                        // into that item.
                        if(dataLabelDoc == null) {
                            dataLabelDoc = new DataLabelDoc(this.drawingMLChartImporter.chartDoc);
                            this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(0).dataLabelDoc = dataLabelDoc;
                        }
                        
                        // Only one of these three repairs runs per call. A missing wrapper gets a
                        // new DefaultTextDoc with its own DataLabelDoc and option record. A
                        // missing TextDoc gets the same without a new wrapper. A missing TextRec
                        // gets just the record. Each then receives the default style font colour.
                        if(dataLabelDoc.wrapDefaultTextDoc == null) { 
                            dataLabelDoc.wrapDefaultTextDoc = new DefaultTextDoc(this.drawingMLChartImporter.chartDoc);
                            dataLabelDoc.wrapDefaultTextDoc.textDoc.dataLabelDoc = new DataLabelDoc(this.drawingMLChartImporter.chartDoc);
                            dataLabelDoc.wrapDefaultTextDoc.textDoc.dataLabelDoc.dataLabelOptionRec = new DataLabelOptionRec();
                            this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(dataLabelDoc.wrapDefaultTextDoc.textDoc);
                        } else if(dataLabelDoc.wrapDefaultTextDoc.textDoc == null) {
                            dataLabelDoc.wrapDefaultTextDoc.textDoc = new TextDoc(this.drawingMLChartImporter.chartDoc);
                            dataLabelDoc.wrapDefaultTextDoc.textDoc.dataLabelDoc = new DataLabelDoc(this.drawingMLChartImporter.chartDoc);
                            dataLabelDoc.wrapDefaultTextDoc.textDoc.dataLabelDoc.dataLabelOptionRec = new DataLabelOptionRec();
                            this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(dataLabelDoc.wrapDefaultTextDoc.textDoc);
                            
                        } else if(dataLabelDoc.wrapDefaultTextDoc.textDoc.textRec == null){
                            dataLabelDoc.wrapDefaultTextDoc.textDoc.textRec = new TextRec();
                            this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(dataLabelDoc.wrapDefaultTextDoc.textDoc);
                        }
                        
                        // The parsed value lands in isShownKey. The chart-wide visibility call
                        // after it is made with true whatever val was.
                        dataLabelDoc.wrapDefaultTextDoc.textDoc.textRec.isShownKey = isVisibleLabel;
                        ChartModelUtils.setVisibleEntireDataLabelLegendKey(this.drawingMLChartImporter.chartDoc, true);
                        // The style colour goes to format item 0 of chart group 0, not to the
                        // current group.
                        this.drawingMLChartImporter.applyDefaultStyleFontColorToChartFormatDoc(this.drawingMLChartImporter.chartDoc.getChartGroupAt(0).getChartFormatItemAt(0));
                    } else { // 모든 계열에 대해서 미지정이 아니거나 특정 계열이 지정된 경우
                        // Series whose indices are in labelFlagSet are skipped. With three series
                        // and labelFlagSet holding 1, only series 0 and 2 get the flag.
                        for(int i=0; i < this.drawingMLChartImporter.chartDoc.getDataSeriesCount(); i++) { 
                            if(!this.drawingMLChartImporter.axisInformation.labelFlagSet.contains(i)) {
                                ChartModelUtils.setSeriesDataLabelShowLegendKey(
                                        this.drawingMLChartImporter.chartDoc,
                                        i, -1, isVisibleLabel);
                            }
                        }
                    }
                }
            }
        }
    }
}
