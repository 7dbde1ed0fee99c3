package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * A footnote or endnote, or one of their separators: a group opened by the control word(s) of
 * {@link #getPrefix()} around the note's paragraphs. Type 0 is the note itself, 1 the separator,
 * 2 the continuation separator and 3 the continuation notice.
 */
public abstract class AbstractFtnEdn extends AbstractParagraphContainer {
    public static final int TYPE_NOTE = 0;
    public static final int TYPE_SEPARATOR = 1;
    public static final int TYPE_CONTINUATION_SEPARATOR = 2;
    public static final int TYPE_CONTINUATION_NOTICE = 3;

    /**
     * A new note is the note itself until set otherwise.
     */
    private int type = TYPE_NOTE;
    /**
     * Null, unlike false, leaves the suppression unset.
     */
    private Boolean suppressRef = null;

    public AbstractFtnEdn(Writer writer, RtfProperties props) {
        // A note is made without a parent container.
        super(null, writer, props);
    }

    public AbstractFtnEdn(Writer writer) {
        this(writer, null);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Whether the note's reference mark is suppressed in the note text; null when not given. */
    public Boolean getSuppressRef() {
        return suppressRef;
    }

    public void setSuppressRef(Boolean suppressRef) {
        this.suppressRef = suppressRef;
    }

    /**
     * The control word(s) opening the group, without the leading backslash, such as
     * "footnote"; empty when the type is unknown.
     */
    protected abstract String getPrefix();

    @Override
    protected void writePrefix() throws IOException {
        // The group is opened before the prefix so the prefix words belong to the note group.
        // writeSuffix closes it, so the two must stay paired.
        writeGroupMark(true);
        String prefix = getPrefix();
        // A null or empty prefix writes only the group, as for an unknown type.
        if (prefix != null && prefix.length() > 0) {
            writeControlWord(prefix);
        }
    }

    /** The note's paragraphs; the last one ends without a paragraph break. */
    @Override
    protected void writeContent() throws IOException {
        // This must run before super.writeContent() writes the children; a change made afterwards
        // would not reach the output.
        deleteLastParagraphBreakRun();
        super.writeContent();
    }

    @Override
    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
    }
}
