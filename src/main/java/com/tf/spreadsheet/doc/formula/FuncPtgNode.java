package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.Function;

/**
 * A call of a function with a fixed number of arguments (tFunc); the arguments are its children.
 */
public class FuncPtgNode extends BasePtgNode {

    protected int index;
    protected Function function;

    /**
     * @param index the function's index in the function table
     * @param function the function, or null when only the index is known
     */
    public FuncPtgNode(byte id, int index, Function function) {
        super(id);
        this.index = index;
        this.function = function;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final Function getFunction() {
        return function;
    }

    public final void setFunction(Function function) {
        this.function = function;
    }

    public short size() {
        // The token id and the two-byte function index. No argument count is written, because the
        // function's own argument count is fixed.
        return 3;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        // Only the low 16 bits of the index are written.
        writer.write((short) index);
    }

    public void accept(IPtgNodeVisitor visitor) {
        visitor.visit(this);
    }
}
