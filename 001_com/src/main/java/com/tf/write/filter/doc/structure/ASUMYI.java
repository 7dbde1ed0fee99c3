/*
 * Decodes a 12-byte record, a 16-bit word of packed bit fields, a signed 16-bit value and two
 * signed 32-bit values, and can print them through JDebug.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

public class ASUMYI 
{
    private byte _fValid;
    private byte _fView;
    private byte _iViewBy;
    private byte _fUpdateProps;
    private short _unused0_5;
    private short _wDlgLevel;
    private int _lHightestLevel;
    private int _lCurrentLevel;

    public ASUMYI() {}

    public void setData(Struct struct, int offset)
    {
        // Bit 0 gives fValid, bit 1 fView, bits 2-3 iViewBy, bit 4 fUpdateProps and the top 11
        // bits the rest; for example 0x0027 gives 1, 1, 1, 0 and 1.
        int i16 = struct.getUINT16At(offset);
        offset += 2;

        _fValid = (byte) (i16 & 0x01);
        _fView = (byte) ((i16 & 0x02)>>1);
        _iViewBy = (byte) ((i16 & 0xc)>>2);
        _fUpdateProps = (byte) ((i16 & 0x10)>>4);
        _unused0_5 =  (short) ((i16 & 0xffe0)>>5);

        _wDlgLevel = (short) struct.getINT16At(offset);
        offset += 2;
        _lHightestLevel = (int) struct.getINT32At(offset);
        offset += 4;
        _lCurrentLevel = (int) struct.getINT32At(offset);
    }

    /**
     * Prints nothing unless JDebug.DUMP is set.
     */
    public void dump()
    {
        if (JDebug.DUMP)
        {
            JDebug.dump_println(1, "ASUMYI : ");
            JDebug.dump_println(2, "fValid : " + _fValid);
            JDebug.dump_println(2, "fView : " + _fView);
            JDebug.dump_println(2, "iViewBy : " + _iViewBy);
            JDebug.dump_println(2, "fUpdateProps: " + _fUpdateProps);
            JDebug.dump_println(2, "unused0_5 : " + _unused0_5);
            JDebug.dump_println(2, "wDlgLevel : " + _wDlgLevel);
            JDebug.dump_println(2, "lHighestLevel : " + _lHightestLevel);  
            JDebug.dump_println(2, "lCurrentLevel : " + _lCurrentLevel);  
        }
    }
}
