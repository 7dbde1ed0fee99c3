package com.tf.fastole2;

import java.util.ArrayList;
import java.util.List;

/**
 * 섹터(또는 미니섹터) 단위로 영역을 할당하는 클래스.
 */
final class StreamAllocationManager {
	
	/** 스트림의 종류 */
	private final byte STREAM_TYPE;
	/** 섹터(혹은 미니섹터)의 크기 */
	final int SECTOR_SIZE;
	/** 현재 할당되지 않은 첫번째 섹터(또는 미니섹터) 번호 */
	int currentSectorIndex;
	
	/** 할당된 영역들의 정보를 가지는 리스트 */
	List<AllocationInfo> allocationTable;
	/** 할당된 영역들에 대한 블럭 정보 리스트 */
	List<IWritableBlock> allocatedStreamList;
	
	/**
	 * 생성자
	 * @param streamType 이 객체가 담당하는 스트림의 종류
	 * @param sectorSize 섹터의 크기 혹은 미니섹터의 크기
	 */
	StreamAllocationManager(byte streamType, int sectorSize){
		// Each instance covers one stream type and one sector size; numbering starts at zero and
		// only grows.
		STREAM_TYPE = streamType;
		SECTOR_SIZE = sectorSize;
		
		currentSectorIndex = 0;	// 할당되지 않은 첫 섹터는 0번부터 시작
		allocationTable = new ArrayList<AllocationInfo>();
		allocatedStreamList = new ArrayList<IWritableBlock>();
	}
	
	/**
	 * 스트림의 크기를 기반으로 섹터(또는 미니섹터) 단위로 영역을 할당하는 메서드.
	 * @param stream 할당할 대상 스트림
	 */
	final void allocateSector(TFStreamEntry stream) {
		// Streams are laid out back to back in call order, so each stream's start index depends on
		// every earlier call.
		int streamSize = stream.getSize();
		// 섹터(미니섹터)를 구분하기 위한 변수
		int allocatedSectorCount = 0;
		
		// 할당할 대상 스트림의 시작위치를 나타내는 섹터(미니섹터) 번호를 설정한다.
		stream.getDirectoryEntry().startSectorIndex = currentSectorIndex;
		
		// 할당할 대상 스트림을 수용하기 위해 필요한 섹터(미니섹터)의 개수를 계산한다.
		allocatedSectorCount = FATUtils.calculateAllocatedSectorCount(streamSize, SECTOR_SIZE);
		
		// 할당할 영역들에 대한 정보를 생성한다. 
		AllocationInfo allocInfo = new AllocationInfo(STREAM_TYPE, currentSectorIndex, allocatedSectorCount);
		// 생성된 영역 정보를 추가한다.
		allocationTable.add(allocInfo);
		
		// 할당되지 않은 첫 섹터 번호를 갱신한다.
		currentSectorIndex += allocatedSectorCount;
		// 할당한 블럭들을 포함하는 StreamBlock을 생성한다.
		StreamBlock streamBlock = new StreamBlock(
				stream, FATUtils.calculatePaddingBytes(streamSize, SECTOR_SIZE));
		// 생성된 블럭을 리스트에 추가한다.
		allocatedStreamList.add(streamBlock);
	}
}
