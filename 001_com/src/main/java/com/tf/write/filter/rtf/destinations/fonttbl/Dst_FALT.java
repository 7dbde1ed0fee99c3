/*
 * Collects the alternate name of the font that the font table is building and stores it on that
 * W_font when the group closes. Plain text is appended as is, while raw bytes are first decoded
 * with the Java charset that matches the font's charset, so that charset must be set before any
 * bytes arrive.
 */
package com.tf.write.filter.rtf.destinations.fonttbl;

import com.tf.common.i18n.MSFontCharset;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.filter.xmlmodel.w.W_font;

/**
 * Import filter를 위한 RTF의 falt destination.<br>
 */
public final class Dst_FALT extends Destination
{

    /**
     * 현재 처리중인 폰트.<br>
     */
    private W_font font = null;

    /**
     * 생성자.<p>
     */
    public Dst_FALT(final RTFReader reader, final W_font font) {
        super(reader);
        this.font = font;
    }
    
    @Override
    public final void handleText(String text) {
    	appendText(text);
    }

    @Override
    public final void close() {
    	String value = null;
    	// Only the part before the first ';' is kept, e.g. "Alt;" gives "Alt"; when no ';' follows
    	// at least one character, the whole buffer is used.
    	int idx = ((_CharBuffer.toString().indexOf(';')));
    	
    	if(idx > 0)
    		value = _CharBuffer.toString().substring(0, idx);
    	else
    		value = _CharBuffer.toString();
    	font.set_altName(value);
    }
    
    @Override
	public final void handleBytes(byte[] b) {
        appendText(CPGUtility.bytesToUnicode(b, MSFontCharset.toJavaCharsetName(font.get_charset())));
	}
}
