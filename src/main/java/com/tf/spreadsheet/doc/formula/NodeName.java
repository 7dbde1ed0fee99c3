package com.tf.spreadsheet.doc.formula;

/**
 * A reference or a defined name as written.
 */
public class NodeName extends SimpleNode {

    /**
     * Either a reference or a defined name; the text alone tells them apart.
     */
    public String value;

    public NodeName(int id) {
        super(id);
    }

    public NodeName(FormulaParser p, int id) {
        super(p, id);
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
