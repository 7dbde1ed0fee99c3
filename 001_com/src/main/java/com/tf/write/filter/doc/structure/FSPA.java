/*
 * Decodes one 26-byte shape-anchor record from a Struct into a bounding rectangle, a 16-bit word
 * of packed layout flags and a trailing count, then translates the raw codes for the getters.
 * setData must run first, since every field is zero until it fills them. After that the getters
 * only read the stored fields, so they can be called in any order and repeatedly. get_bx, get_by
 * and get_wrk return this class's own constants, while get_wr returns the model's wrap values.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.Debug;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

public class FSPA {

    public final static int FSPA_BELOWTEXT = -1;
    public final static int FSPA_NONE_BELOWTEXT = 1;

    // 	안쪽 정보
    private int _spid; // 0x0 : MSODrawing레코드에 지정된 ID에 대응한다.
    /**
     * Rectangle edges, read as signed 32-bit values; width and height are derived from them rather
     * than stored.
     */
    private int _xaLeft;
    private int _yaTop;
    private int _xaRight;
    private int _yaBottom;
    private int _fHdr; // 0x14 : 앵커가 헤더(1) 또는 본문(0)에 있었는지를 나타낸다
    private int _bx; // 수평으로 상대적인기준위치를 나타낸다.
    private int _by; // 수직으로 상대적인기준위치 (0 – BY_MARGIN(본문), 1 – BY_PAGE(페이지), 2- BY_PARAGRAPH(문단), 3 - BY_LINE)
    private int _wr; // 배치 styles ( 위/아래: WR_TOP_AND_BOTTOM, 정사각형: WR_SQUARE, 뒷/앞에: WR_TEXT_BEHIND, 빡빡하게: WR_TIGHT, 투과하여: WR_THROUGH)
    private int _wrk; // 텍스트가 BX_CHAR에 있을때 텍스트가 감싸지는 방법 (둘다 : WRK_BOTH_SIDES, 왼편만: WRK_ONLY_LEFT, 오른편만: WRK_ONLY_RIGHT, 큰 부분만: WRK_ONLY_LARGEST_SIDE)
    private int _fRcaSimple;
    private int _fBelowText;
    private int _fAnchorLock;
    private int _cTxbx;

    /**
     * Reads at a local copy of pos: five 32-bit values at offsets 0 to 16, the flag word at 20 and
     * _cTxbx at 22, 26 bytes in all. Nothing is returned, so the caller must step over the record
     * itself.
     */
    public void setData(Struct struct, int pos) {
        _spid = (int) struct.getINT32At(pos);
        pos += 4;
        _xaLeft = (int) struct.getINT32At(pos);
        pos += 4;
        _yaTop = (int) struct.getINT32At(pos);
        pos += 4;
        _xaRight = (int) struct.getINT32At(pos);
        pos += 4;
        _yaBottom = (int) struct.getINT32At(pos);
        pos += 4;

        // Each field is masked and shifted out of the word; for example 0x4025 gives fHdr 1, bx
        // (0x25 & 6) >> 1 = 2, by 0, wr (0x25 & 0x1E0) >> 5 = 1 and fBelowText 1. bx and by are
        // two bits wide, wr and wrk four.
        int flag = struct.getUINT16At(pos);
        _fHdr = flag & 0x1;
        _bx = (flag & 6) >> 1;
        _by = (flag & 0x18) >> 3;
        _wr = (flag & 0x01E0) >> 5;
        _wrk = (flag & 0x1E00) >> 9;
        _fRcaSimple = (flag & 0x2000) >> 13;
        _fBelowText = (flag & 0x4000) >> 14;
        _fAnchorLock = (flag & 0x8000) >> 15;

        pos += 2;

        _cTxbx = (int) struct.getINT32At(pos);
    }

    public boolean isAnchorLock() {
        return Util.isONOrOFF(_fAnchorLock);
    }

    public boolean isBelowText() {
        return Util.isONOrOFF(_fBelowText);
    }

    public boolean isHdr() {
        return Util.isONOrOFF(_fHdr);
    }

    /**
     * Maps the raw horizontal code one to one onto a BX_ constant; any other value asserts in
     * debug builds and falls back to BX_COLUMN.
     */
    public int get_bx() {
        int whichBx = 0;
        switch (_bx) {
        case 0:
            whichBx = BX_MARGIN;
            break;
        case 1:
            whichBx = BX_PAGE;
            break;
        case 2:
            whichBx = BX_COLUMN;
            break;
        case 3:
            whichBx = BX_CHAR;
            break;
        default:
            if (Debug.DEBUG)
                Debug.ASSERT(false,
                        "Invalid Value: bx", true);
            whichBx = BX_COLUMN;
            break;
        }
        return whichBx;

    }

    /**
     * Same scheme as get_bx for the vertical code, with BY_PARAGRAPH as the fallback.
     */
    public int get_by() {
        int whichBy = 0;
        switch (_by) {
        case 0:
            whichBy = BY_MARGIN;
            break;
        case 1:
            whichBy = BY_PAGE;
            break;
        case 2:
            whichBy = BY_PARAGRAPH;
            break;
        case 3:
            whichBy = BY_LINE;
            break;
        default:
            if (Debug.DEBUG)
                Debug.ASSERT(false,
                        "Invalid Value: by", true);
            whichBy = BY_PARAGRAPH;
            break;
        }
        return whichBy;

    }

    // 파일의 배치 스타일 값을 모델의 배치 값으로 바꾼다.
    public int get_wr() {

        // Returns the model's wrap numbering, not the WR_ constants: 1→6, 2→1, 3→3, 4→2, 5→5. Code
        // 0 and codes 6 to 15 assert in debug builds and become 4. The starting value 1 is always
        // replaced by the switch.
        int wr = 1;
        switch (_wr) {
        case 1:
            wr = 6;
            break;
        case 2:
            wr = 1;
            break;
        case 3:
            wr = 3;
            break;
        case 4:
            wr = 2;
            break;
        case 5:
            wr = 5;
            break;
        default:
            if (Debug.DEBUG)
                Debug.ASSERT(false,
                        "FSPA:  wr  Invalid Value", true);
            wr = 4;
            break;
        }

        return wr;

    }

    /**
     * Codes 0 to 3 map onto the WRK_ constants; codes 4 to 15 only assert in debug builds and
     * leave the result at 0, which equals WRK_BOTH_SIDES.
     */
    public int get_wrk() {

        int wrk = 0;
        switch (_wrk) {
        case 0:
            wrk = WRK_BOTH_SIDES;
            break;

        case 1:
            wrk = WRK_ONLY_LEFT;
            break;

        case 2:
            wrk = WRK_ONLY_RIGHT;
            break;

        case 3:
            wrk = WRK_ONLY_LARGEST_SIDE;
            break;

        default:
            if (Debug.DEBUG)
                Debug.ASSERT(false, "Invalid Value", true);
            break;

        }

        return wrk;

    }

    //getters
    public int get_spid() {
        return _spid;
    }

    public int get_xaLeft() {
        return _xaLeft;
    }

    public int get_yaTop() {
        return _yaTop;
    }

    /**
     * Width and height are differences of the stored edges, e.g. xaLeft 1440 and xaRight 4320 give
     * 2880; nothing clamps the result, so reversed edges give a negative size.
     */
    public int get_width() {
        return _xaRight - _xaLeft;
    }

    public int get_height() {
        return _yaBottom - _yaTop;
    }

    /**
     * Prints nothing unless JDebug.DUMP is set; count heads the output at level 0 and the raw
     * decoded fields follow at level 1.
     */
    public void dump(int count) {

        if (JDebug.DUMP) {

            JDebug.dump_println(0, "" + count);

            JDebug.dump_println(1, "spid() : " + _spid);
            JDebug.dump_println(1, "xaLeft() : " + _xaLeft);
            JDebug.dump_println(1, "yaTop() : " + _yaTop);
            JDebug.dump_println(1, "xaRight() : " + _xaRight);
            JDebug.dump_println(1, "yaBottom() : " + _yaBottom);
            JDebug.dump_println(1, "fHdr() : " + _fHdr);
            JDebug.dump_println(1, "bx() : " + _bx);
            JDebug.dump_println(1, "by() : " + _by);
            JDebug.dump_println(1, "wr(배치스타일) : " + _wr);
            // The level-2 label follows the raw wr code, matching the WR_ constants rather than
            // the remapped value get_wr returns.
            switch (_wr) {
            case 1:
                JDebug.dump_println(2, "위/아래");
                break;
            case 2:
                JDebug.dump_println(2, "정사각형");
                break;
            case 3:
                JDebug.dump_println(2, "텍스트 뒤/앞 에");
                break;
            case 4:
                JDebug.dump_println(2, "빡빡하게");
                break;
            case 5:
                JDebug.dump_println(2, "투과하여");
                break;
            default:
                JDebug.dump_println(2, "other value");
                break;
            }

            JDebug.dump_println(1, "wrk() : " + _wrk);
            JDebug.dump_println(1, "fRcaSimple() : " + _fRcaSimple);
            // Unlike its neighbours, this line prints the boolean from isBelowText instead of the
            // raw bit.
            JDebug.dump_println(1, "fBelowText(택스트 뒤) : " + isBelowText());
            JDebug.dump_println(1, "fAnchorLock(기준위치고정) : " + _fAnchorLock);
            JDebug.dump_println(1, "cTxbx() : " + _cTxbx);
        }
    }

    /** 
     * Relative positions of Frame
     */
    public static final int BX_MARGIN = 0;
    public static final int BX_PAGE = 1;
    public static final int BX_COLUMN = 2;
    public static final int BX_CHAR = 3;

    /** 
     * Relative positions of Frame
     */
    public static final int BY_MARGIN = 0;
    public static final int BY_PAGE = 1;
    public static final int BY_PARAGRAPH = 2;
    // BX_CHAR == BY_LINE
    public static final int BY_LINE = 3;

    /** 
     * wrk - 텍스트가 BX_CHAR에 있을때 텍스트가 감싸지는 방법.
     */
    public static final int WRK_BOTH_SIDES = 0;
    public static final int WRK_ONLY_LEFT = 1;
    public static final int WRK_ONLY_RIGHT = 2;
    public static final int WRK_ONLY_LARGEST_SIDE = 3;

    /** 
     * wr 배치스타일
     */
    public static final int WR_TOP_AND_BOTTOM = 1;
    public static final int WR_SQUARE = 2;
    public static final int WR_TEXT_BEHIND = 3;
    public static final int WR_TIGHT = 4;
    public static final int WR_THROUGH = 5;
}
