/*
 * Finds the 1-based position of a wildcard pattern in text, ignoring ASCII case. get() reads the
 * pattern, the text and an optional start position, rejects a start outside 1 to the text length,
 * and calls search(). search() is public and, through SearchResult, can also report the matched
 * span. It tries each start position in turn and walks pattern and text together: '?' matches one
 * character, '*' matches any run with backtracking, and '~' makes the next pattern character
 * literal. A miss returns -1, which get() turns into error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;
import com.tf.spreadsheet.doc.util.CodeUtils;

public class SEARCH extends Function {

    private static final int[] paramClasses = { 1, 1, 1 };

    {
        missArgPolicy = 1;
        m_paramDefIndex = 19;
        m_paramTypeIndex = 15;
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
        Object returnValue;
        try {
            StringParamConverter sConv = getStringParamConverter(book);
            DoubleParamConverter dConv = null;

            sConv.init(row, col, firstBook);
            String findStr = CVFuncUtility.confirmNormalText(sConv.getStringValue(args[0]));
            String sample = CVFuncUtility.confirmNormalText(sConv.getStringValue(args[1]));
            int iStart = 1;

            if (args.length == 3) {
                dConv = getDoubleParamConverter(book);
                dConv.init(row, col, firstBook);
                double dStart = dConv.getDoubleValue(args[2]);
                iStart = intValue(dStart);
            }
            // Empty text therefore always gives error code 2, since no start can lie between 1 and
            // 0.
            if (iStart <= 0 || iStart > sample.length()) {
                returnValue = new CVErr((byte) 2);
            } else {
                int result = search(null, findStr, sample, iStart);
                returnValue = (result == -1 ? new CVErr((byte) 2) : new Double(result));
            }
        } catch (FunctionException e) {
            returnValue = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            returnValue = new CVErr((byte) 2);
        }
        return returnValue;
    }

    /**
     * Filled by search() when a holder is passed. startIndex is the 1-based start, and endIndex is
     * the 0-based index just past the match, which is also the 1-based position of its last
     * character. Both are -1 when nothing matches.
     */
    public static final class SearchResult {
        public int startIndex;
        public int endIndex;
    };

    public static final int search(SearchResult returnPos, String findStr, String sample, int iStart) {
        char[] charWanted = findStr.toCharArray();
        char[] charSample = sample.toCharArray();

        if (returnPos != null) {
            returnPos.startIndex = -1;
            returnPos.endIndex = -1;
        }

        // i is the 0-based start being tried; the inner loop either consumes the pattern or
        // breaks, and then the next start is tried. starWanted and starSample hold the resume
        // point after the last '*' that was followed by a literal.
        for (int i = iStart - 1; i < charSample.length; i++) {
            int posWanted = 0;
            int posSample = i;
            int starWanted = -1;
            int starSample = -1;
            for (; posWanted < charWanted.length && posSample < charSample.length;) {
                if (charWanted[posWanted] == '?') {
                    ++posWanted;
                    ++posSample;
                    continue;
                } else if (charWanted[posWanted] == '~') {
                    try {
                        // The character after '~' is compared exactly, with no case folding; a '~'
                        // at the pattern end indexes past the array, and the catch skips it.
                        if (charWanted[posWanted + 1] == charSample[posSample]) {
                            posWanted += 2;
                            ++posSample;
                            continue;
                        }
                    } catch (Exception e) {
                        ++posWanted;
                        continue;
                    }
                } else if (charWanted[posWanted] == '*') {
                    // Consecutive stars count as one; when nothing follows them, the match runs to
                    // the end of the text.
                    posWanted = CodeUtils.findNotMatchCharIndex(charWanted, ++posWanted, '*');
                    if (posWanted == charWanted.length) {
                        if (returnPos != null) {
                            returnPos.startIndex = i + 1;
                            returnPos.endIndex = charSample.length;
                        }
                        return i + 1;
                    }
                    // A '?' right after '*' consumes one character without recording a new resume
                    // point.
                    if (charWanted[posWanted] == '?') {
                        ++posWanted;
                        ++posSample;
                        continue;
                    }
                    if (charWanted[posWanted] != '~') {
                        // The sample advances to the next occurrence of the literal after the
                        // star; ASCII letters are compared ignoring case, like the default branch.
                        while (foldAscii(charSample[posSample]) != foldAscii(charWanted[posWanted])) {
                            ++posSample;
                            if (posSample == charSample.length) {
                                break;
                            }
                        }
                        // The literal just found becomes the resume point, and the next pass
                        // compares it in the default branch.
                        starWanted = posWanted;
                        starSample = posSample;
                        continue;
                    }
                    try {
                        if (charWanted[posWanted + 1] == charSample[posSample]) {
                            posWanted += 2;
                            ++posSample;
                            continue;
                        }
                    } catch (Exception e) {
                        ++posWanted;
                        continue;
                    }
                } else {
                    int tmp1 = charWanted[posWanted];
                    int tmp2 = charSample[posSample];
                    if (tmp1 >= 'a' && tmp1 <= 'z') {
                        tmp1 = 'A' + (tmp1 - 'a');
                    }
                    if (tmp2 >= 'a' && tmp2 <= 'z') {
                        tmp2 = 'A' + (tmp2 - 'a');
                    }
                    if (tmp1 == tmp2) {
                        ++posWanted;
                        ++posSample;
                        continue;
                    }
                }
                // On a mismatch after a star, posWanted is set back onto the star and posSample
                // one past the previous candidate, so the star branch scans for the next
                // occurrence of the literal.
                if (starWanted != -1) {
                    posWanted = starWanted - 1;
                    posSample = starSample + 1;
                    continue;
                }
                break;
            }
            // The attempt succeeds when only stars, or nothing, remain in the pattern. For "a*c"
            // in "xabc", i 0 fails; at i 1, 'a' matches, the star scans past 'b' to 'c', and the
            // result is 2 with endIndex 4.
            int tmp = CodeUtils.findNotMatchCharIndex(charWanted, posWanted, '*');
            if (charWanted.length == tmp) {
                if (returnPos != null) {
                    returnPos.startIndex = i + 1;
                    if (tmp != posWanted) {
                        returnPos.endIndex = charSample.length;
                    } else {
                        returnPos.endIndex = posSample;
                    }
                }
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Only 'a' to 'z' are mapped to upper case, so other letters compare case-sensitively.
     */
    private static int foldAscii(char c) {
        return (c >= 'a' && c <= 'z') ? 'A' + (c - 'a') : c;
    }
}
