package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.color.operations.GroupColorOperation;

import java.awt.Color;

/**
 * The color a chart style gives a series or point: the base color and the operations (shade,
 * tint...) applied to it.
 */
final class ColorInfo {

    final Color color;
    final GroupColorOperation colorOperation;

    /**
     * Both values are stored as given, with no null check, and never change afterwards.
     */
    ColorInfo(Color color, GroupColorOperation colorOperation) {
        this.color = color;
        this.colorOperation = colorOperation;
    }
}
