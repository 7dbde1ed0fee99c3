/*
 * Represents one header or footer block as a paragraph container with no parent. writePrefix opens
 * a group and writes the control word chosen by type. The inherited content writes the paragraphs,
 * and writeSuffix closes the group. setType must therefore be called before output.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfHeaderFooter extends AbstractParagraphContainer {

    public static final int HEADER = 0;
    public static final int FOOTER = 1;
    public static final int HEADERL = 2;
    public static final int HEADERR = 3;
    public static final int HEADERF = 4;
    public static final int FOOTERL = 5;
    public static final int FOOTERR = 6;
    public static final int FOOTERF = 7;

    /**
     * One of the eight constants above; it defaults to 0, so an instance that is never set writes
     * as a plain header.
     */
    private int type;

    /**
     * @param writer
     */
    public RtfHeaderFooter(Writer writer) {
        this(writer, null);
    }

    /**
     * constructor
     * @param writer
     * @param props
     */
    public RtfHeaderFooter(Writer writer, RtfProperties props) {

        super(null, writer, props);

    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writePrefix()
     */
    protected void writePrefix() throws IOException {

        writeGroupMark(true);
        writeControlWord(getTypeString());

    }


    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writeSuffix()
     */
    protected void writeSuffix() throws IOException {

        writeGroupMark(false);

    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps the type to its control word; for example, FOOTERL (5) gives footerl, and any value
     * outside 0 to 7 gives null.
     */
    private String getTypeString() {

        String type;

        switch (this.type) {
        case HEADER:
            type = "header";
            break;

        case FOOTER:
            type = "footer";
            break;

        case HEADERL:
            type = "headerl";
            break;

        case HEADERR:
            type = "headerr";
            break;

        case HEADERF:
            type = "headerf";
            break;

        case FOOTERL:
            type = "footerl";
            break;

        case FOOTERR:
            type = "footerr";
            break;

        case FOOTERF:
            type = "footerf";
            break;

        default:
            type = null;
            break;
        }

        return type;

    }
}
