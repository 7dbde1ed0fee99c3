/*
 * Writes the leading kinsoku characters as a starred lchars destination group, preceded by a line
 * separator, with the stored string as the group's text. LeadingCharacters replaces that string
 * and affects only output written after the call.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.RtfElement;

import java.io.IOException;
import java.io.Writer;

public class RtfLeadingKinsokuCharacters extends RtfElement {

    private String leadingCharacters = null;

    public RtfLeadingKinsokuCharacters(Writer writer, String s) {
        super(null, writer);
        leadingCharacters = s;
    }



    protected void writePrefix() throws IOException {
        writeLineSeparator();
        writeGroupMark(true);
        writeStarControlWord("lchars");
    }

    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
    }



    protected void writeContent() throws IOException {
        writeText(leadingCharacters);
    }

    public void LeadingCharacters(String s) {
        leadingCharacters = s;
    }

}
