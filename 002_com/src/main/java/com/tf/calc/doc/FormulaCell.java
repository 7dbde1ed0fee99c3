package com.tf.calc.doc;

import com.tf.calc.doc.formula.FormulaInfoExtractor;
import com.tf.calc.doc.formula.calculation.MultiSheetRefInfo;
import com.tf.cvcalc.doc.AbstractFormula;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVAbstractCell;
import com.tf.spreadsheet.doc.CVFormulaCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.IRange;
import com.tf.spreadsheet.doc.IRange3D;
import com.tf.spreadsheet.doc.IXTIContainer;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.util.LinkedList;
import java.util.List;

/**
 * 연산용 CVFormulaCell
 *
 */
public final class FormulaCell extends CVFormulaCell implements RecalcTarget {
    /**
     * 원형 참조 구분을 위한 종료 정보 셀 (더 이상 참조될 셀이 없음)
     */
    public static final FormulaCell virtualLeaf = new FormulaCell();

    /**
     * 원형에 포함 셀을 표시하기 위한 플래그
     */
    private boolean isCircle = false;

    /**
     * 연산 옵션
     */
    private byte option;

    /**
     * 셀이 포함하고 있는 fxsheet
     */
    private Sheet sheet;

    /**
     * 연산 우선 순위를 구현하기 위해 현재 셀이 참조하고 있는 다음 셀(parent node).
     */
    private RecalcTarget nextCell;

    /**
     * <p>
     * 연산 중인 셀인가에 대한 flag. <br>
     * 이 값은 순환 참조 시 해당 셀을 둘러싼 원형 참조를 감지하는데 사용되는데,
     * 예를 들어 루트 호출 체인 중 특정 셀이 setTraversing 메소드를 통해 true로 셋팅되었다면 
     * isTraversing 메소드를 통해 같은 셀이 또 불렸을 때 현재 호출 체인이 순환 참조의 일부임을 알아낼 수 있다.<br>
     * </p>
     * <p>
     * 하지만 여기서 사용된다고 해서 실제 모든 원형 참조 대상 셀에 대해 true 설정되는 것은 아니며,
     * 단지 실제 연산 우선 순위를 따라가다 이미 호출된 셀이 발견된 곳까지에만 적용된다.<br>
     * </p>
     */
    private boolean onTraversing;

    /**
     * 실제 문서 내용이 담긴 Formula 셀 클래스에서만 사용할 특성 데이터들이 담겨있는 컨테이너.
     */
    private FormulaEmbeddedProperty feProperty;

    //---------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------

    /**
     * 생성자 - 가상 leaf용 생성자
     */
    private FormulaCell() {
    }

    /**
     * 복사 생성자
     *
     * @param fcell 복사 원형이 될 FormulaCell
     */
    private FormulaCell(FormulaCell fcell) {
        // Only sheet, option and both results are carried over. nextCell, onTraversing, isCircle
        // and feProperty start empty, so a clone has no precedents and takes no part in a
        // traversal already under way.
        super(fcell);

        sheet				= fcell.sheet;
        option				= fcell.option;

        result				= fcell.result;
        resultString		= fcell.resultString;
    }

    /**
     * 생성자 - 결과값이 long 인 경우
     *
     * @param book 셀을 가지고 있는 Book
     * @param sheetIndex 셀이 속한 sheet의 index
     * @param row 셀의 행
     * @param col 셀의 열
     * @param cft 공식 정보
     * @param result	결과값
     * @param option 옵션 값
     * @param styleIndex 스타일 정보
     */
    public FormulaCell(ABook book, int sheetIndex, int row, int col, byte[] cft, long result, byte option, short styleIndex) {
        super(book, cft, result, styleIndex);

        this.option = option;

        // book.getSheet must return a Sheet here, or the cast throws ClassCastException.
        init((Sheet) book.getSheet(sheetIndex), row, col);
    }

    /**
     * 생성자 - 결과값이 문자열인 경우
     *
     * @param book 셀을 가지고 있는 Book
     * @param sheetIndex 셀이 속한 sheet의 index
     * @param row 셀의 행
     * @param col 셀의 열
     * @param cft 공식 정보
     * @param result 결과 값
     * @param option 옵션 값
     * @param styleIndex 스타일 정보
     */
    public FormulaCell(ABook book, int sheetIndex, int row, int col, byte[] cft, String result, byte option, short styleIndex) {
        super(book, cft, result, styleIndex);

        this.option = option;

        init((Sheet) book.getSheet(sheetIndex), row, col);
    }

    /**
     * 초기화 한다.
     */
    private void init(Sheet sheet, int row, int col) {
        this.sheet 			= sheet;
        this.rowIndex 		= row;
        // The column is narrowed to short.
        this.colIndex 		= (short) col;
    }

    //---------------------------------------------------------------------------
    // RecalcTarget Interface 연동 관련 메소드들
    //---------------------------------------------------------------------------

    /** {@inheritDoc} */
    public final void setTraversing(boolean traversing) {
        onTraversing = traversing;
    }

    /** {@inheritDoc} */
    public final boolean isTraversing() {
        return onTraversing;
    }


    //---------------------------------------------------------------------------

    /** {@inheritDoc} */
    public final RecalcTarget getNextCell() {
        return nextCell;
    }

    /** {@inheritDoc} */
    public final void setNextCell(RecalcTarget nextCell) {
        this.nextCell = nextCell;
    }

    /** {@inheritDoc} */
    public final boolean hasNextCell() {
        return (nextCell != null);
    }

    /** {@inheritDoc} */
    public final boolean isLeafCell() {
        // The leaf marker is compared by identity. hasNextCell is also true when nextCell is the
        // leaf marker.
        return (nextCell == virtualLeaf);
    }

    /** {@inheritDoc} */
    public final int getSheetIndex() {

        // The virtual leaf has no sheet, so this method and toString throw NullPointerException on
        // it.
        return sheet.getSheetIndex();
    }

    /** {@inheritDoc} */
    public final boolean isRecalcable() {
        return true;
    }

    /** {@inheritDoc} */
    public final byte getEmbeddedType() {
        return 0;
    }


    //---------------------------------------------------------------------------
    // Overrides
    //---------------------------------------------------------------------------

    /**
     * 셀이 속한 sheet를 설정한다.
     * @param sheet 속할 sheet
     */
    public final void setSheet(Sheet sheet) {
        this.sheet = sheet;
    }

    /**
     * clear -
     * @see com.tf.spreadsheet.doc.CVAbstractCell#clear(ABook, int, short, boolean)
     */
    public final ICell clear(ABook book, int rowIndex, short colIndex, boolean isFillRemove) {
        // Reference info is deleted only when a formula is present, and before super.clear runs.
        byte[] formula = getFormula();

        if (formula != null) {
            sheet.getFormulaRefHandler().deleteFormulaRefInfo(this);
        }

        return super.clear(book, rowIndex, colIndex, isFillRemove);
    }

    /**
     * setFormulaValue(...) - 함수 결과 객체의 값을 참조해서 셀의 결과로 설정한다. <br>
     * 이 함수에서는 cellValue 가 실제로는 Double 등의 것이 아니라 CVRange 등이 될 수 있으므로 이에 대한 처리를 해줌
     * @param book 셀이 속해 있는 Book
     * @param cellValue 결과 값이 될 객체
     */
    public final void setFormulaValue(ABook book, Object cellValue) {
        // A null or missing argument stores 0.
        if (cellValue == null || cellValue instanceof MissArg) {
            this.setResult(book, 0);
        } else{
            // single cell 의 경우 참조한 셀의 실제 값으로 대치한다.
            final Object obj ;
            // A referenced cell is replaced by its data before the type checks below.
            if (cellValue instanceof CVAbstractCell) {
                obj = ((CVAbstractCell)cellValue).getCellData(book);
            } else {
                obj = cellValue;
            }

            // Matrix 함수의 경우 0번째 배열인 matrix를 참조한다.
            if (obj instanceof Object[][]) {
                setFormulaValue(book, ((Object[][])obj)[0][0]);
                return;
            } else if (obj instanceof double[][]) {
                setResult(book, ((double[][])obj)[0][0]);
                return;
            }

            // error 타입인 경우 처리
            if (obj instanceof IErr) {
                // If getErrorValue throws, the previous result stays in place.
                try{
                    setResult(((IErr) obj).getErrorValue());
                } catch (Exception e){
                    // do nothing - 유효하지 않은 에러가 넘어왔을 때를 대비해 throw된 예외는 그대로 무시
                }
                return;
            }

            if (obj instanceof CVRange) {
                final CVRange range = (CVRange)obj;
                int sheetIndex = -1;

                // 여러 시트에 걸친 3D 참조를 했을 경우 함수 결과 값은 에러 처리 한다.
                if (range instanceof CVRange3D) {
                    final CVRange3D range3D = (CVRange3D)range;
                    // Only a 3D range confined to one sheet, whose first index is not 0xffff, is
                    // read. Any other 3D range stores error code 23.
                    if (range3D.getFirstSheetIndex() == range3D.getLastSheetIndex() && range3D.getFirstSheetIndex() != 0xffff) {
                        sheetIndex = range3D.getFirstSheetIndex();
                    }else {
                        setResult((byte) 23);
                        return ;
                    }
                } else {
                    sheetIndex = this.sheet.getSheetIndex();
                }

                // range가 가리키는 cell value의 처리
                ASheet refSheet = book.getSheet(sheetIndex);

                if (refSheet != null) {
                    // A multi-cell range yields a value only when it is one row covering this
                    // cell's column, or one column covering this cell's row. A formula in C5
                    // referring to A2:F2 reads C2, and referring to B1:B9 it reads B5. Any other
                    // shape stores error code 15.
                    if (range.isSingleCell()) { // 참조 범위가 셀 1개인 경우
                        ICell refCell = refSheet.getCell(range.getRow1(), range.getCol1());
                        if (refCell == null) { // 참조한 셀이 비어있는 경우 0으로 설정한다.
                            setResult(book, 0);
                        } else {
                            setCellValue(book, refCell);
                        }

                    } else if ((range.containsCol(getColIndex())) && (range.isSingleRow())) { // 참조범위가 행이 1개이면서 열의 범위를 포함하는 경우

                        ICell refCell = book.getSheet(sheetIndex).getCell(range.getRow1(), getColIndex());

                        if (refCell == null) { // 참조한 셀이 비어있는 경우 0으로 설정한다.
                            setResult(book, 0);
                        } else {
                            setCellValue(book, refCell);
                        }
                    } else if ((range.containsRow(getRowIndex())) && (range.isSingleCol())) {// 참조범위가 열이 1개이면서 행의 범위를 포함하는 경우
                        ICell refCell = book.getSheet(sheetIndex).getCell(getRowIndex(), range.getCol1());

                        if (refCell == null) {// 참조한 셀이 비어있는 경우 0으로 설정한다.
                            setResult(book, 0);
                        } else {
                            setCellValue(book, refCell);
                        }
                    } else {// 올바르지 않은 범위의 참조
                        setResult((byte) 15);
                    }
                }
            // Region 타입인 경우 VALUE 를 표시한다 (참조 연산자 중 Range List 가 사용되었다는 의미)
            } else if (obj instanceof CVRegion){
                setResult((byte) 15);
            } else if (obj instanceof String){ // String 타입은 inherit 처리
                setResult((String) obj);
            } else if (obj instanceof Double){ // Double 타입은 inherit 처리
                setResult(book, ((Double) obj).doubleValue());
            } else if (obj instanceof Boolean){ // Boolean 타입은 inherit 처리
                setResult(((Boolean) obj).booleanValue());
            } else if (obj == null){ // obj 가 null 인 경우 value 를 0으로 고정시킨다
                setResult(book, 0);
            }
        }
    }

    /**
     * cell 내부 formula를 문자로 변환해준다.
     *
     * @return 문자열을 반환한다.
     */
    public final String getCellContent(ABook book) {
        final int row = getRowIndex();
        final int col = getColIndex();

        String content = null;
        byte cft[] = null;
        int type = 100;

        // This local shadows the sheet field, and this.sheet still supplies the index.
        CVSheet sheet = (CVSheet) book.getSheet(this.sheet.getSheetIndex());

        // An array formula covering this cell takes precedence over the cell's own formula. It is
        // unparsed with type 102 and its text is wrapped in braces.
        AbstractFormula arrayFormula = sheet.getArrayFormulaManager().getAbstractFormula(row, col);

        // 1. 배열 공식이 존재하는 경우, 배열 공식의 공식 정보를 추출
        if(arrayFormula != null) {
            cft = arrayFormula.getFormula();
            type = 102;
        } else {
            // 2. 일반 공식의 경우, 셀 formula 풀어냄.
            cft = this.getFormula();
        }

        if(cft != null) {
            content = ((Book) book).getFormulaManager().getFormulaUnparser().unparse((byte) type, cft,
                    this.sheet.getSheetIndex(), row, col);
            if (content != null && type == 102) {
                content = "{" + content + "}";
            }
        } else {
            // With no formula at all, the content is the error text of the cell's error value.
            content = new String(CVErr.getErrorChars(this.getCellErrorData()));
        }

        return content;
    }

    /**
     * 참조 셀의 타입에 따라 값을 설정한다. <br>
     * 이 함수는 setFormulaValue 함수에서의 셀값 설정에서 사용된다.
     * @param book 셀이 속해 있는 Book
     * @param refCell 값을 읽어 오는 참조 셀
     */
    private void setCellValue(ABook book, ICell refCell) {
        // Blank or other cell kinds store 0, and text is read through getCellTextData with true.
        if (refCell.isNumericCell()) {
            setResult(book, refCell.getCellDoubleData());
        } else if (refCell.isTextCell()) {
            setResult(refCell.getCellTextData(book, true));
        } else if (refCell.isLogicalCell()) {
            setResult(refCell.getCellLogicalData());
        } else if (refCell.isErrorCell()) {
            setResult(refCell.getCellErrorData());
        } else {
            setResult(book, 0);
        }
    }
    
    /**
     * 공식을 계산하여 결과를 셀에 설정한다.
     */
    public final void generateResult(CVBook book) {
        final int row = getRowIndex();
        final int col = getColIndex();

        // A cell whose sheet is no longer in the book is skipped.
        if (book.getSheet(this.sheet.getSheetIndex()) != null) {
            // 배열공식일 때는 계산하지 않는다.
            final byte[] cft = getFormula();
            
            // Array formulas are not calculated here. 100 is the same type getCellContent passes
            // for a non-array formula. A LabelFormulaException leaves the previous result in
            // place.
            if (!FormulaInfoExtractor.isArrayFormula(cft)) {
                try {
                    Object value = book.getFormulaManager().getFormulaCalculator().calc(
                            100, null, cft, sheet.getSheetIndex(), row, col);
                    setFormulaValue(book, value);
                } catch (LabelFormulaException e) {
                }
            }

        }
    }

    /**
     * 셀 삽입, 삭제에 의해 참조 관계가 변하는 경우 옵셋을 적용해서 갱신한다.
     *
     * @param book 셀이 속한 Book.
     * @param type 행,열 삽입과 삭제를 구분하기 위한 flag
     * @param range 삽입, 삭제 되는 범위. 삽입 과 삭제의 가장자리 좌표가 된다.
     * @param offset 갱신할 양
     * @param includeDel 삭제하려는 셀을 공식이 직접 참조했을 경우 #REF 로 갱신할지 여부.
     */
    public final void updateFormulaForInsDelCell(CVBook book, int type, CVRange range, int offset, boolean includeDel) {
        CVFormulaModifier.insDelRowCol(book, getFormula(), sheet.getSheetIndex(), getRowIndex(), getColIndex(), type, range, offset, includeDel);
    }

    /**
     * cutAndPaste 에 의해 Formula 의 참조관계가 변할 때 Formula 를 갱신한다.
     *
     * @param book 셀이 속한 Book.
     * @param type 복사,이동을 구분하기 위한 flag
     * @param fromRange 원본 범위
     * @param destSheetIndex 복사, 이동 대상이 되는 sheet 의 인덱스
     * @param toRange 대상 범위
     */
    public final void updateFormulaForCutAndPaste(CVBook book, int type, CVRange fromRange, int destSheetIndex, CVRange toRange) {
        int sheetIndex = sheet.getSheetIndex();

        byte[] cft = getFormula();
        // True only when this cell lies inside toRange and the destination is this cell's own
        // sheet.
        boolean isDestContainRange
            = (toRange.contains(new CVRange(getRowIndex(), getColIndex(), getRowIndex(), getColIndex())) && sheetIndex == destSheetIndex);

        cft = CVFormulaModifier.getUpdatedFormulaForCutPaste(book, cft, sheetIndex, type, fromRange, destSheetIndex, toRange, isDestContainRange);
        setFormula(cft);
    }

    /**
     * 셀의 계산에 관련된 플래그 반환
     * @return 셀의 계산에 관한 플래그 정보가 담겨있는 바이트
     */
    public final byte getOption() {
        return option;
    }

    /**
     * 셀의 항상 연산에 관련된 플래그를 반환
     * @return 항상 연산 플래그
     */
    public final boolean isAlwaysCalc() {
        // Bit 0x01 is the always-calc flag, and bit 0x08 is tested by isSharedFormula.
        return ((option & 0x01) == 0x01);
    }

    /**
     * 셀의 공유 수식에 관한 플래그를 반환
     * @return 공유 수식 포함 여부
     */
    public final boolean isSharedFormula() {
        return ((option & 0x08) == 0x08);
    }

    //---------------------------------------------------------------------------
    // Getter & Setter
    //---------------------------------------------------------------------------

    /**
     * 행을 설정한다.
     * @param rowIndex 설정할 행 인덱스
     */
    public final void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    /**
     * 열을 설정한다.
     * @param colIndex 설정할 열 인덱스
     */
    public final void setColIndex(int colIndex) {
        this.colIndex = (short)colIndex;
    }

    /** {@inheritDoc} */
    public final boolean isCircle() {
        return isCircle;
    }

    /** {@inheritDoc} */
    public final void setCircle(boolean circle) {
        this.isCircle = circle;
        // Marking a cell as circular also sets always-calc. Unmarking clears that bit even when it
        // came from the option passed at construction.
        this.setAlwaysCalc(circle);
    }

    /**
     * 연산 옵션 중 항상 연산 비트를 설정한다.
     * @param alwaysCalc 설정할 값
     */
    public final void setAlwaysCalc(boolean alwaysCalc) {
        if(alwaysCalc) {
            System.out.println("FormulaCell.setAlwaysCalc() :: " + this.toString());
        }

        // Masking with 0xfe clears only bit 0x01, and other option bits such as 0x08 are kept.
        option = alwaysCalc ? (byte)(option | 0x01) : (byte)(option & 0xfe);

        if(isAlwaysCalc()) {
            System.out.println("FormulaCell.FormulaCell() :: " + this.toString());
        }
    }

    /**
     * 수식 설정
     * @param formula 설정할 수식
     */
    public final void setFormula(byte[] formula) {
        if (formula != null) {
            // The array is copied, so later changes to the caller's array do not reach this cell.
            this.formula = new byte[formula.length];
            System.arraycopy(formula, 0, this.formula, 0, formula.length);
        }else {
            this.formula = null;
        }
    }

    //---------------------------------------------------------------------------
    // 디버깅 관련 메소드들
    //---------------------------------------------------------------------------

    /**
     * 객체를 복사한다.
     * @return 복사본 객체
     */
    public final Object clone() {
        return new FormulaCell(this);
    }

    /**
     * 객체를 비교한다. 시트, 행, 열 순으로 비교한다.
     * @param obj 비교할 객체
     * @return 크면 1, 같으면 0, 작으면 -1
     */
    public final int compareTo(Object obj) {
        // Orders by sheet index, then row, then column. Anything that is not a FormulaCell
        // compares as -1.
        int res = -1;

        if (obj instanceof FormulaCell) {
            final FormulaCell fcell = (FormulaCell) obj;

            if (fcell.sheet.getSheetIndex() > sheet.getSheetIndex()) {
                res = -1;
            } else if (fcell.sheet.getSheetIndex() < sheet.getSheetIndex()) {
                res = 1;
            } else {
                if (fcell.getRowIndex() > getRowIndex()) {
                    res = -1;
                } else if (fcell.getRowIndex() < getRowIndex()) {
                    res = 1;
                } else {
                    if (fcell.getColIndex() > getColIndex()) {
                        res = -1;
                    } else if (fcell.getColIndex() < getColIndex()) {
                        res = 1;
                    } else {
                        res = 0;
                    }
                }
            }
        }

        return res;
    }

    /**
     * 문자열 구현
     * @return 객체의 문자열
     */
    public final String toString() {
        final ABook book = sheet.getBook();

        final int row = getRowIndex();
        final int col = getColIndex();
        final CVRange range = new CVRange(row, col, row, col);

        return book.getSheet(sheet.getSheetIndex()).toString() + " " + range.toString();
    }

    /**
     * 객체 비교 구현
     * @param obj 비교할 객체
     * @return 같으면 true, 다르면 false
     */
    public final boolean equals(Object obj) {
        boolean ret = false;

        if (obj instanceof FormulaCell) {
            FormulaCell fcell = (FormulaCell) obj;

            // Sheets are compared by reference here, while compareTo uses the sheet index.
            if (this.sheet == fcell.sheet && this.getRowIndex() == fcell.getRowIndex() && this.getColIndex() == fcell.getColIndex()) {
                ret = true;
            }
        }

        return ret;
    }

    //---------------------------------------------------------------------------
    // FormulaEmbeddedProperty 관련 메소드들
    //---------------------------------------------------------------------------

    /**
     * precedents 정보를 가져온다.
     * @return 설정되어 있던 precedents
     */
    public final IRange[] getPrecedents() {
        return feProperty != null ? feProperty.ref : null;
    }

    /**
     * precedents 정보를 설정한다.
     * @param precedents 설정할 precedents
     */
    public final void setPrecedents(IRange[] precedents) {
        // The property holder is created on first write. Until then the getters return null or
        // false.
        if (feProperty == null) {
            feProperty = new FormulaEmbeddedProperty();
        }

        feProperty.ref = precedents;
    }

    /**
     * 동적레퍼런스 정보를 가져온다.
     * @return 동적레퍼런스 플래그
     */
    public final boolean isAdd() {
        return (feProperty != null) ? feProperty.add : false;
    }

    /**
     * 동적 레퍼런스 정보를 설정한다.
     * @param add 설정할 동적레퍼런스 플래그
     */
    public final void setAdd(boolean add) {
        if (feProperty == null) {
            feProperty = new FormulaEmbeddedProperty();
        }

        feProperty.add = add;
    }

    //---------------------------------------------------------------------------
    // 연산 결과 유틸 매소드들
    //---------------------------------------------------------------------------

    /**
     * 공식의 result 를 지정된 값으로 변환한다.
     * @param r 결과가 될 double value
     */
    private void setResult(ABook book, double r) {
        // The value is rounded first. With precision-as-displayed on, it is also reduced to what
        // the cell's number format shows.
        r = CVBaseUtility.round(r);

        double value = book.getOptions().isPrecisionAsDisplayed() ?
                CVBaseUtility.applyNumberFormat(book, r, getCellFormatIndex()) : r;

        // Double.doubleToLongBits collapses every NaN to 0x7ff8000000000000. A stored double
        // therefore never begins with 0xffff and cannot be taken for a tagged boolean or error
        // value.
        result = Double.doubleToLongBits(value);
    }

    /**
     * 공식의 result를 지정된 값으로 변환한다.(boolean 형)
     * @param r 결과가 될 boolean value
     */
    private void setResult(boolean r) {
        // Booleans are tagged 0xffff...0001 with the value in bit 16. True is 0xffff000000010001
        // and false is 0xffff000000000001.
        result = 0xffff000000000001L;

        if (r) {
            result |= 0x10000L;
        }
    }

    /**
     * 공식의 result를 지정된 값으로 변환한다.(에러 값으로 표시된다)
     * @param errorCode - 에러 코드
     */
    protected final void setResult(byte errorCode) {
        // The byte is widened to int before the shift, so a negative code sign-extends into the
        // upper bits. Code 23 gives 0xffff000000170002.
        result = 0xffff000000000002L | (errorCode << 16);
    }

    //---------------------------------------------------------------------------
    // Static Utils
    //---------------------------------------------------------------------------

    public static final List<MultiSheetRefInfo> containsSheet(IRange[] ref, IXTIContainer half, int sheetIndex) {
        List<MultiSheetRefInfo> result = null;

        if (ref != null) {
            for (int i = 0; i < ref.length; i++) {
                if (ref[i] instanceof IRange3D) {
                    IRange3D range3D = (IRange3D)ref[i];

                    int startSheet = range3D.getFirstSheetIndex(half);
                    int endSheet = range3D.getLastSheetIndex(half);

                    // Collects only 3D references that span more than one sheet and include
                    // sheetIndex, each stored with its position in ref. Returns null rather than
                    // an empty list when none match.
                    if (startSheet != endSheet && sheetIndex >= startSheet && sheetIndex <= endSheet) {
                        if (result == null) {
                            result = new LinkedList<MultiSheetRefInfo>();
                        }
                        result.add(new MultiSheetRefInfo(i, (IRange3D)ref[i]));
                    }
                }
            }
        }

        return result;
    }

    /**
     * 해당 시트를 포함하는 다중 시트 범위 참조 정보를 반환한다.
     * @param half XTIHalf
     * @param sheetIndex Sheet Index
     * @return 해당 시트를 포함하는 다중 시트 범위 참조 목록, 없으면 null
     */
    public final List<MultiSheetRefInfo> containsSheet(IXTIContainer half, int sheetIndex) {
        return (feProperty != null) ? containsSheet(feProperty.ref, half, sheetIndex) : null;
    }

    /**
     * 다중 시트 범위를 참조하고 있는지 유무를 반환한다.
     * @param ref 참조 정보 배열
     * @param half XTIHalf
     * @return 다중 시트 범위유무 반환
     */
    public static final boolean isMultiSheetInfo(IRange[] ref, IXTIContainer half) {
        boolean ret = false;
        if (ref != null) {
            for (int i = 0; i < ref.length; i++) {
                if (ref[i] instanceof IRange3D) {
                    IRange3D range3d = (IRange3D)ref[i];
                    // Returns at the first 3D reference whose first and last sheets differ.
                    if (range3d.getFirstSheetIndex(half) != range3d.getLastSheetIndex(half)) {
                        return true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 다중 시트 범위를 참조하고 있는지 유무를 반환한다.
     * @param half XTIHalf
     * @return 다중 시트 범위 유무
     */
    public final boolean isMultiSheetInfo(IXTIContainer half) {
        return (feProperty != null) ? isMultiSheetInfo(feProperty.ref, half) : false;
    }
}
