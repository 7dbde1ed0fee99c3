/*
 * Renders a non-negative whole number as text in one of three styles, but only when the book's
 * locale index maps to the ko_KR, ja_JP or zh_CN locale. get() maps book.localeIndex to a Locale,
 * screens out other locales and missing arguments, converts both arguments to long, and splits the
 * number into decimal digits on a stack. Styles 1 and 2 spell the number with digit characters
 * plus place markers from the three tables, grouping digits by four from the low end. Style 3
 * writes one digit character per digit. Every failure is returned as a CVErr.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.Locale;
import java.util.Stack;

public class NUMBERSTRING extends Function {

    private static final int[] paramClasses = { 1, 1 };
    /**
     * Two rows of ten characters, indexed by digit value; styles 1 and 2 use row type - 1, and
     * style 3 always uses row 0.
     */
    static final char[][] literal = {{'\uc601', '\uc77c', '\uc774', '\uc0bc', '\uc0ac', '\uc624', '\uc721', '\uce60', '\ud314', '\uad6c'},
                                     {'\uf9b2', '\u58f9', '\u8cb3', '\uf96b', '\u56db', '\u4e94', '\uf9d1', '\u4e03', '\u516b', '\u4e5d'}};
    /**
     * Markers for a digit's place inside its four-digit group, indexed by remain; they are written
     * only for remain 1 to 3, so the lowest place of a group gets none.
     */
    static final char[][] inSeries = {{'\uc77c', '\uc2ed', '\ubc31', '\ucc9c'},
                                      {'\u58f9', '\uf973', '\u767e', '\u9621'}};
    /**
     * Markers appended after a four-digit group, indexed by the number of groups below it; a
     * 19-digit long needs index 4, the last entry.
     */
    static final char[][] outSeries = {{'\uc77c', '\ub9cc', '\uc5b5', '\uc870', '\uacbd'},
                                      {'\u58f9', '\u842c', '\u5104', '\u5146', '\u4eac'}};

    {
        m_paramDefIndex = 104;
        m_paramTypeIndex = 34;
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

    protected final Object get(ABook book, Object[] args, int row, int col, int firstBook, int secondBook, int firstSheet, byte calcMode, boolean isExternal) {
    	int localeIndex = book.localeIndex;
    	Locale locale = null;
    	// Values not listed leave locale null, which the check below turns into error code 4.
    	switch (localeIndex) {
		case 1:
			locale = new Locale("en", "US");
			break;
		case 61:
			locale = new Locale("en", "AU");
			break;
		case 44:
			locale = new Locale("en", "GB");
			break;
		case 86:
			locale = new Locale("zh", "CN");
			break;
		case 886:
			locale = new Locale("zh", "TW");
			break;
		case 33:
			locale = new Locale("fr", "FR");
			break;
		case 49:
			locale = new Locale("de", "DE");
			break;
		case 354:
			locale = new Locale("is", "IS");
			break;
		case 39:
			locale = new Locale("it", "IT");
			break;
		case 81:
			locale = new Locale("ja", "JP");
			break;
		case 52:
			locale = new Locale("es", "MX");
			break;
		case 55:
			locale = new Locale("pt", "BR");
			break;
		case 34:
			locale = new Locale("es", "ES");
			break;
		case 82:
			locale = new Locale("ko", "KR");
			break;
		}
    	
        Object returnValue;
        // Locale.KOREA, Locale.JAPAN and Locale.CHINA equal ko_KR, ja_JP and zh_CN, so zh_TW and
        // every other mapped locale also end in error code 4.
        if(locale == null || (!locale.equals(Locale.KOREA) && !locale.equals(Locale.JAPAN) && !locale.equals(Locale.CHINA))){
            returnValue = new CVErr((byte) 4);
        }else if (args[1] instanceof MissArg) {
            returnValue = new CVErr((byte) 5);
        } else if (args[0] instanceof MissArg) {
            returnValue = "";
        }else {
            Object numberArg = args[0];
            Object typeArg = args[1];
            try {
                boolean base = book.getOptions().is1904Date();
                long l = longValue(ParamConverter.typeToDouble(book, base, false, numberArg));
                // Zero yields an empty string rather than a digit character.
                if(l < 0){
                    returnValue = new CVErr((byte) 5);
                }else if(l == 0){
                    returnValue = "";
                }else{
                    long type = longValue(ParamConverter.typeToDouble(book, base, false, typeArg));
                    if(type > 0 && type < 4){
                        
                        // digits are pushed from the lowest place, so popping yields the highest place first
                        Stack<Byte> digits = new Stack<Byte>();
                        while(l > 0){
                            digits.push((byte)(l % 10));
                            
                            l/= 10;
                        }
                        StringBuilder strBuilder = new StringBuilder();
                        if(type == 1 || type == 2){
                            byte index = (byte) (type - 1);
                            // classCnt counts the full groups below the highest group, and remain
                            // is the highest digit's place within its group. For 1234, size 4
                            // gives classCnt 1 and remain -1, which is corrected to remain 3 and
                            // classCnt 0. For 12345, the result is classCnt 1 and remain 0.
                            byte classCnt = (byte) (digits.size()/4);
                            byte remain = (byte) (digits.size()%4 - 1);
                            if(remain < 0){
                                remain = 3;
                                --classCnt;
                            }
                            if(classCnt < 0){
                                returnValue = new CVErr((byte) 5);
                            }else{
                                boolean bWrote = false;
                                // Digits pop from the highest place down. For 12345 in style 1 the
                                // output is literal 1, outSeries 1, then literal 2 with inSeries
                                // 3, literal 3 with inSeries 2, literal 4 with inSeries 1, and
                                // finally literal 5.
                                while(!digits.isEmpty()){
                                    byte n = digits.pop();
                                    if (n != 0) {
                                        // A 1 is dropped in front of an in-group marker, so 10 in
                                        // style 1 gives inSeries[0][1] alone; a zero digit writes
                                        // nothing.
                                        if (n != 1 || remain == 0) {
                                            strBuilder.append(literal[index][n]);
                                            bWrote = true;
                                        }
                                        if(remain != 0){
                                            strBuilder.append(inSeries[index][remain]);
                                            bWrote = true;
                                        }
                                    }
                                    
                                    // At a group's lowest place, the group marker is added only if
                                    // that group wrote something. For 100000000 the output is
                                    // literal 1 and outSeries 2, and the all-zero middle group
                                    // adds no marker.
                                    if(remain == 0){
                                        if(bWrote && classCnt > 0){
                                            strBuilder.append(outSeries[index][classCnt]);
                                            bWrote = false;
                                        }
                                        remain = 3;
                                        --classCnt;
                                    }else{
                                        --remain;
                                    }
                                }
                                returnValue = strBuilder.toString();
                            }
                        } else if(type == 3){
                            // Style 3 keeps zeros and never adds markers, so 105 gives
                            // literal[0][1], literal[0][0] and literal[0][5].
                            while(!digits.isEmpty()){
                                strBuilder.append(literal[0][digits.pop()]);
                            }
                            returnValue = strBuilder.toString();
                                        
                        }else{
                            returnValue = new CVErr((byte) 5);
                        }
                    }else{
                        returnValue = new CVErr((byte) 5);
                    }
                }
            } catch (FunctionException e) {
                returnValue = new CVErr(e.getErrorType());
            } catch (Throwable th) {
                TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
                returnValue = new CVErr((byte) 2);
            }
        }
        return returnValue;
    }

}
