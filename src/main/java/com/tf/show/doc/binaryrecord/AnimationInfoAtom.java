package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.ex.RecordWriter;

import java.io.OutputStream;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * The old (PowerPoint 97) build animation of one shape, record type 4081, 28 bytes:
 * <pre>
 * dimColor        4  the colour the shape dims to after its build
 * flags           4  bit 0 reverse, bit 2 automatic, bit 4 sound, bit 6 stop sound, bit 8 play,
 *                    bit 10 synchronous, bit 12 hide, bit 14 animate background
 * soundIdRef      4
 * delayTime       4  milliseconds before an automatic build starts
 * orderID         2  the position of the build in the slide's sequence
 * slideCount      2
 * animBuildType   1  0 no build, 1 as one object, 2.. by paragraph level
 * animEffect      1  the effect
 * animDirection   1  the effect's variant
 * animAfterEffect 1
 * subEffect       1  text build unit
 * oleVerb         1
 * unused          2
 * </pre>
 */
public class AnimationInfoAtom extends MAtom {

    public AnimationInfoAtom(MHeader header) {
        super(header);
    }

    private long dimColor;
    private long buildFlag;
    private long soundIdRef;
    private int delayTime;
    private int order;
    private int slideCount;
    private int animated;
    private int method;
    private int direction;
    private int afterEffect;
    private int subEffect;
    private int oleVerb;
    private int unused;

    public int getMethod() {
        return method;
    }

    /** Whether the shape is built at all. */
    public boolean isAnimated() {
        // Build type 0 means no build. Every other type, including the paragraph-level builds,
        // counts as animated.
        return animated != 0;
    }

    public int getBuildType() {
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

    public int getDelayTime() {
        return delayTime;
    }

    public long getDimColor() {
        return dimColor;
    }

    public int getAfterEffect() {
        return afterEffect;
    }

    public int getSubEffect() {
        return subEffect;
    }

    /** Sets the values as read from the file, in file order. */
    public void setAttribute(long dimColor, long flags, long soundIdRef, int delayTime, int orderID, int slideCount,
            int buildType, int effect, int direction, int afterEffect, int subEffect, int oleVerb, int unused) {
        this.dimColor = dimColor;
        this.buildFlag = flags;
        this.soundIdRef = soundIdRef;
        this.delayTime = delayTime;
        this.order = orderID;
        this.slideCount = slideCount;
        this.animated = buildType;
        this.method = effect;
        this.direction = direction;
        this.afterEffect = afterEffect;
        this.subEffect = subEffect;
        this.oleVerb = oleVerb;
        this.unused = unused;
    }

    /** Writes the 28 bytes of the atom's body. */
    public void writeAtom(OutputStream out) {
        // Order and widths must follow the layout above: 4+4+4+4+2+2+6×1+2 = 28 bytes. The long
        // fields are cast to int, keeping their low 32 bits, so 0xFFFFFFFFL is written as FF FF FF
        // FF.
        RecordWriter.writeSInt4(out, (int) dimColor);
        RecordWriter.writeSInt4(out, (int) buildFlag);
        RecordWriter.writeSInt4(out, (int) soundIdRef);
        RecordWriter.writeSInt4(out, delayTime);
        RecordWriter.writeSInt2(out, order);
        RecordWriter.writeSInt2(out, slideCount);
        // Each one-byte field is masked to its low byte, so a value of 256 would be written as 0.
        RecordWriter.writeUByte(out, animated & 0xff);
        RecordWriter.writeUByte(out, method & 0xff);
        RecordWriter.writeUByte(out, direction & 0xff);
        RecordWriter.writeUByte(out, afterEffect & 0xff);
        RecordWriter.writeUByte(out, subEffect & 0xff);
        RecordWriter.writeUByte(out, oleVerb & 0xff);
        RecordWriter.writeSInt2(out, unused);
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The header is cloned so the copy's header can change without touching this record. A
        // null header stays null.
        AnimationInfoAtom copy = new AnimationInfoAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            // The data array is cloned, so changing the copy's bytes leaves this record's bytes
            // untouched.
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.dimColor = dimColor;
        copy.buildFlag = buildFlag;
        copy.soundIdRef = soundIdRef;
        copy.delayTime = delayTime;
        copy.order = order;
        copy.slideCount = slideCount;
        copy.animated = animated;
        copy.method = method;
        copy.direction = direction;
        copy.afterEffect = afterEffect;
        copy.subEffect = subEffect;
        copy.oleVerb = oleVerb;
        copy.unused = unused;
        return copy;
    }
}
