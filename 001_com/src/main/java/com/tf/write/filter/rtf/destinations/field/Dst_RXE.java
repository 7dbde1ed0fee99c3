package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * XE 필드의 \r 옵션에 들어갈 북마크 이름을 처리한다.
 * 이름은 인용부호(")로 감싸서 XE의 instrText로 넘긴다.
 * 해당 이름의 북마크가 없으면 경고를 남긴다.
 */
public final class Dst_RXE extends Destination {
	
	private Dst_XE dst_xe 			= null;
	
	
	public Dst_RXE(RTFReader reader, Dst_XE dst_xe) {
		super(reader);
		this.dst_xe = dst_xe;
	}
	
	@Override
	public final void handleText(String text) {
		// A missing bookmark only raises a debug assertion; the name is still quoted and written,
		// so the field keeps its reference.
		if(reader.getAnnotation(text) == null){
			Debug.ASSERT(Debug.DEBUG, text+"라는 이름의 북마크가 존재하지 않습니다.."); //$NON-NLS-1$
		}
		appendText("\""+text+"\""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	@Override
	public final void open() {
		appendText(" \\r "); //$NON-NLS-1$
	}
	
	@Override
	public final void close() {
		// Called once the destination ends, so the " \r " prefix and the quoted name go to XE as a
		// single instrText run with no run properties.
		dst_xe.add_instrText(_CharBuffer.toString(), null);
	}
}
