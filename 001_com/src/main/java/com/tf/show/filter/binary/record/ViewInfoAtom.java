/*
 * Atom for view settings holding two scaling atoms, two point atoms and three integers, with its
 * record length set to 52 when it is constructed.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public final class ViewInfoAtom extends MAtom {

    public GScalingAtom CurScale;
    public GScalingAtom PrevScale;
    public PointAtom ViewSize;
    public PointAtom Origin;
    public int varScale;
    public int draftMode;
    public int padding;

    public ViewInfoAtom(MHeader _header) {
        super(_header);
        setRecordLength(52L);
    }

    @Override
    public final Object clone() {
        ViewInfoAtom clone = new ViewInfoAtom((MHeader) this.getHeader().clone());
        // Each of the four nested atoms is cloned, so all four must be non-null, while the
        // integers are copied by value.
        clone.CurScale = this.CurScale.clone();
        clone.PrevScale = this.PrevScale.clone();
        clone.ViewSize = this.ViewSize.clone();
        clone.Origin = this.Origin.clone();
        clone.varScale = this.varScale;
        clone.draftMode = this.draftMode;
        clone.padding = this.padding;
        return clone;
    }

}
