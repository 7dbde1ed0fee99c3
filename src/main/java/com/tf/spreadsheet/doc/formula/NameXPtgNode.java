package com.tf.spreadsheet.doc.formula;

/**
 * A name of another book or an add-in function name (tNameX): the name index, then the XTI index
 * of the book.
 */
public class NameXPtgNode extends OperandPtgNode implements Classifiable {

    public int xti;
    public String name;
    /** True for a book-level name, false for a sheet-level one. */
    public boolean globalName = true;
    protected int index;

    public NameXPtgNode(byte id, int index, int xti, String name) {
        super(id);
        this.index = index;
        this.xti = xti;
        this.name = name;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public short size() {
        return 5;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        writer.write((short) index);
        writer.write((short) xti);
    }

    public void accept(IPtgNodeVisitor visitor) {
        visitor.visit(this);
    }
}
