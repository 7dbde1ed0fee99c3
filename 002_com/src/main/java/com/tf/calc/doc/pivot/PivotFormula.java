package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * Formula of a pivot table, held either as bytes or as a string.
 */
public final class PivotFormula {

    /**
     * Created on the first addPivotName call, so it stays null until then.
     */
    public List<PivotName> pivotNameList;
    public String strFormula;
    public byte[] formula;

    public PivotFormula(byte[] bytes) {
        this.formula = bytes;
    }

    public PivotFormula(String strFormula) {
        this.strFormula = strFormula;
    }

    public final void addPivotName(PivotName name) {
        if (pivotNameList == null) {
            pivotNameList = new ArrayList<PivotName>();
        }
        pivotNameList.add(name);
    }

}
