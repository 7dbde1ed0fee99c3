/*
 * Writes saved paragraph properties as {\*\oldpprops\pard ...} in the paragraph property order,
 * with nothing added before or after the group.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfOldPProps extends RtfElement{
    /**
     * @param writer
     * @param props
     */
    public RtfOldPProps(Writer writer, RtfProperties props){
        super(null, writer,props);
        setDestination(true);
        addPropertiesOrder(PropertiesOrder.getOrderTable("Paragraph"));
    }
    protected void writePrefix() throws java.io.IOException{}
    protected void writeSuffix() throws java.io.IOException{}

    protected void writeContent() throws IOException{
        writeGroupMark(true);
        writeStarControlWord("oldpprops");
        // pard comes before the properties so they are written from a reset paragraph state and do
        // not add to an inherited one.
        writeControlWord("pard");
        writeProperties();
        writeGroupMark(false);
    }
}
