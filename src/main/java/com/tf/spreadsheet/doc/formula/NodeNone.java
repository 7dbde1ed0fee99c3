/*
 * Carries no data of its own; jjtAccept routes the visit to the visitor's overload for this type
 * and returns its result.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * The root of a parsed formula.
 */
public class NodeNone extends SimpleNode {

    public NodeNone(int id) {
        super(id);
    }

    public NodeNone(FormulaParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
