package com.tf.cvcalc.doc;

import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvchart.doc.CVChartFormulaHandler;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVFormulaManager;

import java.util.ArrayList;

/**
 * 스프레드시트에서 사용되는 차트 문서를 표현 하는 클래스.
 */
public class CVCalcChartDoc extends ChartDoc implements IHostObj {
    /** 호스트 시트. */
    protected ASheet sheet;

    /** 차트 도형의 shape id */
    protected long shapeId;

    /** 차트의 외부 참조 데이터(OLE link) */
    private CT_Relationship externalDataInfo;

    /**
     * 생성자.
     */
    public CVCalcChartDoc() {
    }

    /**
     * 생성자.
     * 
     * @param sheet
     *            주인 시트.
     */
    public CVCalcChartDoc(final ASheet sheet) {
        this.sheet = sheet;

        // 생성 시점에 시트의 북을 사용하는 수식 파서를 설정한다.
        this.parser = new CVChartFormulaHandler(sheet.getBook());
    }

    /**
     * 현재 주인 시트를 얻는다.
     * 
     * @return 주인 시트를 반환한다.
     */
    public final ASheet getSheet() {
        return sheet;
    }

    /**
     * {@inheritDoc}
     */
    protected ChartDoc create() {
        // The new instance shares this chart's host sheet, and a fresh parser is built from that
        // sheet's book.
        return new CVCalcChartDoc(sheet);
    }

    /**
     * {@inheritDoc}
     */
    public Object clone() {
        CVCalcChartDoc doc = (CVCalcChartDoc) super.clone();
        // The clone shares the same host sheet object; the sheet is not duplicated.
        doc.sheet = this.sheet;

        return doc;
    }

    /**
     * {@inheritDoc}
     */
    public void copy(final ChartDoc doc) {
        super.copy(doc);
        ((CVCalcChartDoc) doc).sheet = this.sheet;
    }

    /**
     * 현재 주인 시트를 설정한다.
     * 
     * @param sheet
     *            주인 시트.
     */
    public final void setSheet(final ASheet sheet) {
        this.sheet = sheet;
    }

    /**
     * 차트 도형의 shape id를 설정.
     * 
     * @param shapeId
     *            shape id.
     */
    public final void setShapeId(final long shapeId) {
        this.shapeId = shapeId;
    }

    /**
     * 차트 도형의 shape id를 반환한다.
     * 
     * @return shape id를 반환한다.
     */
    public final long getShapeId() {
        return this.shapeId;
    }

    /**
     * 외부 OLE 연결(link) 정보를 반환한다.<br>
     * 
     * @return OLE link 정보.
     */
    public final CT_Relationship getExternalDataInfo() {
        return externalDataInfo;
    }

    /**
     * 외부 OLE 연결(link) 설정
     * 
     * @param externalDataInfo
     *            OLE link 정보.
     */
    public final void setExternalDataInfo(final CT_Relationship externalDataInfo) {
        this.externalDataInfo = externalDataInfo;
    }

    /**
     * 차트가 참조하고 있는 셀 영역을 반환한다.
     * 
     * @return 차트가 참조하고 있는 셀을 반환한다.
     */
    public final CVRegion[] getDataRange() {
        // Result order is data series, x labels, series titles, bubble sizes; callers can't tell
        // the groups apart, and null is returned instead of an empty array when nothing is
        // referenced.
        int index;
        // data series
        CVRegion[] seriesDataRange = getSeriesDataRange();
        // x labels
        CVRegion[] xLabels = getXLabelsRange();
        // title (legend)
        CVRegion[] seriesTxtRange = getSeriesTextRange();
        // bubble size
        CVRegion[] bubSizeRanges = getBubbleSizeRange();

        // data series, x labels, title, bubble size 순서로 모은다.
        ArrayList resultObj = new ArrayList();

        if (seriesDataRange != null) {
            for (index = 0; index < seriesDataRange.length; index++) {
                resultObj.add(seriesDataRange[index]);
            }
        }
        if (xLabels != null) {
            for (index = 0; index < xLabels.length; index++) {
                resultObj.add(xLabels[index]);
            }
        }
        if (seriesTxtRange != null) {
            for (index = 0; index < seriesTxtRange.length; index++) {
                resultObj.add(seriesTxtRange[index]);
            }
        }
        if (bubSizeRanges != null) {
            for (index = 0; index < bubSizeRanges.length; index++) {
                resultObj.add(bubSizeRanges[index]);
            }
        }

        CVRegion[] result = null;
        // No collected regions gives null, matching the per-group getters' null for an empty
        // group.
        if (resultObj.size() == 0) {
            result = null;
        } else {
            result = new CVRegion[resultObj.size()];
            for (index = 0; index < resultObj.size(); index++) {
                result[index] = (CVRegion) resultObj.get(index);
                // Regions returned by the per-group getters may be null, so the combined array can
                // hold null entries and each entry is checked before marking it absolute.
                if (result[index] != null) {
                    result[index].setAbsoluteReference(true);
                }
            }
        }

        return result;
    }

    /**
     * 버블차트에서 버블 사이즈 부분을 가저옴.
     * 
     * @return 버블 사이즈에 속한 {@link com.tf.spreadsheet.doc.CVRegion CVRegion} 객체.
     */
    public final CVRegion[] getBubbleSizeRange() {
        byte[][] formulas = getBubbleSizeFormulas();
        CVRegion[] result = null;

        if (formulas != null && formulas.length != 0) {
            int dataCnt = formulas.length;
            ArrayList dummy = new ArrayList();
            int index;
            // The formula manager comes from the host sheet's book, so a null sheet fails here;
            // it's looked up only when there are formulas to resolve.
            CVFormulaManager fMgr = sheet.getBook().getFormulaManager();

            for (index = 0; index < dataCnt; index++) {
                // Null formulas are skipped, so result positions don't line up with series indexes
                // once any series lacks this formula.
                if (formulas[index] != null) {
                    // Formulas are resolved against the host sheet's index, so relative sheet
                    // references resolve to the sheet that owns the chart; sheet must be set
                    // before this is called.
                    CVRegion range = fMgr.getReferenceLists(formulas[index], sheet.getSheetIndex());
                    // A formula that resolves to no region still adds a null entry, unlike the
                    // skipped null formula.
                    dummy.add(range);
                }
            }

            if (dummy.size() == 0) {
                result = null;
            } else {
                result = new CVRegion[dummy.size()];
                for (index = 0; index < dummy.size(); index++) {
                    result[index] = (CVRegion) dummy.get(index);
                    if (result[index] != null) {
                        result[index].setAbsoluteReference(true);
                    }
                }
            }
        }

        return result;
    }

    /**
     * x축에 사용되는 합성형식을 가져옴. <br>
     * 
     * 형식 1 ; 텍스트를 사용할 때의 범위 형식 2 ; 엑셀의 thumbnail을 사용할 때의 범위
     * 
     * @return {@link com.tf.spreadsheet.doc.CVRegion CVRegion}에 담긴 x축에 사용되는 값
     */
    public final CVRegion[] getXLabelsRange() {
        CVRegion[] result = null;
        byte[][] formulas = getXLabelFormulas();
        CVFormulaManager fMgr = sheet.getBook().getFormulaManager();

        CVRegion form1 = null;
        CVRegion form2 = null;

        // getXLabelFormulas always returns a two-slot array, so indexing [0] and [1] is safe even
        // with no series; getXLabelsRange only omits a slot whose formula is null or resolves to
        // no region.
        if (formulas[0] != null) {
            form1 = fMgr.getReferenceLists(formulas[0], sheet.getSheetIndex());
        }
        if (formulas[1] != null) {
            form2 = fMgr.getReferenceLists(formulas[1], sheet.getSheetIndex());
        }

        if ((form1 != null) && (form2 != null)) {
            result = new CVRegion[2];
            result[0] = form1;
            result[1] = form2;
        } else if (form1 != null) {
            result = new CVRegion[1];
            result[0] = form1;
        } else if (form2 != null) {
            result = new CVRegion[1];
            result[0] = form2;
        }

        return result;
    }

    /**
     * 범례에 사용된 합성형식을 얻어옴. 즉 legend에 사용되는 값.
     * 
     * @return legend에 사용된 값.
     */
    public final CVRegion[] getSeriesTextRange() {
        CVRegion[] result = null;
        byte[][] formulas = getSeriesTextFormulas();

        if (formulas != null && formulas.length != 0) {
            int dataCnt = formulas.length;
            ArrayList dummy = new ArrayList();
            int index;
            CVFormulaManager fMgr = sheet.getBook().getFormulaManager();

            for (index = 0; index < dataCnt; index++) {
                if (formulas[index] != null) {
                    CVRegion range = fMgr.getReferenceLists(formulas[index], sheet.getSheetIndex());
                    dummy.add(range);
                }
            }

            if (dummy.size() == 0) {
                result = null;
            } else {
                result = new CVRegion[dummy.size()];
                for (index = 0; index < dummy.size(); index++) {
                    result[index] = (CVRegion) dummy.get(index);
                    if (result[index] != null) {
                        result[index].setAbsoluteReference(true);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 데이터로 사용되는 셀 참조를 반환한다.
     * 
     * @return 차트에 데이터를 공급하는 셀 영역.
     */
    public final CVRegion[] getSeriesDataRange() {
        CVRegion[] result = null;

        byte[][] formulas = getSeriesDataFormulas();

        if (formulas != null && formulas.length != 0) {
            int dataCnt = formulas.length;
            ArrayList dummy = new ArrayList();
            int index;
            CVFormulaManager fMgr = sheet.getBook().getFormulaManager();

            for (index = 0; index < dataCnt; index++) {
                if (formulas[index] != null) {
                    CVRegion range = fMgr.getReferenceLists(formulas[index], sheet.getSheetIndex());
                    dummy.add(range);
                }
            }

            if (dummy.size() == 0) {
                result = null;
            } else {
                result = new CVRegion[dummy.size()];
                for (index = 0; index < dummy.size(); index++) {
                    result[index] = (CVRegion) dummy.get(index);
                    if (result[index] != null) {
                        result[index].setAbsoluteReference(true); // 절대 참조 체크.
                    }
                }
            }
        }
        return result;
    }

    /**
     * 데이터 시리즈 형식을 얻어옴(배열형태로) 데이터로 사용되고 있는 셀 형식들을 분리해서 배열에 넣어둔다.
     * 
     * @return 데이터로 사용되고 있는 셀의 형식.
     */
    protected final byte[][] getSeriesDataFormulas() {
        int dataCnt = this.getDataSeriesCount();
        // Unlike the title and bubble getters, this returns an empty array rather than null when
        // there are no series; both are handled by getSeriesDataRange.
        byte[][] result = new byte[dataCnt][];
        if (dataCnt == 0) {
            return result;
        }
        for (int i = 0; i < dataCnt; i++) {
            // Each entry is the series' own formula array, not a copy.
            result[i] = this.getDataSeriesAt(i).seriesValueAIRec.formula;
        }

        return result;
    }

    /**
     * 차트의 (x)범주(category)형식을 얻어옴. 형식 1 ; 텍스트를 사용할때의 형식 형식 2 ; 엑셀의 그래프를 활용하여 표시할때의 형식.
     * 
     * @return 텍스트를 사용할때의 형식 & 엑셀의 그래프를 활용하여 표시할때의 형식.
     */
    protected final byte[][] getXLabelFormulas() {
        byte[][] result = new byte[2][];
        int dataCnt = this.getDataSeriesCount();
        int index;

        if (dataCnt == 0) {
            return result;
        }

        CVRegion curRange = null;
        CVRegion newRange = null;
        CVFormulaManager fMgr = sheet.getBook().getFormulaManager();

        for (index = 0; index < dataCnt; index++) {
            byte[] formula = this.getDataSeriesAt(index).seriesCategoryAIRec.formula;

            // 텍스트를 사용할 경우 허용.
            if (formula != null) {
                if (curRange == null) { // first items
                    curRange = fMgr.getReferenceLists(formula, sheet.getSheetIndex());
                    // If the first formula resolves to no region, curRange stays null and the next
                    // non-null formula is tried as the first item instead.
                    if(curRange != null) {
                        curRange.setAbsoluteReference(true);
                        result[0] = formula;
                    }
                } else {
                    newRange = fMgr.getReferenceLists(formula, sheet.getSheetIndex());
                    if (newRange != null) {
                        newRange.setAbsoluteReference(true);
                    }
                    // The second slot is overwritten by every later series, so it keeps the last
                    // category formula that differs from the first resolved range; a later series
                    // equal to the first clears it again.
                    result[1] = formula;
                    if (curRange != null) {
                        // Equality is checked on resolved regions, not on formula bytes, so two
                        // formulas naming the same cells count as one category and only slot 0 is
                        // kept.
                        if (curRange.equals(newRange) == true) {
                            result[1] = null; // reset
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 차트의 legend에서 사용될 합성 형식을 얻어옴.
     * 
     * @return legend에 사용될 합성 형식.
     */
    protected final byte[][] getSeriesTextFormulas() {
        byte[][] result = null;
        int dataCnt = this.getDataSeriesCount();
        if (dataCnt == 0) {
            return result;
        }
        result = new byte[dataCnt][];

        for (int index = 0; index < dataCnt; index++) {
            result[index] = this.getDataSeriesAt(index).seriesTitleAIRec.formula;
        }

        return result;
    }

    /**
     * 버블 차트에서 버블 사이즈에 해당하는 합성 형식을 얻어옴.
     * 
     * @return 버블 사이즈에 해당하는 합성 형식.
     */
    protected final byte[][] getBubbleSizeFormulas() {
        byte[][] result = null;
        int dataCnt = this.getDataSeriesCount();
        if (dataCnt == 0) {
            return result;
        }
        result = new byte[dataCnt][];
        for (int index = 0; index < dataCnt; index++) {
            result[index] = this.getDataSeriesAt(index).bubbleSizeAIRec.formula;
        }

        return result;
    }
}
