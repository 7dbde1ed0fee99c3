/*
 * Holds a logical constant's raw text in the parse tree; jjtAccept routes it to the visitor's
 * overload for this type.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * A logical constant.
 */
public class NodeBool extends SimpleNode {

    /** The constant as written. */
    public String value;

    public NodeBool(int id) {
        super(id);
    }

    public NodeBool(FormulaParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
