/*
 * Static helpers for spreadsheet functions: one strips marker sequences out of text, one flattens
 * a function's mixed arguments into a single composed vector, and one counts the items a vector
 * yields. getDoubleParamVector has the DoubleArrayParamConverter validate each argument, wraps the
 * result in a DerefVector, and passes it through combineDerefVector, which attaches the converter
 * that turns its cells into numbers. Arguments are added in order, so the composed vector reads
 * them left to right and, for 3D ranges, sheet by sheet.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.formula.ComposedDerefVector;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.DerefVector;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.SkipException;

public final class CVFuncUtility {

    /**
     * To make the text to the normal text.
     */
    public static String confirmNormalText(String s) {
        // Null, and text with no 0xFFFF marker, come back as the same object with no copy.
        if (s == null || s.indexOf((char)0xFFFF) < 0)
            return s;
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The marker and the code character after it are always dropped, and the code decides
            // how many more characters go with them: 0x5F adds a space and skips one, 0x2A skips
            // one, 0x63 skips two, any other code skips none. For example, marker, 0x5F, x, b
            // gives a space followed by b.
            if (c == (char)0xFFFF) {
                c = s.charAt(++i);
                switch (c) {
                case 0x5F:
                    buffer.append(' ');
                    i++;
                    break;
                case 0x2A:
                    i++;
                    break;
                case 0x63:
                    i += 2;
                    break;
                default:
                    break;
                }
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();

    }

    
    /**
     * From the params which can be multiple format, make the DerefVector.
     * 
     * @param params The multiple format params
     * @throws FunctionException
     */
    public static IDerefVector getDoubleParamVector(ABook book, int sheetIdx, Object[] params, DoubleArrayParamConverter param) throws FunctionException {
        // With no sub-converter, the sheets of a 3D range are read with the main converter.
        return getDoubleParamVector(book, sheetIdx, params, param, null);
    }
    
    
    public static IDerefVector getDoubleParamVector(ABook book, int sheetIdx, Object[] params, DoubleArrayParamConverter param, DoubleArrayParamConverter subParam) throws FunctionException {
        ComposedDerefVector dv = new ComposedDerefVector();
        // An argument of a type not matched below, such as null, adds nothing.
        for (int i = 0; i < params.length; i++) {
            try {
                Object obj = params[i];
                if (obj instanceof CVRegion) {
                    // Each reference in the validated region becomes its own child vector over the
                    // current sheet.
                    CVRegion region = param.validateExternalRegion((CVRegion) obj);
                    DerefVector child = null;
                    ASheet sheet = book.getSheet(sheetIdx);
                    for (int j = 0; j < region.getRefCount(); j++) {
                        CVRange ref = region.getRef(j);
                        child = new DerefVector(sheet, ref.getRow1(), ref.getRowCount(),
                                ref.getCol1(), ref.getColCount(), true);
                        combineDerefVector(dv, child, param);
                    }
                } else if (obj instanceof DerefArray) {
                    DerefArray derefArray = (DerefArray) obj;
                    IDerefVector vector = derefArray.getVector(true);
                    combineDerefVector(dv, vector, param);
                } else if (obj instanceof CVRange) {
                    // Validation may collapse the range to a single Double, which then becomes a
                    // one-value vector.
                    obj = param.validateExternalRange((CVRange) obj);
                    if (obj instanceof Double) 
                        combineDerefVector(dv, new DerefVector(obj), param);                    
                    else {
                        CVRange range = (CVRange) obj;
                        // Without multi-sheet calculation, a 3D range is read on the current sheet
                        // by its rows and columns only.
                        if (param.isMultiSheetCalc() && obj instanceof CVRange3D) {
                            CVRange3D range3D = (CVRange3D) range;
                            int xtiNum = range3D.getXtiIndex();
                            CVXTI xti = (CVXTI) book.m_xtiMgr.get(xtiNum);
                            // A 3D reference to only the current sheet is regarded just as 2D
                            if (xti.getIndexTabFirst() == xti.getIndexTabLast() 
                                        && sheetIdx == xti.getIndexTabFirst() ) {
                                combineDerefVector(dv, new DerefVector(book.getSheet(sheetIdx), range.getRow1(), range.getRowCount(), 
                                        range.getCol1(), range.getColCount(), true), param);
                            } else {
                                // Each sheet from the first to the last tab of the external book
                                // entry gets its own vector, read with subParam when one is given.
                                int isbIdx = xti.getIndexSupBook();
                                CVSupBook supBook = (CVSupBook) (book.m_SupBookMgr.get(isbIdx));
                                DoubleArrayParamConverter p = (subParam != null) ? subParam : param;
                                for (int j = xti.getIndexTabFirst(); j <= xti.getIndexTabLast(); j++) {
                                    ASheet sheet = supBook.getSheet(j, book);
                                    combineDerefVector(dv, new DerefVector(sheet, range.getRow1(), range.getRowCount(), 
                                            range.getCol1(), range.getColCount(), true), p);
                                }
                            }
                        } else
                            combineDerefVector(dv, new DerefVector(book.getSheet(sheetIdx), range.getRow1(), range.getRowCount(), 
                                    range.getCol1(), range.getColCount(), true), param);
                    }
                } else if (obj instanceof Object[][]) {
                    obj = param.validateExternalArray((Object[][]) obj);
                    if (obj instanceof Double) 
                        combineDerefVector(dv, new DerefVector(obj), param);                    
                    else 
                        combineDerefVector(dv, new DerefVector((Object[][]) obj, true), param);                    
                } else if (obj instanceof Number) 
                    combineDerefVector(dv, new DerefVector((Number) obj), param);                
                else if (obj instanceof Boolean) 
                    combineDerefVector(dv, new DerefVector(param.validateExternalLogical((Boolean) obj)), param);                
                else if (obj instanceof String) 
                    combineDerefVector(dv, new DerefVector(param.validateExternalString((String) obj)), param);                
                else if (obj instanceof IErr) 
                    combineDerefVector(dv, new DerefVector(param.validateExternalErr((IErr) obj)), param);                
                else if (obj instanceof MissArg) 
                    combineDerefVector(dv, new DerefVector(param.validateExternalMissArg()), param);
            } catch (SkipException e) {
                // the parameter is skipped
            }
        }
        return dv;
    }

    /**
     * To combine the IDerefVector to the composed DerefVector.
     * 
     * @param dv The composed DerefVector
     * @param vector The vector to be added.
     */
    private static final void combineDerefVector(ComposedDerefVector dv, IDerefVector vector, DoubleArrayParamConverter param) {
        // The converter is set on each child before it is added, so children from the 3D branch
        // keep subParam while the rest keep param.
        vector.setNumberConverter(param);
        dv.addVector(vector);
    }

    /**
     * Get the number of the none empty cell.
     */
    public static final int getRealCount(IDerefVector vector) {
        IDerefVector.Iterator iter = vector.iterator();
        int count = 0;
        // The value from get() is thrown away; only the number of steps is counted.
        while (iter.hasNext()) {
            iter.get();
            count++;
        }
        return count;
    }
    
}
