package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * The slide show settings of a document (record type 1025): pen color, restart time, slide range
 * or custom show, and the flags (auto advance, skip builds, use range, use custom show, browse
 * mode, kiosk mode, skip narration, loop, hide scroll bar).
 */
public class SSDocInfoAtom extends MAtom {

    /**
     * One bit of flags per setting. Each setter changes only its own bit, so bits above 0x100 keep
     * what was read.
     */
    private static final int AUTO_ADVANCE = 0x1;
    private static final int SKIP_BUILDS = 0x2;
    private static final int USE_SLIDE_RANGE = 0x4;
    private static final int USE_NAMED_SHOW = 0x8;
    private static final int BROWSE_MODE = 0x10;
    private static final int KIOSK_MODE = 0x20;
    private static final int SKIP_NARRATION = 0x40;
    private static final int LOOP = 0x80;
    private static final int HIDE_SCROLL_BAR = 0x100;

    public long penColor;
    public int restartTime;
    /**
     * These are 16 bits wide; the setters take an int and keep only its low 16 bits.
     */
    public short startSlide;
    public short endSlide;
    public String namedShow;
    public int flags;
    public int unknown;

    /** Whether the settings were read from a file (and so may be written back as they are). */
    private boolean edit;

    public SSDocInfoAtom(MHeader header) {
        super(header);
    }

    private boolean isSet(int bit) {
        return (flags & bit) != 0;
    }

    private void set(int bit, boolean on) {
        // Clearing LOOP from 0x85 gives 0x05; setting it on 0x05 gives 0x85 again.
        flags = on ? (flags | bit) : (flags & ~bit);
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isAutoAdvance() {
        return isSet(AUTO_ADVANCE);
    }

    public void setAutoAdvance(boolean on) {
        set(AUTO_ADVANCE, on);
    }

    public boolean isAnimationSkip() {
        return isSet(SKIP_BUILDS);
    }

    public void setAnimationSkip(boolean on) {
        set(SKIP_BUILDS, on);
    }

    /** Whether the show plays a range of slides. */
    public boolean useSlideRange() {
        return isSet(USE_SLIDE_RANGE);
    }

    public void setSlideRange(boolean on) {
        set(USE_SLIDE_RANGE, on);
    }

    /** Whether the show plays a custom show. */
    public boolean useNamedShow() {
        return isSet(USE_NAMED_SHOW);
    }

    /**
     * This sets only the flag; the name is set by setNamedShow(String).
     */
    public void setNamedShow(boolean on) {
        set(USE_NAMED_SHOW, on);
    }

    public boolean isBrowseModeOn() {
        return isSet(BROWSE_MODE);
    }

    public void setBrowseModeOn(boolean on) {
        set(BROWSE_MODE, on);
    }

    public boolean isKioskModeOn() {
        return isSet(KIOSK_MODE);
    }

    public void setKioskModeOn(boolean on) {
        set(KIOSK_MODE, on);
    }

    public boolean isSkipNarration() {
        return isSet(SKIP_NARRATION);
    }

    public void setSkipNarration(boolean on) {
        set(SKIP_NARRATION, on);
    }

    public boolean isLoopContinously() {
        return isSet(LOOP);
    }

    public void setLoopContinously(boolean on) {
        set(LOOP, on);
    }

    public boolean isHideScrollbar() {
        return isSet(HIDE_SCROLL_BAR);
    }

    public void setHideScrollbar(boolean on) {
        set(HIDE_SCROLL_BAR, on);
    }

    public void setStartSlide(int startSlide) {
        // The cast keeps the low 16 bits, so 70000 becomes 4464.
        this.startSlide = (short) startSlide;
    }

    public void setEndSlide(int endSlide) {
        this.endSlide = (short) endSlide;
    }

    public short getStartSlide() {
        return startSlide;
    }

    public short getEndSlide() {
        return endSlide;
    }

    /** Sets the name of the custom show played; an empty name plays no custom show. */
    public void setNamedShow(String name) {
        this.namedShow = name;
    }

    public String getNamedShow() {
        return namedShow;
    }

    public long getPenColor() {
        return penColor;
    }

    public void setPenColor(long penColor) {
        this.penColor = penColor;
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The name is a String and is shared; the other fields are copied by value.
        SSDocInfoAtom copy = new SSDocInfoAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.penColor = penColor;
        copy.restartTime = restartTime;
        copy.startSlide = startSlide;
        copy.endSlide = endSlide;
        copy.namedShow = namedShow;
        copy.flags = flags;
        copy.unknown = unknown;
        copy.edit = edit;
        return copy;
    }
}
