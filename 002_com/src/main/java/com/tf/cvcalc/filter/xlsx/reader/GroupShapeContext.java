/*
 * Holds a group shape together with its group fill and blip fill contexts, both starting null and
 * open to code in this package.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.GroupShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;

final class GroupShapeContext {

    public GroupShapeContext(GroupShape gs) {
        this.gs = gs;
        grpFillContext = null;
        grpBlipContext = null;
    }

    GroupShape gs;
    protected FillFormatContext grpFillContext; //그룹 fill 내용
    protected BlipFormatContext grpBlipContext; //그룹 blipFill 내용
}
