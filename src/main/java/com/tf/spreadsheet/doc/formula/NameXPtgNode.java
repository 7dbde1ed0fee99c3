package com.tf.spreadsheet.doc.formula;

/**
 * A name of another book or an add-in function name (tNameX): the XTI index of the book, then the
 * name index.
 */
public class NameXPtgNode extends NamePtgNode implements Classifiable {

    public int xti;
    /** True for a book-level name, false for a sheet-level one. */
    public boolean globalName = true;

    public NameXPtgNode(byte id, int xti, int index, String name) {
        super(id, index, name);
        this.xti = xti;
    }

    public short size() {
        // The token id, the two-byte XTI index and the two-byte name index.
        return 5;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        // Only the low 16 bits of the XTI and name index are written.
        writer.write((short) xti);
        writer.write((short) index);
    }

    public void accept(IPtgNodeVisitor visitor) {
        visitor.visit(this);
    }
}
