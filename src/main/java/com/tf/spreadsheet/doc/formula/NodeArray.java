package com.tf.spreadsheet.doc.formula;

/**
 * An array constant, or one of its rows: the outer node has a row node per row, a row node has the values.
 */
public class NodeArray extends SimpleNode {

    public NodeArray(int id) {
        super(id);
    }

    public NodeArray(FormulaParser p, int id) {
        super(p, id);
    }

    /**
     * Each node class overrides this, so the visitor overload for its own class is the one chosen.
     */
    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
