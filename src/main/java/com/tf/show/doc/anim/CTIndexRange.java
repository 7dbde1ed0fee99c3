package com.tf.show.doc.anim;

public class CTIndexRange extends DocElement {

    public CTIndexRange(String name) {
        super(name);
    }

    private Long start;
    private Long end;

    public void setStart(Long value) {
        this.start = value;
    }

    public void setEnd(Long value) {
        this.end = value;
    }

    public Object getStart() {
        return start;
    }

    public Object getEnd() {
        return end;
    }
}
