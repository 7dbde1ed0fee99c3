package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class CommentAtom extends MAtom {

    public CommentAtom(MHeader header) {
        super(header);
    }
}
