/*
 * Reads a 10-byte grid description from a Struct: four signed 16-bit values kept as they are, then
 * one 16-bit word split into two 7-bit display counts and two single-bit flags. setData must run
 * first. The getters return the stored shorts, and the two display-count getters also check the 0
 * to 30 range when JDebug.DEBUG is set. dump_DOGRID prints every field under JDebug.DUMP.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

public class DOGRID {
  /**
   * Upper bound for the display counts in the debug check; the 7-bit fields can hold up to 127, so
   * stored values from 31 to 127 fail that check.
   */
  public static final int DOGRID_GRIDDISPALY_MAX = 30;
  public static final int DOGRID_GRIDDISPLAY_MIN = 0;

  private short _xaGrid;
  private short _yaGrid;
  private short _dxaGrid;
  private short _dyaGrid;
  private short _dyGridDisplay;
  /**
   * Bit 7 of the fifth word; only dump_DOGRID reads it.
   */
  private short _fTurnItOff;
  private short _dxGridDisplay;
  private short _fFollowMargins;

  /**
   * start is a by-value parameter, so advancing it here does not move the caller's position.
   */
  public void setData(Struct s, int start) {
    _xaGrid = (short) s.getINT16At(start);
    start += 2;
    _yaGrid = (short) s.getINT16At(start);
    start += 2;
    _dxaGrid = (short) s.getINT16At(start);
    start += 2;
    _dyaGrid = (short) s.getINT16At(start);
    start += 2;
    // Casting to short sign-extends when bit 15 is set, but every mask below clears the extended
    // bits; for example 0x8A05 gives dy 5, fTurnItOff 0, dx 10 and fFollowMargins 1.
    int ret = (short) s.getINT16At(start);
    _dyGridDisplay = (short) (ret & 0x007f);
    _fTurnItOff = (short) ((ret & 0x0080) >> 7);
    _dxGridDisplay = (short) ((ret & 0x7f00) >> 8);
    _fFollowMargins = (short) ((ret & 0x8000) >> 15);
  }
  
  /**
   * The range check runs only in debug builds; the stored value is returned either way.
   */
  public short get_dxGridDisplay() {
    if (JDebug.DEBUG) {
      JDebug.ASSERT((_dxGridDisplay >= DOGRID_GRIDDISPLAY_MIN && _dxGridDisplay <= DOGRID_GRIDDISPALY_MAX),
              "Invalid Value", true);
    }
    return _dxGridDisplay;
  }

  public short get_dyGridDisplay() {
    if (JDebug.DEBUG) {
      JDebug.ASSERT((_dyGridDisplay >= DOGRID_GRIDDISPLAY_MIN && _dyGridDisplay <= DOGRID_GRIDDISPALY_MAX),
              "Invalid Value", true);
    }
    return _dyGridDisplay;
  }

  public boolean isUseMarginsForDrawingGridOrigin() {
    // The result is true when the stored fFollowMargins bit is on.
    return Util.isONOrOFF(_fFollowMargins);
  }
  
  public short get_xaGrid() {
      return _xaGrid;
  }
  
  public short get_yaGrid() {
      return _yaGrid;
  }
  
  public short get_dxaGrid() {
      return _dxaGrid;
  }
  
  public short get_dyaGrid() {
      return _dyaGrid;
  }  

  public void dump_DOGRID() {
    if (JDebug.DUMP) {
      JDebug.dump_println(1, "DOGRID : ");
      JDebug.dump_println(2, "_xaGrid : " + _xaGrid);
      JDebug.dump_println(2, "_yaGrid : " + _yaGrid);
      JDebug.dump_println(2, "_dxaGrid(drawingGridHorizontalSpacing) : " + _dxaGrid);
      JDebug.dump_println(2, "_dyaGrid(drawingGridVerticalSpaciing) : " + _dyaGrid);
      JDebug.dump_println(2, "_dyGridDisplay(displayVerticalDrawingGridEvery) : " + _dyGridDisplay);
      JDebug.dump_println(2, "_fTurnItOff : " + _fTurnItOff);
      JDebug.dump_println(2, "_dxGridDisplay(displayHorizontalDrawingGridEvery) : " + _dxGridDisplay);
      JDebug.dump_println(2, "_fFollowMargins(useMarginsForDrawingGridOrigin) : " + _fFollowMargins);
    }
  }
}
