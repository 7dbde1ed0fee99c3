/*
 * Applies the percent flag of chart data labels during SAX parsing of chart XML. start reads val
 * and, unless axisInformation.isPivot is set, uses the importer's parent and ancestor element
 * names to route it to one point label, one series or the whole chart. The chart-wide case with an
 * empty labelFlagSet rebuilds the first chart format's default texts, data label option record and
 * attached label, so percent agrees with the series-name, value and category-name settings already
 * applied. It then pushes the flag to each linked per-point label text. Otherwise the flag is set
 * series by series through ChartModelUtils.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DataLabelDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AttachedLabelRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.util.ChartModelUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  차트 데이터 레이블을 눈금(총합)기준 백분율로 표시할지 여부를 값으로 가지는 속성이다. <br>
 * 차트 데이터 레이블의 '백분율'변수 기능을 수행한다.
 *
 */
final class TagShowPercentAction extends TagAction {
    // DrawingMLChartImporter 도큐먼트 변수
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * 초기화 메서드
     * @param drawingMLChartImporter
     */
    TagShowPercentAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    /*
     * @see TagAction start 메서드
     */
    @Override
    public final void start(String qName, Attributes attributes) throws SAXException{
        if(!this.drawingMLChartImporter.axisInformation.isPivot){
            boolean isShownPercent = XlsxReadUtil.isTrue(attributes.getValue("val"));
            // Point labels use the last series (count minus one) and
            // axisInformation.currentDataIdx. The default style font colour is applied only when
            // getDataLabelTextAt finds a text for that point.
            if(this.drawingMLChartImporter.getParent().equals("dLbl")) {
                // 차트 데이터 레이블, 특정 데이터 포인트 : '백분율'변수 기능을 수행한다.
                ChartModelUtils.setSeriesDataLabelShowPercent(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, this.drawingMLChartImporter.axisInformation.currentDataIdx, isShownPercent);
                
                // 텍스트 도큐먼트가 있으면 기본 스타일 글꼴 색을 적용한다.
                TextDoc textDoc = this.drawingMLChartImporter.chartDoc.getDataLabelTextAt(
                        this.drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1,
                        this.drawingMLChartImporter.axisInformation.currentDataIdx);
                if(textDoc != null) {
                    this.drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(textDoc);
                }
            } else if(this.drawingMLChartImporter.getParent().equals("dLbls")) {
                // Series-level labels pass -1 in place of a point index, unlike the dLbl branch.
                if(this.drawingMLChartImporter.getAncestor().equals("ser")) {
                    // 차트 데이터 레이블, 현재 계열 : '백분율'변수 기능을 수행한다.
                    ChartModelUtils.setSeriesDataLabelShowPercent(this.drawingMLChartImporter.chartDoc, this.drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, -1, isShownPercent);
                } else if(this.drawingMLChartImporter.getAncestor().length() > 5 && this.drawingMLChartImporter.getAncestor().substring(this.drawingMLChartImporter.getAncestor().length() - 5).equals("Chart")) {
                    // This branch is reached only when the ancestor name is longer than five
                    // characters and ends in Chart, such as pieChart. An empty labelFlagSet means
                    // the chart-wide defaults below are rewritten.
                    if(this.drawingMLChartImporter.axisInformation.labelFlagSet.isEmpty()) {
                        // 차트 데이터 레이블 option, 모든 계열에 기능을 수행한다.
                        ChartDoc chartDoc = this.drawingMLChartImporter.chartDoc;
                        // All chart-wide edits go to the first chart format, and its label and
                        // value default texts may each be null.
                        ChartFormatDoc chartFormat = ChartModelUtils.getFirstChartFormatDoc(chartDoc);
                        
                        DefaultTextDoc labelDefText = chartFormat.labelDefText;
                        DefaultTextDoc valueDefText = chartFormat.valueDefText;
                        // The series-name state is captured before any edit here and is passed to
                        // adjustEntireDataLabelTextOption near the end.
                        boolean isShowName = ChartModelUtils.isEntireDataLabelShowSeriesName(
                                this.drawingMLChartImporter.chartDoc);
                        
                        // Existing default texts are updated first. Their textDoc and textRec are
                        // dereferenced without null checks, so a non-null default text must carry
                        // both.
                        if(labelDefText != null) {
                            labelDefText.textDoc.textRec.isPercentShown = isShownPercent;
                            // The percent-with-label flag follows the parsed value only while
                            // category names are shown for all labels.
                            if(ChartModelUtils.isEntireDataLabelShowCategoryName(chartDoc)){
                                labelDefText.textDoc.textRec.isPercentLabelShown = isShownPercent;
                            }
                            if(labelDefText.textDoc.dataLabelDoc != null 
                                && labelDefText.textDoc.dataLabelDoc.dataLabelOptionRec != null) {
                                labelDefText.textDoc.dataLabelDoc.dataLabelOptionRec.setShowPercentValue(isShownPercent);
                            }
                        }
                        if(valueDefText != null) {
                            valueDefText.textDoc.textRec.isPercentShown = isShownPercent;
                            if(valueDefText.textDoc.dataLabelDoc != null 
                                && valueDefText.textDoc.dataLabelDoc.dataLabelOptionRec != null) {
                                valueDefText.textDoc.dataLabelDoc.dataLabelOptionRec.setShowPercentValue(isShownPercent);
                            }
                        }
                        if(chartFormat.chartGroupDataFormat != null 
                                && chartFormat.chartGroupDataFormat.attachedLabel != null) {
                            chartFormat.chartGroupDataFormat.attachedLabel.setShowPercent(isShownPercent);
                        }
                        
                        // Three layouts follow. Category names without series names or values use
                        // the label default text. When none of the three is shown, percent sits
                        // alone on the value default text. Any series name or value shown puts
                        // percent on the value default text and drops the label one.
                        if(ChartModelUtils.isEntireDataLabelShowSeriesName(chartDoc) == false 
                                && ChartModelUtils.isEntireDataLabelShowValue(chartDoc) == false) {
                            if(ChartModelUtils.isEntireDataLabelShowCategoryName(chartDoc)){
                                // 모든 데이터 레이블에 대하여 분류 이름
                                if(labelDefText == null) {
                                    // A missing label default text is created, based on the
                                    // chart's default text when that exists. The short 0 here
                                    // differs from the 1 used for value texts.
                                    labelDefText = ChartModelUtils.createDefaultTextTextDoc(chartDoc, 
                                            (short) 0, chartDoc.defaultText!=null?chartDoc.defaultText.textDoc:null);
                                }
                                
                                DataLabelDoc dataLabelDoc = labelDefText.textDoc.dataLabelDoc;
                                if(dataLabelDoc == null) {
                                    // A new DataLabelDoc is made when the text has none. It is
                                    // stored on the format's label text below only if that text
                                    // still lacks one.
                                    dataLabelDoc = ChartModelUtils.createDataLabelDoc(chartDoc, 4);
                                }
                                ChartModelUtils.setEntireCurrentDataLabelOption(chartDoc, 
                                        dataLabelDoc.dataLabelOptionRec, labelDefText.textDoc.textRec);
                                dataLabelDoc.dataLabelOptionRec.setShowPercentValue(isShownPercent);
                                
                                // The label-shown, percent-label and percent flags all take the
                                // parsed value, so val false also clears isLabelShown.
                                labelDefText.textDoc.textRec.isLabelShown = isShownPercent;
                                labelDefText.textDoc.textRec.isPercentLabelShown = isShownPercent;
                                labelDefText.textDoc.textRec.isPercentShown = isShownPercent;
                                if(chartFormat.labelDefText == null) {
                                    chartFormat.labelDefText = labelDefText;
                                }
                                if(chartFormat.labelDefText.textDoc.dataLabelDoc == null) {
                                    chartFormat.labelDefText.textDoc.dataLabelDoc = dataLabelDoc;
                                }
                                
                                // The format-level DataLabelDoc is cleared, leaving the label
                                // default text as the holder of these settings.
                                chartFormat.dataLabelDoc = null;
                            } else {
                                if(valueDefText == null) {
                                    valueDefText = ChartModelUtils.createDefaultTextTextDoc(chartDoc, (short) 1, 
                                            chartDoc.defaultText!=null?chartDoc.defaultText.textDoc:null);
                                }
                              // In this percent-only path the flag is set to true, not to the
                              // parsed value.
                              valueDefText.textDoc.textRec.isPercentShown = true;
                                if(chartFormat.valueDefText == null) {
                                    chartFormat.valueDefText = valueDefText;
                                }
                            }
                        } else {
                            if(valueDefText == null) {
                                valueDefText = ChartModelUtils.createDefaultTextTextDoc(chartDoc,
                                        (short) 1, chartDoc.defaultText != null ? chartDoc.defaultText.textDoc : null);
                            }
                            
                            // The value text keeps or receives a DataLabelDoc. Its option record
                            // is first filled from the current chart-wide options and then given
                            // the percent flag.
                            DataLabelDoc dataLabelDoc = valueDefText.textDoc.dataLabelDoc;
                            if(dataLabelDoc == null) {
                                dataLabelDoc = ChartModelUtils.createDataLabelDoc(chartDoc, 4);
                            }
                            ChartModelUtils.setEntireCurrentDataLabelOption(chartDoc, dataLabelDoc.dataLabelOptionRec, valueDefText.textDoc.textRec);
                            dataLabelDoc.dataLabelOptionRec.setShowPercentValue(isShownPercent);
                            // isLabelShown is forced false on the value text, while the percent
                            // flag follows val.
                            valueDefText.textDoc.textRec.isLabelShown = false;
                            valueDefText.textDoc.textRec.isPercentShown = isShownPercent;
                            if(chartFormat.valueDefText == null) {
                                chartFormat.valueDefText = valueDefText;
                            }
                            if(chartFormat.valueDefText.textDoc.dataLabelDoc == null) {
                                chartFormat.valueDefText.textDoc.dataLabelDoc = dataLabelDoc;
                            }
                            
                            // The label default text and the format-level DataLabelDoc are
                            // dropped, so only the value default text remains on this format.
                            chartFormat.labelDefText = null;
                            chartFormat.dataLabelDoc = null;
                        }
                        
                        // 전체 데이터 레이블 도큐먼트를 입력한다.
                        DataFormatDoc dataFormatDoc = chartFormat.chartGroupDataFormat;
                        // A group-wide DataFormatDoc and its AttachedLabelRec are created when
                        // missing, so the attached label always receives the percent flag at this
                        // point.
                        if(dataFormatDoc == null) {
                            dataFormatDoc = ChartModelUtils.createDataFormatDocForLabelOption(chartDoc, null, (short)-1, (short) 0);
                            chartFormat.chartGroupDataFormat = dataFormatDoc;
                        }
                        AttachedLabelRec attachedLabel = dataFormatDoc.attachedLabel;

                        if(attachedLabel == null) {
                            ChartModelUtils.createLabelOptioToDataFormat(dataFormatDoc, null);
                            attachedLabel = dataFormatDoc.attachedLabel;
                        }
                        attachedLabel.setShowPercent(isShownPercent);
                                                
                        // When isEntireDataLabelExist reports no chart-wide label,
                        // setEntireDataLabelClear runs after all the edits above.
                        if(!ChartModelUtils.isEntireDataLabelExist(chartDoc)) {
                            ChartModelUtils.setEntireDataLabelClear(chartDoc);
                        }
                        
                        ChartModelUtils.adjustEntireDataLabelTextOption(chartDoc, isShowName);
                        
                        // 개별 텍스트 도큐먼트만을 설정한다.
                        for(int i=0; i < chartDoc.getDataLabelTextList().size(); i++) {
                            // Each per-point label text with an attachedInfo link gets the flag.
                            // linkVariable1 and linkVariable2 are passed in the series and point
                            // positions, and texts without a link are skipped.
                            TextDoc textDoc = chartDoc.getDataLabelTextByOrder(i);
                            ObjectLinkRec objectLink = textDoc.attachedInfo;
                            if(objectLink != null) {
                                ChartModelUtils.setSeriesDataLabelShowPercent(chartDoc, objectLink.linkVariable1, objectLink.linkVariable2, isShownPercent);
                            }
                        }
                        
                        for(int i=0; i < chartDoc.getDataLabelList().size(); i++) {
                            // The same is done for DataLabelDoc entries whose wrapped text has a
                            // link. Point labels reached only through the data label list
                            // therefore also follow val.
                            DataLabelDoc dataLabelDoc = chartDoc.getDataLabelAt(i);
                            if(dataLabelDoc.wrapTextDoc != null && dataLabelDoc.wrapTextDoc.attachedInfo != null) {
                                ObjectLinkRec objectLink = dataLabelDoc.wrapTextDoc.attachedInfo;
                                ChartModelUtils.setSeriesDataLabelShowPercent(chartDoc, objectLink.linkVariable1, objectLink.linkVariable2, isShownPercent);
                            }
                        }
                        // The default style font colour goes to format item 0 of chart group 0.
                        this.drawingMLChartImporter.applyDefaultStyleFontColorToChartFormatDoc(this.drawingMLChartImporter.chartDoc.getChartGroupAt(0).getChartFormatItemAt(0));
                    } else {
                        // 차트 데이터 레이블, 개별 계열 별 기능을 수행한다.
                        for(int i=0; i < this.drawingMLChartImporter.chartDoc.getDataSeriesCount(); i++) { // 모든 계열에 대해서 미지정이 아니거나 특정 계열이 지정된 경우
                            // Series listed in labelFlagSet are skipped. With four series and
                            // labelFlagSet holding 0 and 2, only series 1 and 3 change.
                            if(!this.drawingMLChartImporter.axisInformation.labelFlagSet.contains(i)) {
                                ChartModelUtils.setSeriesDataLabelShowPercent(this.drawingMLChartImporter.chartDoc, i, -1, isShownPercent);
                            }
                        }
                    }
                }
            }
        }
    }
}
