/*
 * Runs a formula's token stream through the base calculator to collect what the formula depends on
 * rather than its value: ranges, names used as values, names used as references, and flags such as
 * volatility, external references and self-completeness. The calc overloads funnel into the
 * synchronized calc, which resets per-call state, binds the three precedent lists of the given
 * FormulaRefInfo to fields and drives calculate. During evaluation the base class calls back into
 * processFunction, operate, operateReference, dereference, push, handleExp and handleName, which
 * append precedents and set flags. Functions are evaluated for real only when their result matters
 * for references. Once evaluation ends, the popped result decides the recalc type,
 * self-completeness and whether the result range itself is added.
 */
package com.tf.calc.doc.formula.calculation;

import com.tf.base.TFLog;
import com.tf.calc.doc.Name;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.IRange;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.formula.Classifiable;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;
import com.tf.spreadsheet.doc.formula.PtgNodeUtil;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.List;
import java.util.Stack;

/**
 * 수식의 Reference 정보를 추출하기 위해 사용된다.
 * 
 */
public final class RefInfoFormulaCalculator extends CVFormulaCalculator {

    /**
     * Bound to refInfo.precedents for the duration of calc; reset leaves it null until calc
     * rebinds it.
     */
    private List<IRange> rangePrecdents;
    private List<Name> nameValuePrecedents;
    private List<Name> nameReferencePrecedents;
    private boolean isExternRef = false;
    private boolean isDirectReference = false;
    /**
     * Counts every cell reference pushed, 3D ones included; a count of exactly one marks a name's
     * result range as a direct reference.
     */
    private int directCount = 0;

    /**
     * 이 수식이 RefInfoCalculator 내에서 자체 폐쇄적일 수 있는지 체크하기 위한 변수
     */
    private boolean isSelfComplete;
    /**
     * ORed in from each evaluated function; if true when evaluation ends, it clears
     * isSelfComplete.
     */
    private boolean isPositionDependent;

    /**
     * 이 수식이 hidden dependent func 을 가지고 있는지
     */
    private boolean isHiddenDependentFunc;
    /**
     * 0 until handleExp runs; 1 when the position given to handleExp is this formula's own row and
     * column, 2 otherwise.
     */
    private byte exp;
    /**
     * Nesting depth of reference operators and reference-returning functions; while above zero,
     * nested functions are evaluated for real so their reference results are available.
     */
    private int refOperCount;
    /**
     * Set with nameCandidate when a function reports that its result changes the reference info.
     */
    private boolean needRefInfoUpdate;
    private String nameCandidate;

    /** Names whose formulas are being expanded, so a name met again inside its own expansion stops. */
    private final Stack<CVName> expandingNames = new Stack<CVName>();

    public RefInfoFormulaCalculator(CVBook book) {
        super(book);
    }

    @Override
    public final void init(int formulaType, String name, byte[] formula, int row, int col, int area, int bookNum, int calcType, CVRange srcRegion) {
        // super.init runs first so that reset then clears the flags and lists left over from the
        // previous formula.
        super.init(formulaType, name, formula, row, col, area, bookNum, calcType, srcRegion);
        isSelfComplete = true;
        reset();
    }

    private final void reset() {

        rangePrecdents = null;
        nameValuePrecedents = null;
        nameReferencePrecedents = null;
        isPositionDependent = false;
        isExternRef = false;
        isDirectReference = false;
        directCount = 0;
        isSelfComplete = true;
        isHiddenDependentFunc = false;
        exp = 0;
        refOperCount = 0;
        needRefInfoUpdate = false;
        nameCandidate = null;
    }

    /**
     * 이름에 대한 계산
     */
    public final FormulaRefInfo calc(String name, byte[] formula) throws LabelFormulaException {
        // Uses formula type 106 and row -1, with column and area 0.
        FormulaRefInfo refInfo = new FormulaRefInfo();
        calc(refInfo, 106, null, formula, -1, 0, 0);
        return refInfo;
    }

    /**
     * 주어진 수식의 참조 정보를 계산한다.
     */
    public final void calc(FormulaRefInfo refInfo, int fType, String name, byte[] formula, int row, int col, int area) throws LabelFormulaException {
        calc(refInfo, fType, name, formula, row, 0, 0, null, false);
    }

    public final void calc(FormulaRefInfo refInfo, int fType, String name, byte[] formula, int row, int col, int area, CVRange srcRegion, boolean isCellEvaluating)
            throws LabelFormulaException {
        // Book number and calc type are passed as -1.
        calc(refInfo, fType, name, formula, row, col, area, -1, -1, null, isCellEvaluating);
    }

    public final synchronized void calc(FormulaRefInfo refInfo, int fType, String name, byte[] formulas, int row, int col, int area, int bookNum, int calcType, CVRange srcRegion,
            boolean isCellEvaluating) throws LabelFormulaException {

        // init must precede reading, since it loads the formula bytes that br reads below.
        init(fType, name, formulas, row, col, area, bookNum, calcType, srcRegion);
        refInfo.init();
        boolean isRange = false;
        try {
            // The leading short plus 2 is the bound passed to calculate.
            int limit = br.readShort() + 2;

            // Binding the fields to the refInfo lists lets every callback append straight into the
            // result object.
            rangePrecdents = refInfo.precedents;
            nameValuePrecedents = refInfo.nameValuePrecedents;
            nameReferencePrecedents = refInfo.nameReferencePrededents;

            calculate(stack, limit, isCellEvaluating);

            // A class type of 2 switches on the name-specific handling below.
            byte nameClassType = PtgNodeUtil.getClassTypeOfFormula((byte) fType);
            // Defaults to 2; lowered to 0 only when the final result is a reference.
            byte RecalcType = 2;

            Object res = null;
            if (stack.size() > 0) {
                res = stack.pop();

                // 결과가 참조이면 recalc type을 0으로 한다.
                if ((res instanceof Classifiable) && ((Classifiable) res).isReference()) {
                    RecalcType = 0;
                }

                // For a name formula =$A$1 the result is an absolute CVRange, so isRange becomes
                // true; for =A1 the reference is relative, so the formula stops being
                // self-complete and its range is not added.
                if (isSelfComplete) {
                    if (isPositionDependent) {
                        isSelfComplete = false;
                    }

                    if (nameClassType == 2 && res instanceof Name && ((Name) res).isReference()) {
                        nameReferencePrecedents.add((Name) res);
                        res = confirmNameResult(res);
                        if (res instanceof CVRegion || res instanceof CVRange) {
                            isRange = true;
                        }
                    } else if (res instanceof Classifiable && ((Classifiable) res).isReference()) {
                        if (res instanceof CVRegion) {
                            // A region whose getRefCountWithError is one is replaced by its first
                            // entry before the CVRange check.
                            if ((res instanceof CVRegion) && (((CVRegion) res).getRefCountWithError() == 1)) {
                                res = ((CVRegion) res).getRefWithError(0);
                            }
                        }
                        if (res instanceof CVRange) {
                            if (nameClassType == 2) {
                                // 상대참조를 사용하면 자체 폐쇄적이지 않다.
                                if (!((CVRange) res).isAboluteReference()) {
                                    isSelfComplete = false;
                                    isRange = false;
                                } else {
                                    isRange = true;
                                }
                            }
                        }
                    }
                }

            }

            // For a name-class formula the result range is added only when evaluation recorded no
            // other range or value-name precedent; other formula classes always add it.
            if (isRange) {
                if (nameClassType == 2) {
                    // 이미 다른 precedent가 있으면 결과 범위를 추가하지 않는다.
                    if (rangePrecdents.size() == 0 && nameValuePrecedents.size() == 0) {
                        // Example: a name defined as =$B$2 pushes one cell reference, so
                        // directCount is 1 and the name is marked a direct reference.
                        if (directCount == 1) {
                            isDirectReference = true;
                        }
                        RefInfoFormulaOperation.addRangesToList(res, rangePrecdents);
                    }
                } else {
                    RefInfoFormulaOperation.addRangesToList(res, rangePrecdents);
                }
            }

            // These fields are copied only on success; after a caught exception refInfo keeps the
            // values set by refInfo.init.
            refInfo.recalcTypeOfName = RecalcType;
            refInfo.alwaysCalcFunc = isVolatile;
            refInfo.needRefInfoUpdate = needRefInfoUpdate;
            refInfo.nameCandidate = nameCandidate;
            refInfo.exp = exp;
            refInfo.hiddenDependentFunc = isHiddenDependentFunc;
            refInfo.externRef = isExternRef;
            refInfo.isSelfComplete = isSelfComplete;
            refInfo.isDirectReference = isDirectReference;

            // Evaluation is finished here, so spare list capacity is released.
            refInfo.precedents.trimToSize();
            refInfo.nameValuePrecedents.trimToSize();
            refInfo.nameReferencePrededents.trimToSize();

        } catch (LabelFormulaException e) {
            // Label errors propagate to the caller; every other exception is logged and the range
            // and value-name precedents are emptied.
            throw e;
        } catch (Exception e) {
            refInfo.precedents.clear();
            refInfo.nameValuePrecedents.clear();

            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
    }

    /**
     * Records each argument as a precedent, then evaluates the function only when its result can
     * affect references; otherwise the placeholder result 0 is returned.
     */
    public final Object processFunction(Function func, byte retuenType, boolean isVolatileCall, Object[] parms) throws FunctionException {

        for (int index = 0; index < parms.length; index++) {
            // With no function or a reference-valuable one, names count as value precedents and
            // every other argument's ranges are recorded using the start formula type.
            if ((func == null) || func.isReferenceValuable()) {
                if (parms[index] instanceof Name) {
                    if (nameValuePrecedents.indexOf(parms[index]) == -1)
                        nameValuePrecedents.add((Name) parms[index]);
                } else {
                    RefInfoFormulaOperation.addRangesToList(getStartFormulaType(), parms[index], rangePrecdents);
                }
            } else {

                if (parms[index] instanceof Name) {
                    // Parameter class 3 marks a reference argument: names there go to the
                    // reference list, and non-name arguments are skipped rather than recorded as
                    // ranges.
                    if (func.getRealParamClass(index) == 3) {
                        if (nameReferencePrecedents.indexOf(parms[index]) == -1)
                            nameReferencePrecedents.add((Name) parms[index]);
                    } else {
                        if (nameValuePrecedents.indexOf(parms[index]) == -1)
                            nameValuePrecedents.add((Name) parms[index]);
                    }
                } else {

                    if (func.getRealParamClass(index) == 3)
                        continue;

                    RefInfoFormulaOperation.addRangesToList(parms[index], rangePrecdents);
                }
            }
        }

        // Placeholder returned when the function is not evaluated, which avoids computing a value
        // nobody needs.
        Object result = new Double(0);
        try {
            if (func == null) {
                result = new CVErr((byte) 4);
            } else {
                isHiddenDependentFunc = isHiddenDependentFunc | func.hiddenDependentRecalc();
                boolean alwaysCalc = func.checkAlwaysRecalc();
                boolean addRangeOnResult = func.addResultRangeForRecalc();
                isPositionDependent = isPositionDependent | func.isPositionDependent();
                // Real evaluation happens for always-recalc functions, functions whose result
                // range is a precedent, and any call nested inside a reference operation.
                if (alwaysCalc || addRangeOnResult || refOperCount > 0) {
                    result = super.processFunction(func, retuenType, isVolatileCall, parms);

                    // 결과에 따라 참조 정보 갱신이 필요한 함수
                    if (func.needRefInfoUpdateByResult()) {
                        needRefInfoUpdate = true;
                        if (parms[0] instanceof String) {
                            // Only a string first argument is kept as the name candidate.
                            nameCandidate = (String) parms[0];
                        }
                    }
                    if (addRangeOnResult) {
                        RefInfoFormulaOperation.addRangesToList(getStartFormulaType(), result, rangePrecdents);
                    }
                    isVolatile |= func.mustAlwaysRecalc();
                } else if ((func.getReturnClass() == 3) && (retuenType == 32 || func.isPositionCalculatable())) {
                    refOperCount++;
                    try {
                        result = super.processFunction(func, retuenType, isVolatileCall, parms);
                        refOperCount--;
                    } catch (FunctionException e) {
                        refOperCount--;
                        throw e;
                    }
                }
            }
        } catch (FunctionException e) {
            // Function errors become CVErr values so that evaluation of the rest of the formula
            // goes on.
            result = new CVErr(e.getErrorType());
        }
        return result;
    }

    /**
     * 참조를 풀고 참조된 범위를 precedent로 기록한다.
     */
    protected final Object dereference(int externBookRefNo, ABook book, int sheetOrder, Object range) {
        Object value;
        try {
            // Any Throwable while resolving the reference becomes error value 2 instead of
            // stopping the whole pass.
            value = RefInfoFormulaOperation.dereference(externBookRefNo, (CVBook) book, sheetOrder, range, getRow(), getCol(), rangePrecdents, nameValuePrecedents);
        } catch (Throwable e) {
            value = new CVErr((byte) 2);
        }
        return value;
    }

    /**
     * 참조를 풀고 참조된 범위를 precedent로 기록한다.
     */
    protected final Object dereference(ABook book, int sheetOrder, Object range) {
        Object value;
        try {
            // Passes 100 as the external book number and no name list, so only ranges are recorded
            // here.
            value = RefInfoFormulaOperation.dereference(100, (CVBook) book, sheetOrder, range, getRow(), getCol(), rangePrecdents, null);
        } catch (Throwable e) {
            value = new CVErr((byte) 2);
        }
        return value;
    }

    protected final void handleExp(int row2, int col2) {
        // Example: a formula at row 3, column 4 gets exp 1 for (3, 4) and exp 2 for any other
        // position.
        if (row2 == row && col2 == col)
            exp = 1;
        else
            exp = 2;
    }

    public final Object operate(byte operAttribute, Object right) throws FunctionException {
        Object result;
        try {
            // Operator errors are returned as CVErr values instead of thrown, so reference
            // collection goes on.
            result = super.operate(operAttribute, right);
        } catch (FunctionException e) {
            result = new CVErr(e.getErrorType());
        }
        return result;
    }

    public final Object operate(byte operAttribute, Object left, Object right) throws FunctionException {
        Object result;
        try {
            result = super.operate(operAttribute, left, right);
        } catch (FunctionException e) {
            result = new CVErr(e.getErrorType());
        }
        return result;
    }

    public final Object operateReference(byte referenceOp, Object left, Object right) throws FunctionException {
        Object result;
        try {
            // Names on either side of a reference operator are recorded once each as reference
            // precedents.
            if (left instanceof Name) {
                if (nameReferencePrecedents.indexOf(left) == -1)
                    nameReferencePrecedents.add((Name) left);
            }
            if (right instanceof Name) {
                if (nameReferencePrecedents.indexOf(right) == -1)
                    nameReferencePrecedents.add((Name) right);
            }

            // Raised around the base call so functions inside the operands evaluate; lowered in
            // both the normal and the error path to keep the depth balanced.
            refOperCount++;
            result = super.operateReference(referenceOp, left, right);
            refOperCount--;
        } catch (FunctionException e) {
            refOperCount--;
            result = new CVErr(e.getErrorType());
        }
        return result;
    }

    protected final void handleErr(Stack<Object> stack) throws FunctionException {
        // The error byte is read from the formula and converted by CVErr.getErrorIndex before
        // being pushed.
        int errValue = br.readByte();
        stack.push(new CVErr(CVErr.getErrorIndex((byte) errValue)));
    }

    public final void push(CVRange cellRef) {
        super.push(cellRef);
        directCount++;
        // For start formula type 105, any relative cell reference makes the formula not
        // self-complete.
        if (getStartFormulaType() == 105) {
            if (!cellRef.isAboluteReference())
                isSelfComplete = false;
        }
    }

    protected final void push(CVRange3D cellRef3D) {
        push((CVRange) cellRef3D);
        // Resolves the XTI entry to its supporting book to learn whether the reference points into
        // another workbook.
        CVXTI pi = (CVXTI) book.m_xtiMgr.get(cellRef3D.getXtiIndex());
        CVSupBook sup = (CVSupBook) book.m_SupBookMgr.get(pi.getIndexSupBook());
        if (sup.isExternBookRef())
            isExternRef = true;
    }

    protected final boolean evaluateFuncAttr() {
        return false;
    }

    protected final Object handleName(byte targetClassType, CVName name) {
        // A missing name, one without a formula, one naming the formula being calculated or one
        // already being expanded is recorded and yields error 4, which stops recursion into itself.
        if ((name == null) || (name.getFormula() == null) || name.getName().equals(this.name) || expandingNames.contains(name)) {
            // Bits 0x60 select the class; a value of 32 records the name as a reference precedent,
            // anything else as a value precedent.
            if ((targetClassType & 0x60) == 32)
                nameReferencePrecedents.add((Name) name);
            else
                nameValuePrecedents.add((Name) name);

            return new CVErr((byte) 4);
        }

        // A self-complete name is returned as is with the requested class, unless bits 0x60 equal
        // 64.
        if (name.isSelfComplete && ((targetClassType & 0x60) != 64)) {
            name.setClassType(targetClassType);
            return name;
        }

        Name definedName = (Name) name;
        if (definedName.isSelfComplete) {
            // With recalc type 0, only a region that is absolute and made of single cells keeps
            // the name unexpanded; any other region is expanded and makes this formula not
            // self-complete.
            if (definedName.getRecalcType() == 0) {
                CVRegion rgn = definedName.getRegion();

                if (rgn != null && rgn.isAbsoluteReference() && rgn.isAllSingleCell()) {
                    definedName.setClassType(targetClassType);
                } else {
                    isSelfComplete = false;
                    return expandName(targetClassType, name);
                }
            } else {
                definedName.setClassType(targetClassType);
                // Names with any other recalc type are kept whole and counted as value precedents.
                nameValuePrecedents.add(definedName);
            }

        } else {
            // name의 수식이 자체 폐쇄적이지 않으면 이 수식도 자체 폐쇄적이지 않다.
            isSelfComplete = false;
            return expandName(targetClassType, name);
        }
        return definedName;
    }

    private Object expandName(byte targetClassType, CVName name) {
        // Popping in finally keeps the stack balanced even when calculateName throws; example: if
        // name A refers to B and B refers to A, the inner A is found on the stack and yields error
        // 4.
        expandingNames.push(name);
        try {
            return calculateName(targetClassType, name);
        } finally {
            expandingNames.pop();
        }
    }

}
