package com.tf.spreadsheet.doc.formula;

/**
 * Helpers over token trees: sizes, argument counts and the spaces kept as attributes.
 */
public final class PtgNodeUtil {

    private PtgNodeUtil() {
    }

    /**
     * @return the number of bytes the node and all nodes under it take
     */
    public static int getEntireNodeSize(PtgNode node) {
        // A null node counts as 0 bytes.
        if (node == null) {
            return 0;
        }
        // For example, a node whose children are a tRef (9 bytes) and a two-character tStr (7
        // bytes) totals its own size plus 16.
        int size = node.size();
        for (int i = 0; i < node.getChildCount(); i++) {
            size += getEntireNodeSize(node.getChild(i));
        }
        return size;
    }

    /**
     * @return the number of arguments of a function node: its children that are not attributes
     */
    public static int getParamCount(PtgNode node) {
        int count = 0;
        for (int i = 0; i < node.getChildCount(); i++) {
            // Every attribute is left out, tAttrSum included.
            if (!(node.getChild(i) instanceof AttrPtgNode)) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return the bytes written to the writer
     */
    public static byte[] extractByteArray(CVByteReadWriter writer) {
        return writer.getByteArray();
    }

    /**
     * @param formulaType the formula type (100 cell, 102 array, 105 chart, 106 name...)
     * @return the token class the result of such a formula has: array for array formulas,
     *         reference for names and chart formulas, value for the others
     */
    public static byte getClassTypeOfFormula(byte formulaType) {
        // The results are the class bits of PtgManager: 0x60 array, 0x20 reference and 0x40 value.
        switch (formulaType) {
        case 102:
            return 0x60;
        case 105:
        case 106:
            return 0x20;
        default:
            return 0x40;
        }
    }

    /** Appends the spaces and line breaks written before the node's token. */
    public static void appendNormalSpace(PtgNode node, StringBuilder buf) {
        // Kind 0 is spaces and kind 1 is line breaks, both before the token itself.
        appendSpaces(node, buf, 0, 1);
    }

    /** Appends the spaces and line breaks written before the node's opening parenthesis, then the parenthesis. */
    public static void appendSpaceBeforeOpeningParentheses(PtgNode node, StringBuilder buf) {
        appendSpaces(node, buf, 2, 3);
        buf.append('(');
    }

    /** Appends the spaces and line breaks written before the node's closing parenthesis, then the parenthesis. */
    public static void appendSpaceBeforeClosingParentheses(PtgNode node, StringBuilder buf) {
        appendSpaces(node, buf, 4, 5);
        buf.append(')');
    }

    /**
     * Only the node's SpaceAttrPtgNode children are read, and matching attributes are appended in
     * child order. Kind 6 (start of formula) never matches here.
     */
    private static void appendSpaces(PtgNode node, StringBuilder buf, int spaceKind, int returnKind) {
        for (int i = 0; i < node.getChildCount(); i++) {
            PtgNode child = node.getChild(i);
            if (child instanceof SpaceAttrPtgNode) {
                SpaceAttrPtgNode space = (SpaceAttrPtgNode) child;
                char c;
                if (space.getAttr() == returnKind) {
                    c = '\n';
                } else if (space.getAttr() == spaceKind) {
                    c = ' ';
                } else {
                    continue;
                }
                // A count of 0 appends nothing.
                for (int j = 0; j < space.getCount(); j++) {
                    buf.append(c);
                }
            }
        }
    }
}
