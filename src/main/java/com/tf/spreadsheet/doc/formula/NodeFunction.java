package com.tf.spreadsheet.doc.formula;

/**
 * A function call; the arguments are its children.
 */
public class NodeFunction extends SimpleNode {

    /** The function name as written. */
    public String value;

    /** The spaces before the closing parenthesis. */
    public byte m_nRightSpaceCount;

    /** The line breaks before the closing parenthesis. */
    public byte m_nRightReturnCount;

    public NodeFunction(int id) {
        super(id);
    }

    public NodeFunction(FormulaParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
