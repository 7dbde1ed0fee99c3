package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.util.CPGUtility;

import java.io.IOException;
import java.io.Writer;

/**
 * RtfFont <p>
 * 워드프로세서 문서에서 사용되고 있는 폰트를 표시한다. Rtf 폰트 테이블에서 폰트 정보를 나타낸다.
 */
public class RtfFont extends RtfElement {

    private String panose = null;

    private String alterativeName = null;

    /**
     * <tt>FONT</tt>를 구별하는 이름이다.
     */
    private String name = null;



    public RtfFont(Writer writer, RtfProperties props) {
        super(null, writer, props);
        addPropertiesOrder(PropertiesOrder.getOrderTable("Font"));
    }

    public RtfFont(Writer writer) {
        this(writer, null);
    }

    /**
     * Object에 저장된 정보를 rtf의 내용으로 바꾼다.
     */
    protected void writeContent() throws IOException {
        // 폰트 속성 설정
        writeProperties();

        // panose 
        if (panose != null)
        {
            writeGroupMark(true);

            writeStarControlWord("panose");
            writeText(panose);

            writeGroupMark(false);
        }

        //-----------------------------------------------------------
        // 폰트 구분이름(alternative name)을 보내는 부분
        //  각 언어마다의 메이져 폰트 이름이 옴
        //   ex> {\f0\fswiss\fcharset129 Arial;}{\f0\fswiss\fcharset129 \'b1\'bc\'b8\'b2;}
        // 폰트 이름을 집어넣을때 그 이름을 가지고 있는 문자를 인코딩해서 집어 넣어야 한다.

        Integer charset = (Integer) props.get("fcharset");
        if (charset == null) {
            TFLog.debug(TFLog.Category.WRITE, "폰트 정보에 fcharset 정보가 없습니다... (font : " + name + ")");
        }

        if (charset != null) {
            writeText(name, CPGUtility.fontCharsetCode2JavaCharsetName(((Integer) props
                    .get("fcharset")).intValue()));
        }
        else {
            writeText(name);
        }

        // The alternative name is written after the primary name and before the terminating
        // semicolon, so it belongs to this table entry.
        if (alterativeName != null) {
            writeGroupMark(true);

            writeStarControlWord("falt");
            writeText(alterativeName);

            writeGroupMark(false);
        }

        //-----------------------------------------------------------
        write(";");
    }



    /**
     * 폰트를 구분하는 이름을 설정한다. panose
     * 
     * @param panose
     *            폰트를 구분할 이름
     */
    public void setPanose(String panose) {
        this.panose = panose;
    }

    /**
     * 폰트 이름 설정 fall back font (alternate font)
     * 
     * @param alternativeName
     *            대체할 폰트 이름
     */
    public void setAlterativeName(String alternativeName) {
        this.alterativeName = alternativeName;
    }

    /**
     * 폰트 name set
     * 
     * @param name
     *            폰트 이름
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    protected void writePrefix() throws IOException {
        writeGroupMark(true);
    }

    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
    }
}
