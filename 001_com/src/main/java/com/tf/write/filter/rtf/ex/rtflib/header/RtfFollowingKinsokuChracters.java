/*
 * Writes the following kinsoku characters on a new line as a starred fchars destination group with
 * the stored string as its text. The constructor supplies the string, and setFollowingCharacters
 * can replace it before the element is written.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.RtfElement;

import java.io.IOException;
import java.io.Writer;

public class RtfFollowingKinsokuChracters extends RtfElement {
    private String followingCharacters = null;

    public RtfFollowingKinsokuChracters(Writer writer, String s) {
        super(null, writer);
        followingCharacters = s;
    }



    protected void writePrefix() throws IOException {
        writeLineSeparator();
        writeGroupMark(true);
        writeStarControlWord("fchars");
    }

    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
    }



    protected void writeContent() throws IOException {
        writeText(followingCharacters);
    }

    public void setFollowingCharacters(String s) {
        followingCharacters = s;
    }

}
