package com.tf.thinkdroid.calc.edit.ccp;

/**
 * The choices of a paste special: what is pasted (0 all, and the other parts by number), the
 * operation applied with the cells pasted onto (11 none, 12 add, 13 subtract, 14 multiply,
 * 15 divide), whether blank cells are skipped and whether rows and columns are swapped.
 */
public class PasteSpecial {

    public int pasteOption;
    /**
     * Starts at 11, no operation, so a new instance pastes all parts with no arithmetic.
     */
    public int operateOption = 11;
    public boolean skipBlanks;
    public boolean transpose;

    /** @return the operator of the operation, or "" for none */
    public String getOperationSymbol() {
        // Any value outside 12 to 15, 11 included, gives "" and so no operator.
        switch (operateOption) {
        case 12:
            return "+";
        case 13:
            return "-";
        case 14:
            return "*";
        case 15:
            return "/";
        default:
            return "";
        }
    }
}
