package com.tf.spreadsheet.doc.formula;

/**
 * A reference with a sheet prefix: the sheet (a NodeString) and the reference are its children.
 */
public class NodeSheet extends SimpleNode {

    public NodeSheet(int id) {
        super(id);
    }

    public NodeSheet(FormulaParser p, int id) {
        // Child 0 is the sheet and child 1 the reference.
        super(p, id);
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
