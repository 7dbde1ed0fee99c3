package com.tf.spreadsheet.doc.formula;

/**
 * A node of the parse tree the formula parser builds.
 */
public interface Node {

    /** Called when the node has been made the current node. */
    void jjtOpen();

    /** Called after all the children have been added. */
    void jjtClose();

    void jjtSetParent(Node n);

    Node jjtGetParent();

    /** Adds the node as the i-th child. */
    void jjtAddChild(Node n, int i);

    /**
     * i counts from 0 to jjtGetNumChildren() - 1.
     */
    Node jjtGetChild(int i);

    int jjtGetNumChildren();

    /** Accepts the visitor. */
    Object jjtAccept(FormulaParserVisitor visitor, Object data);
}
