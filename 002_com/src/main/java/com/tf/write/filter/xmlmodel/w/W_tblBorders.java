/*
 * Holds table borders and writes them as w:tblBorders: the sides handled by Borders plus the
 * inside horizontal and inside vertical sides. Sides are created lazily by the make methods, with
 * bits in the inherited __flag recording creation, and stay null until made. modifyTblPrBordersEx
 * removes sides equal to those of another W_tblBorders, and isEmpty then reports whether any side
 * remains. W_tblPrEx uses this pair to write only the borders that differ from the table's own.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

public final class W_tblBorders extends Borders {
    /**
     * Shared instance created by the static block below with all six sides made.
     */
    public static W_tblBorders DefaultTblBorders = null;

    protected BorderSide __insideH_bdr = null;

    protected BorderSide __insideV_bdr = null;

    static {
        DefaultTblBorders = new W_tblBorders();
        DefaultTblBorders.makeAllBorders();
    }

    @Override
    public final void exportXML(W_wordDocument part, SimpleXmlSerializer seri) throws IOException {

        seri.writeStartElement("w:tblBorders");

        super.exportXML(part, seri);

        // The inside sides are written after whatever Borders.exportXML writes, horizontal before
        // vertical; null sides are omitted.
        BorderSide tmp_H_bdr = __insideH_bdr;
        BorderSide tmp_V_bdr = __insideV_bdr;

        if (tmp_H_bdr != null) {
            tmp_H_bdr.exportXML(part, seri);
        }

        if (tmp_V_bdr != null) {
            tmp_V_bdr.exportXML(part, seri);
        }

        seri.writeEndElement();
    }

    public final BorderSide makeInsideHBorder() {
        // Bit 0x10 of __flag marks insideH as created, so repeated calls return the same
        // BorderSide instead of a new one.
        if ((__flag & 0x10) == 0) {
            __flag |= 0x10;
            __insideH_bdr = new BorderSide("insideH");
        }

        return __insideH_bdr;
    }

    public final BorderSide makeInsideVBorder() {
        // Bit 0x20 of __flag does the same for insideV.
        if ((__flag & 0x20) == 0) {
            __flag |= 0x20;
            __insideV_bdr = new BorderSide("insideV");
        }

        return __insideV_bdr;
    }

    @Override
    public final void makeAllBorders() {
        // Requests all six sides; an insideH or insideV side that was already made is kept because
        // of the flag checks.
        makeTopBorder();
        makeBottomBorder();
        makeLeftBorder();
        makeRightBorder();
        makeInsideHBorder();
        makeInsideVBorder();
    }

    public final BorderSide getInsideHBorder() {
        return __insideH_bdr;
    }

    public final BorderSide getInsideVBorder() {
        return __insideV_bdr;
    }

    @Override
    public final void setAllSameVal(int val) {
        if (__top_bdr != null) {
            __top_bdr.set_val(val);
        }

        if (__bottom_bdr != null) {
            __bottom_bdr.set_val(val);
        }

        if (__left_bdr != null) {
            __left_bdr.set_val(val);
        }

        if (__right_bdr != null) {
            __right_bdr.set_val(val);
        }

        if (__insideH_bdr != null) {
            __insideH_bdr.set_val(val);
        }

        if (__insideV_bdr != null) {
            __insideV_bdr.set_val(val);
        }

    }

    // modifying_borders의 테두리와 같은 값을 가진 테두리는 중복이므로 제거한다.
    public final void modifyTblPrBordersEx(W_tblBorders modifying_borders) {

        // A side is deleted only when both objects have it and BorderSide.equals reports a match.
        // For example, if both have an equal top side, top is removed here, while a top that only
        // this object has is kept.
        if ((__top_bdr != null) && (modifying_borders.__top_bdr != null)) {
            if (__top_bdr.equals(modifying_borders.__top_bdr)) {
                deleteTopBorder();
            }
        }

        if ((__left_bdr != null) && (modifying_borders.__left_bdr != null)) {
            if (__left_bdr.equals(modifying_borders.__left_bdr)) {
                deleteLeftBorder();
            }
        }
        if ((__bottom_bdr != null) && (modifying_borders.__bottom_bdr != null)) {
            if (__bottom_bdr.equals(modifying_borders.__bottom_bdr)) {
                deleteBottomBorder();
            }
        }
        if ((__right_bdr != null) && (modifying_borders.__right_bdr != null)) {
            if (__right_bdr.equals(modifying_borders.__right_bdr)) {
                deleteRightBorder();
            }
        }

        if ((__insideH_bdr != null) && (modifying_borders.__insideH_bdr != null)) {
            if (__insideH_bdr.equals(modifying_borders.__insideH_bdr)) {
                // The inside sides are dropped by clearing the field directly.
                __insideH_bdr = null;
            }
        }

        if ((__insideV_bdr != null) && (modifying_borders.__insideV_bdr != null)) {
            if (__insideV_bdr.equals(modifying_borders.__insideV_bdr)) {
                __insideV_bdr = null;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        boolean retVal = false;
        boolean equalInH, equalInV;

        if (o != null) {
            W_tblBorders anotherBorder = (W_tblBorders) o;

            // Two absent inside sides count as equal, and an absent side never equals a present
            // one. The result also requires super.equals to agree.
            if (__insideH_bdr == null) {
                equalInH = anotherBorder.__insideH_bdr == null ? true : false;
            } else {
                equalInH = __insideH_bdr.equals(anotherBorder.__insideH_bdr);
            }

            if (__insideV_bdr == null) {
                equalInV = anotherBorder.__insideV_bdr == null ? true : false;
            } else {
                equalInV = __insideV_bdr.equals(anotherBorder.__insideV_bdr);
            }

            if (super.equals(o) && equalInH && equalInV) {
                retVal = true;
            }
        }

        return retVal;
    }

    public final boolean isEmpty() {
        // True only when all six sides are null, for example after modifyTblPrBordersEx has
        // removed every side.
        boolean retVal = (__top_bdr == null) && (__left_bdr == null) && (__bottom_bdr == null)
                && (__right_bdr == null) && (__insideH_bdr == null) && (__insideV_bdr == null);

        return retVal;
    }

}
