/*
 * Builds a single bookmark start or end mark as a starred destination group. The prefix and suffix
 * are empty, so all output comes from writeContent, and nothing is written until a name has been
 * set.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;

import java.io.IOException;
import java.io.Writer;

/**
 * A bookmark mark: "{\*\bkmkstart name}" for type 0, "{\*\bkmkend name}" for type 1.
 */
public class RtfBookmark extends RtfElement {
    public static final int TYPE_START = 0;
    public static final int TYPE_END = 1;

    private final int type;
    private String name;

    public RtfBookmark(RtfContainer parent, Writer writer, int type) {
        super(parent, writer);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void writePrefix() throws IOException {
    }

    @Override
    protected void writeContent() throws IOException {
        // A mark without a name is skipped entirely, so an unnamed bookmark leaves no empty group
        // in the output.
        if (name == null) {
            return;
        }
        writeGroupMark(true);
        // Any type other than TYPE_END, not only 0, is written as a start.
        writeStarControlWord(type == TYPE_END ? "bkmkend" : "bkmkstart");
        writeText(name);
        writeGroupMark(false);
    }

    @Override
    protected void writeSuffix() throws IOException {
    }
}
