/*
 * Decodes one shape property entry at a given offset of a Struct into public fields: a 16-bit word
 * split into a property id and two flags, then a value. dump prints these when JDebug.DUMP is on.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

public class FOPTE {
    
    public final static int OPT_pib = 0x0104;
    public final static int OPT_pihiShape = 0x0382;
    public final static int OPT_dxWrapDistLeft = 0x0384;//dxWrapDistLeft
    public final static int OPT_dxWrapDistRight = 0x0386;//dxWrapDistRight
    public final static int OPT_dyWrapDistTop = 0x0385;//dyWrapDistTop
    public final static int OPT_dyWrapDistBottom = 0x0387;//dyWrapDistBottom
    
    public int _pid;
    public int _fBid;
    public int _fComplex;
    public long _op;

    public void setData(Struct struct, int offset) {
        int bitFields = struct.getUINT16At( offset );
        offset += 2;
        // pid keeps the low 14 bits, so 0xC384 gives pid 0x0384, fBid 1 and fComplex 1.
        _pid = bitFields & 0x3fff;
        _fBid = (bitFields & 0x4000) >> 14;   
        _fComplex = (bitFields & 0x8000) >> 15;
        // these properties are read byte by byte as a 3-byte value
        if (_pid == 0x01c0
            || _pid == 0x01c2
            || _pid == 0x0181) {
            // The first byte becomes the high byte, so bytes 01 02 03 give 0x010203; the fourth
            // byte is not read.
            _op = (struct.getUINT8At(offset) << 16) |
                      (struct.getUINT8At(offset + 1 ) << 8) |
                      (struct.getUINT8At(offset + 2 ));
        } else {
            _op = struct.getUINT32At(offset);
        }
    }
    
    public void dump( int j ){
        if( JDebug.DUMP ) {
            JDebug.dump_println(1, "FOPTE : " + j);
            JDebug.dump_println(2, "pid() : " + _pid);
            JDebug.dump_println(2, "fBid() : " + _fBid);
            JDebug.dump_println(2, "fComplex() : " + _fComplex);
            JDebug.dump_println(2, "op() : " + _op);
        }
    }
}
