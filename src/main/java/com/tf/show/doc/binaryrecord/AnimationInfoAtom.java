package com.tf.show.doc.binaryrecord;

import java.io.OutputStream;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class AnimationInfoAtom extends MAtom {

    public AnimationInfoAtom(MHeader header) {
        super(header);
    }

    private int method;
    private int animated;
    private int order;
    private long buildFlag;
    private int direction;

    public int getMethod() {
        return method;
    }

    public int isAnimated() {
        return animated;
    }

    public int getOrder() {
        return order;
    }

    public long getBuildFlag() {
        return buildFlag;
    }

    public int getDirection() {
        return direction;
    }

    public void setAttribute(long value, long value2, long value3, int index, int index2, int index3, int index4, int index5, int index6, int index7, int index8, int index9, int index10) {
        throw new UnsupportedOperationException("setAttribute");
    }

    public void writeAtom(OutputStream outputStream) {
        throw new UnsupportedOperationException("writeAtom");
    }
}
