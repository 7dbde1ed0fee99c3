package com.tf.calc.doc.edit;

/**
 * A run of formula cells (the formulas move with the cells elsewhere); filling repeats them.
 */
final class FormulaCellBlock extends CopyBlock {

    /**
     * Items repeat unchanged through CopyBlock.getNext; the class only tells formula runs apart
     * from other copied runs.
     */
    FormulaCellBlock(BlockType blockType) {
        super(blockType);
    }
}
