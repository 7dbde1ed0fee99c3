/*
 * Writes one list definition of the list table as a group opened by the list control word. It
 * writes its properties ordered by the List table, then each RtfListLevel child in the order
 * added, and last listid followed by the numeric id. Levels are stored as children, so a level's
 * position among the children is its level number.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfList extends RtfContainer {
    private int listid;

    public RtfList(Writer writer) {
        this(writer, null);
    }

    public RtfList(Writer writer, RtfProperties properties) {
        super(null, writer, properties);
        addPropertiesOrder(PropertiesOrder.getOrderTable("List"));
    }



    protected void writePrefix() throws IOException {
        writeGroupMark(true);
        writeControlWord("list");
    }

    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
    }

    protected void writeContent() throws IOException {
        writeProperties();
        writeChildren();
        writeControlWord("listid" + listid);
    }

    /**
     * Keeps at most nine levels, 0 to 8; a tenth call leaves the list unchanged and only logs.
     */
    public void addListLevel(RtfListLevel listlevel) {
        if (getChildCount() < 9)
            addChild(listlevel);
        else
            TFLog.debug(TFLog.Category.WRITE, "list에 listlevel의 갯수가 이미 9개이므로 추가하지 못하였음..");
    }

    /**
     * list level을 조회한다.
     * 
     * @param level
     *            list level(0 ~ 8)
     * @return RtfListLevel 객체
     */
    public RtfListLevel getListLevel(int level) {
        // Returns null when level is at or past the number of levels added; level 3 on a list with
        // three levels gives null.
        return (getChildCount() <= level) ? null : (RtfListLevel) children.get(level);
    }

    public void setListId(int listid) {
        this.listid = listid;
    }

    public int getListId() {
        return listid;
    }

}
