/*
 * Holds a comment record's integer fields and one byte array, and copies the record. The copy gets
 * its own clone of the array, so writing to one array leaves the other unchanged.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class CommentAtom extends MAtom {

    public CommentAtom(MHeader header) {
        super(header);
    }

    public int _memoIndex;
    public int _year;
    public int _month;
    public int _date;
    public int _day;
    public byte[] _unknown;
    public int _x;
    public int _y;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        CommentAtom copy = new CommentAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy._memoIndex = _memoIndex;
        copy._year = _year;
        copy._month = _month;
        copy._date = _date;
        copy._day = _day;
        // A null array stays null in the copy.
        copy._unknown = _unknown == null ? null : _unknown.clone();
        copy._x = _x;
        copy._y = _y;
        return copy;
    }
}
