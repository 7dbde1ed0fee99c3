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
}
