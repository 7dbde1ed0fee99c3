package com.tf.spreadsheet.doc.formula;

/**
 * A text constant, or the sheet part of a reference.
 */
public class NodeString extends SimpleNode {

    /** The text as written, with its quotes. */
    public String value;

    public NodeString(int id) {
        super(id);
    }

    public NodeString(FormulaParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
