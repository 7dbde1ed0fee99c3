package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.ex.RecordWriter;

import java.io.OutputStream;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * The slide show information of one slide (record type 1017, 16 bytes): how long the slide
 * stays, the transition effect with its direction and speed, and how the show advances.
 * <pre>
 * slideTime  4  milliseconds before the slide advances by itself
 * soundIdRef 4  the transition sound
 * direction  1  the effect's variant
 * effectType 1  the effect
 * flags      2  bit 0 advance on click, bit 2 hidden, bit 4 sound, bit 6 loop sound,
 *               bit 8 stop sound, bit 10 advance after time, bit 12 cursor visible
 * speed      1  0 slow, 1 medium, 2 fast
 * unused     3
 * </pre>
 */
public class SSlideInfoAtom extends MAtom {

    /**
     * MANUAL_ADVANCE and HIDDEN are bits of the low flag byte. AUTO_ADVANCE (0x0400) is bit 2 of
     * the high byte, which setTime(4) sets.
     */
    private static final int MANUAL_ADVANCE = 0x0001;
    private static final int HIDDEN = 0x0004;
    private static final int AUTO_ADVANCE = 0x0400;

    private int method;
    /**
     * With these defaults a new atom has no transition (effect 0, direction 2), runs fast and
     * advances on click.
     */
    private int direction = 2;
    private int effectSpeed = 2;
    private long slideTime;
    private int soundIdRef;
    /** The low flag byte: advance on click (bit 0), hidden (bit 2), sound bits. */
    private int mouseClick = 1;
    /** The high flag byte: stop sound (bit 0), advance after time (bit 2), cursor (bit 4). */
    private int time;
    /**
     * Kept apart from bit 2 of mouseClick; flags() writes it over that bit.
     */
    private boolean hideSlide;
    private int unused1, unused2, unused3;

    public SSlideInfoAtom(MHeader header) {
        super(header);
        // a new atom has the fixed length of its body; a read one keeps the length read
        if (header != null && header.getLength() == 0) {
            setRecordLength(16);
        }
    }

    /** A new slide show info atom (record type 1017, 16 bytes) with every value the default. */
    public SSlideInfoAtom() {
        super(new MHeader(0, 1017, 16));
    }

    /** Sets the values as read from the file, in file order. */
    public void setAttribute(int slideTime, int soundIdRef, int direction, int effectType, int flagsLow,
            int flagsHigh, int speed, int unused1, int unused2, int unused3) {
        this.slideTime = slideTime;
        this.soundIdRef = soundIdRef;
        this.direction = direction;
        this.method = effectType;
        this.mouseClick = flagsLow;
        this.time = flagsHigh;
        // When read, the hidden state comes from bit 2 of the low byte, and mouseClick keeps it
        // too.
        this.hideSlide = (flagsLow & HIDDEN) != 0;
        this.effectSpeed = speed;
        this.unused1 = unused1;
        this.unused2 = unused2;
        this.unused3 = unused3;
    }

    private int flags() {
        // Bit 2 always follows hideSlide, so setHideSlide wins over setMouseClick. For example,
        // mouseClick 5 with hideSlide false gives a low byte of 1.
        int low = (mouseClick & ~HIDDEN) | (hideSlide ? HIDDEN : 0);
        // mouseClick 1 with time 4 gives 0x0401: advance on click and after the slide time.
        return (low & 0xff) | ((time & 0xff) << 8);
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
        return (flags() & MANUAL_ADVANCE) != 0;
    }

    public boolean isTimeMode() {
        return (flags() & AUTO_ADVANCE) != 0;
    }

    public long getSlideTime() {
        return slideTime;
    }

    public boolean isHideSlide() {
        return hideSlide;
    }

    /** Writes the 16 bytes of the atom's body. */
    public void writeAtom(OutputStream out) {
        // Every assignment to slideTime in this class comes from an int, so the cast loses
        // nothing.
        int t = (int) slideTime;
        RecordWriter.writeSInt4(out, t);
        RecordWriter.writeSInt4(out, soundIdRef);
        RecordWriter.writeUByte(out, direction & 0xff);
        RecordWriter.writeUByte(out, method & 0xff);
        int f = flags();
        RecordWriter.writeUByte(out, f & 0xff);
        // The low byte goes first, as the two-byte flags field is stored low byte first.
        RecordWriter.writeUByte(out, (f >>> 8) & 0xff);
        RecordWriter.writeUByte(out, effectSpeed & 0xff);
        RecordWriter.writeUByte(out, unused1 & 0xff);
        RecordWriter.writeUByte(out, unused2 & 0xff);
        RecordWriter.writeUByte(out, unused3 & 0xff);
    }


    /** Sets the effect and its direction. Effect 0 with direction 2 means no transition. */
    public void setAnimationType(int effectType, int direction) {
        this.method = effectType;
        this.direction = direction;
    }

    public void setEffectSpeed(int speed) {
        this.effectSpeed = speed;
    }

    /** Sets the low flag byte; 1 is advance on click. */
    public void setMouseClick(int flags) {
        this.mouseClick = flags;
    }

    /** Sets the high flag byte; 4 is advance after the slide time. */
    public void setTime(int flags) {
        this.time = flags;
    }

    public void setSlideTime(int millis) {
        this.slideTime = millis;
    }

    public void setHideSlide(boolean flag) {
        this.hideSlide = flag;
    }

    /** Whether the slide has a transition effect other than the plain cut. */
    public boolean isTransition() {
        // Effect 0 with direction 2 is the plain cut. Effect 0 with any other direction counts as
        // a transition.
        return !(method == 0 && direction == 2);
    }

    /** Whether the transition runs at the default (fast) speed. */
    public boolean isDefaultSpeed() {
        return effectSpeed == 2;
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        SSlideInfoAtom copy = new SSlideInfoAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.method = method;
        copy.direction = direction;
        copy.effectSpeed = effectSpeed;
        copy.slideTime = slideTime;
        copy.soundIdRef = soundIdRef;
        copy.mouseClick = mouseClick;
        copy.time = time;
        copy.hideSlide = hideSlide;
        copy.unused1 = unused1;
        copy.unused2 = unused2;
        copy.unused3 = unused3;
        return copy;
    }
}
