/*
 * Implements a spreadsheet position lookup. get normalizes the lookup value, the searched range or
 * array and an optional match type, then calls a match overload that returns a 1-based position or
 * throws FunctionException with error 6. Match type zero runs normalMatch, a linear scan for the
 * first equal element. A positive type runs incrementMatch, which uses findFirstMatchIndex as a
 * binary search for a start point and then scans forward. A negative type scans a descending list
 * inline. Every comparison skips elements whose getCanonicalForm category differs from the lookup
 * value's before calling compare.
 */
package com.tf.spreadsheet.doc.func.basic.lookup;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVAbstractCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.Collator;

public class MATCH extends Function {

    private static final int[] paramClasses = new int[]{1, 3, 3};
    private static final int[] realParamClasses = new int[]{1, 3, 1};
    /**
     * Shared by every call through compare, which switches it to case-insensitive right before
     * each use, so text comparisons ignore case.
     */
    private static final Collator collator = Collator.getInstance(TFLocale.getApplicationLocale());

    public MATCH() {
        missArg = Function.MISS_ARG_AS_ZERO;
        super.m_paramDefIndex = 74;
        super.m_paramTypeIndex = 22;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isPositionCalculatable() {
        return true;
    }

    /**
     * Returns the position as a Double, an error operand unchanged, or a CVErr: a
     * FunctionException becomes a CVErr of its own type, and any other Throwable is logged and
     * becomes error 2.
     */
    protected final Object get(ABook book, Object[] operands, int formulaRow, int formulaColumn, int formulaBookIndex, int formulaSheetIndex, int argCount,
            byte retclass, boolean isArray) {
        Object rtnValue = null;
        try {
            // reference to DerefArray, reference to single object, just object
            Object lookupValueObj = operands[0];
            // An empty lookup value becomes the text "0", so it is matched in the text category,
            // not as a number.
            if (lookupValueObj == null) {
                lookupValueObj = "0";
            } else if (lookupValueObj instanceof Boolean || lookupValueObj instanceof Double) {
                // used as is
            } else if (lookupValueObj instanceof String) {
                lookupValueObj = (String) lookupValueObj;
            } else if (lookupValueObj instanceof MissArg) {
                // A missing lookup value becomes an empty String and so falls in the text
                // category.
                lookupValueObj = "";
            } else {
                // Any other operand is taken to be an error value and returned as the result.
                return (IErr) lookupValueObj;
            }

            ABook formulaBook = book;

            DerefArray derefArray = null;
            Object argObj1 = operands[1];
            // The searched operand becomes a DerefArray whatever its form: an array literal is
            // wrapped, a reference is dereferenced, a single value becomes a one-element array and
            // a missing argument an empty one.
            if (argObj1 instanceof Object[][]) {
                derefArray = new DerefArray((Object[][]) argObj1);
            } else if (argObj1 instanceof CVRegion) {
                // A CVRegion gives error 6 without being searched.
                return new CVErr((byte) 6);
            } else if (argObj1 instanceof CVRange) {
                argObj1 = CVFormulaOperation.dereference(formulaBook, formulaRow, (CVRange) argObj1);
                derefArray = (DerefArray) argObj1;
            } else if (argObj1 instanceof Boolean || argObj1 instanceof Double || argObj1 instanceof String) {
                derefArray = new DerefArray(argObj1);
            } else if (argObj1 instanceof MissArg) {
                derefArray = new DerefArray();
            } else {
                if (argObj1 instanceof IErr) {
                    return (IErr) argObj1;
                }
            }
            // Without a third operand the type stays 1, so the search runs incrementMatch.
            int matchType = 1; // int |-1, 0, 1|
            if (operands.length == 3) {
                boolean isDate1904 = formulaBook.getOptions().is1904Date();
                Object operand = operands[2];
                if (operand instanceof CVRegion) {
                    throw new FunctionException((byte) 3);
                } else if (operand instanceof CVRange) {
                    CVRange cvRange = (CVRange) operand;
                    // The match type must come from one cell; a wider range throws error 3, as
                    // does a CVRegion above.
                    if (!cvRange.isSingleCell()) {
                        throw new FunctionException((byte) 3);
                    }
                    DerefArray deref =
                            CVFormulaOperation.dereferenceArray(formulaBook, formulaRow, cvRange);
                    // The converter is installed before getDouble, so the cell is read through it
                    // with the book's 1904 date setting.
                    deref.numberConverter = new ParamConverter.INumberConverter1(formulaBook,
                            isDate1904, false);
                    matchType = intValue(deref.getDouble(0, 0));
                } else if (operand instanceof Object[][]) {
                    Object[][] ref = (Object[][]) operand;
                    // For an array literal only the top-left element is used.
                    matchType =
                            intValue(ParamConverter.typeToDouble(formulaBook, isDate1904, false, ref[0][0]));
                } else {
                    if (operand instanceof IErr) {
                        return (IErr) operand;
                    }
                    matchType =
                            intValue(ParamConverter.typeToDouble(formulaBook, formulaBook.getOptions().is1904Date(),
                                    false, operand));
                }
            }
            // derefArray is declared as DerefArray, so this resolves to the DerefArray overload,
            // which picks the search by matchType.
            int match = MATCH.match(formulaBook, lookupValueObj, derefArray, matchType);
            rtnValue = new Double(match);

        } catch (FunctionException exp) {
            rtnValue = new CVErr(exp.getErrorType());
        } catch (Throwable exp) {
            TFLog.trace(TFLog.Category.CALC, exp.getMessage(), exp);
            rtnValue = new CVErr((byte) 2);
        }
        return rtnValue;
    }

    /**
     * find the position of "lookupValue" in the vector.<br>
     * The position starts from 1 not 0.
     */
    public static final int normalMatch(ABook book, Object lookupValue, Object[][] vector)
            throws FunctionException {

        // ok, now, simple match
        int bi = MATCH.getCanonicalForm(book, lookupValue);
        int size = MATCH.getVectorSize(vector);
        int rtnIndex = -1;
        // Elements of another category are skipped, and the first element that compares equal
        // wins, so duplicates report their first position.
        for (int i = 0; i < size; i++) {
            Object xj = MATCH.getObjFromVector(vector, i);
            int ai = MATCH.getCanonicalForm(book, xj);
            if (!MATCH.isEqualCategory(ai, bi)) {
                continue;
            }
            int compared = compare(xj, lookupValue);
            if (compared == 0) { // we found the result
                rtnIndex = i + 1; // based 1
                break;
            }
        }
        if (rtnIndex == -1) {
            // No equal element, including an empty vector, ends in error 6.
            throw new FunctionException((byte) 6);
        }
        return rtnIndex;
    }

    /**
     * find the position of "lookupValue" in the vector.<br>
     * The position starts from 1 not 0.
     */
    public static final int normalMatch(ABook book, Object lookupValue, IDerefVector vector)
            throws FunctionException {

        // ok, now, simple match
        int bi = MATCH.getCanonicalForm(book, lookupValue);
        int rtnIndex = -1;
        // i counts every element, skipped ones included, so the position matches the element's
        // place in the vector.
        int i = 0;
        IDerefVector.Iterator iter = vector.iterator();
        while (iter.hasNext()) {
            Object xj = iter.get();
            int ai = MATCH.getCanonicalForm(book, xj);
            if (!MATCH.isEqualCategory(ai, bi)) {
                i++;
                continue;
            }
            int compared = compare(xj, lookupValue);
            if (compared == 0) { // we found the result
                rtnIndex = i + 1; // based 1
                break;
            }
            i++;
        }
        if (rtnIndex == -1) {
            throw new FunctionException((byte) 6);
        }
        return rtnIndex;
    }

    /**
     * Approximate match over an ascending vector: returns the position of the last equal element
     * or, failing that, the last smaller one, scanning same-category elements from the start point
     * that findFirstMatchIndex picks.
     */
    public static final int incrementMatch(ABook book, Object lookupValue, Object[][] vector)
            throws FunctionException {

        int rtnIndex = -1;
        final int lc_bi = MATCH.getCanonicalForm(book, lookupValue);
        final int lc_size = MATCH.getVectorSize(vector);

        // Ints are passed by value, so findFirstMatchIndex's updates to this stay inside that call
        // and it remains -1 here.
        int firstSameTypeLast = -1;
        // last comparison result of a same-typed element, -3 before any
        int state = -3;
        // Example: for [10, 20, 30, 40, 50] and lookup 35 the search probes index 2, sees 30 < 35,
        // probes 3 where 40 > 35 sends it back to 2, and the scan below takes 30 (position 3) and
        // stops at 40. For an empty vector calculateHalfIndex(0, -1) gives 0, the loop never runs
        // and error 6 follows.
        int i = MATCH.findFirstMatchIndex(book, vector, 0, lc_size - 1, lc_bi, lookupValue,
                MATCH.calculateHalfIndex(0, lc_size - 1), firstSameTypeLast);
        for (; i < lc_size; i++) {
            Object xj = MATCH.getObjFromVector(vector, i);
            int ai = MATCH.getCanonicalForm(book, xj);
            if (!MATCH.isEqualCategory(ai, lc_bi)) {

                if (state == 1) {
                    state = -2;
                }

                continue;
            }

            int compared = compare(xj, lookupValue);
            // Equal elements keep moving the result forward, so a run of duplicates reports its
            // last position.
            if (compared == 0) { // we found the result
                rtnIndex = i + 1;
            } else if (compared == -1) {
                // A smaller element after an equal one ends the scan with the equal one kept.
                if (state == 0) {
                    // keep result index
                    break;
                } else {
                    rtnIndex = i + 1;
                }
            } else if (compared == 1) {
                // A greater element stops the scan; if no equal or smaller same-category element
                // came before it, nothing matches. Example: [10, 20, 30] with lookup 5 starts at
                // 0, where 10 > 5 yields error 6.
                if ((state != 0) && (state != -1)) {
                    // return #N/A
                    rtnIndex = -1;
                }
                break;
            } else {
                continue;
            }
            // Only results 0 and -1 reach here, so state records whether the last kept element was
            // equal or smaller.
            state = compared;
        }

        if (rtnIndex == -1) {
            throw new FunctionException((byte) 6);
        }

        return rtnIndex;
    }

    /**
     * Same algorithm as the Object[][] overload, reading the vector through getCount and get.
     */
    public static final int incrementMatch(ABook book, Object lookupValue, IDerefVector vector)
            throws FunctionException {

        int rtnIndex = -1;
        final int lc_bi = MATCH.getCanonicalForm(book, lookupValue);

        final int lc_size = vector.getCount();

        int firstSameTypeLast = -1;
        // last comparison result of a same-typed element, -3 before any
        int state = -3;
        int i = MATCH.findFirstMatchIndex(book, vector, 0, lc_size - 1, lc_bi, lookupValue,
                MATCH.calculateHalfIndex(0, lc_size - 1), firstSameTypeLast);
        for (; i < lc_size; i++) {
            Object xj = vector.get(i);
            int ai = MATCH.getCanonicalForm(book, xj);
            if (!MATCH.isEqualCategory(ai, lc_bi)) {

                if (state == 1) {
                    state = -2;
                }

                continue;
            }

            int compared = compare(xj, lookupValue);
            if (compared == 0) { // we found the result
                rtnIndex = i + 1;
            } else if (compared == -1) {
                if (state == 0) {
                    // keep result index
                    break;
                } else {
                    rtnIndex = i + 1;
                }
            } else if (compared == 1) {
                if ((state != 0) && (state != -1)) {
                    // return #N/A
                    rtnIndex = -1;
                }
                break;
            } else {
                continue;
            }
            state = compared;
        }

        if (rtnIndex == -1) {
            throw new FunctionException((byte) 6);
        }

        return rtnIndex;
    }

    /**
     * Returns the middle index of start..last, taking the lower middle when the count is even; a
     * single-element or empty span returns start. Example: 0..9 has gap 10, halfGap 5 lowered to
     * 4, giving 4; 0..8 has gap 9 and also gives 4.
     */
    private static int calculateHalfIndex(int start, int last) {
        if (start < last) {
            int gap = last - start + 1;
            int halfGap = gap / 2;
            // for an even gap take the lower middle
            if (gap % 2 == 0) {
                halfGap--;
            }
            start += halfGap;
        }
        return start;
    }

    /**
     * Binary search choosing where incrementMatch begins its linear scan, starting at index1 and
     * narrowing startIndex..lastIndex. A smaller same-category element moves the window to its
     * right and is recorded in firstSameTypeLast; a greater one moves the window left; an equal
     * one ends the search on that index.
     */
    private static final int findFirstMatchIndex(ABook book, Object[][] array, int startIndex,
            int lastIndex, final int lc_bi, Object obj, int index1, int firstSameTypeLast) {

        int nextIndex;
        // Reaching index 0 ends the search, so the scan then starts at the front.
        while (index1 != 0) {
            Object xj = MATCH.getObjFromVector(array, index1);
            int ai = MATCH.getCanonicalForm(book, xj);
            int result;
            if (MATCH.isEqualCategory(ai, lc_bi)) {
                result = compare(xj, obj);
                if (result == 0) { // we found the result
                    nextIndex = index1;
                } else if (result == -1) {
                    firstSameTypeLast = index1;
                    startIndex = index1 + 1;
                    nextIndex = MATCH.calculateHalfIndex(startIndex, lastIndex);
                } else {
                    lastIndex = index1 - 1;
                    nextIndex = MATCH.calculateHalfIndex(startIndex, lastIndex);
                }
                // Once fewer than four positions remain and the next probe is within two of
                // startIndex, one final probe decides: if it is greater than the lookup value the
                // scan starts at the last smaller element found, or at startIndex when none was;
                // otherwise at the probe itself.
                if (((lastIndex - startIndex + 1) < 4) && ((nextIndex - startIndex) < 2)) {

                    xj = MATCH.getObjFromVector(array, nextIndex);
                    ai = MATCH.getCanonicalForm(book, xj);
                    if (MATCH.isEqualCategory(ai, lc_bi)) {
                        result = compare(xj, obj);
                        if (result == 1) {
                            if (firstSameTypeLast >= 0) {
                                // go to the first left
                                index1 = firstSameTypeLast;
                                break;
                            } else {
                                // go to the first right
                                index1 = startIndex;
                                break;
                            }
                        }
                    }
                    index1 = nextIndex;
                    break;
                }
            } else {
                // Elements of another category are treated like greater ones and narrow the window
                // to the left.
                lastIndex = index1 - 1;
                nextIndex = MATCH.calculateHalfIndex(startIndex, lastIndex);
            }
            // to prevent infinite loop
            if (nextIndex == index1) {
                break;
            }
            index1 = nextIndex;
        }

        return index1;
    }

    /**
     * Same search as the Object[][] overload, reading elements through the vector's get.
     */
    private static final int findFirstMatchIndex(ABook book, IDerefVector vector, int startIndex,
            int lastIndex, final int lc_bi, Object obj, int index1, int firstSameTypeLast) {

        int nextIndex;
        while (true) {
            if (index1 == 0) {
                break;
            }

            Object xj = vector.get(index1);
            int ai = MATCH.getCanonicalForm(book, xj);

            int result;
            if (MATCH.isEqualCategory(ai, lc_bi)) {
                result = compare(xj, obj);
                if (result == 0) { // we found the result
                    nextIndex = index1;
                } else if (result == -1) {
                    firstSameTypeLast = index1;
                    startIndex = index1 + 1;
                    nextIndex = MATCH.calculateHalfIndex(startIndex, lastIndex);
                } else {
                    lastIndex = index1 - 1;
                    nextIndex = MATCH.calculateHalfIndex(startIndex, lastIndex);
                }

                if (((lastIndex - startIndex + 1) < 4) && ((nextIndex - startIndex) < 2)) {

                    xj = vector.get(nextIndex);
                    ai = MATCH.getCanonicalForm(book, xj);

                    if (MATCH.isEqualCategory(ai, lc_bi)) {
                        result = compare(xj, obj);
                        if (result == 1) {
                            if (firstSameTypeLast >= 0) {
                                // go to the first left
                                index1 = firstSameTypeLast;
                                break;
                            } else {
                                // go to the first right
                                index1 = startIndex;
                                break;
                            }
                        }
                    }
                    index1 = nextIndex;
                    break;
                }
            } else {
                lastIndex = index1 - 1;
                nextIndex = MATCH.calculateHalfIndex(startIndex, lastIndex);
            }

            // to prevent infinite loop
            if (nextIndex == index1) {
                break;
            }
            index1 = nextIndex;
        }

        return index1;
    }

    /**
     * Any array with a single row or column is searched with incrementMatch; a block with more
     * than one of each gives error 6.
     */
    public static final int match(ABook book, Object lookupValue, Object[][] vector,
            int matchType) throws FunctionException {
        // ok, now, simple match
        if ((vector.length == 1) || (vector[0].length == 1)) {
            return MATCH.incrementMatch(book, lookupValue, vector);
        } else {
            throw new FunctionException((byte) 6);
        }
    }

    /**
     * Always searches with incrementMatch.
     */
    public static final int match(ABook book, Object lookupValue, IDerefVector vector, int matchType)
            throws FunctionException {
        // ok, now, simple match
        return MATCH.incrementMatch(book, lookupValue, vector);
    }

    /**
     * Turns the array into a vector, then chooses the search by sign of matchType: zero exact,
     * positive ascending approximate, negative descending approximate.
     */
    public static final int match(ABook book, Object lookupValue, DerefArray array, int matchType)
            throws FunctionException {
        // change the "array" to vector;
        IDerefVector vector = null;
        // A count of 1 in the first dimension is checked first, so a 1x1 array is read through
        // getVector(0, true).
        if (array.getFirstCount() == 1) {
            vector = array.getVector(0, true);
        } else if (array.getSecondCount() == 1) {
            vector = array.getVector(0, false);
        } else {
            throw new FunctionException((byte) 6);
        }

        int rtn;
        if (matchType == 0) {
            /** simple search */
            rtn = MATCH.normalMatch(book, lookupValue, vector);
        } else if (matchType > 0) {
            // ok, now, you know that the "vector" is ascending sorted
            rtn = MATCH.incrementMatch(book, lookupValue, vector);
        } else {
            // vector is descending sorted
            // we search only same typed object
            int bi = MATCH.getCanonicalForm(book, lookupValue);

            // Keeps the first exact match or, failing that, the last greater element before the
            // first smaller one. Example: [30, 20, 10] with 15 sets 1, then 2, and stops at 10,
            // giving 2; with 40 the first element is already smaller and error 6 follows.
            rtn = -1;
            boolean available = false;
            boolean exactMatch = false;

            int i = 0;
            IDerefVector.Iterator iter = vector.iterator();

            while (iter.hasNext()) {
                Object aj = iter.get();
                int ai = MATCH.getCanonicalForm(book, aj);
                // exclude incomparable values
                if (!MATCH.isEqualCategory(ai, bi)) {
                    i++;
                    continue;
                }

                int compared = compare(aj, lookupValue);

                if (compared == 0) { // exact match
                    // A second exact match stops the scan, so the first one is kept.
                    if (exactMatch && (rtn >= 0)) {
                        // back match will not work
                        break;
                    }
                    exactMatch = true;
                    rtn = i + 1;
                    available = true;
                } else if (compared == 1) { // aj > lookupValue
                    if (exactMatch) {
                        // if exact match occurs,
                        // back match will not work afterwards
                        break;
                    }
                    rtn = i + 1;
                    available = true;
                }
                if (compared == -1) { // back match ( if available )
                    // stop to search
                    break;
                }
                i++;
            }

            if (!available) {
                throw new FunctionException((byte) 6);
            }
        }
        return rtn;
    }

    /**
     * Categories match when the codes are equal, including two -1 codes, or when both are
     * booleans, so TRUE and FALSE are compared with each other.
     */
    private static boolean isEqualCategory(int mi, int mj) {
        return (mi == mj)
                || (((mi == 3) || (mi == 4)) && ((mj == 3) || (mj == 4)));
    }

    /**
     * @return the specified element in the vector. if the vector is array, a[index1][0]. if the
     *         vector is vector, a[0][index1].
     */
    public static Object getObjFromVector(Object[][] data, int index) {
        Object xi = null;
        // A one-row array is read along its row and anything else down its first column, the same
        // split getVectorSize uses.
        if (data.length == 1) {
            xi = data[0][index];
        } else {
            xi = data[index][0];
        }
        return xi;
    }

    /**
     * Row length for a single-row array, otherwise the number of rows, matching how
     * getObjFromVector reads.
     */
    private static int getVectorSize(Object[][] data) {
        int size = 0;

        if (data.length == 1) {
            size = data[0].length;
        } else {
            size = data.length;
        }

        return size;
    }

    /**
     * Maps a value to an ordering category: numbers 1, text 2, FALSE 3, TRUE 4, anything else -1;
     * cells are first unwrapped to their data.
     */
    private static int getCanonicalForm(ABook book, Object xi) {
        int mi = -1;
        if (xi instanceof CVAbstractCell) {
            xi = ((CVAbstractCell) xi).getCellData(book);
        }

        if (xi instanceof Number) { // numbers come first
            mi = 1;
        } else if (xi instanceof String) { // then text
            mi = 2;
        } else if (xi instanceof Boolean) { // then boolean
            if (((Boolean) xi).booleanValue() == false) {
                mi = 3;
            } else {
                mi = 4;
            }
        } else { // and at the end everything else
            mi = -1;
        }

        return mi;
    }

    /**
     * Two strings that CVBaseUtility.matchWithWildCard accepts count as equal; otherwise the
     * shared collator orders the values. Callers pass the element first and the lookup value
     * second, and read -1, 0 and 1 as less, equal and greater.
     */
    private static int compare(Object obj0, Object obj1) {
        int result;
        if (obj0 instanceof String && obj1 instanceof String
                && CVBaseUtility.matchWithWildCard((String) obj0, (String) obj1, false)) {
            result = 0;
        } else {
            collator.setCaseSensitive(false);
            result = collator.compare(obj0, obj1);
        }
        return result;
    }
}
