package com.tf.spreadsheet.doc.formula;

/**
 * An error value (#NULL!, #DIV/0!, #VALUE!, #REF!, #NAME?, #NUM!, #N/A) as a formula operand or
 * result.
 * <p>
 * The constructor takes the error index (0 NULL, 1 DIV/0, 2 VALUE, 3 REF, 4 NAME, 5 NUM, 6 N/A);
 * a cell keeps the BIFF error code instead, which {@link #getErrorIndex(byte)} and
 * {@link #indexToPtg(int)} translate.
 */
public class CVErr implements IErr {

    private static final CVErr[] ERRS = new CVErr[INDEX_PTGS.length];

    static {
        for (int i = 0; i < ERRS.length; i++) {
            // i is always below the table length, so each shared value keeps i as its index.
            ERRS[i] = new CVErr((byte) i);
        }
    }

    /** The error index. */
    private final byte value;

    /**
     * @param value the error index; a value above the last index is a BIFF error code (the codes
     *            of the first index and of #NULL! are both 0) and is translated to its index
     */
    public CVErr(byte value) {
        if (value < 0 || value >= INDEX_PTGS.length) {
            value = getErrorIndex(value);
        }
        this.value = value;
    }

    public CVErr(CVErr err) {
        this(err.value);
    }

    /** {@inheritDoc} */
    public final byte getValue() {
        return value;
    }

    /** {@inheritDoc} */
    public final byte getErrorValue() {
        return INDEX_PTGS[value];
    }

    /** {@inheritDoc} */
    public final String getErrorString() {
        // CHAR_INDEX maps an error index to a position in the text tables, which need not share
        // the index order.
        return new String(ErrorValues.ERROR_CHARS[CHAR_INDEX[value]]);
    }

    public boolean equals(Object obj) {
        return obj instanceof CVErr && ((CVErr) obj).value == value;
    }

    public int hashCode() {
        // The index alone decides equality, so it serves as the hash.
        return value;
    }

    public String toString() {
        return getErrorString();
    }

    /**
     * @param ptg a BIFF error code
     * @return the error index of the code; an unknown code gives the index of #VALUE!
     */
    public static byte getErrorIndex(byte ptg) {
        for (byte i = 0; i < INDEX_PTGS.length; i++) {
            if (INDEX_PTGS[i] == ptg) {
                return i;
            }
        }
        // 2 is the index of #VALUE!.
        return 2;
    }

    /**
     * @param index an error index
     * @return the BIFF error code of the index
     */
    public static byte indexToPtg(int index) {
        return INDEX_PTGS[index];
    }

    /**
     * @param ptg a BIFF error code
     * @return the shared error value of the code
     */
    public static CVErr getErr(byte ptg) {
        return ERRS[getErrorIndex(ptg)];
    }

    /**
     * @param ptg a BIFF error code
     * @return the shared error value of the code
     */
    public static CVErr getErr(short ptg) {
        // Only the low byte of ptg is kept.
        return getErr((byte) ptg);
    }

    /**
     * @param text an error text, in the local or the default spelling
     * @return the shared error value it names, or null if it names none
     */
    public static CVErr getErr(String text) {
        int charIndex = findCharIndex(text);
        if (charIndex < 0) {
            return null;
        }
        // ERROR_PTGS is ordered like the text tables, so a text position maps straight to its
        // code.
        return getErr(ERROR_PTGS[charIndex]);
    }

    /**
     * @param text an error text, such as "#DIV/0!" (xlsx cell values)
     * @return its BIFF error code; an unknown text gives the code of #VALUE!
     */
    public static byte getErrorType(String text) {
        int charIndex = findCharIndex(text);
        if (charIndex < 0) {
            return INDEX_PTGS[2];
        }
        return ERROR_PTGS[charIndex];
    }

    private static int findCharIndex(String text) {
        if (text == null) {
            return -1;
        }
        String trimmed = text.trim();
        // The local spelling is tried first, then the default one. Both tables share positions, so
        // either match gives the same index.
        for (int i = 0; i < ErrorValues.ERROR_CHARS.length; i++) {
            if (trimmed.equalsIgnoreCase(new String(ErrorValues.ERROR_CHARS[i]))) {
                return i;
            }
        }
        for (int i = 0; i < ErrorValues.DEFAULT_ERROR_CHARS.length; i++) {
            if (trimmed.equalsIgnoreCase(new String(ErrorValues.DEFAULT_ERROR_CHARS[i]))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param ptg a BIFF error code
     * @return the (local) error text of the code
     */
    public static char[] getErrorChars(byte ptg) {
        return ErrorValues.ERROR_CHARS[CHAR_INDEX[getErrorIndex(ptg)]];
    }

    /**
     * @param ptg a BIFF error code
     * @return the default (English) error text of the code, as files store it
     */
    public static char[] getDefaultErrorChars(byte ptg) {
        return ErrorValues.DEFAULT_ERROR_CHARS[CHAR_INDEX[getErrorIndex(ptg)]];
    }

    /**
     * @param ptg a BIFF error code
     * @return the description of the error
     */
    public static char[] getErrorDescs(byte ptg) {
        return ErrorValues.ERROR_DESCS[CHAR_INDEX[getErrorIndex(ptg)]];
    }

    /**
     * Looks for a (local) error text starting at pos, ignoring case; the longest match wins.
     *
     * @return the position of the text in the {@link ErrorValues} tables, or -1 when no error
     *         text starts at pos
     */
    public static int parseError(char[] chars, int pos) {
        int found = -1;
        int foundLength = 0;
        for (int i = 0; i < ErrorValues.ERROR_CHARS.length; i++) {
            char[] err = ErrorValues.ERROR_CHARS[i];
            // Skips texts no longer than the best match so far, and texts that would run past the
            // end of chars.
            if (err.length <= foundLength || pos + err.length > chars.length) {
                continue;
            }
            boolean match = true;
            for (int j = 0; j < err.length; j++) {
                // Compares upper-cased characters one at a time to ignore case.
                if (Character.toUpperCase(chars[pos + j]) != Character.toUpperCase(err[j])) {
                    match = false;
                    break;
                }
            }
            if (match) {
                found = i;
                foundLength = err.length;
            }
        }
        return found;
    }
}
