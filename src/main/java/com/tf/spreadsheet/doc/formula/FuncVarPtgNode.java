package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.Function;

/**
 * A call of a function with a variable number of arguments (tFuncVar); the arguments (and the
 * attributes of IF and CHOOSE) are its children.
 */
public class FuncVarPtgNode extends BasePtgNode {

    protected int index;
    protected Function function;
    /**
     * The number of arguments, not of children: the attributes of IF and CHOOSE are children too.
     */
    protected int paramCount;

    /**
     * @param index the function's index in the function table
     * @param function the function, or null when only the index is known
     * @param paramCount the number of arguments
     */
    public FuncVarPtgNode(byte id, int index, Function function, int paramCount) {
        super(id);
        this.index = index;
        this.function = function;
        this.paramCount = paramCount;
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

    public final int getParamCount() {
        return paramCount;
    }

    public final void setParamCount(int paramCount) {
        this.paramCount = paramCount;
    }

    /** Token id, argument count and the two-byte function index. */
    public short size() {
        return 4;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        // The count is written as one byte, keeping only its low 8 bits (256 writes 0).
        writer.write((byte) paramCount);
        // Only the low 16 bits of the index are written.
        writer.write((short) index);
    }

    public void accept(IPtgNodeVisitor visitor) {
        visitor.visit(this);
    }
}
