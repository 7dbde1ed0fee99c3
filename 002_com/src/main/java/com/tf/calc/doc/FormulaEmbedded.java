package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.IRange;

/**
 * 공식을 포함하는 객체의 정보
 *
 */
public interface FormulaEmbedded extends Comparable {
    /**
     * 객체를 복사한다.
     * @return 복사본 객체
     */
    public Object clone();

    /**
     * 객체가 가진 공식의 실제 계산을 수행한다.
     */
    public void generateResult(CVBook book);

    /**
     * 객체의 정보 타입을 반환한다.
     * @return 객체의 타입
     */
    public byte getEmbeddedType();

    /**
     * getPrecedents - 이 객체가 참조하는 cell(들)에 대한 ref를 가져온다.
     * @return 참조 cell(들)에 대한 ref
     */
    public IRange[] getPrecedents();

    /**
     * getSheetIndex - cell의 sheet 인덱스 얻기
     * @return 셀의 sheet 인덱스
     */
    public int getSheetIndex();

    /**
     * 동적레퍼런스 정보를 가져온다.
     * @return 동적레퍼런스 플래그
     */
    public boolean isAdd();

    /**
     * 이 객체가 recalc(재 계산)가 가능한지 알아본다.
     * @return true이면 재 계산가능, false이면 불가능
     */
    public boolean isRecalcable();

    /**
     * 동적 레퍼런스 정보를 설정한다.
     * @param add 설정할 동적레퍼런스 플래그
     */
    public void setAdd(boolean add);

    /**
     * precedents 정보를 설정한다.
     * @param precedents 설정할 precedents
     */
    public void setPrecedents(IRange[] precedents);

    /**
     * cut&paste에 의해 참조식이 달라졌을때 references를 update한다.
     * @param book 셀이 소속된 book
     * @param type 복사, 이동을 구분하기 위한 type
     * @param fromRange 원본 범위
     * @param destSheetIndex 대상 sheet 의 인덱스
     * @param toRange 대상 범위
     */
    public void updateFormulaForCutAndPaste(CVBook book, int type, CVRange fromRange, int destSheetIndex, CVRange toRange);

    /**
     * 셀 추가 삭제에 의해 참조가 변경될 경우 참조 식을 갱신한다.
     * @param book 셀이 소속된 book
     * @param type 삽입, 삭제를 구분하기 위한 type
     * @param range 삽입, 삭제되는 셀 범위
     * @param amount 변경시켜야 할 셀 주소의 양
     * @param includeDel 삽입 삭제 될 셀들을 포함하면 true, 아니면 false.
     */
    public void updateFormulaForInsDelCell(CVBook book, int type, CVRange range, int amount, boolean includeDel);
}
