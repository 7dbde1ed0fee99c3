package com.tf.write.filter.rtf.destinations.comment;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.filter.xmlmodel.aml.HRunContentComment;

/**
 * "\atnauthor Annotation Author name : Each annotation character
 * in the main body of the document has an author name. This
 * destination is a character string that sets the annotation
 * author name.
 *
 *
 * Group escape depth: \atnauthor -> 0 \*\atnauthor -> 1"
 */
public final class Dst_ATNAUTHOR extends Destination {

    /** The HRunContentComment. */    
    private HRunContentComment comment;
    
    /**
     * Constructor.
     * @param reader the RTF reader 
     * @param comment the HRunContentComment
     */
    public Dst_ATNAUTHOR(RTFReader reader, HRunContentComment comment) {
        super(reader);
        this.comment = comment;
    }

    @Override
    public final void handleUnicode(int uval) {
        // The code point is cast to char, so values above U+FFFF are truncated.
        comment.append_author(Character.toString((char)uval));
    }

    @Override
    public final void handleText(String text) {
        comment.append_author(text);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleBytes(byte[] ch_1_Byte) {
        String str = CPGUtility.bytesToUnicode(ch_1_Byte, reader.getCharset());
        
        // After a Unicode character the first converted byte is its fallback and is skipped; the
        // rest is appended to the author name.
        if (isUnicodeOccurred()) {
            comment.append_author(str.substring(1));
            setUnicodeOccurred(false);
        } else {
            // Author text is appended, so several text pieces in one group join into one name.
            comment.append_author(str);
        }
    }
}
