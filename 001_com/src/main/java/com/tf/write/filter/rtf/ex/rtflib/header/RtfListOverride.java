/*
 * Writes one entry of the list override table on a new line as a group opened by listoverride. It
 * writes the properties ordered by the ListOverride table, then the RtfListOverrideLevel children
 * in the order added, and finally ls followed by the override id. The id comes from a constructor
 * or from setListOverrideId.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * RtfListOverride 중복된 리스트 정보를 나타낸다.
 */
public class RtfListOverride extends RtfContainer {
    private int listOverrideId;

    public RtfListOverride(Writer writer) {
        this(writer, null);
    }

    /**
     * Constructors without an id leave listOverrideId at 0, so the written ls number is 0 until
     * setListOverrideId is called.
     */
    public RtfListOverride(Writer writer, RtfProperties properties) {
        super(null, writer, properties);
        addPropertiesOrder(PropertiesOrder.getOrderTable("ListOverride"));
    }

    public RtfListOverride(Writer writer, int listOverrideId) {
        this(writer, null, listOverrideId);
    }

    public RtfListOverride(Writer writer, RtfProperties properties, int listOverrideId) {
        super(null, writer, properties);
        this.listOverrideId = listOverrideId;

        addPropertiesOrder(PropertiesOrder.getOrderTable("ListOverride"));
    }

    protected void writePrefix() throws IOException {
        writeLineSeparator();
        writeGroupMark(true);
        writeControlWord("listoverride");
    }

    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
    }

    /**
     * The children are written before the ls control word, so the id follows all override levels
     * inside the group.
     */
    protected void writeContent() throws IOException {
        writeProperties();
        writeChildren();
        writeControlWord("ls" + listOverrideId);
    }

    /**
     * Caps the override levels at nine, the same limit RtfList uses; further levels are dropped
     * and only a debug message is logged.
     */
    public void addListOverrideLevel(RtfListOverrideLevel listOverrideLevel) {
        if (getChildCount() < 9)
            addChild(listOverrideLevel);
        else
            TFLog.debug(TFLog.Category.WRITE, "list에 lfolevel(list override level)의 갯수가 이미 9개이므로 추가하지 못하였음..");
    }

    /**
     * list override level을 조회한다.
     * 
     * @param level
     *            list level(0 ~ 8)
     * @return RtfListOverrideLevel 객체
     */
    public RtfListOverrideLevel getListOverrideLevel(int level) {
        return (RtfListOverrideLevel) getChild(level);
    }

    public int getListOverrideId() {
        return listOverrideId;
    }

    public void setListOverrideId(int listOverrideId) {
        this.listOverrideId = listOverrideId;
    }

}
