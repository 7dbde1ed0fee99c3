package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.filter.xmlmodel.aml.HRunContentComment;

/**
 * "\atnid str : The string used to generate an annotation icon. For
 * example, "JN".
 *
 * Group escape depth: \atnid -> 0 \*\atnid -> 1
 */
public final class Dst_ATNID extends Destination {

    /** The HRunContentComment. */
    private HRunContentComment comment;

    /**
     * Constructor.
     * @param reader the RTF reader
     * @param comment the HRunContentComment
     */
    public Dst_ATNID(RTFReader reader, HRunContentComment comment) {
        super(reader);
        this.comment = comment;
    }

    @Override
    public final void handleUnicode(int uval) {
        // The code point is cast to char, so values above U+FFFF are truncated.
        comment.append_initials(Character.toString((char)uval));
    }

    @Override
    public final void handleText(String text) {
        comment.append_initials(text);
    }
  
    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleBytes(byte[] ch_1_Byte) {
        String str = CPGUtility.bytesToUnicode(ch_1_Byte, reader.getCharset());
        
        // The first converted byte after a Unicode character is its fallback and is skipped; the
        // rest is appended to the initials.
        if (isUnicodeOccurred()) {
            comment.append_initials(str.substring(1));
            setUnicodeOccurred(false);
        } else {
            // Initials are appended, so split text pieces join into one string.
            comment.append_initials(str);
        }
    }
}
