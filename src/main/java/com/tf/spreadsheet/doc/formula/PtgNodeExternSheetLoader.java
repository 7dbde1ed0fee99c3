package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange3D;

/**
 * Loads the other books that the 3D references and names of a token tree point at.
 */
public class PtgNodeExternSheetLoader extends ExternSheetLoader {

    public PtgNodeExternSheetLoader(ABook book) {
        super(book);
    }

    /** Loads the books (and, for references, the referenced cells) the tree refers to. */
    public void load(RootPtgNode root) {
        if (root != null) {
            // The root writes no token, so it is walked like any other node.
            load((PtgNode) root);
        }
    }

    private void load(PtgNode node) {
        // Only 3D ranges carry an XTI index; this case loads the book and also the referenced
        // cells.
        if (node instanceof RefPtgNode && ((RefPtgNode) node).getRange() instanceof CVRange3D) {
            CVRange3D range = (CVRange3D) ((RefPtgNode) node).getRange();
            load(range.getXtiIndex(), range);
        } else if (node instanceof NameXPtgNode) {
            // Names of other books and deleted 3D references load by XTI index alone, as they have
            // no cells.
            load(((NameXPtgNode) node).xti);
        } else if (node instanceof RefErr3dPtgNode) {
            load(((RefErr3dPtgNode) node).xti);
        }
        // Children are walked for every node, including the ones loaded above.
        for (int i = 0; i < node.getChildCount(); i++) {
            load(node.getChild(i));
        }
    }
}
