/*
 * Decodes one text piece record and maps positions inside that piece to character offsets. setData
 * unpacks a 16-bit flag word, a 32-bit fc and a 16-bit prm. setTextByteEtc or setFCEtc must run
 * afterwards, because they set _fByte2 and _firstFC, which getInnerFC, getIndexOfOffset and
 * isIncludedOffset all rely on. When bit 30 of fc is set, positions count one byte per character
 * starting from half the masked fc; otherwise they count two bytes per character starting from fc
 * itself.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

public class PCD {

  private short _fNoParaLast;
  private short _fPaphNil;
  private short _fCopied;
  private short _unused;
  private short _fn;

  private int _fc;
  private int _prm;
  private int _firstFC;// FC, char는 2배 영역
  private int _endFC;
  private boolean _fByte2;

  public void setData(Struct byte2Str, int offset) {
    int pos = offset;

    short temp = (short) byte2Str.getUINT16At(pos);
    pos += 2;

    // The record is read as 2 + 4 + 2 bytes from offset; in the first word, bits 0-2 are single
    // flags, bits 3-7 form one field and the high byte becomes _fn.
    _fNoParaLast = (short) (temp & 0x1);
    _fPaphNil = (short) ((temp & 0x2) >> 1);
    _fCopied = (short) ((temp & 0x4) >> 2);
    _unused = (short) ((temp & 0xF8) >> 3);
    _fn = (short) ((temp & 0xFF00) >> 8);
    _fc = (int) byte2Str.getUINT32At(pos);
    pos += 4;
    _prm = byte2Str.getUINT16At(pos);
  }

  public void setTextByteEtc(int len) {
    // Example: fc 0x40000200 with len 10 gives _firstFC 0x100 and _endFC 0x10A, while fc 0x1000
    // with len 10 gives 0x1000 to 0x1014 in two-byte mode.
    int g = (_fc & 0x40000000);
    if ((g >> 30) == 1) { // char
      _fByte2 = false;
      _firstFC = (_fc & 0x0FFFFFFF) / 2;
      _endFC = _firstFC + len;
    } else {
      _fByte2 = true;
      _firstFC = _fc;
      _endFC = _fc + len * 2;
    }
  }

  public void setFCEtc() {
    int g = _fc & 0x40000000;
    if ((g >> 30) == 1) { // char
      _fByte2 = false;
      // The fc is kept in its low 30 bits before halving; unlike setTextByteEtc, _endFC is
      // left unchanged.
      _firstFC = (_fc & 0x3FFFFFFF) / 2;

    } else {
      _fByte2 = true;
      _firstFC = _fc;
    }
  }

  public boolean isParaEnd() {
    boolean result = true;
    // setData fills _fNoParaLast from a single bit, so only 0 (paragraph ends) or 1 arrive from
    // it; any other value is asserted under debug and treated as not an end.
    if (_fNoParaLast == 0) {
      result = true;
    } else if (_fNoParaLast == 1) {
      result = false;
    } else {
      if (JDebug.DEBUG) {
        JDebug.ASSERT(false, "값이 적절하지 않습니다.", true);
      }
      result = false;
    }
    return result;
  }

  public void set_firstFC(int _firstFC) {
    this._firstFC = _firstFC;
  }

  public int getInnerFC(int index) {
    int result = 0;
    if (_fByte2) {
      // Inverse of getIndexOfOffset: with _firstFC 0x1000 in two-byte mode, position 0x1004 is
      // character 2, and getIndexOfOffset(2) returns 0x1004.
      result = (index - _firstFC) / 2;

    } else {
      result = index - _firstFC;
    }
    return result;
  }

  public int getIndexOfOffset(int offSet) {
    int result = 0;
    if (_fByte2) {
      result = _firstFC + offSet * 2;
    } else {
      result = _firstFC + offSet;
    }
    return result;
  }

  public boolean isIncludedOffset(int offSet) {
    // The range is half-open, so _endFC itself is outside; after setFCEtc alone, _endFC keeps
    // whatever value it held before.
    return (offSet >= _firstFC) && (offSet < _endFC);

  }

  public int get_endFC() {
    return _endFC;
  }

  public int get_firstFC() {
    return _firstFC;
  }

  public int get_prm() {
    return _prm;
  }

  public boolean isByte2() {
    return _fByte2;
  }

  public void dump(int i) {
    if (JDebug.DUMP) {
      JDebug.dump_println(0, "PCD : " + i);
      JDebug.dump_println(1, "fNoParaLast : " + _fNoParaLast);
      JDebug.dump_println(1, "fPaphNil : " + _fPaphNil);
      JDebug.dump_println(1, "fCopied : " + _fCopied);
      JDebug.dump_println(1, "unused : " + _unused);
      JDebug.dump_println(1, "fn : " + _fn);
      JDebug.dump_println(1, "fc : " + Integer.toHexString(_fc));
      JDebug.dump_println(1, "prm : " + Integer.toHexString(_prm));
      JDebug.dump_println(1, "firstFC : " + Integer.toHexString(_firstFC));
      JDebug.dump_println(1, "endFC : " + Integer.toHexString(_endFC));
      JDebug.dump_println(1, "fByte2 : " + _fByte2);
    }
  }
}
