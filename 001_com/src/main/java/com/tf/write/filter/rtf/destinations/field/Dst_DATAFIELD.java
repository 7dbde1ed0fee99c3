/*
 * Gathers the hex text of a field data group into bytes and, when the group closes, stores them on
 * the field's begin run. The text can arrive in several chunks, so an odd hex digit left at the
 * end of one chunk is kept and paired with the first digit of the next. On close, a trailing zero
 * byte is appended. The bytes are then stored on the begin run's W_fldChar in two ways: Base64
 * through set_fldData, and raw under the property key "fldDataByte".
 */
package com.tf.write.filter.rtf.destinations.field;

import com.tf.common.util.algo.Base64;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_r;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * DATAFIELD 그룹 안에 있는 16진수 데이터를 받아들이는 destination.
 */
public final class Dst_DATAFIELD extends Destination {
	
	/**
	 * Decoded bytes from all chunks so far.
	 */
	private ByteArrayOutputStream ostream;
	/**
	 * Holds at most one undecoded hex digit between calls.
	 */
	private StringBuffer buffer;

	/**
	 * Run whose W_fldChar content receives the data on close.
	 */
	private W_r begin = null;
	
	public Dst_DATAFIELD(RTFReader reader, W_r begin) {
		super(reader);
		this.buffer = new StringBuffer();
		this.ostream = new ByteArrayOutputStream();
		this.begin = begin;
	}
	
	/**
	 * @param hex 16진 문자열
	 */
	@Override
	public final void handleText(String hex) {
		buffer.append(hex);
		
		// Decodes whole pairs only. With a carried "4" and the new chunk "1A", the buffer is
		// "41A": byte 0x41 is written and the last digit "A" is skipped here.
		for (int i = 0; i < buffer.length(); i+=2) {
			if (i + 1 < buffer.length())
				ostream.write(Integer.parseInt(buffer.substring(i, i + 2), 16));
		}
		
		if (buffer.length() % 2 != 0) {
			// With an odd length, only the last digit is kept ("A" in the example above) for the
			// next call.
			buffer = new StringBuffer(buffer.substring(buffer.length() - 1));	
		} else {
			buffer.delete(0, buffer.length());
		}
	}
	
	@Override
	public final void close() {
		if (buffer.length() > 0)
            Debug.ASSERT(!Debug.DEBUG, 
                  "field data가 홀수개이면 안된다!",
                  true);
		// An empty group leaves the field untouched; no zero byte and no property are added.
		if (ostream.size() > 0) {
			try {
				// The zero byte is added before both copies are taken, so the Base64 and the raw
				// array include it.
				ostream.write(0);
				W_fldChar fldchar = (W_fldChar)begin.getContent();
				fldchar.set_fldData(Base64.byteArrayToBase64(ostream.toByteArray()));
				
				// The raw copy also carries the trailing zero, since it is taken after the write.
				byte[] fldDataByte = ostream.toByteArray();
				fldchar.__properties.put("fldDataByte", fldDataByte);
				
				ostream.close();
			} catch (ClassCastException e) {
				// When the begin run holds something other than a W_fldChar, the data is dropped
				// and only a debug assertion reports it.
				Debug.ASSERT(Debug.DEBUG, "fldChar 가 아니다......");
			} catch (IOException e) {
				Debug.ASSERT(Debug.DEBUG, "stream 닫는 중 문제 발생");
			}
		}
	}
}
