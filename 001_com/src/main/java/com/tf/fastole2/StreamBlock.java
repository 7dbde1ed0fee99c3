package com.tf.fastole2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 할당된 스트림들을 포함하는 블럭 클래스.
 */
final class StreamBlock extends AbstractBlock {
	
	private TFStreamEntry streamEntry;
	
	/**
	 * 기본 생성자.
	 * @param streamEntry 기록할 스트림 엔트리
	 * @param paddingSize 스트림 뒤에 덧붙일 패딩 바이트 수
	 */
	StreamBlock(TFStreamEntry streamEntry, int paddingSize) {
		// The padding count fills the last sector; with 64-byte sectors a 100-byte stream takes 2
		// sectors and 28 padding bytes.
		super(paddingSize);
		this.streamEntry = streamEntry;
	}
	
	public final void writeTo(OutputStream output) throws Exception {
		// NullPointer 방지를 위해 우선 null로 초기화
		InputStream input = null;
		// InputStream에 대한 버퍼
		byte[] buffer = new byte[8192];
		try {
			// 스트림의 데이터를 취해 오는 부분
			input = streamEntry.createInputStream();
			
			int readBytes = 0;
			// Loops until read returns -1; a zero-byte read just writes nothing and reads again.
			while ((readBytes = input.read(buffer)) >= 0){
				output.write(buffer, 0, readBytes);
			}
		
			// 섹터 크기에 맞추기 위해 패딩
			writePaddingByte(output, (byte) 0);
			
		} catch (Exception e) {
			// The exception is logged and rethrown, so the caller still sees the failure.
			e.printStackTrace();
			throw e;
		} finally {
			if (input != null) {
				try {
					// A failure on close is only logged, so it does not hide an exception from the
					// copy.
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void logBlock() {
		StringBuilder sb = new StringBuilder();
		sb.append("[StreamBlock] ").append(streamEntry.getName());
		sb.append(", size: ").append(streamEntry.getSize());
		sb.append(", padding: ").append(paddingBytes);
		System.out.println(sb);
	}
}
