/*
 * Writes saved section properties as {\*\oldsprops ...} in the section property order; unlike the
 * paragraph variant, no reset word comes before them, and the prefix and suffix write nothing.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfOldSProps extends RtfElement{
    /**
     * @param writer
     * @param props
     */
    public RtfOldSProps(Writer writer, RtfProperties props){
        super(null, writer,props);
        setDestination(true);
        addPropertiesOrder(PropertiesOrder.getOrderTable("Section"));
    }

    protected void writePrefix() throws java.io.IOException{}
    protected void writeSuffix() throws java.io.IOException{}

    protected void writeContent() throws IOException{
        writeGroupMark(true);
        writeStarControlWord("oldsprops");
        writeProperties();
        writeGroupMark(false);
    }

}
