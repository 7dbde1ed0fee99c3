/*
 * Writes a saved set of character properties as {\oldcprops ...} in the run property order; the
 * prefix and suffix add nothing, and setParaAttrs ignores its argument.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfOldCProps extends RtfElement{
    public RtfOldCProps(Writer writer, RtfProperties props){
        super(null, writer,props);
        setDestination(true);
        addPropertiesOrder(PropertiesOrder.getOrderTable("Run"));
    }

    protected void writeContent() throws IOException{
        writeGroupMark(true);{
            // Unlike the paragraph and section variants, this word is written without the star
            // marker.
            writeControlWord("oldcprops");
            writeProperties();
        }
        writeGroupMark(false);
    }

    protected void writePrefix() throws IOException{}
    protected void writeSuffix() throws IOException{}


    /**
     * 아무 처리도 하지 않는다.
     * @param para
     */
    public void setParaAttrs(RtfProperties para){
    }
}
