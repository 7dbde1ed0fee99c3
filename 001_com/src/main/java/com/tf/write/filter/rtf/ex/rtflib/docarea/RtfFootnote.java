/*
 * Supplies the RTF destination word for a footnote-style group by mapping the type held in
 * AbstractFtnEdn to one of four control words, while the base class does the rest of the output.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.Writer;

public class RtfFootnote extends AbstractFtnEdn {
    /**
     * @param writer
     */
    public RtfFootnote(Writer writer) {
        this(writer, null);
    }

    /**
     * constructor
     * @param writer
     * @param props
     */
    public RtfFootnote(Writer writer, RtfProperties props) {
        super(writer, props);
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.docarea.AbstractFtnEdn#getPrefix()
     */
    protected String getPrefix() {

        // Starts empty, so an unknown type yields an empty prefix after the debug log in the
        // default branch, not null.
        String prefix = new String();

        switch (getType()) {
        case 0:
            prefix = "footnote";
            break;

        case 1:
            prefix = "ftnsep";
            break;

        case 2:
            prefix = "ftnsepc";
            break;

        case 3:
            prefix = "ftncn";
            break;

        default:
            TFLog.debug(TFLog.Category.WRITE, "invalid footnote type : " + getType());
            break;
        }

        return prefix;

    }
}
