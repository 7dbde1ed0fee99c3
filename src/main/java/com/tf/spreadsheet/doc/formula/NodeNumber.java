package com.tf.spreadsheet.doc.formula;

/**
 * A number, or a row or column reference written as a number.
 */
public class NodeNumber extends SimpleNode {

    /** The number as written. */
    public String value;

    public NodeNumber(int id) {
        super(id);
    }

    public NodeNumber(FormulaParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
