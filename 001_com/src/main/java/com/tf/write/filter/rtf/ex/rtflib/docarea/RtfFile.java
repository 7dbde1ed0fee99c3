package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfHeader;

import java.io.IOException;
import java.io.Writer;

/**
 * RTF파일 전체를 나타내는 클래스 header와 documentarea를 담고있다.
 *
 */
public class RtfFile extends RtfElement {

    private RtfHeader header = null;
    private RtfDocumentArea documentArea;

    /**
     * constructor
     * @param writer
     */
    public RtfFile(Writer writer) {

        super(null, writer);

    }

    /**
     * RtfHeader를 만들어서 리턴한다.
     * @return header
     */
    public RtfHeader makeHeader() {
        return makeHeader(writer);
    }

    /**
     * RtfHeader를 만들어서 리턴한다.
     * @param writer
     * @return header
     */
    public RtfHeader makeHeader(Writer writer) {
        if(header != null)
            TFLog.debug(TFLog.Category.WRITE, "header 있는데 또 생성하냐??");
        header = new RtfHeader(writer);
        return header;
    }

    /**
     * RtfDocumentArea를 만들어서 리턴한다.
     * header를 안만들었을때는 Header도 만든다.
     * @return documentArea
     */
    public RtfDocumentArea makeDocumentArea() {
        return makeDocumentArea(writer);
    }

    /**
     * RtfDocumentArea를 만들어서 리턴한다.
     * header를 안만들었을때는 Header도 만든다.
     * @param writer
     * @return documentArea
     */
    public RtfDocumentArea makeDocumentArea(Writer writer) {
        // Any earlier document area is dropped; only the newest one is kept and written.
        RtfDocumentArea docArea = documentArea;
        // The header is created on demand and closed before the body exists, so header content
        // cannot be added after the document area begins.
        if(header == null) makeHeader();
        header.close();
        documentArea = new RtfDocumentArea(writer);

        return documentArea;
    }

    /**
     * DocumentArea를 리턴한다.
     * @return documentArea
     */
    public RtfDocumentArea getDocumentArea() {
        return documentArea;
    }

    /**
     * Header를 리턴한다.
     * @return header
     */
    public RtfHeader getHeader() {
        return header;
    }

    /* (non-Javadoc)
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writePrefix()
     */
    protected void writePrefix() throws IOException {
        // The whole file is one RTF group opened with the rtf1 control word; writeSuffix closes
        // it.
        writeGroupMark(true);
        writeControlWord("rtf1");
    }

    /* (non-Javadoc)
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writeSuffix()
     */
    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
        // Flushing here means a finished file reaches the writer even if the caller never flushes
        // it.
        writer.flush();
    }

    /* (non-Javadoc)
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writeContent()
     */
    protected void writeContent() throws IOException {
        // The header is optional, but writeContent calls documentArea with no null check, so
        // makeDocumentArea must be called before the file is written.
        if(header != null) header.writeRtf();
        documentArea.writeRtf();
    }

}
