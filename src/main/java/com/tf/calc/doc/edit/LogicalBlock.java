package com.tf.calc.doc.edit;

/**
 * A run of logical values; filling repeats them.
 */
final class LogicalBlock extends CopyBlock {

    /**
     * Repeats through CopyBlock.getNext, which returns the block unchanged.
     */
    LogicalBlock(BlockType blockType) {
        super(blockType);
    }
}
