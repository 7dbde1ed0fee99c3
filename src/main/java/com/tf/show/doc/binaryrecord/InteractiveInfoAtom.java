package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.ex.RecordWriter;

import java.io.OutputStream;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * What happens when a shape or a text range is clicked or hovered (16 bytes):
 * <pre>
 * soundRef        4  the sound played
 * exHyperlinkID   4  the hyperlink followed
 * action          1  the kind of action (0 none, 1 macro, 2 run program, 3 jump, 4 hyperlink, ...)
 * oleVerb         1  the verb of an OLE action
 * jump            1  the slide a jump goes to (next, previous, first, last, ...)
 * flags           1  bit 0 animated, bit 1 stop sound, bit 2 custom show return, bit 3 visited
 * hyperlinkType   1  the kind of target
 * unused          3
 * </pre>
 */
public class InteractiveInfoAtom extends MAtom {

    /**
     * The header is kept as given; only the other constructors' callers decide its length.
     */
    public InteractiveInfoAtom(MHeader header) {
        super(header);
    }

    public int _action;
    /**
     * Boxed so it can be null; a null id is written as 0.
     */
    public Integer _exHyperlinkID;
    public int _jump;
    public int _hyperlinkType;
    public int _soundRef;
    public int _oleVerb;
    public int _flags;
    private int unused1, unused2, unused3;

    /** Sets the values as read from the file, in file order. */
    public void setAttribute(int soundRef, int exHyperlinkID, int action, int oleVerb, int jump, int flags,
            int hyperlinkType, int unused1, int unused2, int unused3) {
        this._soundRef = soundRef;
        // Values read from a file always give a non-null id.
        this._exHyperlinkID = Integer.valueOf(exHyperlinkID);
        this._action = action;
        this._oleVerb = oleVerb;
        this._jump = jump;
        this._flags = flags;
        this._hyperlinkType = hyperlinkType;
        this.unused1 = unused1;
        this.unused2 = unused2;
        this.unused3 = unused3;
    }

    public int getAction() {
        return _action;
    }

    /** Writes the 16 bytes of the atom's body. */
    public void writeAtom(OutputStream out) {
        RecordWriter.writeSInt4(out, _soundRef);
        // Writing 0 for a null id keeps the body at its fixed 16 bytes.
        RecordWriter.writeSInt4(out, _exHyperlinkID == null ? 0 : _exHyperlinkID.intValue());
        // Each one-byte field keeps only its low 8 bits, so 0x104 is written as 4.
        RecordWriter.writeUByte(out, _action & 0xff);
        RecordWriter.writeUByte(out, _oleVerb & 0xff);
        RecordWriter.writeUByte(out, _jump & 0xff);
        RecordWriter.writeUByte(out, _flags & 0xff);
        RecordWriter.writeUByte(out, _hyperlinkType & 0xff);
        RecordWriter.writeUByte(out, unused1 & 0xff);
        RecordWriter.writeUByte(out, unused2 & 0xff);
        RecordWriter.writeUByte(out, unused3 & 0xff);
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The header is cloned so the copy and the original don't share it.
        InteractiveInfoAtom copy = new InteractiveInfoAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy._action = _action;
        // An Integer can't be changed, so the copy may share it.
        copy._exHyperlinkID = _exHyperlinkID;
        copy._jump = _jump;
        copy._hyperlinkType = _hyperlinkType;
        copy._soundRef = _soundRef;
        copy._oleVerb = _oleVerb;
        copy._flags = _flags;
        copy.unused1 = unused1;
        copy.unused2 = unused2;
        copy.unused3 = unused3;
        return copy;
    }
}
