/*
 * Unpacks a twelve-byte page descriptor into private fields: two 16-bit flag words, two 16-bit
 * numbers and a signed 32-bit value, read in that order from offSet.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.Struct;

public class PGD {

  private short _fContinue;
  private short _fUnk;
  private short _fRight;
  private short _fPgnRestart;
  private short _fEmptyPage;
  private short _fAllFtn;
  private short _reserved3;
  private short _fTableBreaks;
  private short _fMarked;
  private short _fColumnBreaks;
  private short _fTableHeader;
  private short _fNewPage;

  private short _reserved1;
  private short _fGhost;
  private short _reserved2;
  private short _bkc;
  private int _Inn;
  private int _pgn;
  private int _dym;

  public void setData(Struct byte2Str, int offSet) {

    int pos = offSet;

    short temp = (short) byte2Str.getINT16At(pos);
    pos += 2;

    // First word: bits 0-3, bits 4-5, then the upper ten bits.
    _reserved1 = (short) (temp & 0x0F);
    _fGhost = (short) ((temp & 0x30) >> 4);
    _reserved2 = (short) ((temp & 0xFFC0) >> 6);

    temp = (short) byte2Str.getINT16At(pos);
    pos += 2;

    // Second word: bits 0-11 are single flags and bits 12-15 form _bkc; masking after widening
    // discards the sign of temp, so _bkc ranges 0-15.
    _fContinue = (short) (temp & 0x1);
    _fUnk = (short) ((temp & 0x2) >> 1);
    _fRight = (short) ((temp & 0x4) >> 2);
    _fPgnRestart = (short) ((temp & 0x8) >> 3);
    _fEmptyPage = (short) ((temp & 0x10) >> 4);
    _fAllFtn = (short) ((temp & 0x20) >> 5);
    _reserved3 = (short) ((temp & 0x40) >> 6);
    _fTableBreaks = (short) ((temp & 0x80) >> 7);
    _fMarked = (short) ((temp & 0x100) >> 8);
    _fColumnBreaks = (short) ((temp & 0x200) >> 9);
    _fTableHeader = (short) ((temp & 0x400) >> 10);
    _fNewPage = (short) ((temp & 0x800) >> 11);
    _bkc = (short) ((temp & 0xF000) >> 12);

    // Both 16-bit numbers pass through a short cast, so readings above 32767 are stored as
    // negative ints.
    _Inn = (short) byte2Str.getUINT16At(pos);
    pos += 2;

    _pgn = (short) byte2Str.getUINT16At(pos);
    pos += 2;

    _dym = (int) byte2Str.getINT32At(pos);

  }
}
