/*
 * Chooses the opening control words of an endnote group from its type, and inherits the group
 * marks and paragraph writing from AbstractFtnEdn.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.Writer;

/**
 * An endnote ("footnote" with "ftnalt"), or one of the endnote separators.
 */
public class RtfEndnote extends AbstractFtnEdn {

    public RtfEndnote(Writer writer) {
        this(writer, null);
    }

    public RtfEndnote(Writer writer, RtfProperties props) {
        super(writer, props);
    }

    @Override
    protected String getPrefix() {
        switch (getType()) {
        case TYPE_NOTE:
            // The note itself is a footnote group flagged with ftnalt; the escaped backslash puts
            // both words into one prefix string, "footnote\ftnalt".
            return "footnote\\ftnalt";
        case TYPE_SEPARATOR:
            return "aftnsep";
        case TYPE_CONTINUATION_SEPARATOR:
            return "aftnsepc";
        case TYPE_CONTINUATION_NOTICE:
            return "aftncn";
        default:
            TFLog.debug(TFLog.Category.WRITE, "invalid endnote type : " + getType());
            return "";
        }
    }
}
