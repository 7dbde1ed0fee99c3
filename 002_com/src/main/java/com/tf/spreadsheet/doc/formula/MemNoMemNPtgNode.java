package com.tf.spreadsheet.doc.formula;

/**
 * It handles Ptg classes, MemNoMemA and MemNoMemR.
 * 
 * However, these Ptg classes are not necessarily expressed as MemNoMemN nodes of the parsing tree.
 */
public final class MemNoMemNPtgNode extends MemNPtgNode implements Classifiable {

    /**
     * Adds nothing to MemNPtgNode except the Classifiable marker.
     */
    public MemNoMemNPtgNode(byte newClassType, int length) {
        super(newClassType, length);
    }

}
