/*
 * Holds a line-spacing pair, a line value and a multiple-spacing flag. The pair is filled either
 * from two consecutive 16-bit values in a Struct or through the setters, and clone copies it.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

public class LSPD {

    /**
     * LSPD : 줄 간격 정보를 담고 있는 구조체.
     */
    public void setData(Struct struct, int pos) {
        // setData reads four bytes and returns nothing, so the caller has to advance its own
        // position past them.
        this._dyaLine = struct.getINT16At(pos);
        pos += 2;
        this._fMultiLinespace = struct.getINT16At(pos);
    }

    /**
     * Get fMultiLinespace.
     */
    public boolean isMultiLinespace() {
        return Util.isONOrOFF(_fMultiLinespace);
    }

    /**
     * Get dyaLine.
     */
    public int get_dyaLine() {
        return _dyaLine;
    }

    /**
     * Set dyaLine.
     * @param dyaLine The dyaLine to set
     */
    public void set_dyaLine(int dyaLine) {
        this._dyaLine = dyaLine;
    }

    /**
     * Set fMultiLinespace.
     * @param fMultiLinespace The fMultiLinespace to set
     */
    public void set_fMultiLinespace(int fMultiLinespace) {
        this._fMultiLinespace = fMultiLinespace;
    }

    @Override
    public LSPD clone() {
        // Builds a fresh instance through the setters instead of calling Object.clone, so the
        // class need not implement Cloneable and no CloneNotSupportedException can arise.
        LSPD _LSPD = new LSPD();

        _LSPD.set_dyaLine(_dyaLine);
        _LSPD.set_fMultiLinespace(_fMultiLinespace);

        return _LSPD;
    }

    public void dump() {
        if (JDebug.DUMP) {
            JDebug.dump_println(1, "LSPD(line spacing) : ");
            JDebug.dump_println(2, "dyaLine(줄 간격 값) : " + _dyaLine);
            JDebug.dump_println(2, "fMultiLinespace(줄 간격) : " +
                               _fMultiLinespace);
        }
    }

    public final static int LSPD_DYALINE_AUTO = 0;
    public final static int LSPD_DYALINE_MIN_ATLEAST = 1;
    public final static int LSPD_DYALINE_MIN_EXACTLY = 2;
    public final static int LSPD_AUTOSPACING = 100;

    private int _dyaLine; //16
    private int _fMultiLinespace; //16
}
