/*
 * Reads a fixed 16-byte record: a 16-bit istd, reserved 16- and 32-bit fields, a 16-bit word split
 * into a 12-bit table-style property type and 4 high bits, then a further 16-bit and 32-bit field.
 * Only the istd and the 12-bit type are exposed through getters.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.Struct;

public class TableStyleInfo
{
    private int			_istd;				// short(2byte)
    private int			_reserved2;			// short(2byte)
    private long		_reserved4;			// int(4byte)
    
    private int			_iTblStylePrType;	// 12bits
    private short		_reserved8_12;		// 4bits
    
    private int			_reserved10;		// short(2byte)
    private long		_reserved12;		// int(4byte)
    
    public void setData(Struct word, int offset)
    {
        _istd = word.getUINT16At(offset);
        offset += 2;		// short(2byte)
        
        _reserved2 = word.getUINT16At(offset);
        offset += 2;		// short(2byte)
        
        _reserved4 = word.getUINT32At(offset);
        offset += 4;		// int(4byte)
        
        // bit masked
        int ist = word.getUINT16At(offset);
        offset += 2;		// short(2byte)
        
        // The low 12 bits give the type and the high 4 bits are kept apart; for example ist 0xA005
        // gives type 0x005 and _reserved8_12 0xA.
        _iTblStylePrType = ist & 0x0FFF;
        _reserved8_12 = (short)((ist & 0xF000) >> 12);
        
        _reserved10 = word.getUINT16At(offset);
        offset += 2;		// short(2byte)

        // The offset is not advanced after this last field, since setData returns nothing and the
        // record ends here at byte 16.
        _reserved12 = word.getUINT32At(offset);
    }

    /**
     * @return _istd를 반환합니다.
     */
    public int get_istd()
    {
        return _istd;
    }
    /**
     * @return _iTblStylePrType를 반환합니다.
     */
    public int get_iTblStylePrType()
    {
        return _iTblStylePrType;
    }
}
