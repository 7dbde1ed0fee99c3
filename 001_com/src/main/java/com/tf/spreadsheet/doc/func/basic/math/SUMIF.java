/*
 * Computes a conditional sum. The criterion argument is parsed into a relation code and a
 * comparison value; then a scan helper walks the criteria range and adds the numeric cell at the
 * same offset in the sum range wherever the criteria cell matches. Relation codes are 0 for equal,
 * 1 for greater, 2 for less, 3 for greater-or-equal, 4 for less-or-equal and 5 for not-equal. The
 * type of the criterion picks the helper: empty text, numbers or number-like text, booleans, other
 * text, or error values. The sum range defaults to the criteria range, and getSheetIndex resolves
 * which sheet each range refers to.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

public class SUMIF extends Function {

    private static final int[] paramClasses = new int[]{3,
            1, 3,};

    public SUMIF() {
        missArgPolicy = 1;
        m_paramDefIndex = 51;
        m_paramTypeIndex = 30;
    }

    /**
     * 定義されている引数の型(PARAM_CLASS_XXXX)を返す事を期待している。
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /**
     * 戻り値型(PARAM_CLASS_XXX)を返す事を期待している。
     */
    public final int getReturnClass() {
        return 1;
    }

    /**
     * 自身の内容を取得します<br>
     */
    protected final Object get(ABook book, Object[] params, int curSheetIdx, int curRow,
            int curCol, int curRowMax, int curColMax, byte opeFlag, boolean isArrayFunc) {
        Object ret = null;

        try {
            // The do-while(false) block lets each validation step break out with ret already set,
            // so control reaches the shared return.
            do {
                // A first argument that is not a range returns error 2 at once; a range that is
                // itself an error yields error 3.
                if (!(params[0] instanceof CVRange))
                    return new CVErr((byte) 2);
                if (params[0] instanceof IErr) {
                    ret = new CVErr((byte) 3);
                    break;
                }
                CVRange rangeR = (CVRange)params[0];

                Object objP = params[1];

                CVRange rangeS;
                // Without a third argument the criteria range also serves as the sum range, so its
                // own numeric cells are the ones added.
                if (params.length == 3) {
                    if (!(params[2] instanceof CVRange))
                        return new CVErr((byte) 2);
                    if (params[2] instanceof IErr) {
                        ret = new CVErr((byte) 3);
                        break;
                    }
                    rangeS = (CVRange)params[2];
                } else {
                    rangeS = rangeR;
                }

                double sum = 0;

                boolean is1904Date = book.getOptions().is1904Date();

                int relation = 0;
                // A text criterion has its leading operators stripped. "=><".indexOf maps '=' to
                // 0, '>' to 1 and '<' to 2, and a second operator character refines the code:
                // ">=5" gives relation 3 with "5", "<=5" gives 4, "<>5" gives 5, ">5" gives 1 and
                // "=5" gives 0. Text that starts with any other character keeps relation 0 and
                // stays whole; a criterion that is not text also keeps relation 0.
                if (objP instanceof String) {

                    if (((String)objP).length() == 0) {
                        relation = 0;
                        objP = "";
                    } else {
                        relation = "=><".indexOf(String.valueOf(((String)objP).charAt(0)));
                        switch (relation) {
                            case 0 :
                                objP = ((String)objP).substring(1);
                                break;
                            case 1 :
                            case 2 :
                                int relation2 = "=><".indexOf(String.valueOf(((String)objP).charAt(1)));
                                if (relation2 == 0) {
                                    objP = ((String)objP).substring(2);
                                    relation = relation == 2 ? 4 : (relation == 1 ? 3 : relation); // >= or <=
                                } else if (relation2 == 1) {
                                    objP = ((String)objP).substring(2);
                                    relation = 5;
                                } else {
                                    objP = ((String)objP).substring(1);
                                }
                                break;
                            default :
                                relation = 0;
                                break;
                        }
                    }
                }

                Object[] parseData = new Object[]{new Integer(relation), objP};

                relation = ((Integer) (parseData[0])).intValue();
                Object pV = parseData[1];

                if (pV instanceof String) {
                    // This branch is also reached by "=" alone, because stripping the operator
                    // leaves empty text.
                    if (((String)pV).equals("")) { // 空文字列の場合、空白セルや空セルを確認する
                        sum = sumIfEmptyString(book, curSheetIdx, rangeR, rangeS);
                        ret = new Double(sum);
                        break;
                    }
                    // Number-like text and boolean text are converted here, so "10" is compared
                    // numerically against numeric cells rather than as text.
                    pV = parseStrValue(book, is1904Date, (String)pV);
                }

                if (pV instanceof Number) {
                    // 数値
                    double pD = ((Number)pV).doubleValue();
                    sum = sumIfNumber(book, curSheetIdx, rangeR, rangeS, pD, relation);
                } else if (pV instanceof Boolean) {
                    sum = sumIfBoolean(book, curSheetIdx, rangeR, rangeS,
                            ((Boolean)pV).booleanValue(), relation);
                } else if (pV instanceof String) {
                    sum = sumIfString(book, curSheetIdx, rangeR, rangeS, (String)pV, relation);
                } else if (pV instanceof IErr) {
                    sum = sumIfError(book, curSheetIdx, rangeR, rangeS,
                        ((IErr)pV).getErrorValue(), relation);
                } else {
                    // A criterion of any other type matches nothing and yields 0.
                    sum = 0;
                }
                if (Double.isInfinite(sum) || Double.isNaN(sum)) {
                    // Double値あふれ
                    throw new FunctionException((byte) 5);
                }

                ret = new Double(sum);
            } while (false);
        } catch (FunctionException e) {
            // A FunctionException from a helper, such as error 2 for a multi-sheet reference,
            // becomes that error value; any other failure is logged and becomes error 2.
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e); // for debug
            ret = new CVErr((byte) 2);
        }

        return ret;
    }

    /**
     * 条件が""の場合の計算です.
     */
    private double sumIfEmptyString(ABook book, int curSheetIdx, CVRange rangeR, CVRange rangeS)
            throws FunctionException {

        // Rows below the sheet's last used row are clipped away, and each row is scanned only up
        // to its own last column. Empty cells past the end of a row, and rows with no row object
        // at all, are therefore never matched.
        int checkSheetIdx = getSheetIndex(curSheetIdx, rangeR);
        ASheet checkSheet = book.getSheet(checkSheetIdx);
        int rowS = rangeR.getRow1();
        int rowE = rangeR.getRow2();
        int col = rangeR.getCol1();

        int maxRow = checkSheet.getLastRow();

        if (rowE > maxRow) {
            rowE = maxRow;
        }

        int sumSheetIdx = getSheetIndex(curSheetIdx, rangeS);
        if (checkSheetIdx == -1 || sumSheetIdx == -1) {
            throw new FunctionException((byte) 2);
        }

        int maxCol = rangeR.getCol2();
        double sum = 0;
        ASheet sheet = book.getSheet(sumSheetIdx);
        // As for the other criteria, the sum cell is found by the same offset from the sum
        // range's top-left corner.
        for (int r = rowS; r <= rowE; r++) {
            ARow row = checkSheet.get(r);
            if (row != null) {
                int colE = Math.min(maxCol, row.getLastCol());
                for (int c = col; c <= colE; c++) {
                    // Example: criteria B2:C5 with sum range E10; check cell C3 maps to row 3-2+10
                    // = 11 and column C-B+E = F, so F11 is added. The size of the sum range is
                    // never consulted.
                    int sr = r - rowS + rangeS.getRow1();
                    int sc = c - col + rangeS.getCol1();
                    if (checkSheet.isEmptyCell(r, c) && sheet.isCellNumeric(sr, sc)) {
                        // Only cells accepted by isCellNumeric reach this cast.
                        sum += (Double) sheet.getCellData(sr, sc);
                    }
                }
            }
        }

        return sum;

    }

    /**
     * parse string
     * 
     * @param book
     * @param is1904Date -
     *            規定 1904 date system.
     * @param data -
     *            text data.
     * @return Number data, Boolean data or the text data.
     */
    private Object parseStrValue(ABook book, boolean is1904Date, String data) {

        // Text counts as number-like when every character is a digit or, in text longer than one
        // character, one of $ + , - . E \ e. Such text is tried first as a Java double literal and
        // then with the book's date-time parser. Example: "12.5" becomes 12.5; "1,000" fails the
        // double parse and goes on to the date parser; "$" alone fails the character test, because
        // one-character text must be a digit.
        boolean isNumValue = true;
        Object resultObj = data;
        char[] text = data.toCharArray();

        for (int i = 0; i < text.length; i++) {
            if ((text[i] > 47 && text[i] < 58)
                    || (text.length > 1 && (text[i] == 36 // $
                    || text[i] == 43 // +
                    || text[i] == 44 // ,
                    || text[i] == 45 // -
                    || text[i] == 46 // .
                    || text[i] == 69 // E
                    || text[i] == 92 // \
                    || text[i] == 101 // e
                    ))) {
                isNumValue = true;
                continue;
            }
            isNumValue = false;
            break;
        }

        // If both parses fail, the text still goes through the boolean check below.
        if (isNumValue) {
            try {
                return new Double(data);
            } catch (Exception e) {
            }
            try {
                double value = book.m_dateTimeParser.parse(data, is1904Date);
                return new Double(value);
            } catch (Exception e) {
            }
        }

        // boolean
        try {
            // Matching ignores case and compares against the words returned by LogicalValues;
            // anything else is returned unchanged as text.
            if (data.equalsIgnoreCase(LogicalValues.getTrue())) {
                return Boolean.TRUE;
            } else if (data.equalsIgnoreCase(LogicalValues.getFalse())) {
                return Boolean.FALSE;
            }
        } catch (Exception e) {
        }

        return resultObj;

    }

    /**
     * A plain range resolves to the formula's current sheet. A 3D range over one sheet uses that
     * sheet, and a 3D range spanning several sheets returns -1, which each scan helper turns into
     * error 2.
     */
    private static int getSheetIndex(int curSheetIdx, CVRange range)
    {
        if (range instanceof CVRange3D) {
            CVRange3D range3D = (CVRange3D)range;
            if (range3D.getFirstSheetIndex() != range3D.getLastSheetIndex()) {
                // 3D参照の指される範囲に複数のsheetがある場合は考慮しない
                curSheetIdx = -1;
            } else {
                curSheetIdx = range3D.getFirstSheetIndex();
            }
        }
        return curSheetIdx;
    }
    /**
     * Number data process.
     */
    private double sumIfNumber(ABook book, int curSheetIdx, CVRange rangeR, CVRange rangeS,
            double data, int relation) throws FunctionException {

        int checkSheetIdx = getSheetIndex(curSheetIdx, rangeR);
        ASheet checkSheet = book.getSheet(checkSheetIdx);
        int rowS = rangeR.getRow1();
        int rowE = rangeR.getRow2();
        int col = rangeR.getCol1();

        // Clipping rowE to the last used row keeps a range that reaches far below the data from
        // iterating every empty row beneath it.
        int maxRow = checkSheet.getLastRow();

        if (rowE > maxRow) {
            rowE = maxRow;
        }

        int sumSheetIdx = getSheetIndex(curSheetIdx, rangeS);
        int sumRowS = rangeS.getRow1();
        int sumColS = rangeS.getCol1();

        if (checkSheetIdx == -1 || sumSheetIdx == -1) {
            throw new FunctionException((byte) 2);
        }

        int maxCol = rangeR.getCol2();
        double sum = 0;
        ASheet sheet = book.getSheet(sumSheetIdx);
        for (int r = rowS; r <= rowE; r++) {
            ARow row = checkSheet.get(r);
            if (row != null) {
                // Columns stop at the row's last column, so sparse rows are scanned only as far as
                // they hold cells.
                int colE = Math.min(maxCol, row.getLastCol());
                for (int c = col; c <= colE; c++) {
                    ICell checkCell = checkSheet.get(r, c);
                    ICell cell = sheet.get(r - rowS + sumRowS, c - col + sumColS);
                    // Both the criteria cell and the sum cell must be numeric, and the relation
                    // code picks the comparison; e.g. relation 3 with criterion 5 adds the sum
                    // cells whose criteria cell holds 5 or more.
                    if (checkCell.isNumericCell() && cell.isNumericCell()) {
                        double checkDouble = (Double) checkCell.getCellData(book);

                        if (relation == 0 && checkDouble == data) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 1 && checkDouble > data) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 2 && checkDouble < data) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 3 && checkDouble >= data) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 4 && checkDouble <= data) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 5 && checkDouble != data) {
                            sum += cell.getCellDoubleData();
                        }
                    }
                }
            }
        }

        return sum;
    }

    /**
     * String data processing.
     */
    private double sumIfString(ABook book, int curSheetIdx, CVRange rangeR, CVRange rangeS,
            String vS, int relation) throws FunctionException {

        int checkSheetIdx = getSheetIndex(curSheetIdx, rangeR);
        ASheet checkSheet = book.getSheet(checkSheetIdx);
        int rowS = rangeR.getRow1();
        int rowE = rangeR.getRow2();
        int col = rangeR.getCol1();

        int maxRow = checkSheet.getLastRow();

        if (rowE > maxRow) {
            rowE = maxRow;
        }

        int sumSheetIdx = getSheetIndex(curSheetIdx, rangeS);
        int sumRowS = rangeS.getRow1();
        int sumColS = rangeS.getCol1();

        if (checkSheetIdx == -1 || sumSheetIdx == -1) {
            throw new FunctionException((byte) 2);
        }

        int maxCol = rangeR.getCol2();
        double sum = 0;
        ASheet sheet = book.getSheet(sumSheetIdx);
        for (int r = rowS; r <= rowE; r++) {
            ARow row = checkSheet.get(r);
            if (row != null) {
                int colE = Math.min(maxCol, row.getLastCol());
                for (int c = col; c <= colE; c++) {
                    ICell checkCell = checkSheet.get(r, c);
                    ICell cell = sheet.get(r - rowS + sumRowS, c - col + sumColS);

                    // Only text criteria cells are compared, so a cell holding a number never
                    // matches a text criterion.
                    if (checkCell.isTextCell() && cell.isNumericCell()) {
                        String checkString = checkCell.getCellTextData(book);

                        // Equality uses wildcard matching. The ordering relations use
                        // String.compareTo, which orders by UTF-16 code units and is
                        // case-sensitive, and relation 5 needs exact inequality with no wildcard
                        // handling. Example: with ">m", "n" matches but "M" does not.
                        if (relation == 0 && CVBaseUtility.matchWithWildCard(checkString, vS, true)) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 1 && checkString.compareTo(vS) > 0) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 2 && checkString.compareTo(vS) < 0) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 3 && checkString.compareTo(vS) >= 0) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 4 && checkString.compareTo(vS) <= 0) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 5 && !checkString.equals(vS)) {
                            sum += cell.getCellDoubleData();
                        }
                    }
                }
            }
        }

        return sum;
    }

    /**
     * Error data processing.
     */
    private double sumIfError(ABook book, int curSheetIdx, CVRange rangeR, CVRange rangeS,
            byte vE, int relation) throws FunctionException {

        int checkSheetIdx = getSheetIndex(curSheetIdx, rangeR);
        ASheet checkSheet = book.getSheet(checkSheetIdx);
        int rowS = rangeR.getRow1();
        int rowE = rangeR.getRow2();
        int col = rangeR.getCol1();

        int maxRow = checkSheet.getLastRow();

        if (rowE > maxRow) {
            rowE = maxRow;
        }

        int sumSheetIdx = getSheetIndex(curSheetIdx, rangeS);
        int sumRowS = rangeS.getRow1();
        int sumColS = rangeS.getCol1();

        if (checkSheetIdx == -1 || sumSheetIdx == -1) {
            throw new FunctionException((byte) 2);
        }

        int maxCol = rangeR.getCol2();
        double sum = 0;
        ASheet sheet = book.getSheet(sumSheetIdx);
        for (int r = rowS; r <= rowE; r++) {
            ARow row = checkSheet.get(r);
            if (row != null) {
                int colE = Math.min(maxCol, row.getLastCol());
                for (int c = col; c <= colE; c++) {
                    ICell checkCell = checkSheet.get(r, c);
                    ICell cell = sheet.get(r - rowS + sumRowS, c - col + sumColS);

                    if (checkCell.isErrorCell() && cell.isNumericCell()) {
                        // Only relation 0 takes effect: under any other relation no error cell
                        // adds anything. Error codes are compared as raw bytes.
                        if (relation == 0) {
                            byte checkError = checkCell.getCellErrorData();
                            if (checkError == vE) {
                                sum += cell.getCellDoubleData();
                            }
                        }
                    }
                }
            }
        }

        return sum;
    }

    /**
     * Boolean data processing.
     */
    private double sumIfBoolean(ABook book, int curSheetIdx, CVRange rangeR, CVRange rangeS,
            boolean vB, int relation) throws FunctionException {

        int checkSheetIdx = getSheetIndex(curSheetIdx, rangeR);
        ASheet checkSheet = book.getSheet(checkSheetIdx);
        int rowS = rangeR.getRow1();
        int rowE = rangeR.getRow2();
        int col = rangeR.getCol1();

        int maxRow = checkSheet.getLastRow();

        if (rowE > maxRow) {
            rowE = maxRow;
        }

        int sumSheetIdx = getSheetIndex(curSheetIdx, rangeS);
        int sumRowS = rangeS.getRow1();
        int sumColS = rangeS.getCol1();

        if (checkSheetIdx == -1 || sumSheetIdx == -1) {
            throw new FunctionException((byte) 2);
        }

        int maxCol = rangeR.getCol2();
        double sum = 0;
        ASheet sheet = book.getSheet(sumSheetIdx);
        for (int r = rowS; r <= rowE; r++) {
            ARow row = checkSheet.get(r);
            if (row != null) {
                int colE = Math.min(maxCol, row.getLastCol());
                for (int c = col; c <= colE; c++) {
                    ICell checkCell = checkSheet.get(r, c);
                    ICell cell = sheet.get(r - rowS + sumRowS, c - col + sumColS);

                    if (checkCell.isLogicalCell() && cell.isNumericCell()) {
                        boolean checkBoolean = checkCell.getCellLogicalData();
                        // Relation 0 adds rows whose logical value equals the criterion. Relations
                        // 1 and 5 add rows holding FALSE, and relations 2 to 4 add rows holding
                        // TRUE, without looking at the criterion value.
                        if (relation == 0 && checkBoolean == vB) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 1 && (checkBoolean != true)) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 2 && (checkBoolean == true)) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 3 && (checkBoolean == true)) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 4 && (checkBoolean == true)) {
                            sum += cell.getCellDoubleData();
                        } else if (relation == 5 && (checkBoolean != true)) {
                            sum += cell.getCellDoubleData();
                        }
                    }
                }
            }
        }

        return sum;
    }

}
