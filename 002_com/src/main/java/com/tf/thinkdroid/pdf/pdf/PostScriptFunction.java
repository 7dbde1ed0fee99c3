/*
 * Compiles a PDF Type 4 calculator function into a flat Vector of Integer and Double constants,
 * interned operator names and control slots, then interprets that vector on a small typed stack
 * each time transform is called. parse checks the dictionary through init and requires a range. It
 * then requires a leading '{' and lets parseCode recurse once per nested block, with getToken
 * supplying tokens. Each if/ifelse is stored as three slots ahead of its blocks, and exec uses
 * these slots to jump. Operators are compared with ==, which matches only because getToken interns
 * every token it returns.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Arrays;
import java.util.Vector;

final class PostScriptFunction extends Function {
    /**
     * Text of every character consumed while tokenizing, including whitespace and %-comments; exec
     * never reads it.
     */
    private StringBuffer codeString;
    /**
     * Compiled program. Integer and Double entries are pushed as constants and interned strings
     * are operators. Each block ends with a "}" entry. Each conditional starts with an operator
     * slot, followed by an else-block index and an end index.
     */
    private Vector<Object> code;

    // sorted, so that it can be searched with Arrays.binarySearch
    private static final String[] opNames = { "abs", "add", "and", "atan", "bitshift", "ceiling", "copy", "cos",
            "cvi", "cvr", "div", "dup", "eq", "exch", "exp", "false", "floor", "ge", "gt", "idiv", "index", "le",
            "ln", "log", "lt", "mod", "mul", "ne", "neg", "not", "or", "pop", "roll", "round", "sin", "sqrt",
            "sub", "true", "truncate", "xor" };

    /**
     * Parses and returns a PostScript function.
     * 
     * @param funcStr
     *            function stream
     * @param funcDict
     *            function dictionary
     * @return the parsed function or {@code null}
     */
    static PostScriptFunction parse(Object funcStr, PDFDict funcDict) {
        PostScriptFunction func = new PostScriptFunction();
        if (!func.init(funcDict)) {
            return null;
        }
        // transform clamps every output against range, so a function without one is rejected here.
        if (!func.hasRange) {
            PDFError.error(-1, "Type 4 function is missing range");
            return null;
        }
        if (!(funcStr instanceof PDFStream)) {
            PDFError.error(-1, "Type 4 function isn't a stream");
            return null;
        }
        PDFStream str = (PDFStream)funcStr;
        // Starts empty so that it collects exactly the characters read from this stream, beginning
        // with the opening brace.
        func.codeString = new StringBuffer();
        str.reset();
        String tok = func.getToken(str);
        // The reference comparison works because getToken returns interned strings; any other
        // first token, such as a number, aborts the parse.
        if (null == tok || tok != "{") {
            PDFError.error(-1, "Expected '{' at start of PostScript function");
            str.close();
            return null;
        }
        // The outer brace adds no entry, so the body's first token lands at index 0, which is
        // where transform starts exec.
        func.code = new Vector<Object>();
        // parseCode consumes the body up to and including the outer closing brace; the stream is
        // closed on failure as well as on success.
        if (!func.parseCode(str)) {
            str.close();
            return null;
        }
        str.close();

        return func;
    }

    /**
     * execute the function
     */
    private void exec(PSStack stack, int codePtr) {
        // Runs entries from codePtr until the "}" that closes that block. Nested if/ifelse blocks
        // run through recursive calls, and each returns at its own "}".
        Object obj;
        int i1, i2;
        double x1, x2;
        boolean b1, b2;

        for (;;) {
            // codePtr is advanced before dispatch, so inside the if/ifelse branches it already
            // points at the else-block slot.
            obj = code.elementAt(codePtr++);
            if (obj instanceof Integer) {
                stack.pushInt(((Integer)obj).intValue());
            } else if (obj instanceof Double) {
                stack.pushReal(((Double)obj).doubleValue());
            } else if (obj == "abs") {
                // abs, like neg, keeps an Integer result when the top is an Integer; otherwise it
                // pops any number and pushes a real.
                if (stack.topIsInt()) {
                    stack.pushInt(Math.abs(stack.popInt()));
                } else {
                    stack.pushReal(Math.abs(stack.popNum()));
                }
            } else if (obj == "add") {
                // Two Integers stay Integer and wrap on overflow as Java int arithmetic does; a
                // mixed pair such as 2 and 3.0 takes the real path and pushes 5.0.
                if (stack.topTwoAreInts()) {
                    stack.pushInt(stack.popInt() + stack.popInt());
                } else {
                    stack.pushReal(stack.popNum() + stack.popNum());
                }
            } else if (obj == "and") {
                // Two Integers are combined bitwise; any other pair is popped as booleans, and an
                // element of the wrong type is read as false after a mismatch report.
                if (stack.topTwoAreInts()) {
                    stack.pushInt(stack.popInt() & stack.popInt());
                } else {
                    b2 = stack.popBool();
                    b1 = stack.popBool();
                    stack.pushBool(b1 && b2);
                }
            } else if (obj == "atan") {
                // The numerator lies below the denominator. The angle is returned in degrees and
                // shifted into 0..360, e.g. -1 0 atan gives atan2(-1, 0) = -90 and pushes 270.
                x2 = stack.popNum();
                x1 = stack.popNum();
                x1 = Math.toDegrees(Math.atan2(x1, x2));
                stack.pushReal(x1 < 0 ? x1 + 360 : x1);
            } else if (obj == "bitshift") {
                i2 = stack.popInt();
                i1 = stack.popInt();
                // Positive counts shift left and negative counts shift right without sign
                // extension, e.g. 8 -2 bitshift gives 2, while -8 -1 bitshift gives 2147483644.
                if (i2 > 0) {
                    stack.pushInt(i1 << i2);
                } else if (i2 < 0) {
                    stack.pushInt(i1 >>> -i2);
                } else {
                    stack.pushInt(i1);
                }
            } else if (obj == "ceiling") {
                // An Integer on top is already whole, so ceiling leaves it in place; floor, round,
                // truncate and cvi use the same empty branch.
                if (stack.topIsInt()) {
                } else {
                    stack.pushReal(Math.ceil(stack.popNum()));
                }
            } else if (obj == "copy") {
                // The count is popped first, and then that many elements are duplicated from the
                // new top.
                stack.copy(stack.popInt());
            } else if (obj == "cos") {
                // cos and sin take their angles in degrees.
                stack.pushReal(Math.cos(Math.toRadians(stack.popNum())));
            } else if (obj == "cvi") {
                if (stack.topIsInt()) {
                } else {
                    stack.pushInt((int) stack.popNum());
                }
            } else if (obj == "cvr") {
                // An existing Double is left alone. Anything else is popped as a number and pushed
                // back as a real, so a Boolean becomes 0.0 after a type-mismatch report.
                if (stack.stack.size() > 0 && stack.stack.lastElement() instanceof Double) {
                } else {
                    stack.pushReal(stack.popNum());
                }
            } else if (obj == "div") {
                // div always pushes a real, so 7 2 div gives 3.5, and 1 0 div gives Infinity under
                // Java double division.
                x2 = stack.popNum();
                x1 = stack.popNum();
                stack.pushReal(x1 / x2);
            } else if (obj == "dup") {
                stack.copy(1);
            } else if (obj == "eq") {
                // Two Integers compare exactly, a mixed numeric pair compares as doubles (so 1 and
                // 1.0 are equal), and any other pair is popped as booleans.
                if (stack.topTwoAreInts()) {
                    i2 = stack.popInt();
                    i1 = stack.popInt();
                    stack.pushBool(i1 == i2);
                } else if (stack.topTwoAreNums()) {
                    x2 = stack.popNum();
                    x1 = stack.popNum();
                    stack.pushBool(x1 == x2);
                } else {
                    b2 = stack.popBool();
                    b1 = stack.popBool();
                    stack.pushBool(b1 == b2);
                }
            } else if (obj == "exch") {
                // Rotating the top two elements by one place swaps them.
                stack.roll(2, 1);
            } else if (obj == "exp") {
                x2 = stack.popNum();
                x1 = stack.popNum();
                stack.pushReal(Math.pow(x1, x2));
            } else if (obj == "false") {
                stack.pushBool(false);
            } else if (obj == "floor") {
                if (stack.topIsInt()) {
                } else {
                    stack.pushReal(Math.floor(stack.popNum()));
                }
            } else if (obj == "ge") {
                if (stack.topTwoAreInts()) {
                    i2 = stack.popInt();
                    i1 = stack.popInt();
                    stack.pushBool(i1 >= i2);
                } else {
                    x2 = stack.popNum();
                    x1 = stack.popNum();
                    stack.pushBool(x1 >= x2);
                }
            } else if (obj == "gt") {
                if (stack.topTwoAreInts()) {
                    i2 = stack.popInt();
                    i1 = stack.popInt();
                    stack.pushBool(i1 > i2);
                } else {
                    x2 = stack.popNum();
                    x1 = stack.popNum();
                    stack.pushBool(x1 > x2);
                }
            } else if (obj == "idiv") {
                // Java int division truncates toward zero, so -7 2 idiv gives -3; a zero divisor
                // throws ArithmeticException.
                i2 = stack.popInt();
                i1 = stack.popInt();
                stack.pushInt(i1 / i2);
            } else if (obj == "index") {
                // The offset counts down from the top after it is popped, so 0 index duplicates
                // the top. An offset outside the stack reports underflow and pushes nothing.
                i1 = stack.popInt();
                if (i1 < 0 || i1 >= stack.stack.size()) {
                    PDFError.error(-1, "Stack underflow in PostScript function");
                } else {
                    obj = stack.stack.elementAt(stack.stack.size() - 1 - i1);
                    stack.stack.add(obj);
                }
            } else if (obj == "le") {
                if (stack.topTwoAreInts()) {
                    i2 = stack.popInt();
                    i1 = stack.popInt();
                    stack.pushBool(i1 <= i2);
                } else {
                    x2 = stack.popNum();
                    x1 = stack.popNum();
                    stack.pushBool(x1 <= x2);
                }
            } else if (obj == "ln") {
                stack.pushReal(Math.log(stack.popNum()));
            } else if (obj == "log") {
                // The base-10 logarithm is computed as ln(x) / ln(10).
                stack.pushReal(Math.log(stack.popNum()) / Math.log(10));
            } else if (obj == "lt") {
                if (stack.topTwoAreInts()) {
                    i2 = stack.popInt();
                    i1 = stack.popInt();
                    stack.pushBool(i1 < i2);
                } else {
                    x2 = stack.popNum();
                    x1 = stack.popNum();
                    stack.pushBool(x1 < x2);
                }
            } else if (obj == "mod") {
                // The remainder takes the sign of the dividend, so -7 2 mod gives -1; a zero
                // divisor throws ArithmeticException.
                i2 = stack.popInt();
                i1 = stack.popInt();
                stack.pushInt(i1 % i2);
            } else if (obj == "mul") {
                if (stack.topTwoAreInts()) {
                    stack.pushInt(stack.popInt() * stack.popInt());
                } else {
                    stack.pushReal(stack.popNum() * stack.popNum());
                }
            } else if (obj == "ne") {
                if (stack.topTwoAreInts()) {
                    i2 = stack.popInt();
                    i1 = stack.popInt();
                    stack.pushBool(i1 != i2);
                } else if (stack.topTwoAreNums()) {
                    x2 = stack.popNum();
                    x1 = stack.popNum();
                    stack.pushBool(x1 != x2);
                } else {
                    b2 = stack.popBool();
                    b1 = stack.popBool();
                    stack.pushBool(b1 != b2);
                }
            } else if (obj == "neg") {
                if (stack.topIsInt()) {
                    stack.pushInt(-stack.popInt());
                } else {
                    stack.pushReal(-stack.popNum());
                }
            } else if (obj == "not") {
                // On an Integer this is a bitwise complement (5 becomes -6); otherwise it is
                // logical negation of a boolean.
                if (stack.topIsInt()) {
                    stack.pushInt(~stack.popInt());
                } else {
                    stack.pushBool(!stack.popBool());
                }
            } else if (obj == "or") {
                if (stack.topTwoAreInts()) {
                    stack.pushInt(stack.popInt() | stack.popInt());
                } else {
                    b2 = stack.popBool();
                    b1 = stack.popBool();
                    stack.pushBool(b1 || b2);
                }
            } else if (obj == "pop") {
                // An empty stack reports underflow instead of throwing.
                if (stack.checkUnderflow()) {
                    stack.stack.remove(stack.stack.size() - 1);
                }
            } else if (obj == "roll") {
                // The top holds the shift amount and the element below it the window size, so a b
                // c 3 1 roll gives c a b.
                i1 = stack.popInt();
                i2 = stack.popInt();
                stack.roll(i2, i1);
            } else if (obj == "round") {
                if (stack.topIsInt()) {
                } else {
                    x1 = stack.popNum();
                    // Halves round away from zero: 2.5 gives 3.0 and -2.5 gives -3.0.
                    stack.pushReal((x1 >= 0) ? Math.floor(x1 + .5) : Math.ceil(x1 - .5));
                }
            } else if (obj == "sin") {
                stack.pushReal(Math.sin(Math.toRadians(stack.popNum())));
            } else if (obj == "sqrt") {
                stack.pushReal(Math.sqrt(stack.popNum()));
            } else if (obj == "sub") {
                if (stack.topTwoAreInts()) {
                    i2 = stack.popInt();
                    i1 = stack.popInt();
                    stack.pushInt(i1 - i2);
                } else {
                    x2 = stack.popNum();
                    x1 = stack.popNum();
                    stack.pushReal(x1 - x2);
                }
            } else if (obj == "true") {
                stack.pushBool(true);
            } else if (obj == "truncate") {
                if (stack.topIsInt()) {
                } else {
                    x1 = stack.popNum();
                    // Rounds toward zero but keeps a real result, e.g. -2.7 gives -2.0.
                    stack.pushReal((x1 >= 0) ? Math.floor(x1) : Math.ceil(x1));
                }
            } else if (obj == "xor") {
                if (stack.topTwoAreInts()) {
                    stack.pushInt(stack.popInt() ^ stack.popInt());
                } else {
                    stack.pushBool(stack.popBool() ^ stack.popBool());
                }
            } else if (obj == "if") {
                // The else slot sits at codePtr and the end slot at codePtr + 1, so the first
                // block starts at codePtr + 2.
                if (stack.popBool()) {
                    exec(stack, codePtr + 2);
                }
                // Whether or not a block ran, execution resumes at the stored end index, just past
                // the last block's "}".
                codePtr = ((Integer)code.elementAt(codePtr + 1)).intValue();
            } else if (obj == "ifelse") {
                if (stack.popBool()) {
                    exec(stack, codePtr + 2);
                } else {
                    // For ifelse, the else slot holds the index where the second block begins.
                    exec(stack, ((Integer)code.elementAt(codePtr)).intValue());
                }
                codePtr = ((Integer)code.elementAt(codePtr + 1)).intValue();
            } else if (obj == "}") {
                break;
            } else {
                // Any entry that is not a number, a known operator, a conditional or "}" stops
                // execution with an exception.
                throw new InternalException("Bad object in PostScript function code");
            }
        }
    }

    /**
     * get tokens for the function code stream
     */
    private String getToken(PDFStream str) {
        // Skips whitespace and %-comments, then reads one token. A token is a single brace, a run
        // of digits, '.' and '-', or a first character followed by letters and digits.
        StringBuffer sb = new StringBuffer();
        boolean comment = false;
        int c;

        while (true) {
            c = str.getChar();
            if (-1 == c) {
                break;
            }
            // Every consumed character, skipped or not, is echoed into codeString.
            codeString.append((char) c);
            if (comment) {
                // A comment runs to the next carriage return or line feed.
                if (c == '\r' || c == '\n') {
                    comment = false;
                }
            } else if (c == '%') {
                comment = true;
            } else if (Lexer.isSpace(c)) {
                // continue
            } else {
                break;
            }
        }
        if (c == '{' || c == '}') {
            sb.append((char) c);
        } else if (c >= '0' && c <= '9' || c == '.' || c == '-') {
            while (true) {
                sb.append((char) c);
                // lookChar peeks without consuming, so the delimiter after a token (the '}' in
                // "2}") stays for the next call.
                c = str.lookChar();
                if (c == -1 || !(c >= '0' && c <= '9' || c == '.' || c == '-')) {
                    break;
                }
                c = str.getChar();
                codeString.append((char) c);
            }
        } else {
            while (true) {
                sb.append((char) c);
                c = str.lookChar();
                // Names stop at the first character that is not an ASCII letter or digit, so
                // "ifelse" comes out whole while "add}" splits into "add" and "}".
                if (c == -1 || !(c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')) {
                    break;
                }
                c = str.getChar();
                codeString.append((char) c);
            }
        }
        // Interning lets parseCode compare tokens with == and lets exec compare stored operator
        // names the same way.
        return sb.toString().intern();
    }

    /**
     * Parses a code block up to and including its closing brace.
     * 
     * @return false on a parse error
     */
    private boolean parseCode(PDFStream str) {
        // Appends compiled entries to code and recurses for each nested block; the caller has
        // already consumed this block's opening brace.
        String tok;
        char c;
        int codePtr0, codePtr2;
        boolean f1;

        for (;;) {
            if ((tok = getToken(str)) == null) {
                PDFError.error(-1, "Unexpected end of PostScript function stream");
                return false;
            }
            c = tok.charAt(0);
            if (c >= '0' && c <= '9' || c == '.' || c == '-') {
                // A token is a real only if it contains a dot, so "1.5" becomes a Double and "-3"
                // an Integer.
                f1 = false;
                for (int i = 0; i < tok.length(); i++) {
                    if (tok.charAt(i) == '.') {
                        f1 = true;
                        break;
                    }
                }
                try {
                    if (f1) {
                        code.add(Double.valueOf(tok));
                    } else {
                        code.add(Integer.valueOf(tok));
                    }
                } catch (NumberFormatException e) {
                    // A malformed number is replaced by zero.
                    code.add(Integer.valueOf(0));
                }
            } else if (tok == "{") {
                // For "dup 0 gt { 1 } if }", entries 0 to 2 are dup, 0 and gt, and slots 3 to 5
                // are reserved here. The block fills 6 and 7 with 1 and "}". Slot 3 becomes "if"
                // and slot 5 becomes 8, and the outer "}" lands at 8.
                codePtr0 = code.size();
                code.add(null); // if/ifelse operator
                code.add(null); // else block ptr
                code.add(null); // end block ptr
                if (!parseCode(str)) {
                    return false;
                }
                if ((tok = getToken(str)) == null) {
                    PDFError.error(-1, "Unexpected end of PostScript function stream");
                    return false;
                }
                // codePtr2 stays -1 when only one block precedes the operator, which is how if is
                // told apart from ifelse.
                codePtr2 = -1;
                if (tok == "{") {
                    codePtr2 = code.size();
                    if (!parseCode(str)) {
                        return false;
                    }
                    if ((tok = getToken(str)) == null) {
                        PDFError.error(-1, "Unexpected end of PostScript function stream");
                        return false;
                    }
                }
                if (tok == "if") {
                    if (codePtr2 >= 0) {
                        PDFError.error(-1, "Got 'if' operator with two blocks in PostScript function");
                        return false;
                    }
                    // For if, the else slot stays null and the end slot gets the index just past
                    // the block's "}".
                    code.set(codePtr0, "if");
                    code.set(codePtr0 + 2, Integer.valueOf(code.size()));
                } else if (tok == "ifelse") {
                    if (codePtr2 < 0) {
                        PDFError.error(-1, "Got 'ifelse' operator with one blocks in PostScript function");
                        return false;
                    }
                    code.set(codePtr0, "ifelse");
                    // ifelse fills both slots: the start of the second block and the index after
                    // its "}".
                    code.set(codePtr0 + 1, Integer.valueOf(codePtr2));
                    code.set(codePtr0 + 2, Integer.valueOf(code.size()));
                } else {
                    PDFError.error(-1, "Expected if/ifelse operator in PostScript function");
                    return false;
                }
            } else if (tok == "}") {
                // The stored brace marks the point where exec stops running the block.
                code.add("}");
                break;
            } else if (Arrays.binarySearch(opNames, tok) >= 0) {
                // The interned token itself is stored, so exec's reference comparisons match it.
                code.add(tok);
            } else {
                PDFError.error(-1, "Unknown operator '" + tok + "' in PostScript function");
                return false;
            }
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.thinkdroid.pdf.pdf.Function#clone()
     */
    @Override
    public final Object clone() {
        // The copy shares this instance's code vector and codeString object rather than
        // duplicating them.
        PostScriptFunction ret = new PostScriptFunction();
        clone(ret);
        ret.codeString = codeString;
        ret.code = code;
        return ret;
    }

    /**
     * Runs the function on the inputs and clamps the outputs to the range.
     * 
     * @param in
     * @param out
     */
    @Override
    final void transform(double[] in, double[] out) {
        PSStack stack;
        int i;
        // A fresh stack per call means no values carry over between calls.
        stack = new PSStack();
        // in[0] is pushed first, so the last input ends up on top.
        for (i = 0; i < m; ++i) {
            stack.pushReal(in[i]);
        }
        exec(stack, 0);
        // Outputs are popped from the top, so the value left on top becomes out[n - 1]. For
        // example, a top value of 1.5 with an upper limit of 1.0 gives 1.0. Values left below the
        // outputs are discarded with the stack.
        for (i = n - 1; i >= 0; --i) {
            out[i] = stack.popNum();
            if (out[i] < range[i][0]) {
                out[i] = range[i][0];
            } else if (out[i] > range[i][1]) {
                out[i] = range[i][1];
            }
        }
    }

    /**
     * Holds Integer, Double and Boolean objects. On underflow or type mismatch, pops report
     * through PDFError and return 0 or false, so a malformed program keeps running with those
     * defaults.
     */
    private static final class PSStack {
        Vector<Object> stack;

        PSStack() {
            stack = new Vector<Object>();
        }

        // Check for stack underflow.
        boolean checkUnderflow() {
            // Callers rely on this check to avoid removing from an empty Vector.
            if (stack.size() == 0) {
                PDFError.error(-1, "Stack underflow in PostScript function");
                return false;
            } else {
                return true;
            }
        }

        /**
         * Duplicates the top n elements in their order, e.g. [a b c] with n = 2 becomes [a b c b
         * c]; a zero or negative count adds nothing.
         */
        final void copy(int n) {
            int objPtr;

            if (stack.size() < n)
                PDFError.error(-1, "Stack underflow in PostScript function");
            else {
                // objPtr walks forward from the first copied element while n counts down to zero.
                for (objPtr = stack.size() - n; n > 0; --n) {
                    stack.add(stack.elementAt(objPtr++));
                }
            }
        }

        final boolean popBool() {
            if (!checkUnderflow()) {
                return false;
            }
            // The element is removed even when its type turns out to be wrong.
            Object obj = stack.remove(stack.size() - 1);
            if (obj instanceof Boolean) {
                return (Boolean)obj;
            } else {
                PDFError.error(-1, "Type mismatch in PostScript function");
                return false;
            }
        }

        final int popInt() {
            if (!checkUnderflow()) {
                return 0;
            }
            Object obj = stack.remove(stack.size() - 1);
            if (obj instanceof Integer) {
                return (Integer)obj;
            } else {
                PDFError.error(-1, "Type mismatch in PostScript function");
                return 0;
            }
        }

        final double popNum() {
            if (!checkUnderflow()) {
                return 0;
            }
            Object obj = stack.remove(stack.size() - 1);
            // Integer and Double both pass as Number, so any numeric entry is widened to double.
            if (obj instanceof Number) {
                return ((Number)obj).doubleValue();
            } else {
                PDFError.error(-1, "Type mismatch in PostScript function");
                return 0;
            }
        }

        final void pushBool(boolean value) {
            stack.add(Boolean.valueOf(value));
        }

        final void pushInt(int value) {
            stack.add(Integer.valueOf(value));
        }

        final void pushReal(double value) {
            stack.add(Double.valueOf(value));
        }

        // Rotate the top 'i' elements of the stack by 'j' places
        // (the other way if 'j' is negative).
        final void roll(int i, int j) {
            Object obj;
            int k;
            k = stack.size();
            // A window that is not positive or is larger than the stack leaves the stack
            // unchanged.
            if (i <= 0 || i > k) {
                return;
            }
            // j is reduced to a count in 0..i-1: for i = 3, j = 4 gives 1 and j = -1 gives 2.
            if (j >= 0) {
                j = j % i;
            } else {
                j = (-j) % i;
                if (j != 0) {
                    j = i - j;
                }
            }
            if (j == 0) {
                return;
            }
            // Each pass moves the top element to the bottom of the window, so [a b c] with i = 3
            // and j = 1 becomes [c a b].
            for (int index = 0; index < j; index++) {
                obj = stack.remove(k - 1);
                stack.add(k - i, obj);
            }
        }

        /**
         * These checks inspect the stack without popping, so operators can choose the integer path
         * or the real/boolean path before consuming anything.
         */
        final boolean topIsInt() {
            return stack.size() > 0 && stack.lastElement() instanceof Integer;
        }

        final boolean topTwoAreInts() {
            return stack.size() >= 2 && stack.lastElement() instanceof Integer
                    && stack.elementAt(stack.size() - 2) instanceof Integer;
        }

        final boolean topTwoAreNums() {
            return stack.size() >= 2 && stack.lastElement() instanceof Number
                    && stack.elementAt(stack.size() - 2) instanceof Number;
        }
    }
}
