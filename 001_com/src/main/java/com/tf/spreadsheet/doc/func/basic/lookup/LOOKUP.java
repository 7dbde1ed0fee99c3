/*
 * Implements the spreadsheet LOOKUP function in its vector form and its array form. get normalizes
 * the lookup value, then turns the search and result arguments into Object[][] or DerefArray. If
 * either one is a DerefArray, both are handled as DerefArray. Matching always goes through
 * MATCH.match with mode argument 1, and the 1-based position it gives is shifted to 0-based.
 * lookupByArray handles the plain-array cases that have no separate result argument. An empty
 * match result becomes 0.
 */
package com.tf.spreadsheet.doc.func.basic.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.DerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.lang.reflect.Array;

public class LOOKUP extends Function {
    private static final int[] paramClasses = new int[] {
            1, 3, 3 };

    public LOOKUP() {
        missArg = MISS_ARG_AS_OMITTED;
        m_paramDefIndex = 73;
        m_paramTypeIndex = 21;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isPositionCalculatable() {
        return true;
    }

    /**
     * The search argument accepts only arrays, ranges or numbers. A result vector is used only
     * when the search is one row or one column; with a two-dimensional search, the result argument
     * is ignored. FunctionExceptions become their error type; other Throwables are logged and
     * become error 2.
     */
    protected final Object get(ABook book, Object[] params, int sheetIndex, int row, int col,
            int refRow, int refCol, byte baseEntry, boolean forAIW) {
        Object retObj = null;

        try {
            Object look = null;
            Object searchObj = null;
            Object resultObj = null;
            Object[][] aobjsSearch = null;
            Object[][] aobjsResult = null;

            // Convertion for look

            look = params[0];
            if (look == null) {
                look = ""; // "" (Empty String, Nothing)
            } else if (look instanceof Boolean || look instanceof Double) {
                // This is OK
            } else if (look instanceof String) {
                look = (String) look;
            } else if (look instanceof MissArg) {
                look = ""; // "" (Empty String, Nothing)
            } else {
                // Any other lookup value is handed back as this call's error result.
                return (IErr) look;
            }

            // Conversion for search array

            Object param = params[1];

            if (param instanceof Object[][] ) {
                searchObj = param;
            } else if (param instanceof CVRange) {
                // A range object that is also an error gives error 3. A failed dereference gives
                // error 6.
                if (param instanceof IErr) {
                    return new CVErr((byte) 3);
                }

                try {
                    searchObj = CVFormulaOperation.dereference(book, sheetIndex, (CVRange) param);
                } catch (Exception e) {
                    return new CVErr((byte) 6);
                }
            } else if (param instanceof Double) {
                searchObj = new Object[][]{{param}};
            } else if (param instanceof Boolean || param instanceof String || param instanceof MissArg) {
                // Unlike HLOOKUP, a boolean, text or missing search argument is an error 2 rather
                // than a one-cell table.
                return new CVErr((byte) 2);
            } else if (param instanceof IErr) {
                return (IErr) param;
            }

            // Conversion for result array

            if (params.length >= 3) {
                param = params[2];

                if (param instanceof Object[][] ) {
                    resultObj = param;
                } else if (param instanceof CVRange) {
                    // This dereference has no local handler, so a failure reaches the outer catch
                    // blocks instead of becoming error 6.
                    resultObj = CVFormulaOperation.dereference(book, sheetIndex, (CVRange) param);
                } else if (param instanceof Double) {
                    resultObj = new Object[][]{{param}};
                } else if (param instanceof Boolean || param instanceof String || param instanceof MissArg) {
                    return new CVErr((byte) 2);
                } else if (param instanceof IErr) {
                    return (IErr) param;
                }
            }

            if (searchObj instanceof DerefArray || resultObj instanceof DerefArray) {
                // searchObj or/and resultObj might be derefarray. Make
                // derefarray

                if (searchObj instanceof Object[][] ) {
                    searchObj = new DerefArray((Object[][]) searchObj);
                }

                if (resultObj instanceof Object[][] ) {
                    resultObj = new DerefArray((Object[][]) resultObj);
                }

                DerefArray dasearch = (DerefArray) searchObj;
                DerefArray daresult = (DerefArray) resultObj;

                // Vector form: the search is a single row or column and a result argument exists.
                if ((dasearch.getFirstCount() == 1 || dasearch.getSecondCount() == 1) && daresult != null) {
                    int index = MATCH.match(book, look, dasearch, 1) - 1;


                    // A one-row result is read along its row. Any other shape, for example 3 x 1,
                    // is read along its first column.
                    if (daresult.getFirstCount() == 1) {
                        DerefVector dv = daresult.getVector(0, true);
                        retObj = dv.get(index);
                    } else {
                        DerefVector dv = daresult.getVector(0, false);
                        retObj = dv.get(index);
                    }
                } else {
                    DerefVector dv1 = null;
                    DerefVector dv2 = null;
                    // For a two-dimensional search, a shape at least as wide as it is tall uses
                    // rows; a taller shape uses columns. Example: 2 x 5 searches row 0 and returns
                    // from row 1.
                    if (dasearch.getFirstCount() != 1 && dasearch.getSecondCount() != 1) {
                        // search the first row or column, take the result from the last one
                        if (dasearch.getFirstCount() <= dasearch.getSecondCount()) {
                            dv1 = dasearch.getVector(0, true);
                            dv2 = dasearch.getVector(dasearch.getFirstCount() - 1,
                                    true);
                        } else {
                            dv1 = dasearch.getVector(0, false);
                            dv2 = dasearch.getVector(dasearch.getSecondCount() - 1,
                                    false);
                        }
                    } else {
                        // A single search vector with no result returns the matched value from the
                        // search vector itself.
                        if (dasearch.getFirstCount() == 1) {
                            dv1 = dasearch.getVector(0, true);
                        } else {
                            dv1 = dasearch.getVector(0, false);
                        }
                        dv2 = dv1;
                    }

                    retObj = dv2.get(MATCH.match(book, look, dv1, 1) - 1);
                }

                // A null from the vector read is returned as 0.
                if (retObj == null) {
                    retObj = new Double(0.0d);
                }
            } else {
                aobjsSearch = (Object[][]) searchObj;
                aobjsResult = (Object[][]) resultObj;

                if (aobjsSearch.length == 1 || aobjsSearch[0].length == 1) {
                    if (aobjsResult == null) {
                        retObj = lookupByArray(book, look, aobjsSearch);
                    } else {
                        retObj = MATCH.getObjFromVector(aobjsResult,
                                MATCH.match(book, look, aobjsSearch, 1) - 1);
                    }
                } else {
                    // A two-dimensional search ignores any result argument and works within the
                    // search array.
                    retObj = lookupByArray(book, look, aobjsSearch);
                }

                if (retObj == null) {
                    retObj = new Double(0.0d);
                }
            }
        } catch (FunctionException e) {
            retObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            retObj = new CVErr((byte) 2);
        }

        return retObj;
    }

    /**
     * Chooses the vector to search and the vector to return from, then reads the matched position.
     * A single row or column serves as both.
     */
    private static Object lookupByArray(final ABook book, final Object look, final Object[][] array) throws FunctionException {
        Object[][] resultRow = null;
        Object[][] array2 = null;

        if (array.length == 1 || array[0].length == 1) {
            resultRow = array;
            array2 = array;
        } else {
            // Example: a 3 x 2 array is taller than it is wide, so column 0 is searched and the
            // value comes from column 1.
            if (array.length <= array[0].length) {
                // layout row of array
                int col_size = array[0].length;
                int row_size = 1;

                array2 = (Object[][]) Array.newInstance(Object.class, new int[] { row_size, col_size });

                for (int i = 0; i < array[0].length; i++) {
                    array2[0][i] = array[0][i];
                }

                resultRow = (Object[][]) Array.newInstance(Object.class, new int[] { row_size, col_size });

                for (int i = 0; i < array[0].length; i++) {
                    resultRow[0][i] = array[array.length - 1][i];
                }
            } else {
                // layout column of array
                int col_size = 1;
                int row_size = array.length;

                array2 = (Object[][]) Array.newInstance(Object.class, new int[] { row_size, col_size });

                for (int i = 0; i < array.length; i++) {
                    array2[i][0] = array[i][0];
                }

                resultRow = (Object[][]) Array.newInstance(Object.class, new int[] { row_size, col_size });

                for (int i = 0; i < array.length; i++) {
                    resultRow[i][0] = array[i][array[0].length - 1];
                }
            }
        }

        // MATCH's 1-based position is shifted to 0-based before being read from the result vector.
        return MATCH.getObjFromVector(resultRow, MATCH.match(book, look, array2, 1) - 1);
    }
}
