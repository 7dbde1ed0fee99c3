package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.common.i18n.CodePage;
import com.tf.common.util.TFSystemInfo;
import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;

import java.io.IOException;
import java.io.Writer;

/**
 * RtfHeader rtf 파일의 헤더를 작성한다.
 */
public class RtfHeader extends RtfElement {
    private RtfDocInfo docInfo;

    private RtfRevTbl revTbl = null;
    
    private RtfUserProps userProps;
    
    /**
     * The character set word depends on the host platform: "mac" on Mac, otherwise "ansi".
     */
    private final String charset = TFSystemInfo.isMac() ? "mac" : "ansi";
    private RtfFontTable fontTbl;
    private RtfColorTable colorTbl;
    private RtfStyleSheetTable stylesheetTbl;
    private RtfListTable listTbl;


    public RtfHeader(Writer writer) {
        super(null, writer);
        addPropertiesOrder(PropertiesOrder.getOrderTable("Header"));
        // The ansicpg default is set here, so a header always carries a code page unless it is
        // overwritten later.
        props.set("ansicpg", CodePage.getCodePage(0));
        fontTbl = new RtfFontTable();
        colorTbl = new RtfColorTable();
        stylesheetTbl = new RtfStyleSheetTable();
        listTbl = new RtfListTable();
        
    }
    
    /**
     * 메이져 폰트 index 설정 stshfloch <tt>ASCII</tt>문자 집합에 대하여 default <tt>FONT</tt>를
     * 지정한다.
     * 
     * @param fontIndex
     *            Font table에서 지정할 Font의 index
     */
    public void setDefaultFontAscii(int fontIndex) {
        props.set("stshfloch", fontIndex);
    }

    /**
     * 메이져 폰트 index 설정 stshfhich High Ansi문자에 대한 default FONT를 설정한다.
     * 
     * @param fontIndex
     *            Font table에서 지정할 Font의 index
     */
    public void setDefaultFontHighAnsi(int fontIndex) {
        props.set("stshfhich", fontIndex);
    }

    /**
     * 메이져 폰트 index 설정 stshfdbch <tt>double-byte</tt>문자에 대하여 default <tt>FONT</tt>를
     * 지정한다.
     * 
     * @param fontIndex
     *            Font table에서 지정할 Font의 index
     */
    public void setDefaultFontFarEast(int fontIndex) {
        props.set("stshfdbch", fontIndex);
    }

    /**
     * 메이져 폰트 index 설정 stshfbi non far east 스크립트에 대한 default FONT index를 설정한다.
     * 
     * @param fontIndex
     *            Font table에서 지정할 Font의 index
     */
    public void setDefaultFontComplexScripts(int fontIndex) {
        props.set("stshfbi", fontIndex);
    }
    
    /**
     * FONT TABLE
     * 
     * @return 생성된 폰트테이블
     */
    public RtfFontTable getFontTable() {
        return this.fontTbl;
    }

    /**
     * COLOR TABLE
     * 
     * @return 생성된 칼라테이블
     */
    public RtfColorTable getColorTable() {
        return this.colorTbl;
    }

    /**
     * STYLE SHEET TABLE
     * 
     * @return 생성된 스타일 테이블
     */
    public RtfStyleSheetTable getStyleSheetTable() {
        return this.stylesheetTbl;
    }

    /**
     * LIST TABLE
     * 
     * @return 생성된 리스트 테이블
     */
    public RtfListTable getListTable() {
        return this.listTbl;
    }

	@Override
	protected void writeContent() throws IOException {
	    writeControlWord(charset);
        writeProperties();
		fontTbl.writeFonts(this);
        colorTbl.writeColors(this);
        stylesheetTbl.writeStyleSheetTable(this);
        listTbl.writeLists(this);
        if(revTbl != null) {
            revTbl.writeRevTbl(this);
        }
        // Both the revision table and the info group are optional and are skipped while unset.
        // userProps is stored, but this method never writes it.
        if(docInfo != null) {
            docInfo.writeRtf();
        }
	}


	@Override
	protected void writePrefix() throws IOException {		
	}

	@Override
	protected void writeSuffix() throws IOException {		
	}

    public void setRevTbl(RtfRevTbl revTbl) {
        this.revTbl = revTbl;
    }
    
    public void setDocInfo(RtfDocInfo docInfo) {
        this.docInfo = docInfo;
    }

    public void setUserProps(RtfUserProps userProps) {
        this.userProps = userProps;
    }



}
