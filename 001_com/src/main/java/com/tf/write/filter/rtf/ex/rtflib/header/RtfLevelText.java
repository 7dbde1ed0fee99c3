/*
 * Writes a list level's leveltext group. The group opens with the leveltext control word, then the
 * properties ordered by the LevelText table, then a space and the raw text when it is not null.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * RtfLevelText number string
 */
public class RtfLevelText extends RtfElement {
    private String leveltext;

    public RtfLevelText(Writer writer, String leveltext) {
        this(writer, leveltext, null);
    }

    public RtfLevelText(Writer writer, String leveltext, RtfProperties properties) {
        super(null, writer, properties);
        this.leveltext = leveltext;

        addPropertiesOrder(PropertiesOrder.getOrderTable("LevelText"));
    }



    protected void writePrefix() throws IOException {
        writeGroupMark(true);
        writeControlWord("leveltext");
    }

    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
    }

    /**
     * The semicolon is written even when leveltext is null, so the group always ends with a
     * terminator; text "abc" yields the properties, then " abc", then ";".
     */
    protected void writeContent() throws IOException {
        writeProperties();

        if (leveltext != null)
        {
            write(" ");
            write(leveltext);
        }

        write(";");
    }

}
