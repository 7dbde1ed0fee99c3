package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class CommentAtom extends MAtom {

    public CommentAtom(MHeader header) {
        super(header);
    }

    public Object _memoIndex;
    public Object _year;
    public Object _month;
    public Object _date;
    public Object _day;
    public Object _unknown;
    public Object _x;
    public Object _y;
}
