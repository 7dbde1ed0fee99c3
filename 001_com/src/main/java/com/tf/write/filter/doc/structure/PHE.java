/*
 * Unpacks a paragraph height record in one of two layouts and prints it for debugging. setData
 * starts at byte 1 of its struct and picks the layout from version. Version 0 is a 16-bit flag
 * word, a 16-bit reserved value, a 32-bit dxaCol and a 32-bit height slot. Version 1 is a 32-bit
 * word holding dcpTtpNext, then dxaCol and a table height. setData_PLCFPHE reads the version-0
 * layout at a position the caller gives, and dump chooses which field set to print by whether the
 * paragraph's fTtp is non-null.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.Debug;
import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

public class PHE {

  private int _fSpare; // length 1 : 1 default false.

  private int _fUnk;

  private int _reserved1; // length 5 : 1-5
  private int _dymHeight; // length 32 : 9-12
  private int _fDiffLines; // length 1 : 6
  private int _clMac; // length 8 : 7-
  private int _reserved2; // length 16 : 3-4
  private int _dxaCol; // length 32 : 5-8
  private int _dymLine; // length 32 : 9-12

  private int _dcpTtpNext; // length 30 : 3-6
  private int _dymTableHeight; // length 32 : 9-12

  public void setData(Struct str, int version) {
    // Byte 0 of str is skipped; reading starts at byte 1.
    int pos = 1;
    if (version == 0) {
      int tempInt = str.getINT16At(pos);
      pos += 2;

      _fSpare = tempInt & 0x1;
      _fUnk = (tempInt & 0x2) >> 1;
      _fDiffLines = (tempInt & 0x4) >> 2;
      _reserved1 = (tempInt & 0xF8) >> 3;
      // clMac is taken only when fDiffLines is 0: the word 0x0300 gives clMac 3, while 0x0304 sets
      // fDiffLines and leaves clMac unchanged, which is 0 on a new object.
      if (_fDiffLines == 0) {
        _clMac = (tempInt & 0xFF00) >> 8;
      }

      _reserved2 = str.getINT16At(pos);
      pos += 2;
      _dxaCol = (int) str.getINT32At(pos);
      pos += 4;
      // dymLine and dymHeight share the same slot
      if (_fDiffLines == 0) {
        _dymLine = (int) str.getINT32At(pos);
      }
      // dymHeight always receives this slot, so when fDiffLines is 0 both fields hold the same
      // number.
      _dymHeight = (int) str.getINT32At(pos);
    } else if (version == 1) {

      int tempInt = (int) str.getUINT32At(pos);
      pos += 4;

      _fSpare = tempInt & 0x1;
      _fUnk = (tempInt & 0x2) >> 1;
      // Bits 2-31 hold dcpTtpNext; the shift is signed, so a set top bit yields a negative value.
      _dcpTtpNext = (tempInt & ~0x3) >> 2;
      _dxaCol = (int) str.getINT32At(pos);
      pos += 4;
      _dymTableHeight = (int) str.getINT32At(pos);
    } else {
      // Any version other than 0 or 1 leaves every field untouched.
      if (Debug.DEBUG) {
        Debug.ASSERT(false, "Invalid Value", true);
      }
    }
  }

  public void setData_PLCFPHE(Struct str, int pos) {

    int tempInt = str.getINT16At(pos);
    pos += 2;

    _fSpare = tempInt & 0x1;
    _fUnk = (tempInt & 0x2) >> 1;
    _fDiffLines = (tempInt & 0x4) >> 2;
    _reserved1 = (tempInt & 0xF8) >> 3;
    if (_fDiffLines == 0) {
      _clMac = (tempInt & 0xFF00) >> 8;
    }

    _reserved2 = str.getINT16At(pos);
    pos += 2;

    _dxaCol = (int) str.getINT32At(pos);
    pos += 4;

    // dymLine and dymHeight share the same slot
    if (_fDiffLines == 0) {
      _dymLine = (int) str.getINT32At(pos);
    }

    _dymHeight = (int) str.getINT32At(pos);
  }

  public void dump(PAP pap) {
    if (JDebug.DUMP) {
      JDebug.dump_println(1, "PHE(PAP)");
      // A non-null fTtp selects the version-1 fields for printing.
      if (pap.get_fTtp() != null) {
        JDebug.dump_println(2, "fSpare(PHE) : " + _fSpare);
        JDebug.dump_println(2, "fUnk(PHE) : " + _fUnk);
        JDebug.dump_println(2, "dcpTtpNext(PHE) : " + _dcpTtpNext);
        JDebug.dump_println(2, "dxaCol(PHE) : " + _dxaCol);
        JDebug.dump_println(2, "dymTableHeight(PHE) : " + _dymTableHeight);
      } else {
        JDebug.dump_println(2, "fSpare(PHE) : " + _fSpare);
        JDebug.dump_println(2, "fUnk(PHE) : " + _fUnk);
        JDebug.dump_println(2, "fDiffLines(PHE) : " + _fDiffLines);
        JDebug.dump_println(2, "reserved1(PHE) : " + _reserved1);
        JDebug.dump_println(2, "clMac(PHE) : " + _clMac);
        JDebug.dump_println(2, "reserved2(PHE) : " + _reserved2);
        JDebug.dump_println(2, "dxaCol(PHE) : " + _dxaCol);
        JDebug.dump_println(2, "dymLine(PHE) : " + _dymLine);
        JDebug.dump_println(2, "clMac(PHE) : " + _dymHeight);
      }
    }
  }

  public void dump_PHENormal() {
    if (JDebug.DUMP) {
      JDebug.dump_println(1, "PHE: ");
      JDebug.dump_println(2, "fSpare: " + _fSpare);
      JDebug.dump_println(2, "fUnk: " + _fUnk);
      JDebug.dump_println(2, "fDiffLines: " + _fDiffLines);
      JDebug.dump_println(2, "reserved1: " + _reserved1);
      JDebug.dump_println(2, "clMac: " + _clMac);
      JDebug.dump_println(2, "reserved2: " + _reserved2);
      JDebug.dump_println(2, "dxaCol: " + _dxaCol);
      JDebug.dump_println(2, "dymLine: " + _dymLine);
      JDebug.dump_println(2, "dymHieght: " + _dymHeight);
    }
  }

}
