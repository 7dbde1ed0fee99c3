/*
 * Holds a palette of eight colors as a record atom and converts between java.awt.Color and a
 * packed long, with red in the low byte, green in the next byte and blue in the third. setColor
 * unpacks a long into one slot. colorToLong and the private convertColor pack every slot back into
 * longs, and clone copies the slots through that same packed form. equals compares the eight slots
 * through getColor.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

import java.awt.Color;

public final class ColorSchemeAtom extends MAtom {

    /**
     * The eight slots start out null, and colorToLong, clone and equals read all eight, so each
     * slot must be filled before any of them runs.
     */
    private Color[] _color = new Color[8];

    public ColorSchemeAtom() {
        super(new MHeader(0x10, 2032, 0x20L));
    }

    public ColorSchemeAtom(MHeader _header) {
        super(_header);
    }

    public ColorSchemeAtom(Color[] _colArr)
    {
        this();
        // The given array itself is stored, replacing the eight-slot default; colorToLong and
        // clone still read indices 0 to 7 of it.
        _color = _colArr;
    }

    public final void setColor(int index, long col) {
        // Red comes from bits 0–7, green from bits 8–15 and blue from bits 16–23, and any higher
        // bits are ignored; for example, 0x3020FF gives red 255, green 32 and blue 48.
        _color[index] = new Color((int) col & 255, (int) col >> 8 & 255, (int) col >> 16 & 255);
    }

    public final Color getColor(int index) {
        // An index past the last slot yields white instead of an array access, but a slot inside
        // the range can still be null.
        if (_color.length - 1 < index) {
            return Color.white;
        } else {
            return _color[index];
        }
    }

    public final Color[] getColors() {
        return _color;
    }

    public final long[] colorToLong() {

        long[] colors = new long[8];
        for (int i = 0; i < 8; i++) {
            colors[i] = this.convertColor(i);
        }

        return colors;
    }

    private long convertColor(int index) {
        // Packs the slot in the reverse of setColor: red 0x10, green 0x20 and blue 0x30 become
        // 0x302010.
        return ((long) _color[index].getRed() & 0xFFL) | (((long) _color[index].getGreen() << 8) & 0xFF00L) | (((long) _color[index].getBlue() << 16) & 0xFF0000L);
    }

    @Override
    public final Object clone() {
        ColorSchemeAtom clone = new ColorSchemeAtom((MHeader) this.getHeader().clone());
        for (int i = 0; i < 8; i++) {
            long tempcolor = this.convertColor(i);
            // Builds a new Color from each packed value, so the clone gets its own Color objects
            // with the same RGB, and alpha is not carried over.
            clone._color[i] = new Color((int) tempcolor & 255, (int) tempcolor >> 8 & 255, (int) tempcolor >> 16 & 255);
        }

        return clone;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean rtn = false;
        if (obj == null) {
            return rtn;
        }

        if (obj instanceof ColorSchemeAtom) {
            ColorSchemeAtom atm = (ColorSchemeAtom) obj;
            for (int i = 0; i < 8; i++) {
                if (!atm.getColor(i).equals(this.getColor(i))) {
                    return rtn;
                }
            }
            rtn = true;

        }

        return rtn;
    }

    @Override
    public final int hashCode() {
        // The hash starts at 1 and folds in every slot times 31, with a null slot adding 0.
        int hash = this._color != null ? 1 : super.hashCode();
        if(this._color != null) {
            for(int i = 0; i < this._color.length; ++i) {
                hash = hash * 31 + (this._color[i] != null ? this._color[i].hashCode() : 0);
            }
        }

        return hash;
    }

}
