package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class SSDocInfoAtom extends MAtom {

    public SSDocInfoAtom(MHeader header) {
        super(header);
    }

    public long penColor;
    public int restartTime;
    public short startSlide;
    public short endSlide;
    public String namedShow;
    public int flags;
    public int unknown;
    private boolean edit;
    private boolean browseModeOn;
    private boolean hideScrollbar;
    private boolean kioskModeOn;
    private Object loopContinously;
    private boolean skipNarration;
    private boolean animationSkip;
    private Object startSlide;
    private Object endSlide;
    private Object namedShow;
    private Object autoAdvance;
    private Object penColor;
    private boolean slideRange;

    public void setEdit(boolean flag) {
        this.edit = flag;
    }

    public boolean isBrowseModeOn() {
        return browseModeOn;
    }

    public boolean isHideScrollbar() {
        return hideScrollbar;
    }

    public boolean isKioskModeOn() {
        return kioskModeOn;
    }

    public Object isLoopContinously() {
        return loopContinously;
    }

    public boolean isSkipNarration() {
        return skipNarration;
    }

    public boolean isAnimationSkip() {
        return animationSkip;
    }

    /** Whether the show plays a range of slides (flag bit 2). */
    public boolean useSlideRange() {
        return (flags & 0x4) != 0;
    }

    public Object getStartSlide() {
        return startSlide;
    }

    public Object getEndSlide() {
        return endSlide;
    }

    /** Whether the show plays a custom show (flag bit 3). */
    public boolean useNamedShow() {
        return (flags & 0x8) != 0;
    }

    public Object getNamedShow() {
        return namedShow;
    }

    public Object isAutoAdvance() {
        return autoAdvance;
    }

    public Object getPenColor() {
        return penColor;
    }

    public void setBrowseModeOn(boolean flag) {
        this.browseModeOn = flag;
    }

    public void setHideScrollbar(boolean flag) {
        this.hideScrollbar = flag;
    }

    public void setKioskModeOn(boolean flag) {
        this.kioskModeOn = flag;
    }

    public void setLoopContinously(boolean flag) {
        this.loopContinously = flag;
    }

    public void setSkipNarration(boolean flag) {
        this.skipNarration = flag;
    }

    public void setAnimationSkip(boolean flag) {
        this.animationSkip = flag;
    }

    public void setSlideRange(boolean flag) {
        this.slideRange = flag;
    }

    public void setNamedShow(boolean flag) {
        this.namedShow = flag;
    }

    public void setStartSlide(int index) {
        this.startSlide = index;
    }

    public void setEndSlide(int index) {
        this.endSlide = index;
    }

    public void setAutoAdvance(boolean flag) {
        this.autoAdvance = flag;
    }

    public void setPenColor(int index) {
        this.penColor = index;
    }
}
