package com.tf.spreadsheet.doc.formula;

/**
 * A binary operator; the operands are its two children.
 */
public class NodeBinaryOper extends SimpleNode {

    /** The operator's token id (tAdd, tConcat, tRange...). */
    public byte operator;

    public NodeBinaryOper(int id) {
        super(id);
    }

    public NodeBinaryOper(FormulaParser p, int id) {
        super(p, id);
    }

    /**
     * The operator byte is read by the visitor; the parser sets it.
     */
    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
