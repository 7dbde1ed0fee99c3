package com.tf.spreadsheet.doc.formula;

/**
 * A unary operator (sign or percent); the operand is its child.
 */
public class NodeUnaryOper extends SimpleNode {

    /** The operator's token id (tUplus, tUminus, tPercent). */
    public byte operator;

    public NodeUnaryOper(int id) {
        super(id);
    }

    public NodeUnaryOper(FormulaParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
