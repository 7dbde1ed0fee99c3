package com.tf.spreadsheet.doc.formula;

/**
 * An error constant.
 */
public class NodeError extends SimpleNode {

    /** The error as written, such as #REF!. */
    public String value;

    public NodeError(int id) {
        super(id);
    }

    public NodeError(FormulaParser p, int id) {
        super(p, id);
    }

    /**
     * The error text is kept as written and not yet turned into a code.
     */
    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
