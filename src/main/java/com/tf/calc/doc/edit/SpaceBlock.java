package com.tf.calc.doc.edit;

/**
 * A run of empty cells; filling repeats them.
 */
final class SpaceBlock extends CopyBlock {

    /**
     * Repeats through CopyBlock.getNext, which returns the block unchanged.
     */
    SpaceBlock(BlockType blockType) {
        super(blockType);
    }
}
