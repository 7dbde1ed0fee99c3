package com.tf.spreadsheet.doc.formula;

/**
 * The base of the parse tree nodes. Besides the children it keeps the spaces and line breaks
 * written before the node's token.
 */
public class SimpleNode implements Node {

    protected Node parent;
    protected Node[] children;
    protected int id;

    /** The spaces before the node's token. */
    public byte m_nSpaceCount;

    /** The line breaks before the node's token. */
    public byte m_nReturnCount;

    public SimpleNode(int id) {
        this.id = id;
    }

    public SimpleNode(FormulaParser p, int id) {
        this(id);
    }

    public void jjtOpen() {
    }

    public void jjtClose() {
    }

    public void jjtSetParent(Node n) {
        parent = n;
    }

    public Node jjtGetParent() {
        return parent;
    }

    public void jjtAddChild(Node n, int i) {
        if (children == null) {
            // The array grows to exactly i + 1. Every slot below the highest index has to be
            // filled, as childrenAccept visits each one.
            children = new Node[i + 1];
        } else if (i >= children.length) {
            Node[] c = new Node[i + 1];
            System.arraycopy(children, 0, c, 0, children.length);
            children = c;
        }
        children[i] = n;
    }

    public Node jjtGetChild(int i) {
        return children[i];
    }

    public int jjtGetNumChildren() {
        // The child count is the array length, i.e. the highest index added plus one.
        return (children == null) ? 0 : children.length;
    }

    /** @return the id of the node kind (see FormulaParserTreeConstants) */
    public int getId() {
        return id;
    }

    public Object jjtAccept(FormulaParserVisitor visitor, Object data) {
        // The data argument is dropped, and the one-argument visit is called.
        return visitor.visit(this);
    }

    /** Lets every child accept the visitor. */
    public Object childrenAccept(FormulaParserVisitor visitor, Object data) {
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                children[i].jjtAccept(visitor, data);
            }
        }
        return data;
    }

    public String toString() {
        // id has to be a valid index into jjtNodeName.
        return FormulaParserTreeConstants.jjtNodeName[id];
    }
}
