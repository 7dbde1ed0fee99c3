package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.FormulaEmbedded;

import java.util.LinkedList;
import java.util.List;

/**
 * 이 worksheet에 대한 reference 정보이다. 시트별로 DependentSheet가 구성되어 있다.
 */
public class PrecedentRow {

    // 시트(xti index)별 DependentSheet 정보
    List<DependentSheet> dependentSheets = new LinkedList<DependentSheet>();

    /**
     * @param xtiIndex
     * @param formulaEmbedded
     * @param moveMinRow
     */
    public final void addFormulaEmbeddedForImport(int xtiIndex, FormulaEmbedded formulaEmbedded, int moveMinRow) {
        // Reuses the DependentSheet already held for this xti index, or creates and appends one,
        // so each index has at most one entry.
        DependentSheet ds = findDependentSheet(xtiIndex);
        ds.importAdd(formulaEmbedded, moveMinRow);
    }
    
    public final void addFormulaEmbeddedForImport(int xtiIndex, FormulaEmbedded formulaEmbedded) {
        // sheet의 정보중에서 자신의 시트에 관한 정보가 존재하는지를 찾는다.
        DependentSheet ds = findDependentSheet(xtiIndex);
        // Imports without a row offset use zero as the minimum row.
        ds.importAdd(formulaEmbedded, 0);
    }

    
    /**
     * Every entry goes into the sheet keyed -1, which stands for references without an xti index.
     */
    public final void addFormulaEmbedded(List<FormulaEmbedded> formulaEmbeddedList) {
        DependentSheet ds = findDependentSheet(-1);
        for (int i = 0; i < formulaEmbeddedList.size(); i++) {
            FormulaEmbedded formulaEmbedded = formulaEmbeddedList.get(i);
            // 마지막 항목을 추가할 때만 정렬하는 add를 사용한다.
            if (i == formulaEmbeddedList.size() - 1) {
                ds.add(formulaEmbedded, 0);
            } else
                ds.addNotSort(formulaEmbedded, 0);
        }
    }
    
    /*
     * @param xtiIndex - pi index
     * 
     * @param formulaEmbedded - 추가할 formulaEmbedded
     */
    public final void addFormulaEmbedded(int xtiIndex, FormulaEmbedded formulaEmbedded) {
        // sheet의 정보중에서 자신의 시트에 관한 정보가 존재하는지를 찾는다.
        DependentSheet ds = findDependentSheet(xtiIndex);
        ds.add(formulaEmbedded, 0);
    }

    /*
     * @param formulaEmbedded - 추가할 formulaEmbedded
     */
    public final void addFormulaEmbedded(FormulaEmbedded formulaEmbedded) {
        // sheet의 정보중에서 자신의 시트에 관한 정보가 존재하는지를 찾는다.
        DependentSheet ds = findDependentSheet(-1);
        ds.add(formulaEmbedded, 0);
    }

    
    public final void deleteFormulaEmbedded(FormulaEmbedded formulaEmbedded) {
        DependentSheet ds = findDependentSheet(-1);
        ds.delete(formulaEmbedded);
    }

    /*
     * @param xtiIndex - pi index
     * 
     * @param formulaEmbedded - 추가할 formulaEmbedded
     * 
     * @param position - formulaEmbedded에 있는 reference의 위치
     */
    public final void addFormulaEmbedded(int xtiIndex, FormulaEmbedded formulaEmbedded, int position) {
        // sheet의 정보중에서 자신의 시트에 관한 정보가 존재하는지를 찾는다.
        DependentSheet ds = findDependentSheet(xtiIndex);
        ds.add(formulaEmbedded, position);
    }

    /**
     * Defers sorting: the sheet is recorded in observer.modifyList so the caller can sort it
     * later, and may be recorded more than once.
     */
    public final void addFormulaEmbeddedNotSort(int xtiIndex, FormulaEmbedded formulaEmbedded, int position, FormulaRefInfoObserver observer) {
        // sheet의 정보중에서 자신의 시트에 관한 정보가 존재하는지를 찾는다.
        DependentSheet ds = findDependentSheet(xtiIndex);

        ds.addNotSort(formulaEmbedded, position);
        observer.modifyList.add(ds);
    }

    /**
     * Creates an empty DependentSheet for this index if none exists before deleting, so the list
     * can grow even on delete.
     */
    public final void deleteFormulaEmbedded(int xtiIndex, FormulaEmbedded formulaEmbedded) {
        DependentSheet ds = findDependentSheet(xtiIndex);
        ds.delete(formulaEmbedded);
    }

    // dependentSheets에서 해당 시트에 대한 정보를 찾고, 없으면 새로 만들어 추가한다.
    protected final DependentSheet findDependentSheet(int xtiIndex) {
        DependentSheet ds = null;

        // Linear scan over the linked list; ds is cleared after each mismatch so it is non-null
        // after the loop only when a match was found.
        for (int j = 0; j < dependentSheets.size(); j++) {
            ds = dependentSheets.get(j);
            if (ds.xtiIndex == xtiIndex) {
                break;
            }
            ds = null;
        }

        if (ds == null) {
            ds = new DependentSheet(xtiIndex);
            dependentSheets.add(ds);
        }
        return ds;
    }

    // 모든 DependentSheet의 position이 0 이하이면 true를 반환한다.
    public final boolean isDefault() {
        // An empty list counts as default and returns true.
        for (int sheetIndex = 0; sheetIndex < dependentSheets.size(); sheetIndex++) {
            boolean relativeExists = dependentSheets.get(sheetIndex).position <= 0;
            if (!relativeExists) {
                return false;
            }
        }
        return true;
    }
}
