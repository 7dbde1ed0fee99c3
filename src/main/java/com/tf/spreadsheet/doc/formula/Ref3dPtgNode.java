package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRange3D;

/**
 * A reference to a cell on other sheets (tRef3d).
 */
public class Ref3dPtgNode extends RefPtgNode {

    public Ref3dPtgNode(byte id, CVRange3D range) {
        super(id, range);
    }
}
