/*
 * Zeroes the space and line-break counts of every SimpleNode below a visited parse node, so that
 * no whitespace is written back for that subtree. Each visit overload, whatever the node kind,
 * hands the node to clean and ignores the data argument.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * Clears the spaces and line breaks kept under a parse node (the values of an array constant, the
 * parts of a sheet reference), where they are not kept in the formula.
 */
public class WhitespaceCleaner implements FormulaParserVisitor {

    /**
     * Recurses depth first through the children. The node it starts from keeps its own counts, and
     * a child that is not a SimpleNode is skipped along with everything under it.
     */
    private Object clean(SimpleNode node) {
        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
            Node child = node.jjtGetChild(i);
            if (child instanceof SimpleNode) {
                SimpleNode simple = (SimpleNode) child;
                simple.m_nSpaceCount = 0;
                simple.m_nReturnCount = 0;
                clean(simple);
            }
        }
        // Callers get null from every visit.
        return null;
    }

    public Object visit(SimpleNode node) {
        // This is the overload that SimpleNode.jjtAccept calls, so it takes no data argument.
        return clean(node);
    }

    public Object visit(NodeNone node, Object data) {
        return clean(node);
    }

    public Object visit(NodeBinaryOper node, Object data) {
        return clean(node);
    }

    public Object visit(NodeUnaryOper node, Object data) {
        return clean(node);
    }

    public Object visit(NodeParen node, Object data) {
        return clean(node);
    }

    public Object visit(NodeFunction node, Object data) {
        return clean(node);
    }

    public Object visit(NodeMissArg node, Object data) {
        return clean(node);
    }

    public Object visit(NodeString node, Object data) {
        return clean(node);
    }

    public Object visit(NodeSheet node, Object data) {
        return clean(node);
    }

    public Object visit(NodeName node, Object data) {
        return clean(node);
    }

    public Object visit(NodeNumber node, Object data) {
        return clean(node);
    }

    public Object visit(NodeError node, Object data) {
        return clean(node);
    }

    public Object visit(NodeBool node, Object data) {
        return clean(node);
    }

    public Object visit(NodeArray node, Object data) {
        return clean(node);
    }
}
