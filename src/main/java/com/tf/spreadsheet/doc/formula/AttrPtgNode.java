package com.tf.spreadsheet.doc.formula;

/**
 * An attribute token (tAttr): the token, an option byte and two bytes of option data.
 */
public abstract class AttrPtgNode extends BasePtgNode {

    protected byte option;

    protected AttrPtgNode(byte option) {
        super((byte) 0x19);
        this.option = option;
    }

    public final byte getOption() {
        return option;
    }

    /**
     * The token byte, the option byte and two data bytes, matching what export writes.
     */
    public short size() {
        return 4;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        writer.write(option);
        // The int from getData is cut to a short, so only its low 16 bits are written.
        writer.write((short) getData());
    }

    /** @return the two bytes of option data */
    protected int getData() {
        return 0;
    }

    /**
     * @return the size in bytes of the siblings that follow this attribute under its parent
     */
    protected final int getFollowingSize(int from) {
        // Needs a parent. Sums the whole subtrees of the siblings from index from to the last one,
        // which is how many bytes follow the attribute at that level.
        PtgNode parent = getParent();
        int size = 0;
        for (int i = from; i < parent.getChildCount(); i++) {
            size += PtgNodeUtil.getEntireNodeSize(parent.getChild(i));
        }
        return size;
    }
}
