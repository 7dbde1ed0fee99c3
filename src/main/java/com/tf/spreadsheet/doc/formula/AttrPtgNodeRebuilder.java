package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.func.Function;

/**
 * Adds the attribute tokens to a token tree: the jumps of IF and CHOOSE, SUM of one argument as
 * tAttrSum, and tAttrVolatile in front of a formula that calls a volatile function.
 */
public class AttrPtgNodeRebuilder {

    public final VolatileAttrPtgNodeRebuilder volatileAttrPtgNodeRebuilder = new VolatileAttrPtgNodeRebuilder();

    private final FuncAttrPtgNodeRebuilder funcAttrRebuilder;

    public AttrPtgNodeRebuilder(ABook book) {
        this.funcAttrRebuilder = new FuncAttrPtgNodeRebuilder(book.getFunctionTable());
    }

    public void rebuild(RootPtgNode root) {
        if (root == null) {
            return;
        }
        // The function attributes go in first, so the volatile search runs on the finished tree.
        root.accept(funcAttrRebuilder);
        volatileAttrPtgNodeRebuilder.rebuild(root);
    }

    /**
     * Finds calls of volatile functions (those that must always be recalculated) and marks the
     * formula with a leading tAttrVolatile.
     */
    public static final class VolatileAttrPtgNodeRebuilder {

        /**
         * Once true it stays true, since rebuild sets it but never clears it. A caller can set it
         * to force the volatile mark.
         */
        public boolean isVolatile;

        void rebuild(RootPtgNode root) {
            if (!isVolatile) {
                isVolatile = hasVolatileFunction(root);
            }
            // Looking at child 0 keeps a second rebuild from adding a second tAttrVolatile in
            // front.
            if (isVolatile && !(root.getChild(0) instanceof VolatileAttrPtgNode)) {
                root.addChild(0, new VolatileAttrPtgNode());
            }
        }

        /**
         * Searches depth first and stops at the first function that must always be recalculated.
         * Tokens with no function object never count.
         */
        private static boolean hasVolatileFunction(PtgNode node) {
            Function function = null;
            if (node instanceof FuncPtgNode) {
                function = ((FuncPtgNode) node).getFunction();
            } else if (node instanceof FuncVarPtgNode) {
                function = ((FuncVarPtgNode) node).getFunction();
            }
            if (function != null && function.mustAlwaysRecalc()) {
                return true;
            }
            for (int i = 0; i < node.getChildCount(); i++) {
                if (hasVolatileFunction(node.getChild(i))) {
                    return true;
                }
            }
            return false;
        }
    }

    /** tAttrVolatile: the formula is recalculated whenever the book is. */
    static final class VolatileAttrPtgNode extends AttrPtgNode {
        VolatileAttrPtgNode() {
            // Option 1 marks the formula volatile; the data bytes stay 0.
            super((byte) 0x01);
        }
    }
}
