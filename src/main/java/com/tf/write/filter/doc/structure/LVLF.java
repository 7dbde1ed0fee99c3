package com.tf.write.filter.doc.structure;

import com.tf.write.constant.IListValue;
import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

/**
 * One list level (LVL): the 28-byte LVLF, then its paragraph sprms (grpprlPapx), its character
 * sprms (grpprlChpx) and the number text (a count and UTF-16 characters, in which the characters
 * 0 to 8 stand for the numbers of the levels).
 */
public class LVLF {

    /**
     * Reads the level at pos and returns the offset just past it.
     */
    public int setData(Struct struct, int pos) {
        _iStartAt = (int) struct.getINT32At(pos);
        pos += 4;
        _nfc = struct.getUINT8At(pos++);

        // jc in bits 0-1, fLegal 2, fNoRestart 3, fIndentSav 4, fConverted 5, fWord6 6,
        // fTentative 7
        int flags = struct.getUINT8At(pos++);
        // Bits 4 (fIndentSav) and 5 (fConverted) are not kept.
        _jc = (short) (flags & 0x03);
        _fLegal = (short) ((flags & 0x04) >> 2);
        _fNoRestart = (short) ((flags & 0x08) >> 3);
        _fWord6 = (short) ((flags & 0x40) >> 6);
        _fTentative = (short) ((flags & 0x80) >> 7);

        for (int i = 0; i < 9; ++i) {
            _rgbxchNums[i] = (byte) struct.getUINT8At(pos++);
        }
        _ixchFollow = (short) struct.getUINT8At(pos++);
        _dxaSpace = (int) struct.getINT32At(pos);
        pos += 4;
        _dxaIndent = (int) struct.getINT32At(pos);
        pos += 4;
        int cbGrpprlChpx = struct.getUINT8At(pos++);
        int cbGrpprlPapx = struct.getUINT8At(pos++);
        // reserved
        pos += 2;

        // The fixed part ends here, 28 bytes after the start (4+1+1+9+1+4+4+1+1+2). The papx bytes
        // are stored before the chpx bytes even though the chpx count is read first, so these two
        // reads must not swap.
        _papx = struct.getBytesAt(pos, cbGrpprlPapx);
        pos += cbGrpprlPapx;
        _chpx = struct.getBytesAt(pos, cbGrpprlChpx);
        pos += cbGrpprlChpx;

        // The count is in UTF-16 units of two bytes. With cbGrpprlPapx 12, cbGrpprlChpx 10 and cch
        // 3, the returned offset is the start plus 28 + 12 + 10 + 2 + 6 = 58.
        int cch = struct.getUINT16At(pos);
        pos += 2;
        StringBuffer xst = new StringBuffer(cch);
        for (int i = 0; i < cch; ++i) {
            xst.append((char) struct.getUINT16At(pos));
            pos += 2;
        }
        _xst = xst.toString();

        return pos;
    }

    public int get_iStartAt() {
        return _iStartAt;
    }

    /** The number format. */
    public int get_nfc() {
        return _nfc;
    }

    /** Alignment of the number: 0 left, 1 center, 2 right. */
    public short get_jc() {
        return _jc;
    }

    /** What follows the number: 0 a tab, 1 a space, 2 nothing. */
    public short get_ixchFollow() {
        return _ixchFollow;
    }

    /** The name of what follows the number, as the Write model keeps it. */
    public String get_suff() {
        // A follow code outside the SUFF_NAME table gives null rather than an exception.
        return _ixchFollow >= 0 && _ixchFollow < IListValue.SUFF_NAME.length ? IListValue.SUFF_NAME[_ixchFollow] : null;
    }

    /**
     * The number text with each level place holder (the characters 0 to 8) written as % and the
     * level number from 1, e.g. "%1.%2.".
     */
    public String get_lvlText() {
        if (_xst == null) {
            return null;
        }
        StringBuffer text = new StringBuffer(_xst.length() + 4);
        for (int i = 0; i < _xst.length(); i++) {
            char c = _xst.charAt(i);
            // A character below 9 becomes a level number only at a position listed in rgbxchNums.
            // The characters 0, '.', 1, '.' with positions {1, 3, 0, ...} give "%1.%2.". Other
            // characters, and a low character at an unlisted position, are copied unchanged.
            if (c < 9 && isPlaceHolder(i)) {
                text.append('%').append((int) c + 1);
            } else {
                text.append(c);
            }
        }
        return text.toString();
    }

    /**
     * rgbxchNums holds the 1-based positions of the place holders in the number text, ending with
     * 0; without positions every character below 9 is a place holder.
     */
    private boolean isPlaceHolder(int index) {
        // A table whose first entry is 0 counts as having no positions.
        if (_rgbxchNums[0] == 0) {
            return true;
        }
        // The list ends at the first 0 or after 9 entries.
        for (int i = 0; i < 9 && _rgbxchNums[i] != 0; i++) {
            // The byte is masked to 0..255 because Java bytes are signed; a position above 127
            // would otherwise never match.
            if ((_rgbxchNums[i] & 0xff) == index + 1) {
                return true;
            }
        }
        return false;
    }

    /** A level kept in the Word 6 form, with its own space and indent. */
    public boolean isLegacy() {
        return _fWord6 == 1;
    }

    public int get_dxaSpace() {
        return _dxaSpace;
    }

    public int get_dxaIndent() {
        return _dxaIndent;
    }

    /** A level that is not shown until it is used. */
    public boolean isTentative() {
        return _fTentative == 1;
    }

    /** The paragraph sprms of the level. */
    public byte[] get_papx() {
        return _papx;
    }

    /** The character sprms of the level's number. */
    public byte[] get_chpx() {
        return _chpx;
    }

    public void dump(int count) {
        if (JDebug.DUMP) {
            JDebug.dump_println(0, "----LVLF" + " ( " + count + " )");
            JDebug.dump_println(1, "iStartAt : " + _iStartAt);
            JDebug.dump_println(1, "nfc : " + _nfc);
            JDebug.dump_println(1, "jc : " + _jc);
            JDebug.dump_println(1, "fLegal : " + _fLegal);
            JDebug.dump_println(1, "fNoRestart : " + _fNoRestart);
            JDebug.dump_println(1, "ixchFollow : " + _ixchFollow);
            JDebug.dump_println(1, "dxaSpace : " + _dxaSpace);
            JDebug.dump_println(1, "dxaIndent : " + _dxaIndent);
            JDebug.dump_println(1, "lvlText : " + get_lvlText());
        }
    }

    private int _iStartAt;
    private int _nfc;
    private short _jc;
    private short _fLegal;
    private short _fNoRestart;
    private short _fWord6;
    private short _fTentative;
    private byte[] _rgbxchNums = new byte[9];
    private short _ixchFollow;
    private int _dxaSpace;
    private int _dxaIndent;
    private byte[] _papx;
    private byte[] _chpx;
    private String _xst;
}
