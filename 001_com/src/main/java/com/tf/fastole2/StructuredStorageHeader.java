package com.tf.fastole2;

import org.apache.poi.hpsf.ClassID;

/**
 * compound document의 Header 영역에 대한 정보를 가지는 클래스. 
 */
public final class StructuredStorageHeader {
	
	/** Compound document의 CLSID 정보 */
	ClassID clsId ;
	
	/** 버전을 나타내는 2개의 필드 */
	int majorVersion;
	/**
	 * Versions 3 and 62 go with the 512-byte sectors set below.
	 */
	int minorVersion;
	
	/** 바이트 순서를 나타내는 필드 */
	int byteOrder;
	
	/** 섹터의 크기에 대한 정보 - 2의 지수 형태로 표현된 값으로부터 구해 야 한다. */
	int sectorShift;
	
	/** 미니섹터의 크기 - 2의 지수 형태로 표현된 값이므로 실제 크기를 구하려면 연산이 필요하다. */
	int miniSectorShift;
	
	/** FAT가 차지하고 있는 섹터의 개수 */
	int fatChainSectorCount;
	
	/** DirectoryEntry Chain의 첫번째 섹터 인덱스 */
	int directoryEntryChainFirstSectorIndex;
	
	/** MiniStream의 최대 크기 - 이 값보다 큰 스트림은 일반 스트림에 할당된다. */
	int miniFatStreamMaximumSize;
	
	/** miniFAT chain의 첫번째 섹터 인덱스 */
	int miniFatChainFirstSectorIndex;
	
	/** miniFAT chain이 차지하고 있는 섹터의 개수 */
	int miniFatChainSectorCount;

	/** DIF chain의 첫번째 섹터 인덱스 */
	int difChainFirstSectorIndex;
	
	/** DIF Sector의 개수 */
	int difChainSectorCount;
	
	/** FAT Sector 인덱스를 가지는 배열(DIF가 없다면 109개의 인덱스가 들어 있을 수도 있다.) */
	int[] fatSectorIndice;
	
	/** Directory Entry Count */
	int directoryEntryCount;
	
	/** 
	 * 빈 StructuredStorageHeader 객체를 생성한다. 
	 * 일부 필드는 이미 기본값으로 설정된다.
	 * FAT 각 섹터의 index들은 -1로 초기화된다.
	 * */
	public static StructuredStorageHeader createHeader(){
		// Shift 9 gives 1 << 9 = 512-byte sectors and shift 6 gives 64-byte mini sectors.
		StructuredStorageHeader header = new StructuredStorageHeader();
		// Class Id
		header.clsId = new ClassID();
		// Version
		header.majorVersion = 3;
		header.minorVersion = 62;
		// byte order, little endian
		header.byteOrder = 0xFFFE;
		
		// sector size
		header.sectorShift = 9;
		// Mini sector size
		header.miniSectorShift = 6;
		
		// FAT sector count
		header.fatChainSectorCount = 0;

		// Directory Chain
		// 빈 파일이라도 Directory Entry의 Root는 있어야 한다.
		header.directoryEntryChainFirstSectorIndex = -2;
		
		// Mini stream
		// Mini stream에 저장될 스트림의 최대 크기
		header.miniFatStreamMaximumSize = 4096;
		// Mini stream 기본값
		header.miniFatChainFirstSectorIndex = -2;
		// -2 is used here as the end-of-chain index, so every chain starts out empty.
		header.miniFatChainSectorCount = 0;

		// DIF sector
		header.difChainFirstSectorIndex = -2;
		header.difChainSectorCount = 0;
		
		// 109 is how many FAT sector indices fit in the header; more FAT sectors need DIF sectors.
		int sectorAllocatedCount = 109;
		
		// FAT sector indices, 최대 109 개
		int[] fatSectorIndices = new int[sectorAllocatedCount];
		for (int i=0; i<fatSectorIndices.length; i++) {
			// -1 marks an unused slot, so a writer can tell free slots from real sector indices.
			fatSectorIndices[i] = -1;
		}
		
		// 할당할 대상 인덱스의 배열을 설정한다.
		header.fatSectorIndice = fatSectorIndices;
		
		return header;
	}

	/**
	 * 기존 FAT chain의 섹터 인덱스 배열을 원본 파일을 통해 구축하는 메서드.
	 */
	static int[] parseFatSectorIndice(byte[] header) {
		final int INT_SIZE = 4;
		// 기존 FAT의 섹터 인덱스를 가지는 int 배열을 생성한다.
		// 이 배열에는 DIF와 FAT의 연결 정보는 포함되어 있지 않음에 유의해야 한다.
		int[] fatSectorIndices = new int[109];
		// The array starts at header offset 76 and takes 109 * 4 = 436 bytes, ending at 512; the
		// header must be at least that long.
		int offset = 76;
		for (int i=0; i<fatSectorIndices.length; i++) {
			fatSectorIndices[i] = CompoundBinaryUtil.getInt(header, offset);
			offset += INT_SIZE;
		}
		return fatSectorIndices;
	}
}
