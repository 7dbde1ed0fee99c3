package com.tf.spreadsheet.doc.formula;

/**
 * Thrown by the token manager when a character starts no token.
 */
public class TokenMgrError extends Error {

    private static final long serialVersionUID = 1L;

    /** A lexical error. */
    static final int LEXICAL_ERROR = 0;

    /** The token manager was used in a wrong way. */
    static final int STATIC_LEXER_ERROR = 1;

    /** A token manager was created twice. */
    static final int INVALID_LEXICAL_STATE = 2;

    /** The token manager loops without progress. */
    static final int LOOP_DETECTED = 3;

    int errorCode;

    public TokenMgrError() {
    }

    public TokenMgrError(String message, int reason) {
        super(message);
        errorCode = reason;
    }

    public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn, String errorAfter,
            char curChar, int reason) {
        this(lexicalError(eofSeen, lexState, errorLine, errorColumn, errorAfter, curChar), reason);
    }

    protected static String lexicalError(boolean eofSeen, int lexState, int errorLine, int errorColumn,
            String errorAfter, char curChar) {
        return "Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
                + (eofSeen ? "<EOF> " : ("\"" + addEscapes(String.valueOf(curChar)) + "\"") + " (" + (int) curChar
                        + "), ")
                + "after : \"" + addEscapes(errorAfter) + "\"";
    }

    protected static String addEscapes(String str) {
        StringBuilder retval = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            switch (ch) {
            case 0:
                continue;
            case '\b':
                retval.append("\\b");
                continue;
            case '\t':
                retval.append("\\t");
                continue;
            case '\n':
                retval.append("\\n");
                continue;
            case '\f':
                retval.append("\\f");
                continue;
            case '\r':
                retval.append("\\r");
                continue;
            case '\"':
                retval.append("\\\"");
                continue;
            case '\'':
                retval.append("\\\'");
                continue;
            case '\\':
                retval.append("\\\\");
                continue;
            default:
                if (ch < 0x20 || ch > 0x7e) {
                    String s = "0000" + Integer.toString(ch, 16);
                    retval.append("\\u" + s.substring(s.length() - 4));
                } else {
                    retval.append(ch);
                }
            }
        }
        return retval.toString();
    }

    public String getMessage() {
        return super.getMessage();
    }
}
