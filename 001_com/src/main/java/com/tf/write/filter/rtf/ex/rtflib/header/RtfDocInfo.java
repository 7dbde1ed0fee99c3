/*
 * Writes the document information group. The prefix opens a group with the info control word, the
 * content emits the properties held in props through writeProperties, and the suffix closes the
 * group. Property order comes from the table named DocInfo, which the constructor registers.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

/**
 * RtfDocInfo
 * 
 * 문서의 정보를 나타낸다.
 */
public class RtfDocInfo extends RtfElement {
    private String generator = null;

    private Hashtable<String, Object> braceInfos;

    public RtfDocInfo(Writer writer, RtfProperties props) {
        super(null, writer, props);
        addPropertiesOrder(PropertiesOrder.getOrderTable("DocInfo"));

        braceInfos = new Hashtable<String, Object>();
    }

    public RtfDocInfo(Writer writer) {
        this(writer, null);
    }



    protected void writeContent() throws IOException {
        writeProperties();
    }

    protected void writePrefix() throws IOException {
        writeGroupMark(true);
        writeControlWord("info");
    }

    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
    }


    /**
     * Called for each property while writeProperties runs. Only the passwordhash key produces
     * output here, as its own starred group with the value as text, so that value must be a String
     * or the cast fails.
     */
    protected void writeOneProperty(Object key, Object value) throws IOException {
        // 사용자 속성 태그와 값을 brace속성으로 표기 
        if ("passwordhash".equals(key)) {
            writeGroupMark(true);
            writeStarControlWord(key.toString());
            writeText((String) value);
            writeGroupMark(false);
        }
    }

}
