/*
 * Builds a sheet's SpreadsheetML comments part. The constructor takes a snapshot of all comments
 * from the sheet's comment manager. doExport writes an authors list and then a commentList into a
 * UTF-8 byte buffer; each comment points to its author by index and holds rich-text runs taken
 * from its textbox. writeAuthors must run before writeCommentList, because authorId is looked up
 * in the list that writeAuthors builds, and doExport must run before getContents. The part name,
 * content type, relationship type and relative target all follow from the id.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.filter.util.CalcXmlUtils;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.text.Strun;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;

public final class CommentsExporter extends PartExporter {
    private CVCommentMgr  cmtMgr;

    // Target sheet
    private CVSheet sheet;

    /**
     * Filled once in the constructor; comments added to the manager afterwards are not exported.
     */
    private ArrayList<CVComment> comments = new ArrayList<CVComment>();

    /**
     * Null until writeAuthors runs; rebuilt on each export.
     */
    private ArrayList<String> authors;

    /**
     * Set only when writing succeeds; null before export, after clearContents, or when an
     * IOException stopped the write.
     */
    private byte[] contents;

    private int id;

    /**
     * 
     * @param name
     * @param sheet
     * @param id
     */
    public CommentsExporter(String name, CVSheet sheet, int id) {
        super(name);
        this.sheet = sheet;
        this.id = id;
        cmtMgr = sheet.getCommentMgr();
        Iterator itr = cmtMgr.getAllComments();
        while( itr.hasNext() ){
        	comments.add( (CVComment)itr.next() );
        }
    }

    /**
     * comments 파트를 만든다. 쓰기 오류는 로그만 남긴다.
     * 
     * @return 항상 true
     */
    public boolean doExport() {
        // An IOException is logged and leaves contents unchanged, yet the method still returns
        // true.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            OutputStreamWriter writer = new OutputStreamWriter(baos, "UTF-8");
            writeHeader(writer);
            writer.write("<comments xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">");
            writeAuthors(writer);            
            writeCommentList(writer);
            writer.write("</comments>");
            // Closing flushes the writer's buffered characters into baos; without it, toByteArray
            // could miss the tail of the XML.
            writer.close();
            
            contents = baos.toByteArray();
        } catch (IOException ie) {
            TFLog.trace(TFLog.Category.CALC, ie.getMessage(), ie);
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
        return true;
    }
    
    private void writeCommentList(OutputStreamWriter writer) throws IOException {
    	CVComment comment;
    	
    	writer.write("<commentList>");
    	for (int i = 0; i < comments.size(); i++) {
    		// Null entries are skipped here and in writeAuthors alike, so every written author is
    		// found in the list.
    		if (comments.get(i) != null) {
    			comment = comments.get(i);
        		writer.write("<comment ref=\""+XlsxWriteUtil.getRangeString(comment.row, comment.col) + "\"");
        		// authorId is the author's first position in the list, e.g. comments by A, B, A
        		// get ids 0, 1, 0.
        		writer.write(" authorId=\""+authors.indexOf(comment.author) + "\">");
        		writeText(writer, comment);
        		writer.write("</comment>");
    		}
    	}
    	
    	writer.write("</commentList>");
    }
    
    private void writeText(OutputStreamWriter writer, CVComment comment) throws IOException {
    	CVTextObject clientTextbox = (CVTextObject) comment.shape.getClientTextbox();
    	
    	// Empty or null text gives an empty text element, with no runs.
    	if (clientTextbox.getText() == null || clientTextbox.getText().length() == 0) {
    		writer.write("<text/>");
    	} else {
			Strun[] runs = clientTextbox.getStruns();
	    	writer.write("<text>");
	    	
	    	int i;
	    	// Each run ends where the next one starts, and the last one gets 0, meaning "to the
	    	// end of the text"; e.g. "Hi there" with runs at 0 and 3 writes "Hi " and "there".
	    	for (i = 0; i < runs.length-1; i++) {
	    		writeR(writer, runs[i], clientTextbox.getText(), runs[i+1].m_sRunStart);
	    	}
	    	
	    	writeR(writer, runs[i], clientTextbox.getText(), (short) 0);
	    	
	    	writer.write("</text>");
    	}
    }

    private void writeR(OutputStreamWriter writer, Strun run, String text, short endRunIndex) throws IOException {
    	short startRunIndex;
    	
    	writer.write("<r>");
    	writer.write("<rPr>");
    	short fontIdx = run.m_sFontIndex;
    	CellFontMgr fontMgr = sheet.getBook().getCellFontMgr();

    	CellFont font;

    	try {
    	    // A font index beyond the manager's count falls back to font 0, and an out-of-bounds
    	    // exception does the same.
    	    font = (CellFont) fontMgr.get(fontIdx < fontMgr.getCount() ? fontIdx : 0);
    	} catch(ArrayIndexOutOfBoundsException e) {
    	    font = (CellFont) fontMgr.get(0);
    	    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
    	}
    	
    	if (font.isBold()) {
    		writer.write("<b/>");
    	}
    	
    	if (font.isItalic()) {
    		writer.write("<i/>");
    	}
    	
    	if (font.getUnderline() != 0) {
    		writer.write("<u val=\""+XlsxWriteUtil.getUnderlineVal(font.getUnderline())+"\"/>");
    	}
    	
    	// The size is cast to int, so a fractional size loses its fraction.
    	writer.write("<sz val=\"" + (int) font.getSize() + "\"/>");
    	writer.write("<color rgb=\"" + XlsxWriteUtil.getRGB(sheet.getBook(), font.getFontColor()) + "\"/>");
    	writer.write("<rFont val=\"" + font.getName() + "\"/>");
    	
    	if (font.isStrike()) {
    		writer.write("<strike/>");
    	}
    	
    	if (font.isSub()) {
    		writer.write("<vertAlign val=\"subscript\"/>");
    	} else if (font.isSuper()) {
    		writer.write("<vertAlign val=\"superscript\"/>");
    	}
    	
    	writer.write("</rPr>");
    	
    	startRunIndex = run.m_sRunStart;
    	writer.write("<t");

    	if (endRunIndex != 0) { // endRunIndex 값이 있는 경우는 subString에 시작 인덱스와 끝 인덱스를 넣어주어야 함 
    		// Leading or trailing spaces or newlines need xml:space="preserve", or readers may
    		// trim them from the run.
    		if (text.substring(startRunIndex, endRunIndex).startsWith(" ") ||
    			text.substring(startRunIndex, endRunIndex).startsWith("\n") ||
    			text.substring(startRunIndex, endRunIndex).endsWith(" ") ||
    			text.substring(startRunIndex, endRunIndex).endsWith("\n")) {
    			
    			writer.write(" xml:space=\"preserve\"");
    		}
    		writer.write(">");

    		writer.write(CalcXmlUtils.normalizeData(text.substring(startRunIndex, endRunIndex)));
    	} else {
    		if (text.substring(startRunIndex).startsWith(" ") ||
    			text.substring(startRunIndex).startsWith("\n") ||
    			text.substring(startRunIndex).endsWith(" ") ||
    			text.substring(startRunIndex).endsWith("\n")) {

    	    	writer.write(" xml:space=\"preserve\"");
    		}
    		writer.write(">");

    		writer.write(CalcXmlUtils.normalizeData(text.substring(startRunIndex)));
    	}

    	writer.write("</t>");
    	
    	writer.write("</r>");
    }
    
    private void writeAuthors(OutputStreamWriter writer) throws IOException {
    	// Authors appear in order of first appearance; the contains check drops repeats.
    	authors = new ArrayList<String>();
    	String author;
    	for (int i = 0; i < comments.size(); i++) {
    		if (comments.get(i) != null) {
    			if (!authors.contains(comments.get(i).author)) //author가 중복이 되면 안되기때문에 contain 확인
    				authors.add(comments.get(i).author);
    		}
    	}
    	
    	writer.write("<authors>");
    	for (int i = 0; i < authors.size(); i++) {
    		author = authors.get(i);
    		writer.write("<author>");
    		writer.write(CalcXmlUtils.normalizeData(author));
    		writer.write("</author>");
    	}
    	writer.write("</authors>");
    }

	public String getName() {
		// For example, id 2 gives "comments2.xml".
		return "comments"+id+".xml";
	}

	public InputStream getContents() {
		return new ByteArrayInputStream(contents);
	}

	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml";
	}

	/**
	 * Returns null if the URI cannot be parsed; the error is only logged.
	 */
	public URI getType() {
		URI type = null;
		try {
			type = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
		} catch (URISyntaxException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
		return type;
	}

	public void clearContents() {
		contents = null;
	}

	public URI getPathForRelsTarget(String packagePath) {
		// The target is always one level up from the referring part, e.g. "../comments2.xml";
		// packagePath is not used.
		String path = "../"+getName();
		URI uri = null;
		try {
			uri = new URI(path);
		} catch (URISyntaxException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
		return uri;
	}
	
	public boolean isExportContent() {
		return true;
	}
}
