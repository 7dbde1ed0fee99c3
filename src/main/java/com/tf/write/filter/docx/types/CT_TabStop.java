package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A tab stop (w:tab): its alignment and leader.
 */
public final class CT_TabStop {

    private CT_TabStop() {
    }

    /** The alignment, as the tab alignment code of the model. */
    public static int getVal(Attributes attrs) throws SAXException {
        // Unlike the leader, an absent val is passed straight to ST_TabJc.
        return ST_TabJc.constant(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).toWriteValue();
    }

    /** The leader, as the tab leader code of the model; none when not given. */
    public static int getLeader(Attributes attrs) throws SAXException {
        String leader = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leader");
        // A missing leader gives 0 without consulting ST_TabTlc, so only present leaders are
        // converted.
        return leader == null ? 0 : ST_TabTlc.constant(leader).toWriteValue();
    }
}
