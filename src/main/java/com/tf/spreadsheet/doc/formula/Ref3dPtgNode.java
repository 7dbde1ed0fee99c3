package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRange3D;

/**
 * A reference to a cell on other sheets (tRef3d).
 */
public class Ref3dPtgNode extends RefPtgNode implements Reference3D {

    public Ref3dPtgNode(byte id, CVRange3D range) {
        super(id, range);
    }

    /**
     * The cast holds as long as range is the CVRange3D given to the constructor.
     */
    public final int getXti() {
        return ((CVRange3D) range).getXtiIndex();
    }
}
