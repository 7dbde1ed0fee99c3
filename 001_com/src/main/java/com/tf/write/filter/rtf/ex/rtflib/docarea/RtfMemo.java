/*
 * Writes one part of a comment: a start marker, an end marker, or the comment body, chosen by the
 * type fixed in the constructor. The start and end markers write only the id, inside an atrfstart
 * or atrfend group. The content type writes the author data, the chatn word and an annotation
 * destination that holds the date and the child paragraphs. Only the content type accepts
 * paragraphs or tables, and the same id string is written by the markers and by the body's range
 * reference.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfMemo extends AbstractParagraphContainer {

    public static final int TYPE_START = 0;
    public static final int TYPE_END = 1;
    public static final int TYPE_CONTENT = 2;

    /**
     * Stays TYPE_START when the constructor passes an invalid value, because setType then leaves
     * it untouched.
     */
    private int type = TYPE_START;       // 디폴트는 Start타입
    private String id;
    private String initials = null;     // 디폴트는 null
    private String author;
    /**
     * Written as plain decimal text inside the atndate group.
     */
    private int date;
    /**
     * When true, the body adds an atnref group with the id, matching the id written by the start
     * and end markers.
     */
    private boolean hasRange = false;


    /**
     * constructor
     * @param parent
     * @param writer
     * @param type
     */
    public RtfMemo(RtfContainer parent, Writer writer, int type) {

        this(parent, writer, type, null);
    }


    /**
     * constructor
     * @param parent
     * @param writer
     * @param type
     * @param props
     */
    public RtfMemo(RtfContainer parent, Writer writer, int type, RtfProperties props) {

        super(parent, writer, props);
        setType(type);
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writePrefix()
     */
    protected void writePrefix() throws IOException {
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writeSuffix()
     */
    protected void writeSuffix() throws IOException {
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writeContent()
     */
    protected void writeContent() throws IOException {

        // No other value can reach here, because setType rejects anything but the three constants.
        if (type == TYPE_START) {
            writeStartType();
        } else if (type == TYPE_END) {
            writeEndType();
        } else if (type == TYPE_CONTENT) {
            writeCommentContent();
        }
    }

    private void writeStartType() throws IOException {

        writeGroupMark(true);
        writeStarControlWord("atrfstart");
        writeText(id);
        writeGroupMark(false);

    }

    private void writeEndType() throws IOException {

        writeGroupMark(true);
        writeStarControlWord("atrfend");
        writeText(id);
        writeGroupMark(false);

    }

    /**
     * Writes the optional initials and author groups, then chatn, then an annotation group with an
     * optional atnref, the date and the children. For example, with the author set, no initials
     * and hasRange false, the output is {\*\atnauthor name}\chatn{\*\annotation{\*\atndate
     * n}children}.
     */
    private void writeCommentContent() throws IOException {

        if (initials != null) {
            writeGroupMark(true);
            writeStarControlWord("atnid");
            writeText(initials + "");
            writeGroupMark(false);
        }

        if (author != null) {
            writeGroupMark(true);
            writeStarControlWord("atnauthor");
            writeText(author);
            writeGroupMark(false);
        }

        writeControlWord("chatn");

        writeGroupMark(true);
        writeStarControlWord("annotation");

        if (hasRange) {
            writeGroupMark(true);
            writeStarControlWord("atnref");
            writeText(id);
            writeGroupMark(false);
        }

        writeGroupMark(true);
        writeStarControlWord("atndate");
        writeText(date + "");
        writeGroupMark(false);

        // Runs before super.writeContent so that the removal affects what the children write; the
        // annotation group is closed only after them.
        deleteLastParagraphBreakRun();
        super.writeContent();
        writeGroupMark(false);

    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.RtfContainer#newParagraph()
     */
    public RtfParagraph newParagraph() {
        return newParagraph(null);
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.RtfContainer#newParagraph(com.tf.write.filter.rtf.ex.rtflib.RtfProperties)
     */
    public RtfParagraph newParagraph(RtfProperties props) {

        RtfParagraph para = null;

        // Start and end markers return null here, so callers must check for null before adding
        // runs to the result.
        if (type != TYPE_CONTENT) {
            TFLog.debug(TFLog.Category.WRITE, "comment start, end에는 paragraph를 추가할 수 없습니다.");
        } else {
            para = super.newParagraph(props);
        }

        return para;
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.RtfContainer#newTable()
     */
    public RtfTable newTable() {
        return newTable(null);
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.RtfContainer#newTable(com.tf.write.filter.rtf.ex.rtflib.RtfProperties)
     */
    public RtfTable newTable(RtfProperties props) {

        RtfTable table = null;

        // Same rule as newParagraph: a marker type logs the call and returns null instead of a
        // table.
        if (type != TYPE_CONTENT) {
            TFLog.debug(TFLog.Category.WRITE, "comment start, end에는 table을 추가할 수 없습니다.");
        } else {
            table = super.newTable(props);
        }

        return table;
    }

    private void setType(int type) {

        // For example, a type of 5 is logged and the memo keeps writing as a start marker.
        if (type != TYPE_START && type != TYPE_END && type != TYPE_CONTENT) {
            TFLog.debug(TFLog.Category.WRITE, "invalid comment type : " + type);
        } else {
            this.type = type;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitial(String initial) {
        this.initials = initial;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setHasRange(boolean hasRange) {
        this.hasRange = hasRange;
    }
}
