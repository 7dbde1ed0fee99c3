package com.tf.spreadsheet.doc.formula;

/**
 * Thrown by the formula token manager when a character starts no token; the message tells where.
 */
public class TokenMgrError extends Error {

    private static final long serialVersionUID = 1L;

    public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn, String errorAfter,
            char curChar, int reason) {
        // At the end of input no character is shown, since curChar holds none read.
        super("no token at line " + errorLine + ", column " + errorColumn + " (state " + lexState + ", reason "
                + reason + "): " + (eofSeen ? "the formula ends" : "'" + curChar + "' (" + (int) curChar + ")")
                + " after \"" + errorAfter + "\"");
    }
}
