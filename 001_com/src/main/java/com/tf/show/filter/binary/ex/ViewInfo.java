/*
 * Builds view info and guide atoms by creating records of types 1021 and 1019 through
 * FilterUtilities.createRecord and setting their fields directly. createViewInfoAtom sets the
 * current scale to zoom over 100 on both axes. It fills the previous scale, view size and origin
 * with fixed values and chooses draft mode and padding from the view type.
 */
package com.tf.show.filter.binary.ex;

import com.tf.show.filter.binary.record.GScalingAtom;
import com.tf.show.filter.binary.record.GuideAtom;
import com.tf.show.filter.binary.record.PointAtom;
import com.tf.show.filter.binary.record.ViewInfoAtom;
import com.tf.show.filter.binary.util.FilterUtilities;

/**
 * PPT{@link ViewInfo}を生成するクラス
 * 
 */
public final class ViewInfo {
    /** Normal view for slide */
    int VIEW_SLIDE = 0;

    /** View for Outline */
    int VIEW_OUTLINE = 1;

    /**
     * create ViewInfoAtom.
     * 
     * @param viewType view
     * @param zoom scale
     * @param varScale vary scale or not
     * @return created record
     */
    public final ViewInfoAtom createViewInfoAtom(final int viewType, final int zoom,
            final boolean varScale) {
        ViewInfoAtom record = (ViewInfoAtom) FilterUtilities.createRecord(1021);

        record.CurScale = new GScalingAtom();
        record.PrevScale = new GScalingAtom();
        record.ViewSize = new PointAtom();
        record.Origin = new PointAtom();

        // Cur Scale
        record.CurScale.x1 = zoom;
        // The scale is a ratio, e.g. zoom 66 gives 66/100 horizontally and vertically.
        record.CurScale.x2 = 100;
        record.CurScale.y1 = zoom;
        record.CurScale.y2 = 100;

        // Prev Scale
        record.PrevScale.x1 = 0x3007a0ec;
        record.PrevScale.x2 = 8;
        record.PrevScale.y1 = 0x0;
        record.PrevScale.y2 = 0x0013da90;

        // View Size
        record.ViewSize.x = 0;
        record.ViewSize.y = 0;

        // Origin
        record.Origin.x = -84;
        record.Origin.y = -408;

        // varScale
        if (varScale) {
            record.varScale = 1;
        } else {
            record.varScale = 0;
        }

        // draftMode
        if (viewType == VIEW_SLIDE) {
            record.draftMode = 0;
            record.padding = 0;
        } else if (viewType == VIEW_OUTLINE) {
            record.draftMode = 1;
            record.padding = 19;
        }

        return record;
    }

    /**
     * 水平、垂直のGuideAtomを作成して、返す
     */
    static GuideAtom createGuideAtom(int type, int position) {
        // Type and position are copied unchanged, with no range check.
        GuideAtom atom = (GuideAtom) FilterUtilities.createRecord(1019);
        atom.type = type;
        atom.position = position;

        return atom;
    }
}
