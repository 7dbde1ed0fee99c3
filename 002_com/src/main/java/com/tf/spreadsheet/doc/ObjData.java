/*
 * Holds an object record as a type code, a grbit word and sub-record bytes, compared by value in
 * equals. The static factory builds a pivot auto-filter instance from fixed class-level values.
 */
package com.tf.spreadsheet.doc;

public final class ObjData
{
  private static short autoFilterType = 20;
  private static short autoFilterGrbit = 8449;
  private static byte[] defaultAutoFilterSubRecord = { 12, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 0, 1, 0, 10, 0, 0, 0, 16, 0, 1, 0, 19, 0, -18, 31, 0, 0, 0, 0, 4, 0, 1, 3, 0, 0, 2, 0, 14, 0, 106, 0, 0, 0, 0, 0 };
  
  private static byte[] defaultPivotAutoFilterSubRecord = { 12, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 0, 1, 0, 10, 0, 0, 0, 16, 0, 1, 0, 19, 0, -18, 31, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 2, 0, 8, 0, 0, 0, 0, 0, 0, 0 };
  
  /**
   * These starting values never survive, since the only constructor assigns all three fields.
   */
  short type = 30;
  short grbit = 24593;
  byte[] subRecord;
  
  public ObjData(short type, short grbit, byte[] subRecord)
  {
    this.type = type;
    this.grbit = grbit;
    this.subRecord = subRecord;
  }
  
  public final short getType()
  {
    return type;
  }
  
  public final short getGrbit()
  {
    return grbit;
  }
  
  public final byte[] getSubRecord()
  {
    return subRecord;
  }
  
  /**
   * Each call returns a new ObjData that shares the one static byte array, so writing into its
   * sub-record changes every such instance.
   */
  public static ObjData getDefaultPivotAutoFilterObjData()
  {
    return new ObjData(autoFilterType, autoFilterGrbit, defaultPivotAutoFilterSubRecord);
  }
  
  @Override
  public final boolean equals(Object o)
  {
    if (o != null)
    {
      ObjData other = (ObjData)o;
      // Sub-records match only when they have equal length and equal bytes at each position.
      if ((type == other.type) && (grbit == other.grbit) && (subRecord.length == other.subRecord.length))
      {
        int i = 0;
        for (int n = subRecord.length; i < n; i++) {
          if (subRecord[i] != other.subRecord[i]) {
            return false;
          }
        }
        return true;
      }
    }
    return false;
  }
}
