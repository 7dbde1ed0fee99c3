package com.tf.chart.filter.record;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * 이 클래스는 BIFF 레코드의 바이트 배열을 저장하기 위한 버퍼입니다.
 * 하나의 레코드가 Continue 레코드를 동반할 수 있기 때문에
 * Continue 레코드들을 보관하기 위해 복수의 레코드 버퍼를 가질 수 있습니다.
 */
public class BIFFRecordByteBuffer {
	/** 현재 레코드의 바이트 배열 */
	protected ByteBuffer recordBuffer;
	/** 지금까지 만들어진 레코드 바이트 버퍼들의 목록 */
	private List<ByteBuffer> recordBuffers = new LinkedList<ByteBuffer>();


	/** 레코드 타입 필드의 위치 */
	private static final int RECORD_TYPE_OFFSET = 0;
	/** 레코드 타입 필드의 크기 */
	private static final int RECORD_TYPE_SIZE = 2;

	/** 레코드 길이 필드의 위치 */
	private static final int RECORD_LENGTH_OFFSET = RECORD_TYPE_OFFSET + RECORD_TYPE_SIZE;
	/** 레코드 길이 필드의 크기 */
	private static final int RECORD_LENGTH_SIZE = 2;

	/** 레코드 내용의 위치 */
	private static final int RECORD_CONTENTS_OFFSET = RECORD_LENGTH_OFFSET + RECORD_LENGTH_SIZE;

	/** 레코드의 최소 크기 */
	private static final int MIN_RECORD_HEADER_SIZE = RECORD_CONTENTS_OFFSET;

	/** 레코드 내용의 최대 길이 */
	private static final int RECORD_MAX_CONTENTS_SIZE = 8224;

	/** 하나의 레코드 버퍼의 최대 크기 */
	private static final int RECORD_BUFFER_MAX_SIZE =
			RECORD_CONTENTS_OFFSET + RECORD_MAX_CONTENTS_SIZE;

	/**
	 * Creates BIFFRecordByteBuffer.
	 */
	public BIFFRecordByteBuffer() {
		// 생성과 동시에 첫번째 레코드 버퍼 확보
		createRecordByteBuffer(RECORD_BUFFER_MAX_SIZE);
	}

	/**
	 * Creates BIFFRecordByteBuffer.
	 * <p>
	 * 헤더 크기에 레코드 내용 길이를 더한 크기의 버퍼를 만들고 레코드 타입을 설정합니다.
	 *
	 * @param recordType 레코드 타입
	 * @param recordLen 레코드 내용의 길이
	 */
	public BIFFRecordByteBuffer(short recordType, int recordLen) {
		// 생성과 동시에 첫번째 레코드 버퍼 확보
		createRecordByteBuffer(RECORD_CONTENTS_OFFSET + recordLen);

		// The type is written at offset 0 of the buffer.
		setRecordType(recordType);
	}

	/**
	 * 레코드 바이트 버퍼의 레코드 타입 필드를 설정합니다.
	 *
	 * @param value 레코드 타입 값
	 */
	public final void setRecordType(short value) {
		assert recordBuffer != null : "레코드 버퍼가 준비되지 않았습니다.";
		assert recordBuffer.capacity() >= MIN_RECORD_HEADER_SIZE : "유효하지 않은 레코드 버퍼입니다. (BIFF 헤더공간 부족)";

		recordBuffer.putShort(RECORD_TYPE_OFFSET, value);
	}

	/**
	 * 레코드 바이트 버퍼의 레코드 길이 필드를 설정합니다.
	 * <p>
	 * 버퍼를 flip 한 뒤, 지금까지 기록된 내용의 길이(헤더 제외)를
	 * 레코드 길이 필드에 기록합니다. 내용의 길이는 8224를 넘으면 안됩니다.
	 */
	public final void setRecordLength() {
		assert recordBuffer != null : "레코드 버퍼가 준비되지 않았습니다.";

		// flip sets the limit to the bytes written so far, so the length below counts only
		// contents past the 4-byte header. For example, a position of 26 gives a limit of 26 and a
		// length of 22.
		recordBuffer.flip();
		int recordLength = recordBuffer.limit() - RECORD_CONTENTS_OFFSET;

		assert recordBuffer != null : "레코드 버퍼가 준비되지 않았습니다.";
		assert recordBuffer.capacity() >= MIN_RECORD_HEADER_SIZE : "유효하지 않은 레코드 버퍼입니다. (BIFF 헤더공간 부족)";
		assert recordLength >= 0 && recordLength <= RECORD_MAX_CONTENTS_SIZE
				: "유효하지 않은 레코드 길이입니다.";

		// The asserted maximum of 8224 fits in a signed short, so this cast keeps the value
		// intact.
		recordBuffer.putShort(RECORD_LENGTH_OFFSET, (short) recordLength);
	}

	/**
	 * 레코드 바이트 버퍼에 Option 필드를 설정합니다.
	 *
	 * @param value Option 필드
	 */
	public final void setOptionField(byte[] value) {
		assert recordBuffer != null : "레코드 버퍼가 준비되지 않았습니다.";

		positionRecordContents();
		// Contents are written from offset 4, after the type and length fields, and overwrite
		// anything already there.
		recordBuffer.put(value);
	}

	/**
	 * 레코드 버퍼들에 의해 만들어진 전체 BIFF 레코드의 바이트들을 리턴합니다.
	 *
	 * @return byte array BIFF 레코드의 바이트들
	 */
	public final byte[] getRecordBytes() {
		assert recordBuffers != null : "레코드 버퍼 저장소가 준비되지 않았습니다.";

		int recordBytesLength = 0;
		// Each buffer is expected to have been flipped by setRecordLength first. Otherwise its
		// limit is still its capacity, and the unused tail would be copied too.
		for(ByteBuffer recordBuffer : recordBuffers) {
			recordBytesLength = recordBuffer.limit() + recordBytesLength;
		}

		byte[] recordBytes = new byte[recordBytesLength];

		int destPos = 0;
		for(ByteBuffer recordBuffer : recordBuffers) {
			// array() works because createByteBuffer always allocates heap buffers. Buffers are
			// joined in creation order.
			System.arraycopy(recordBuffer.array(), 0, recordBytes, destPos, recordBuffer.limit());
			destPos = recordBuffer.limit() + destPos;
		}

		return recordBytes;
	}

	/**
	 * 레코드 바이트 버퍼의 레코드 내용이 시작되는 위치로 이동합니다.
	 */
	public final void positionRecordContents() {
		recordBuffer.position(RECORD_CONTENTS_OFFSET);
	}

	/**
	 * 최대 크기의 레코드 버퍼를 만들어 목록에 추가합니다.
	 */
	protected final void createRecordByteBuffer() {
		createRecordByteBuffer(RECORD_BUFFER_MAX_SIZE);
	}

	/**
	 * 레코드 버퍼를 만들어 현재 버퍼로 지정하고 목록에 추가합니다.
	 *
	 * @param byteBufferSize 만들 버퍼의 크기
	 */
	private void createRecordByteBuffer(int byteBufferSize) {
		assert byteBufferSize <= RECORD_BUFFER_MAX_SIZE : "레코드 버퍼의 크기는 8228 를 넘을 수 없습니다.";

		// The new buffer becomes the current one. Earlier buffers stay in the list and are still
		// emitted by getRecordBytes.
		recordBuffer = createByteBuffer(byteBufferSize);
		recordBuffers.add(recordBuffer);
	}

	/**
	 * ByteBuffer를 생성하여 LITTLE_ENDIAN 바이트 순서로 지정한 후 전달한다.
	 * */
	protected static ByteBuffer createByteBuffer(int capacity) {
		assert capacity > 0 : "ByteBuffer 생성인자로 부적절한 값입니다. " + capacity;
		ByteBuffer byteBuffer = ByteBuffer.allocate(capacity);
		// With little-endian order, putShort writes the low byte first. For example, 438 (0x01B6)
		// is stored as B6 01.
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		return byteBuffer;
	}
}
