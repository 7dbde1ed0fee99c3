package com.tf.calc.filter.xlsx.write;

import com.tf.drawing.vml.model.ShapeElement;

/**
 * The v:path element of a comment shape: a comment box connects to nothing.
 */
public class Path implements ShapeElement {

    /**
     * Connectors cannot attach to a comment box.
     */
    public String toVml() {
        return "<v:path o:connecttype=\"none\"/>";
    }
}
