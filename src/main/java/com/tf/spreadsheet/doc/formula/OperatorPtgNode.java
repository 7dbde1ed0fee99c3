package com.tf.spreadsheet.doc.formula;

/**
 * An arithmetic, comparison or text operator (tAdd to tPercent); its operands are its children.
 */
public class OperatorPtgNode extends BasePtgNode {

    public OperatorPtgNode(byte id) {
        super(id);
    }

    /** @return the operator as written in a formula */
    public String getString() {
        switch (id) {
        case 0x03:
            return "+";
        case 0x04:
            return "-";
        case 0x05:
            return "*";
        case 0x06:
            return "/";
        case 0x07:
            return "^";
        case 0x08:
            return "&";
        case 0x09:
            return "<";
        case 0x0A:
            return "<=";
        case 0x0B:
            return "=";
        case 0x0C:
            return ">=";
        case 0x0D:
            return ">";
        case 0x0E:
            return "<>";
        case 0x0F:
            // 0x0F to 0x11 are the reference operators: intersection is a space, union a comma and
            // range a colon.
            return " ";
        case 0x10:
            return ",";
        case 0x11:
            return ":";
        case 0x12:
            // 0x12 and 0x13 are the unary plus and minus, written like the binary ones.
            return "+";
        case 0x13:
            return "-";
        case 0x14:
            return "%";
        default:
            // An unknown id gives an empty string, not an exception.
            return "";
        }
    }
}
