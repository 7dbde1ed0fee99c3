/*
 * Parses the hex digits of a panose group into bytes and attaches them, as a W_panose_1, to the
 * font that the font table is building.
 */
package com.tf.write.filter.rtf.destinations.fonttbl;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_font;
import com.tf.write.filter.xmlmodel.w.W_panose_1;

/**
 * RTF의 \*panose destination.<br>
 */
public final class Dst_PANOSE extends Destination {

    /**
     * 현재 처리중인 폰트.<br>
     */
    private W_font font = null;

    /**
     * 생성자.<b>
     */
    public Dst_PANOSE(final RTFReader reader, final W_font font) {
        super(reader);
        this.font = font;
    }

    @Override
    public final void handleText(final String text) {
    	// Each two hex characters make one byte and an odd trailing character is dropped, e.g.
    	// "020B0604" gives the four bytes 2, 11, 6, 4.
    	final int length = text.length() / 2;
    	final byte panoseBuf[] = new byte[length];
    	for (int i=0; i < length; i++) {
    		final String hex = text.substring(i*2, i*2+2);
    		// A pair that fails to parse is reported on standard output and leaves that byte 0, so
    		// the remaining pairs are still read.
    		try {
    			final String str = String.valueOf(Integer.parseInt(hex,16));
    			panoseBuf[i] = Byte.parseByte(str);
    		} catch (NumberFormatException ne) {
    			System.out.println("PANOSEDestination::handleText > NumberFomratException : " + text);
    		}
    	}
    	// A new W_panose_1 replaces the font's panose on every text call.
    	final W_panose_1 panose = new W_panose_1(panoseBuf);
    	font.set_panose(panose);
    }
}
