/*
 * Writes one lfolevel group holding the listoverrideformat control word, followed by the full
 * output of the attached RtfListLevel as its own nested group.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfListOverrideLevel extends RtfElement {
    private RtfListLevel listlevel;

    public RtfListOverrideLevel(Writer writer) {
        this(writer, null);
    }

    public RtfListOverrideLevel(Writer writer, RtfProperties properties) {
        super(null, writer, properties);
    }


    protected void writePrefix() throws IOException {
        writeGroupMark(true);
        writeControlWord("lfolevel");
    }

    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
    }

    /**
     * listlevel is used without a null check, so setListlevel must be called before this element
     * is written.
     */
    protected void writeContent() throws IOException {
        writeControlWord("listoverrideformat");
        listlevel.writeRtf();
    }

    public RtfListLevel getListlevel() {
        return listlevel;
    }

    public void setListlevel(RtfListLevel listlevel) {
        this.listlevel = listlevel;
    }
}
