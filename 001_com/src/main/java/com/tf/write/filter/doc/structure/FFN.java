/*
 * Decodes one font record from a Struct at a given offset into public fields, then derives the
 * primary name, alternate name, family label, pitch and four-byte signature slices from them.
 * setData must run before the getters, since they read what it stores. The name array is filled
 * only when isValid holds; otherwise it keeps its prior value, null on a new object, and both name
 * getters then return "". The array holds UTF-16 units in which a zero unit ends the primary name
 * and starts the alternate one.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.Debug;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

/**
 * <pre>
 * The FFN (font family name) object from the .DOC format
 * </pre>
 */

public class FFN {
    /** 1b sizeof (FFN) -1 : cbFfnM1 */
    public short _cbFfnM1;

    /** 2b pitch request : prq */
    public short _prq;
    /** 1b set if truetype, clear otherwise :fTrueType */
    public short _fTrueType;
    /** 1b reserved */
    public short _reserved1;
    /** 3b Font Family id */
    public short _ff;
    /** 1b reserved2 */
    public short _reserved2;

    /** 16b search weight for alt-names */
    public short _wWeight;
    /** 8b Character set identifier */
    public short _chs;
    /** 8b index of the alternate font name within xszFfn */
    public short _ixchSzAlt;

    /** 10 bytes PANOSE info block */
    public byte[] _panose = new byte[10];

    /** 24 bytes font signature bitmap */
    public byte[] _fs = new byte[24];

    /** NULL-terminated font name, followed by the alt name : xszFfn */
    public char[] _xszFfn;

    /** 0/Unknown, unknown or don't care */
    public static final int FFN_FF_AUTO = 0;
    /** 1/ Roman, serifed proportionally spaced (e.g. Times New Roman). */
    public static final int FFN_FF_ROMAN = 1;
    /** 2/Swiss, sans-serifed proportionally spaced (e.g. Arial). */
    public static final int FFN_FF_SWISS = 2;
    /** 3/Modern, fixed width serifed/sanserifed (e.g. Courier New). */
    public static final int FFN_FF_MODERN = 3;
    /** 4/Script, Script/cursive (e.g. Cursive). */
    public static final int FFN_FF_SCRIPT = 4;
    /** 5/Decorative, novelty fonts (e.g. Old English). */
    public static final int FFN_FF_DECORATIVE = 5;

    /**
     * Length of the fixed header counted the way _cbFfnM1 counts (size minus one): the header read
     * before the name is 1+1+2+1+1+10+24 = 40 bytes, so the name takes _cbFfnM1 - 39 bytes.
     */
    public static final int FFN_BODY_SIZE = 39;

    /**
     * Reads fields strictly in record order, advancing pos, so the name loop starts exactly 40
     * bytes after start.
     */
    public void setData(int start, Struct writeStream) {
        int pos = start;

        _cbFfnM1 = (short) writeStream.getUINT8At(pos++);

        // One byte packs pitch (bits 0-1), TrueType flag (bit 2), family (bits 4-6) and two
        // reserved bits.
        int iSecondByte = writeStream.getUINT8At(pos++);
        _prq = (short) (iSecondByte & 0x03); // 0 ~ 1bit
        _fTrueType = (short) ((iSecondByte & 0x04) >> 2); // 2bit
        _reserved1 = (short) ((iSecondByte & 0x08) >> 3); // 3bit
        _ff = (short) ((iSecondByte & 0x70) >> 4); // 4 ~ 6bit
        _reserved2 = (short) ((iSecondByte & 0x80) >> 7); // 7bit

        _wWeight = (short) writeStream.getINT16At(pos);
        pos += 2;
        _chs = (short) writeStream.getUINT8At(pos++);
        _ixchSzAlt = (short) writeStream.getUINT8At(pos++);
        _panose = writeStream.getBytesAt(pos, 10);
        pos += 10;
        _fs = writeStream.getBytesAt(pos, 24);
        pos += 24;

        if (isValid()) {
            // Converts the name's byte count to UTF-16 units, e.g. _cbFfnM1 = 69 gives (69 - 39) /
            // 2 = 15; an odd remainder is dropped.
            int size = (this._cbFfnM1 - FFN_BODY_SIZE) / 2;

            // if 문은 올 수 없는 값들에 대한 예외처리.
            if (size > 64 || size < 0)
                size = 64;

            this._xszFfn = new char[size];
            for (int idx = 0; idx < size; idx++) {
                this._xszFfn[idx] = (char) writeStream.getUINT16At(pos);
                pos += 2;
            }
        }
    }

    /**
     * Walks the array up to the first zero unit, dropping control units 1 to 31.
     */
    public String getFontName() {
        if (_xszFfn == null) {
            return "";
        }

        StringBuffer buff = new StringBuffer();
        for (int idx = 0; idx < _xszFfn.length; idx++) {
            if (_xszFfn[idx] == 0x0000)
                break;

            if (_xszFfn[idx] > 0x0000 && _xszFfn[idx] < 0x0020) {
                if (JDebug.DEBUG) {
                    JDebug.ASSERT(false, "font name에 특수 문자가 있음");
                }
                continue;
            }

            buff.append(_xszFfn[idx]);
        }

        // A parsed name that yields no characters comes back as a single space, never as an empty
        // string.
        if (buff.length() == 0)
            buff.append(' ');

        return buff.toString();
    }

    /**
     * Collects the units between the first and second zero units and ignores _ixchSzAlt; for
     * "Arial\0Helv\0" it returns "Helv", and with no second zero it runs to the array end.
     */
    public String getAltFontName() {
        if (_xszFfn == null) {
            return "";
        }

        StringBuffer buff = new StringBuffer();

        int firstZeroCnt = 0;
        for (int idx = 0; idx < _xszFfn.length; idx++) {
            if (_xszFfn[idx] == 0x0000) {
                // The first zero switches collection on; a second zero returns at once, so "A\0\0"
                // gives "".
                if (firstZeroCnt == 0)
                    firstZeroCnt++;
                else
                    return buff.toString();

                continue;
            }

            if (firstZeroCnt == 1)
                buff.append(_xszFfn[idx]);
        }

        return buff.toString();
    }

    /**
     * Font의 pitch를 반환한다.
     *
     * @return pitch request
     */
    public int get_prq() {
        return _prq;
    }

    /**
     * Font의 family 상태를 반환한다.
     *
     * @return family 이름
     */
    public String get_ff() {
        String family = "";
        switch (_ff) {
            case FFN_FF_ROMAN: {
                family = "Roman";
                break;
            }
            case FFN_FF_SWISS: {
                family = "Swiss";
                break;
            }
            case FFN_FF_SCRIPT: {
                family = "Script";
                break;
            }
            case FFN_FF_AUTO: {
                family = "Auto";
                break;
            }
            case FFN_FF_MODERN: {
                family = "Modern";
                break;
            }
            case FFN_FF_DECORATIVE: {
                family = "Decorative";
                break;
            }
            // _ff has three bits, so 6 and 7 reach this branch and are reported as "Auto" after
            // the debug assertion.
            default: {
                if (Debug.DEBUG) {
                    Debug.ASSERT(false, "FFN: ff  Invalid Value " + _ff, true);
                }
                family = "Auto";
                break;
            }
        }
        return family;
    }

    /**
     * True when the TrueType bit is clear.
     */
    public boolean isNotTrueType() {
        return !Util.isONOrOFF(_fTrueType);
    }

    /**
     * Each accessor passes the highest index of a four-byte group, so usb_0 covers bytes 0-3,
     * usb_1 bytes 4-7, up to csb_1 at bytes 20-23.
     */
    public byte[] get_sig_usb_0() {
        return get_sig(3);
    }

    public byte[] get_sig_usb_1() {
        return get_sig(7);
    }

    public byte[] get_sig_usb_2() {
        return get_sig(11);
    }

    public byte[] get_sig_usb_3() {
        return get_sig(15);
    }

    public byte[] get_sig_csb_0() {
        return get_sig(19);
    }

    public byte[] get_sig_csb_1() {
        return get_sig(23);
    }

    public boolean isValid() {
        return _cbFfnM1 > FFN_BODY_SIZE;
    }

    /**
     * Copies _fs[i], _fs[i-1], _fs[i-2], _fs[i-3] in that order, reversing the stored byte order
     * of the group; i must lie in 3..23.
     */
    private byte[] get_sig(int i) {
        byte[] data = new byte[4];
        for (int idx = 0; idx < data.length; idx++) {
            data[idx] = _fs[i - idx];
        }
        return data;
    }

    /**
     * Prints the fields of the ffn argument rather than this object, only when JDebug.DUMP is set;
     * the loops expect _panose to hold at least 10 bytes and _fs at least 24.
     */
    public void dump_font(FFN ffn, int num) {
        if (JDebug.DUMP) {
            JDebug.dump_println(0, "\n♥♥Font의 정보♥♥♥♥♥♥♥  " + num);
            JDebug.dump_println(0, "cbFfnM1(total length - FFN-1) : " + ffn._cbFfnM1);
            JDebug.dump_println(0, "prq(pitch) : " + ffn._prq);
            JDebug.dump_println(0, "fTrueType : " + ffn._fTrueType);
            JDebug.dump_println(0, "reserved1 : " + ffn._reserved1);
            JDebug.dump_println(0, "ff(font family) : " + ffn._ff);
            JDebug.dump_println(0, "reserved2 : " + ffn._reserved2);
            JDebug.dump_println(0, "wWeight : " + ffn._wWeight);
            JDebug.dump_println(0, "chs(character set) : " + ffn._chs);
            JDebug.dump_println(0, "ixchSzAlt : " + ffn._ixchSzAlt);

            JDebug.dump_println(0, "panose : ");
            for (int idx = 0; idx < 10; idx++) {
                JDebug.dump_print(0, " "
                        + Integer.toHexString(((int) ffn._panose[idx]) & 0xFF));
            }
            JDebug.dump_println(0, "");
            JDebug.dump_println(0, "fs : ");
            for (int idx = 0; idx < 24; idx++) {
                JDebug.dump_print(0, " "
                        + Integer.toHexString(((int) ffn._fs[idx]) & 0xFF));
            }
            JDebug.dump_println(0, "");
            JDebug.dump_println(0, "fontName : " + ffn.getFontName());
            JDebug.dump_println(0, "altName : " + ffn.getAltFontName());
        }
    }
}
