package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.Name;
import com.tf.spreadsheet.doc.IRange;

import java.util.ArrayList;
import java.util.List;

/**
 * 수식의 참조 정보를 가지고 있는 클래스
 *
 */
public final class FormulaRefInfo {

    /** ifs에 저장되어야 할 exp */
    byte exp;

    /** update해야 할 Ref 정보가 포함되어 있는지 여부 */
    boolean needRefInfoUpdate;

    /** self complete formula 인지 여부 */
    boolean isSelfComplete;

    /**
     * external reference 인지 여부
     */
    public boolean externRef = false;

    String nameCandidate;

    /**
     * table formula거나 사용자 정의 함수인 경우 등과 같이 매번 수식을 재계산해야 하는 경우 true
     */
    boolean alwaysCalcFunc = false;

    /**
     * HIDDENDEPENDENTFUNCTION의 결과를 제공하는 수식인 경우 true
     */
    boolean hiddenDependentFunc = false;

    /**
     * 값단계로 연결된 Name이 포함된 수식인지 여부
     */
    byte recalcTypeOfName = 0;

    boolean isDirectReference;

    /** 참조 셀 리스트 */
    ArrayList<IRange> precedents;

    /** 값단계로 연결되어 있는 이름 리스트 */
    ArrayList<Name> nameValuePrecedents;

    /** Name Reference계산을 해야하는 이름들 리스트 */
    ArrayList<Name> nameReferencePrededents;

    /**
     * 생성자
     */
    public FormulaRefInfo() {

        this.precedents = new ArrayList<IRange>();
        this.nameValuePrecedents = new ArrayList<Name>();
        this.nameReferencePrededents = new ArrayList<Name>();
        init();
    }

    /**
     * 클래스 내 객체들을 초기화하고 refInfo 정보를 모두 삭제한다.
     */
    public final void init() {

        // exp and isDirectReference are not reset here and keep their previous values.
        externRef = false;
        alwaysCalcFunc = false;
        hiddenDependentFunc = false;
        isSelfComplete = true;
        recalcTypeOfName = 0;
        precedents.clear();
        nameValuePrecedents.clear();
        nameReferencePrededents.clear();
        needRefInfoUpdate = false;
        nameCandidate = null;
    }

    /**
     * reference info를 다른 객체의 reference info로 추가한다.
     *
     * @param refInfo 다른 객체의 reference info 집합
     */
    public final void add(FormulaRefInfo refInfo) {

        precedents.addAll(refInfo.precedents);
        nameValuePrecedents.addAll(refInfo.nameValuePrecedents);
        nameReferencePrededents.addAll(refInfo.nameReferencePrededents);
        // The flags are OR-merged, so once either side has set a flag the result keeps it.
        // isSelfComplete and recalcTypeOfName are not merged.
        externRef |= refInfo.externRef;
        alwaysCalcFunc |= refInfo.alwaysCalcFunc;
        hiddenDependentFunc |= refInfo.hiddenDependentFunc;
    }

    /**
     * IRange 객체를 담는 배열로 변환해준다.
     *
     * @return IRange 객체를 담는 배열 객체
     */
    public final IRange[] getArrayOfPrecedents(){

        // Returns null, not an empty array, when there are no precedents, so callers must check
        // for null.
        IRange[] ranges = null;
        List<IRange> rangeList = new ArrayList<IRange>();

        if (this.precedents.size() > 0) {
            rangeList.addAll(precedents);
        }
        if (rangeList.size() > 0) {
            ranges = new IRange[rangeList.size()];
            rangeList.toArray(ranges);
        }
        return ranges;
    }

    /**
     * 이 객체가 값단계로 연결된 이름 객체들을 담고 있는지여부를 반환한다.
     *
     * @return 이 객체가 값단계로 연결된 이름 객체들을 담고 있는지여부
     */
    public final boolean hasValueName() {

        // Returns true as soon as at least one value-linked name has been added, including names
        // merged in through add().
        return (nameValuePrecedents.size() != 0);
    }

    /**
     * 이 객체가 Name Reference계산을 해야하는 이름 객체들을 담고 있는지 여부를 반환한다.
     *
     * @return 이 객체가 Name Reference계산을 해야하는 이름 객체들을 담고 있는지 여부
     */
    public final boolean hasReferenceName(){

        return (nameReferencePrededents.size() != 0);
    }
}
