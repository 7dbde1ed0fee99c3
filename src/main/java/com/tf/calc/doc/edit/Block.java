package com.tf.calc.doc.edit;

/**
 * A run of neighbouring source cells of one kind that auto fill extends together: getNext gives
 * the values that follow the run (or precede it when reverse is set), getCopiedNext the values
 * for a plain copy.
 */
public abstract class Block {

    protected final BlockType blockType;
    protected final boolean reverse;

    /**
     * Package-private, so only this package adds kinds of blocks.
     */
    Block(BlockType blockType, boolean reverse) {
        this.blockType = blockType;
        this.reverse = reverse;
    }

    Block(BlockType blockType) {
        this(blockType, false);
    }

    final BlockType getBlockType() {
        return blockType;
    }

    /** The block holding the values that continue the series. */
    abstract Block getNext();

    /** The block holding the values of a plain copy; by default the same values. */
    Block getCopiedNext() {
        return this;
    }

    abstract void addItem(Object item);

    abstract Object getItem(int index);

    /** The number of values, or -1 when none were added. */
    abstract int getItemCount();

    public String toString() {
        // A missing block type prints as -1, and the trailing newline puts each block of a list on
        // its own line.
        return getClass().getSimpleName() + "[type=" + (blockType == null ? -1 : blockType.type)
                + (reverse ? " reverse" : "") + "]\n";
    }
}
