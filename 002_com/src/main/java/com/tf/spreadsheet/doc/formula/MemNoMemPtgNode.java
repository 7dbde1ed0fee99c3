package com.tf.spreadsheet.doc.formula;

/**
 * It handles Ptg object, MemNoMem.
 *  
 * However, these Ptg classes are not necessarily expressed as MemNoMem nodes of the parsing tree.
 */
public final class MemNoMemPtgNode extends MemPtgNode implements Classifiable {

    public MemNoMemPtgNode(byte newClassType, int length) {
        super(newClassType, length);
    }
    
    /**
     * Uses fixed class type 40 with the default length.
     */
    public MemNoMemPtgNode() {
    	super((byte) 40);
    }
}
