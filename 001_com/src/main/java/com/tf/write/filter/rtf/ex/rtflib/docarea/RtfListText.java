/*
 * Writes a paragraph's list text as a listtext group, with its formatting in the run property
 * order and no parent element.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;

import java.io.IOException;
import java.io.Writer;

public class RtfListText extends RtfElement {

    /**
     * Null until setText is called, and while it is null writeContent writes nothing.
     */
    private String listText;

    /**
     * @param writer
     */
    public RtfListText(Writer writer) {

        super(null, writer);
        addPropertiesOrder(PropertiesOrder.getOrderTable("Run"));
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writePrefix()
     */
    protected void writePrefix() throws IOException {
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writeSuffix()
     */
    protected void writeSuffix() throws IOException {
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writeContent()
     */
    protected void writeContent() throws IOException {

        if (listText != null) {
            // Output is {\listtext properties text\tab}: the properties come before the text so
            // they apply to it, and the tab ends the list text inside the group.
            writeGroupMark(true);
            writeControlWord("listtext");
            writeProperties();
            writeText(listText);
            writeControlWord("tab");
            writeGroupMark(false);
        }
    }

    public void setText(String listText) {
        this.listText = listText;
    }

    public String getText() {
        return listText;
    }
}
