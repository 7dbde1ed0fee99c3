package com.tf.spreadsheet.doc.formula;

/**
 * An expression in parentheses; the expression is its child.
 */
public class NodeParen extends SimpleNode {

    /** The token id written for the parentheses (tParen). */
    public byte control;

    /** The spaces before the closing parenthesis. */
    public byte m_nRightSpaceCount;

    /** The line breaks before the closing parenthesis. */
    public byte m_nRightReturnCount;

    public NodeParen(int id) {
        super(id);
    }

    public NodeParen(FormulaParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
