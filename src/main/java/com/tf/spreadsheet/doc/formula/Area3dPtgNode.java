package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRange3D;

/**
 * A reference to an area on other sheets (tArea3d).
 */
public class Area3dPtgNode extends RefPtgNode implements Reference3D {

    public Area3dPtgNode(byte id, CVRange3D range) {
        super(id, range);
    }

    public final int getXti() {
        // The XTI index of the sheets, taken from the 3D range the node was built with.
        return ((CVRange3D) range).getXtiIndex();
    }
}
