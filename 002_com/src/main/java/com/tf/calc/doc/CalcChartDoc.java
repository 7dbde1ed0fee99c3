/*
 * Chart document bound to a sheet that also takes part in workbook formula maintenance through
 * FormulaEmbedded. Each data series carries four formula records (value, title, category and
 * bubble size), and the insert/delete, cut/paste and sheet-copy updates walk every data series and
 * rewrite each non-null formula. generateResult resets each series' category and value counts from
 * its current data. When a chart data sheet exists, it checks whether worksheet-linked series
 * still fit that sheet and, if not, rebuilds it from series values, categories, bubble sizes and
 * error bars. Precedent ranges and the "added" flag live in a FormulaEmbeddedProperty behind the
 * getters and setters.
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvchart.doc.ChartDataSheet;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.IRange;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;

import java.util.ArrayList;
import java.util.Vector;

public final class CalcChartDoc extends CVCalcChartDoc implements FormulaEmbedded {
    
    private Vector _listeners = new Vector<>();
    /**
     * Backs getPrecedents/setPrecedents and isAdd/setAdd.
     */
    private FormulaEmbeddedProperty feProperty = new FormulaEmbeddedProperty();

    
    public CalcChartDoc(ASheet asheet) {
        super(asheet);
    }

    /**
     * SeriesRec size  Data 값들을 path ArrayList 에 집어 넣는다
     * 
     * @exception none
     */
    private static void addFormulasTo(ArrayList formulas, byte[][] pathArray) {
        // A null array adds nothing, and null entries are skipped, so list positions need not
        // match series positions.
        if (pathArray != null) {
            int max = pathArray.length;
            for (int i = 0; i < max; i++)
                if (pathArray[i] != null)
                    formulas.add(pathArray[i]);
        }
    }

    /**
     * ChartDoc instance 를 생성하여 return 한다.
     * 
     * @exception none
     */
    @Override
    protected ChartDoc create() {
        // Returns an empty CalcChartDoc on the same sheet.
        return new CalcChartDoc(sheet);
    }

    /**
     * 현재의 모습과 완전히 동일한 ChartDoc을 생성하여 반환한다.
     * 
     * @return 복사본
     * @exception none
     */
    public Object clone() {
        // The sheet and shape id are set on the copy explicitly after the base clone.
        ChartDoc cp = (ChartDoc) super.clone();

        ((CalcChartDoc) cp).setSheet(sheet);
        ((CalcChartDoc) cp).setShapeId(shapeId);

        return cp;
    }

    /**
     *  template 에 data 를 복사한다.
     * 
     * @param chartDoc
     */
    public void copy(ChartDoc chartDoc) {
        // chartDoc must be a CalcChartDoc, or the casts below throw ClassCastException.
        super.copy(chartDoc);
        ((CalcChartDoc) chartDoc).setSheet(sheet);
        ((CalcChartDoc) chartDoc).setShapeId(shapeId);
    }

    /**
     * 차트 결과물을 생성한다.
     */
    public void generateResult() {
        // 1. seriesRec 에서 read 한 categoryCount/valueCount 의 수 보다 더 간편하고
        // 정확한 data count number 를 할당한다.

        // 2. SeriesNum 과 valueNum 을 할당한다.
        Double[] depends;
        // Both counts become the length of the series data, cast to short; a series with no data
        // gets 0 for both.
        int max = getDataSeriesCount();
        for (int i = 0; i < max; i++) {
            SeriesDoc seriesDoc = getDataSeriesAt(i);
            depends = getSeriesDataAt(i);
            seriesDoc.seriesRec.categoryCount = (short) (depends == null? 0 : depends.length);
            seriesDoc.seriesRec.valueCount = (short) (depends == null? 0 : depends.length);
        }

        // Without a chart data sheet, only the counts above are refreshed.
        if (chartDataSheet != null) {
            // 3. FormulaBar의 content를 새로 생성한다.
            int sNum = getDataSeriesCount();
            SeriesDoc seriesDoc = null;
            // Once isRecheck is true, no more series are checked, but the loop keeps going so
            // maxNum still covers every series.
            boolean isRecheck = false;
            int maxNum = 0;
            // 3.1. 먼저 useable한 Series가 있는가 판별한다.
            for (int i = 0; i < sNum; i++) {
                seriesDoc = getDataSeriesAt(i);
                maxNum = Math.max(maxNum, seriesDoc.seriesRec.valueCount);
                // Only series whose value record links to the worksheet are compared with the data
                // sheet.
                if (!isRecheck && isLinkedToWorkSheet(seriesDoc.seriesValueAIRec)) {
                    int useableDataNum = 0;
                    
                    // 채워진 데이터의 시작과 끝을 찾는다.
                    if (chartDataSheet.m_dataSheet != null && chartDataSheet.m_dataSheet[1] != null) {
                        int startIdx  = chartDataSheet.m_firstRowIndex;
                        int endIdx =  chartDataSheet.m_lastRowIndex;
                        // Orientation 0 lays out data as [plane][series][column], so the scan runs
                        // over the column bounds; if the series row is missing, useableDataNum
                        // stays 0 and forces a rebuild.
                        if (chartDataSheet.m_orientationType == 0) {
                            if (!(chartDataSheet.m_dataSheet[1].length <= i || chartDataSheet.m_dataSheet[1][i] == null)){
                                startIdx = chartDataSheet.m_firstColIndex;
                                endIdx = chartDataSheet.m_lastColIndex;
                                
                                // 끝을 찾는다.
                                for (; endIdx >= 0; endIdx--) {
                                    if ((chartDataSheet.m_dataSheet[1][i][endIdx] != null)
                                            || ((chartDataSheet.m_dataSheet[2] != null) && (chartDataSheet.m_dataSheet[2]
                                                    [i] != null) && (chartDataSheet.m_dataSheet[2][i][endIdx] != null))) {
                                        break;
                                    }
                                }
                                // 시작을 찾는다.
                                for (; startIdx <= endIdx; startIdx++) {
                                    if ((chartDataSheet.m_dataSheet[1][i][startIdx] != null)
                                            || ((chartDataSheet.m_dataSheet[2] != null) && (chartDataSheet.m_dataSheet[2]
                                                    [i] != null) && (chartDataSheet.m_dataSheet[2][i][startIdx] != null))) {
                                        break;
                                    }
                                }

                                useableDataNum = endIdx - startIdx + 1;
                            }
                        } else {
                            // 끝을 찾는다.
                            for (; endIdx >= 0; endIdx--) {
                                if ((chartDataSheet.m_dataSheet[1][endIdx] != null)
                                        && (chartDataSheet.m_dataSheet[1][endIdx][i]
                                                != null)
                                        || ((chartDataSheet.m_dataSheet[2] != null) && (chartDataSheet.m_dataSheet[2][endIdx]
                                                != null) && (chartDataSheet.m_dataSheet[2][endIdx][i] != null))) {
                                    break;
                                }
                            }
                            // 시작을 찾는다.
                            for (; startIdx <= endIdx; startIdx++) {
                                if ((chartDataSheet.m_dataSheet[1][startIdx] != null)
                                        && (chartDataSheet.m_dataSheet[1][startIdx][i]
                                                != null)
                                        || ((chartDataSheet.m_dataSheet[2] != null) && (chartDataSheet.m_dataSheet[2][startIdx]
                                                != null) && (chartDataSheet.m_dataSheet[2][startIdx][i] != null))) {
                                    break;
                                }
                            }

                            useableDataNum = endIdx - startIdx + 1;
                        }
                    }

                    // An empty span, or a filled-cell count that differs from the series value
                    // count, means the stored data sheet no longer matches and must be rebuilt.
                    if (useableDataNum == 0 || useableDataNum != seriesDoc.seriesRec.valueCount) {
                        isRecheck = true;
                    }
                }
            }

            // 3.2. new chartDataSheet를 생성한다.
            if (isRecheck) {
                ChartDataSheet newDataSheet;
                if (chartDataSheet.m_orientationType == 0) { // 가로
                    // maxNum is raised by one before it is passed on; a largest value count of 5
                    // hands the constructor 6, swapped between the two size arguments by
                    // orientation.
                    newDataSheet = new ChartDataSheet(0, 0, sNum, (maxNum += 1));
                    newDataSheet.m_orientationType = 0;
                } else { // 세로
                    newDataSheet = new ChartDataSheet(0, 0, (maxNum += 1), sNum);
                    newDataSheet.m_orientationType = 1;
                }

                for (int i = 0; i < sNum; i++) {
                    seriesDoc = getDataSeriesAt(i);

                    // 3.2.1. seriesValueData
                    newDataSheet.setCellData(1, i, getSeriesDataAt(i));
                    
                    // 3.2.2 categoryDoc for SeriesValue
                    int constIdx = 0;
                    // Chart group 0 is used if it holds this series' chart format, otherwise group
                    // 1.
                    if (getChartGroupAt(0).hasChartFormat(seriesDoc.chartGroupIndex.m_sChartGroupIndex)) {
                        constIdx = 0;
                    } else {
                        constIdx = 1;
                    }
                    
                    // The category axis decides the category form: a value range writes numbers
                    // into plane 2, otherwise category text is written cell by cell.
                    if (getChartGroupAt(constIdx).getAxisDoc((byte) 0) != null) {
                        Double[] xValues;
                        if (getChartGroupAt(constIdx).getAxisDoc((byte) 0).valueRange != null) {
                            xValues = getCategoryValuesAt(i, true);
                            if (xValues != null) {
                            	newDataSheet.setCellData(2, i, xValues);
                            }
                        } else {
                            String[] replaceCategoryText = 
                                getCategoryStringAt(i, false, getSheet().getBook());
                            if ((replaceCategoryText != null) && (replaceCategoryText != null)) {
                                int replaceCategoryTextLength = replaceCategoryText.length;

                                // Text cells are offset from the first row and column: vertically
                                // category f goes down the rows in column i, horizontally series i
                                // is the row and f the column; null entries are skipped.
                                boolean isVertical = (newDataSheet.m_orientationType == 1);
                                for (int f = 0; f < replaceCategoryTextLength; f++) {
                                    if (replaceCategoryText[f] == null) {
                                        continue;
                                    }
                                    if (isVertical) {
                                        newDataSheet.setCellData(2, newDataSheet.m_firstRowIndex + f,
                                                newDataSheet.m_firstColIndex + i, replaceCategoryText[f]);
                                    } else {
                                        newDataSheet.setCellData(2, newDataSheet.m_firstRowIndex + i,
                                                newDataSheet.m_firstColIndex + f, replaceCategoryText[f]);
                                    }
                                }
                            }
                        }
                    }
                    
                    
                    // 3.2.3. Bubble Size
                    Double[] bubbleSizes = getBubbleSizesAt(i);
                    // Plane 3 gets bubble sizes only for series that have them.
                    if (bubbleSizes != null) {
                        newDataSheet.setCellData(3, i, bubbleSizes);
                    }
                }
                // 3.2.4. Error Bar
                ArrayList errorBarList = getErrorBarList();
                int errorSize = errorBarList.size();
                Double[] newErrorBarData = null;
                // Error bars go after the data series at index sNum + i. Each record's data comes
                // from the old data sheet if it was typed in the formula bar, or from parsing its
                // formula if it links to the worksheet.
                for (int i = 0; i < errorSize; i++) {
                    seriesDoc = (SeriesDoc) errorBarList.get(i);
                    
                    AIRec recs = seriesDoc.seriesCategoryAIRec;
                    short dataIndex = (short) (sNum + i);
                    if (isFormulaBarInput(recs)) {
                        newErrorBarData = chartDataSheet.getDoubleData(2, dataIndex);
                    } else if (isLinkedToWorkSheet(recs)) {
                        newErrorBarData = parser.parseFormula(recs.formula, false);
                    }
                    if (newErrorBarData != null) {
                        newDataSheet.setCellData(2, dataIndex, newErrorBarData);
                        // Reset so the value record below cannot reuse this category data when
                        // neither of its sources applies.
                        newErrorBarData = null;
                    }
                    
                    recs = seriesDoc.seriesValueAIRec;
                    if (isFormulaBarInput(recs)) {
                        newErrorBarData = chartDataSheet.getDoubleData(1, dataIndex);
                    } else if (isLinkedToWorkSheet(recs)) {
                        newErrorBarData = parser.parseFormula(recs.formula, false);
                    }                    
                    if (newErrorBarData != null) {
                        newDataSheet.setCellData(1, dataIndex, newErrorBarData);
                        newErrorBarData = null;
                    }
                }
                // 3.2.5. replace
                chartDataSheet = newDataSheet;
            }
        }
        for (int i = 0; i < _listeners.size(); i++) {
            _listeners.elementAt(i);
        }
    }

    /**
     * reference formula set size inner view 의 name 을 변경시키는 경우 다른 sheet 의 차트의 참조주소값이 변경
     * 현재 sheet id 와 새 sheet id 
     * 
     * @exception none
     */
    public void updateFormulaForCopyToOtherSheet(int origialSheetId, int newSheetId) {
        byte[] valFormulas;
        byte[] titleFormulas;
        byte[] cateFormulas;
        byte[] bubbleFormulas;
        SeriesDoc series;
        // Only data series are visited; each non-null formula is moved from origialSheetId to
        // newSheetId.
        int dataSeriessNum = getDataSeriesCount();
        for (int i = 0; i < dataSeriessNum; i++) {
            series = getDataSeriesAt(i);
            valFormulas = series.seriesValueAIRec.formula;
            titleFormulas = series.seriesTitleAIRec.formula;
            cateFormulas = series.seriesCategoryAIRec.formula;
            bubbleFormulas = series.bubbleSizeAIRec.formula;

            if (valFormulas != null) {
                CVFormulaModifier.moveSheetFromTo(sheet.getBook(), 
                		valFormulas, origialSheetId, newSheetId);
                // formulaSize is re-read from the record's formula length after the call, cast to
                // short.
                series.seriesValueAIRec.formulaSize = (short) series.seriesValueAIRec.formula.length;
            }

            if (titleFormulas != null) {
                CVFormulaModifier.moveSheetFromTo(sheet.getBook(), 
                		titleFormulas, origialSheetId, newSheetId);
                series.seriesTitleAIRec.formulaSize = (short) series.seriesTitleAIRec.formula.length;
            }

            if (cateFormulas != null) {
                CVFormulaModifier.moveSheetFromTo(sheet.getBook(), 
                		cateFormulas, origialSheetId, newSheetId);
                series.seriesCategoryAIRec.formulaSize = (short) series.seriesCategoryAIRec.formula.length;
            }

            if (bubbleFormulas != null) {
                CVFormulaModifier.moveSheetFromTo(sheet.getBook(), 
                		bubbleFormulas, origialSheetId, newSheetId);
                series.bubbleSizeAIRec.formulaSize = (short) series.bubbleSizeAIRec.formula.length;
            }
        }
    }

    /**
     * data range formula set 을 return 한다 value data formula -> category data formula -> title data formula ->
     * bubble data formula 순으로 들어간다.
     * 
     * @return data range formula set ( byte[] formula 가 group 별로 들어간다 )
     */
    public ArrayList getDataRangeFormulas() {
        // Order is value, category, title, then bubble-size formulas, each group in the order its
        // getter returns them.
        ArrayList formulas = new ArrayList();
        byte[][] pathArray;
        pathArray = getSeriesDataFormulas();
        addFormulasTo(formulas, pathArray);
        pathArray = getXLabelFormulas();
        addFormulasTo(formulas, pathArray);
        pathArray = getSeriesTextFormulas();
        addFormulasTo(formulas, pathArray);
        pathArray = getBubbleSizeFormulas();
        addFormulasTo(formulas, pathArray);

        return formulas;
    }

    /**
     * 현재 ChartDoc의 순서와 비교하여 값을 return 한다.
     * 
     * @param obj
     * @return - 1, 0, 1
     * @exception none
     */
    public int compareTo(Object obj) {
        // Orders by shape id: this id 5 against another's 7 gives -1, equal ids give 0, and any
        // object that is not a CalcChartDoc gives 1.
        int result = 1;

        if (obj instanceof CalcChartDoc) {
            if (((CalcChartDoc) obj).getShapeId() > this.getShapeId()) {
                result = -1;
            } else if (((CalcChartDoc) obj).getShapeId() < this.getShapeId()) {
                result = 1;
            } else if (((CalcChartDoc) obj).getShapeId() == this.getShapeId()) {
                result = 0;
            }
        }

        return result;
    }

    /**
     * sheet index 값을 구한다.
     * 
     * @return int
     * @exception none
     */
    public int getSheetIndex() {
        return sheet.getSheetIndex();
    }

    /**
     * Excel의 formula reference를 얻는다.
     * 
     * @return Excel의 formula reference
     * @exception none
     */
    public IRange[] getPrecedents() {
        return feProperty.ref;
    }

    /**
     * Excel의 formula reference를 지정한다.
     * 
     * @param ref
     * @exception none
     */
    public void setPrecedents(IRange[] ref) {
        this.feProperty.ref = ref;
    }

    /**
     * Excel 내 새로이 추가된 요소인지 확인
     * 
     * @return 추가된 요소 여부
     * @exception none
     */
    public boolean isAdd() {
        return feProperty.add;
    }

    /**
     * Excel 내 새로이 추가된 요소인지 지정
     * 
     * @param add
     *            추가된 요소 여부
     * @exception none
     */
    public void setAdd(boolean add) {
        feProperty.add = add;
    }

    /**
     * 수식 조정을 개체 내부의 수식이 endBook/endIndex/endRange/type에 대한 변화를 감지하고 처리한다.
     * 
     * @param callerBook
     *            수식을 수정할 워크북
     * @param callerIndex
     *            수식을 수정할 시트
     * @param range
     *            수식을 조정할 대상이 되는 셀 범위
     * @param type
     *            조정 방법
     * @param bCell
     *            셀 조정 여부
     * @exception none
     */ 
    public void updateFormulaForInsDelCell(CVBook callerBook, int callerIndex, 
    		CVRange range, int type, boolean bCell) {
        byte[] valFormulas;
        byte[] titleFormulas;
        byte[] cateFormulas;
        byte[] bubbleFormulas;
        SeriesDoc series;
        int dataSeriessNum = getDataSeriesCount();
        for (int i = 0; i < dataSeriessNum; i++) {
            series = getDataSeriesAt(i);
            valFormulas = series.seriesValueAIRec.formula;
            titleFormulas = series.seriesTitleAIRec.formula;
            cateFormulas = series.seriesCategoryAIRec.formula;
            bubbleFormulas = series.bubbleSizeAIRec.formula;

            if (valFormulas != null) {
            	// Each formula is adjusted for the inserted or deleted range, using the chart's
            	// own sheet index as the formula's home and callerIndex as the edited sheet.
            	CVFormulaModifier.insDelRowCol(sheet.getBook(), valFormulas, sheet.getSheetIndex(), callerIndex, range, type, bCell);
            }

            if (titleFormulas != null) {
            	CVFormulaModifier.insDelRowCol(sheet.getBook(), titleFormulas, sheet.getSheetIndex(), callerIndex, range, type, bCell);
            }

            if (cateFormulas != null) {
            	CVFormulaModifier.insDelRowCol(sheet.getBook(), cateFormulas, sheet.getSheetIndex(), callerIndex, range, type, bCell);
            }

            if (bubbleFormulas != null) {
            	CVFormulaModifier.insDelRowCol(sheet.getBook(), bubbleFormulas, sheet.getSheetIndex(), callerIndex, range, type, bCell);
            }
        }
    }

    /**
     * 수식 조정을 개체 내부의 수식이 endBook/endIndex/endRange/type에 대한 변화를 감지하고 처리한다.
     * 
     * @param callerBook
     *            수식을 수정할 워크북
     * @param callerIndex
     *            수식을 수정할 시트
     * @param range
     *            수식을 조정할 대상이 되는 셀 범위
     * @param type
     *            수식 전체를 조정할 Offset (범위를 이동하기 위해 사용)
     * @param destinationoffset
     *            수식 전체를 조정할 범위 (범위를 이동하기 위해 사용)
     * @exception none
     */
    public void updateFormulaForCutAndPaste(CVBook callerBook, int callerIndex, CVRange range, 
    		int type, CVRange destinationoffset) {
        byte[] valFormulas;
        byte[] titleFormulas;
        byte[] cateFormulas;
        byte[] bubbleFormulas;
        SeriesDoc series;
        int dataSeriessNum = getDataSeriesCount();
        for (int i = 0; i < dataSeriessNum; i++) {
            series = getDataSeriesAt(i);
            valFormulas = series.seriesValueAIRec.formula;
            titleFormulas = series.seriesTitleAIRec.formula;
            cateFormulas = series.seriesCategoryAIRec.formula;
            bubbleFormulas = series.bubbleSizeAIRec.formula;

            if (valFormulas != null) {
                // The cut/paste result replaces the record's formula through setFormula, and
                // formulaSize is then reset from the new length.
                series.seriesValueAIRec.setFormula(CVFormulaModifier.getUpdatedFormulaForCutPaste(sheet.getBook(), 
                		valFormulas, sheet.getSheetIndex(),callerIndex, range, type, destinationoffset));
                series.seriesValueAIRec.formulaSize = (short) series.seriesValueAIRec.formula.length;
            }

            if (titleFormulas != null) {
                series.seriesTitleAIRec.setFormula(CVFormulaModifier.getUpdatedFormulaForCutPaste(sheet.getBook(),
                		titleFormulas, sheet.getSheetIndex(), callerIndex, range, type, destinationoffset));
                series.seriesTitleAIRec.formulaSize = (short) series.seriesTitleAIRec.formula.length;
            }

            if (cateFormulas != null) {
                series.seriesCategoryAIRec.setFormula(CVFormulaModifier.getUpdatedFormulaForCutPaste(sheet.getBook(), 
                		cateFormulas, sheet.getSheetIndex(), callerIndex, range, type, destinationoffset));
                series.seriesCategoryAIRec.formulaSize = (short) series.seriesCategoryAIRec.formula.length;
            }

            if (bubbleFormulas != null) {
                series.bubbleSizeAIRec.setFormula(CVFormulaModifier.getUpdatedFormulaForCutPaste(sheet.getBook(), 
                		bubbleFormulas, sheet.getSheetIndex(), callerIndex, range, type, destinationoffset));
                series.bubbleSizeAIRec.formulaSize = (short) series.bubbleSizeAIRec.formula.length;
            }
        }
    }

    /**
     * 개체 내부의 수식을 다시 계산하고 그 결과를 갱신한다.
     * 
     * @param callerBook
     *            수식을 다시 계산할 워크북
     * @exception none
     */
    public void generateResult(CVBook callerBook) {
        // Delegates to the no-argument generateResult.
        generateResult();
    }

    /**
     * 개체의 종류를 가져온다.
     * 
     * @return 개체의 종류
     * @exception none
     */
    public byte getEmbeddedType() {
        return 3;
    }

    /**
     * 차트의 경우 href 에 의해서 dependency 가 이루어질 수 있으나 해당 차트를 Update 하지는 않는다.
     * 
     * @return 갱신 가능 하면 true/else false
     */
    public boolean isRecalcable() {
        return false;
    }
}
