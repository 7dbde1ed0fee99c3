package com.tf.calc.doc.edit;

/**
 * A run of text that is not a number, date or list item; filling repeats them.
 */
final class NormalBlock extends CopyBlock {

    /**
     * Repeats through CopyBlock.getNext, which returns the block unchanged.
     */
    NormalBlock(BlockType blockType) {
        super(blockType);
    }
}
