package com.tf.spreadsheet.doc.formula;

/**
 * The jump table of CHOOSE (tAttrChoose), written after the index argument: the number of choices,
 * then for each choice and for the end the offset of its tokens, counted from the start of the
 * table.
 */
public class ChooseAttrPtgNode extends AttrPtgNode {

    public ChooseAttrPtgNode() {
        super((byte) 0x04);
    }

    /** @return the number of choices: each is an argument followed by a skip attribute */
    private int getChoiceCount() {
        PtgNode parent = getParent();
        if (parent == null) {
            return 0;
        }
        // The siblings after this node alternate between an argument and its skip attribute. Seven
        // siblings give 3 choices.
        return (parent.getChildCount() - parent.indexOfChild(this) - 1) / 2;
    }

    public short size() {
        // There are 4 header bytes, plus a 2-byte offset for each choice and one for the end.
        // Three choices give 12.
        return (short) (4 + 2 * (getChoiceCount() + 1));
    }

    public void export(CVByteReadWriter writer) {
        int count = getChoiceCount();
        writer.write(id);
        writer.write(option);
        writer.write((short) count);
        PtgNode parent = getParent();
        int first = parent.indexOfChild(this) + 1;
        // The first offset skips the offset table itself. With 3 choices it is 8.
        int offset = 2 * (count + 1);
        writer.write((short) offset);
        for (int i = 0; i < count; i++) {
            offset += PtgNodeUtil.getEntireNodeSize(parent.getChild(first + 2 * i))
                    + PtgNodeUtil.getEntireNodeSize(parent.getChild(first + 2 * i + 1));
            writer.write((short) offset);
        }
    }
}
