package com.tf.show.doc.binaryrecord;

import java.io.OutputStream;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SSlideInfoAtom extends MAtom {

    public SSlideInfoAtom(MHeader header) {
        super(header);
    }

    private int method;
    private int direction;
    private int effectSpeed;
    private boolean mouseClickMode;
    private boolean timeMode;
    private long slideTime;
    private boolean hideSlide;
    private int mouseClick;
    private int time;
    private boolean transition;
    private boolean defaultSpeed;

    /** A new slide show info atom (record type 1017, 16 bytes). */
    public SSlideInfoAtom() {
        super(new MHeader(0, 1017, 16));
    }

    public void setAttribute(int index, int index2, int index3, int index4, int index5, int index6, int index7, int index8, int index9, int index10) {
        throw new UnsupportedOperationException("setAttribute");
    }

    public int getMethod() {
        return method;
    }

    public int getDirection() {
        return direction;
    }

    public int getEffectSpeed() {
        return effectSpeed;
    }

    public boolean isMouseClickMode() {
        return mouseClickMode;
    }

    public boolean isTimeMode() {
        return timeMode;
    }

    public long getSlideTime() {
        return slideTime;
    }

    public boolean isHideSlide() {
        return hideSlide;
    }

    public void writeAtom(OutputStream outputStream) {
        throw new UnsupportedOperationException("writeAtom");
    }

    public void setAnimationType(int index, int index2) {
        throw new UnsupportedOperationException("setAnimationType");
    }

    public void setEffectSpeed(int index) {
        this.effectSpeed = index;
    }

    public void setMouseClick(int index) {
        this.mouseClick = index;
    }

    public void setTime(int index) {
        this.time = index;
    }

    public void setSlideTime(int index) {
        this.slideTime = index;
    }

    public void setHideSlide(boolean flag) {
        this.hideSlide = flag;
    }

    public boolean isTransition() {
        return transition;
    }

    public boolean isDefaultSpeed() {
        return defaultSpeed;
    }
}
