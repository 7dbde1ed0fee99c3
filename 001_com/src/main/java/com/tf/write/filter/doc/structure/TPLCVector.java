/*
 * Reads an optional block: a 16-bit count and, when it is nonzero, nine unsigned 32-bit values
 * stored as Integers. setData returns the offset just past what it read, 2 bytes for a zero count
 * and 38 otherwise. _tplcs stays null until a nonzero count is read, so get_tplc needs that first.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

import java.util.Vector;

/**
 * Nine TPLC values, read after a 16-bit count that is either 0 or 0x12.
 */
public class TPLCVector
{
    Vector _tplcs; // Integer
    
    public TPLCVector()
    {
        _tplcs = null;
    }

    public int setData(Struct word, int offset)
    {
        int count = word.getUINT16At(offset);
        offset += 2;
        if (count == 0)
        {
            return offset;
        }

        if (JDebug.DEBUG)
        {
            JDebug.ASSERT((count == 18), "0x12이외의 값이 존재 하네...? " + count);
        }

        _tplcs = new Vector(9);
        // Always nine values, whatever the nonzero count is; the count is checked only in the
        // debug assertion.
        for (int i = 0; i < 9; i++, offset += 4)
        {
            _tplcs.addElement(new Integer((int) word.getUINT32At(offset)));
        }

        return offset;
    }
    
    public int get_tplc(int i)
    {
        return ((Integer)_tplcs.get(i)).intValue();
    }
    
    public Vector get_tplcs()
    {
        return _tplcs;
    }
}
