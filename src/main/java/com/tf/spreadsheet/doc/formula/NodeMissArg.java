/*
 * Marks an omitted argument; it holds no value and only routes jjtAccept to the visitor's overload
 * for this type.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * An omitted argument.
 */
public class NodeMissArg extends SimpleNode {

    public NodeMissArg(int id) {
        super(id);
    }

    public NodeMissArg(FormulaParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
