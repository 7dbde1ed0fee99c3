/*
 * Evaluates a named formula function over its parameters and returns the result as text. Each
 * Parameter holds the field objects found between separators, and calculate joins their executed
 * text into one expression string. Numbers, TRUE/FALSE and bookmark names become numeric text
 * before Calculator evaluates it. execute picks the branch by case-insensitive name, checks the
 * parameter count, then combines the parameter values. Parameters must be added with addParam
 * before execute runs, since every branch reads the list as it stands at that moment.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Story;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.field.calculator.Calculator;
import com.tf.write.model.field.calculator.NoSuchFunctionException;
import com.tf.write.model.field.calculator.NoSuchSymbolException;
import com.tf.write.model.util.FormatUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * 함수 필드를 나타낸다.
 *
 */
public final class Function extends FObject {

    /**
     * Name as written in the field code; execute matches it ignoring case and returns it unchanged
     * when no branch matches.
     */
    private String function;
    /**
     * Parameters in the order added; their count decides which arity error execute raises.
     */
    private ArrayList<Parameter> params = new ArrayList<Parameter>();

    protected int fnLevel = 0;
    protected Parameter pmCur = null;

    /**
     * Private, so instances come only through parse; FObject receives the root field position held
     * by the FieldCodes.
     */
    private Function (Story story, String function, FieldCodes fcs, int type) {
        super(story, "_FUNCTION", fcs.pos, type);
        this.function= function;
    }

    public final void addParam(Parameter param) {
        this.params.add(param);
    }

    /**
     * Creates the function with no parameters; they are added afterwards through addParam.
     */
    public final static Function parse(Story story, String function, FieldCodes fcs, int type) {
        return new Function(story, function, fcs, type);
    }

    /**
     * Functions that need one value or two values are computed inline and return at once. List
     * functions go through the f_ helpers and leave through the final return. Too few parameters
     * throw with ")" and too many with ",".
     */
    public final String execute(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
        String funcStr = function;
        StringBuffer res;
        if ("ABS".equalsIgnoreCase(function)) {
            if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
            if (this.params.size() > 1) throw new FormatUtil.FieldException(0, ",");
            res = new StringBuffer();
            // The double result is turned to text by concatenation, so ABS(-3) gives "3.0".
            res.append(""+Math.abs(this.params.get(0).calculate(fc, commit)));
            return res.toString();
        } else if ("AND".equalsIgnoreCase(function)) {
            if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
            // With a single parameter the error carries that parameter's own text; executing it
            // may throw first.
            if (this.params.size() == 1) throw new FormatUtil.FieldException(0, this.params.get(0).execute(fc, commit));
            if (this.params.size() > 2) throw new FormatUtil.FieldException(0, ",");
           
            Parameter pm1 = this.params.get(0);
            Parameter pm2 = this.params.get(1);
           
            // Both operands are calculated before the test, so an error in the second still
            // propagates even when the first is 0; any nonzero value counts as true.
            boolean v1 = pm1.calculate(fc, commit) != 0d;
            boolean v2 = pm2.calculate(fc, commit) != 0d;
            if (v1 && v2)
                return "1";
            else
                return "0";
        } else if ("AVERAGE".equalsIgnoreCase(function)) {
            funcStr = f_average(fc, commit);
        } else if ("COUNT".equalsIgnoreCase(function)) {
            funcStr = f_count(fc, commit);
        } else if ("DEFINED".equalsIgnoreCase(function)) {
            funcStr = f_defined(fc, commit);
        } else if ("INT".equalsIgnoreCase(function)) {
            if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
            if (this.params.size() > 1) throw new FormatUtil.FieldException(0, ",");
            res = new StringBuffer();
            // The cast truncates toward zero, so INT(-2.7) gives "-2"; by Java's narrowing rules,
            // values beyond int range saturate to Integer.MIN_VALUE or MAX_VALUE, and NaN gives 0.
            res.append(""+ (int) this.params.get(0).calculate(fc, commit));
            return res.toString();
        } else if ("MIN".equalsIgnoreCase(function)) {
            funcStr = f_min(fc, commit);
        } else if ("MAX".equalsIgnoreCase(function)) {
            funcStr = f_max(fc, commit);
        } else if ("MOD".equalsIgnoreCase(function)) {
            if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
            if (this.params.size() == 1) throw new FormatUtil.FieldException(0, this.params.get(0).execute(fc, commit));
            if (this.params.size() > 2) throw new FormatUtil.FieldException(0, ",");
           
            Parameter pm1 = this.params.get(0);
            Parameter pm2 = this.params.get(1);
           
            double v1 = pm1.calculate(fc, commit);
            double v2 = pm2.calculate(fc, commit);
            // The zero divisor is rejected before the remainder is taken.
            if (v2 == 0)
                throw new FormatUtil.FieldException(2, "!0으로 나누었습니다.");
            res = new StringBuffer();
            // Java's double remainder keeps the dividend's sign: MOD(7,3) gives "1.0", MOD(-7,3)
            // gives "-1.0", MOD(7.5,2) gives "1.5".
            res.append(""+ (v1 % v2));
           
            return res.toString();
        } else if ("NOT".equalsIgnoreCase(function)) {
            if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
            if (this.params.size() > 1) throw new FormatUtil.FieldException(0, ",");
            Parameter pm = this.params.get(0);
            double d = pm.calculate(fc, commit);
            // NaN is not equal to 0, so NOT of NaN gives "0".
            if (d == 0d)
                return "1";
            else
                return "0";
        } else if ("OR".equalsIgnoreCase(function)) {
            if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
            if (this.params.size() == 1) throw new FormatUtil.FieldException(0, this.params.get(0).execute(fc, commit));
            if (this.params.size() > 2) throw new FormatUtil.FieldException(0, ",");
           
            Parameter pm1 = this.params.get(0);
            Parameter pm2 = this.params.get(1);
           
            boolean v1 = pm1.calculate(fc, commit) != 0d;
            boolean v2 = pm2.calculate(fc, commit) != 0d;
            if (v1 || v2)
                return "1";
            else
                return "0";
        } else if ("PRODUCT".equalsIgnoreCase(function)) {
            funcStr = f_product(fc, commit);
        } else if ("ROUND".equalsIgnoreCase(function)) {
            if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
            if (this.params.size() == 1) throw new FormatUtil.FieldException(0, this.params.get(0).execute(fc, commit));
            if (this.params.size() > 2) throw new FormatUtil.FieldException(0, ",");
           
            Parameter pm1 = this.params.get(0);
            Parameter pm2 = this.params.get(1);
           
            double v1 = pm1.calculate(fc, commit);
            // The digit count is truncated to int, so ROUND(x, 1.9) keeps one digit; a negative
            // count returns "0" without rounding.
            int v2 = (int) pm2.calculate(fc, commit);
            if (v2 < 0)
                return "0";
            else
            {
                res = new StringBuffer();
                // Adds half a unit at the requested digit, scales up, truncates via long, then
                // scales back. Example: v1=2.345, v2=2 gives 234.5 -> 234 -> 2.34. Negative values
                // subtract the half unit instead, so they round away from zero symmetrically.
                res.append("" + ((long) ((v1 + Math.signum(v1) * 0.5 * Math.pow(10d, -v2)) * Math.pow(10d, v2)) / Math.pow(10d, v2)));
               
                return res.toString();
            }
        } else if ("SIGN".equalsIgnoreCase(function)) {
            if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
            if (this.params.size() > 1) throw new FormatUtil.FieldException(0, ",");
           
            Parameter pm = this.params.get(0);
            double d = pm.calculate(fc, commit);

            // NaN fails both comparisons and yields "0".
            int i = (d>0)?1:((d<0)?-1:0);
            res = new StringBuffer();
            res.append(""+i);
           
            return res.toString();
        } else if ("SUM".equalsIgnoreCase(function)) {
           funcStr = f_sum(fc, commit);
        }
        // Holds the helper's result, or the unmodified function name when no branch matched.
        return funcStr;
    }

    /**
     * Needs at least two parameters; SUM(1,2) gives "3.0" because the total is a double.
     */
    private String f_sum(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
        StringBuffer res;
        if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
        if (this.params.size() == 1) throw new FormatUtil.FieldException(0, this.params.get(0).execute(fc, commit));
       
        double d = 0.0;
        for (int i=0; i<this.params.size();i++) {
            d += this.params.get(i).calculate(fc, commit);
        }
        res = new StringBuffer();
        res.append(""+d);
        return res.toString();
    }

    private String f_product(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
        StringBuffer res;
        if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
        if (this.params.size() == 1) throw new FormatUtil.FieldException(0, this.params.get(0).execute(fc, commit));
       
        // Starts at the multiplicative identity, so PRODUCT(2,3,4) gives "24.0".
        double d = 1.0;
        for (int i=0; i<this.params.size();i++) {
            d *= this.params.get(i).calculate(fc, commit);
        }
        res = new StringBuffer();
        res.append(""+d);
        return res.toString();
    }

    private String f_max(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
        StringBuffer res;
        if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
        if (this.params.size() == 1) throw new FormatUtil.FieldException(0, this.params.get(0).execute(fc, commit));
       
        // Seeded with the first value and replaced only by a strictly greater one, so MAX(3,7,5)
        // gives "7.0"; a later NaN never wins a comparison and is ignored.
        double d = this.params.get(0).calculate(fc, commit);
        for (int i=1; i<this.params.size();i++) {
            double d2 = this.params.get(i).calculate(fc, commit);
            if (d2 > d)
                d = d2;
        }
        res = new StringBuffer();
        res.append(""+d);
        return res.toString();
    }

    private String f_min(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
        StringBuffer res;
        if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
        if (this.params.size() == 1) throw new FormatUtil.FieldException(0, this.params.get(0).execute(fc, commit));
       
        // Mirror of f_max with a strict less-than: MIN(3,7,5) gives "3.0".
        double d = this.params.get(0).calculate(fc, commit);
        for (int i=1; i<this.params.size();i++) {
            double d2 = this.params.get(i).calculate(fc, commit);
            if (d2 < d)
                d = d2;
        }
        res = new StringBuffer();
        res.append(""+d);
        return res.toString();
    }

    /**
     * Takes exactly one parameter and answers "1" when calculating it raises no FieldException.
     * calculate turns Calculator failures into 0, so only a failing argument or an unknown
     * bookmark name gives "0".
     */
    private String f_defined(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
        if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
        if (this.params.size() > 1) throw new FormatUtil.FieldException(0, ",");
       
        String result = "0";
        try {
            for (int i=0; i<this.params.size();i++) {
                this.params.get(i).calculate(fc, commit);
            }
            result = "1";
        } catch (FormatUtil.FieldException e) {
            result = "0";
        }
       
        return result;
    }

    /**
     * Every parameter is calculated, so errors still propagate, but the answer is the number of
     * parameters, not of nonzero values: COUNT(5,0,9) gives "3".
     */
    private String f_count(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
        StringBuffer res;
        if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
        if (this.params.size() == 1) throw new FormatUtil.FieldException(0, this.params.get(0).execute(fc, commit));
       
        for (int i=0; i<this.params.size();i++) {
            this.params.get(i).calculate(fc, commit);
        }
        res = new StringBuffer();
        res.append(""+this.params.size());
        return res.toString();
    }

    /**
     * Total divided by the parameter count: AVERAGE(2,4,9) gives 15/3, "5.0".
     */
    private String f_average(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
        StringBuffer res;
        if (this.params.size() == 0) throw new FormatUtil.FieldException(0, ")");
        if (this.params.size() == 1) throw new FormatUtil.FieldException(0, this.params.get(0).execute(fc, commit));
       
        double d = 0.0;
        for (int i=0; i<this.params.size();i++) {
            d += this.params.get(i).calculate(fc, commit);
        }
        res = new StringBuffer();
        res.append(""+(d/this.params.size()));
        return res.toString();
    }

    /**
     * Marks the comma between parameters and produces no text when executed.
     */
    public final static class Separator extends FObject {

        public Separator(Story story, int offset) {
            super(story, "_COMMA", null, offset);
            // The end offset is set one past the given offset, so the separator spans exactly one
            // character.
            setEndOffset(offset + 1);
        }

        public final String execute(FieldCallback fc, boolean commit) {
            return null;
        }

    }

    /**
     * One argument of a function, kept as the sequence of field objects that make it up.
     */
    public static final class Parameter {
        private ArrayList<FObject> args = new ArrayList<FObject>();

        public final void addArg(FObject arg) {
            this.args.add(arg);
        }

        /**
         * Joins the raw executed text of each object without numeric conversion; execute uses this
         * text in the single-parameter error.
         */
        public final String execute(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
            StringBuffer result = new StringBuffer();
            for (int i=0; i<this.args.size(); i++) {
                result.append(args.get(i).execute(fc, commit));
            }
            return result.toString();
        }

        /**
         * Grouping pattern, so "1,234.5" parses as 1234.5; DecimalFormat returns a Long for whole
         * values, so "2" is rebuilt as "2" and not "2.0".
         */
        static final DecimalFormat nbFormat = new DecimalFormat("0,000.0");

        /**
         * Builds one expression string from the objects in order, evaluates it with Calculator and
         * returns the value as a double.
         */
        public final double calculate(FieldCallback fc, boolean commit) throws FormatUtil.FieldException {
            StringBuffer result = new StringBuffer();
            BookmarkManager bmm = fc.getDocument().getBookmarkManager();

            for (int i=0; i < this.args.size(); i++) {
                FObject arg = args.get(i);
                // Operators are copied as they are, so objects "2", "+", "3" give the expression
                // "2+3".
                if (arg.isOperator()) {
                    result.append(arg.execute(fc, commit));
                } else {
                    String argStr = arg.execute(fc, commit);
                    // DecimalFormat reads only the leading number, so "12abc" becomes 12; text
                    // with no leading number falls through to the word checks.
                    Number n = parseNumber(argStr);
                    if (n != null) { //숫자일 경우
                        result.append(n.toString());
                    } else {
                        if ("TRUE".equalsIgnoreCase(argStr))
                            result.append(1);
                        else if ("FALSE".equalsIgnoreCase(argStr))
                            result.append(0);
                        else {
                            // A word that is neither a number nor TRUE/FALSE must name a bookmark;
                            // otherwise a FieldException carries the code followed by the
                            // upper-cased word.
                            if (!bmm.containsName(argStr)) //해당 스트링이 북마크 이름으로 존재하지 않음
                            {
                                throw new FormatUtil.FieldException(2, "IDMS_ES026" + argStr.toUpperCase());
                            }

                            double doubleValue = parseBookmarkText(argStr, bmm, fc);
                            result.append(doubleValue);
                        }
                    }
                }
            }

            String res;
            String str = result.toString();
            // Every Calculator failure is logged and read as "0", so a malformed expression gives
            // 0.0 and not an exception.
            try {
                res = Calculator.calculate(str);
            } catch (NoSuchSymbolException nse) {
                TFLog.warn(TFLog.Category.WRITE, nse.getMessage(), nse);
                res = "0";
            } catch (NoSuchFunctionException nfe) {
                TFLog.warn(TFLog.Category.WRITE, nfe.getMessage(), nfe);
                res = "0";
            } catch (Exception e) {
                TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
                res = "0";
            }
            return Double.parseDouble(res);
        }

        /**
         * Returns the number found in a bookmark's text, or 0 when the bookmark is absent or its
         * text cannot be read.
         */
        private static double parseBookmarkText(String bookmarkName, BookmarkManager bmm, FieldCallback fc) {
            double res = 0d;

            if (bmm.containsName(bookmarkName)) {
                BookMark bookmark = bmm.getBookmark(bookmarkName);
                try {
                    Story story = fc.getStory();
                    // Reads the bookmark span without one character at each end: start 10 and end
                    // 20 give 8 characters from offset 11.
                    String bookmarkText = story.getText(bookmark.getStartOffset()+1, bookmark.getEndOffset() - bookmark.getStartOffset() - 2);
                    res = FormatUtil.cropDouble(bookmarkText);
                } catch (BadLocationException e) {
                    // On BadLocationException (logged) or NullPointerException, res stays 0.
                    TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
                } catch (NullPointerException ne) {

                }
            }
           
            return res;
        }

        /**
         * Returns null when the text has no leading number, because the ParseException is
         * swallowed.
         */
        private static Number parseNumber(String strVal) {
            Number n = null;
            try {
                n = nbFormat.parse(strVal);
            } catch (ParseException e) {
            }
            return n;
        }
    }

    /**
     * Every name here except TRUE and FALSE has a branch in execute; those two words are turned
     * into 1 and 0 inside Parameter.calculate.
     */
    public final static String[] FUNCTIONS = {"ABS", "AND" , "AVERAGE", "COUNT", "DEFINED", "FALSE", "INT", "MIN", "MAX", "MOD", "NOT", "OR", "PRODUCT", "ROUND", "SIGN", "SUM", "TRUE"};
}
