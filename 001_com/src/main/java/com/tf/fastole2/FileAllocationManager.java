package com.tf.fastole2;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for allocating large-stream into sectors inside a CFB file<br>, 
 * also for allocating mini-stream, DIF, FAT, directory entry chain used for `Structured Storage.`
 * 
 * If you call {@link #executeFileAllocation(List)}, streams will be allocated 
 * and the writable blocks are collected in {@link #writableEntries}.
 */
final class FileAllocationManager {
	/** Header of the storage, is used during allocating for reserved area. */
	private StructuredStorageHeader			header;

	/** Each entry's allocation information. */
	private List<AllocationInfo>		fileAllocationTable;
	/** Root directory. This stores mini-stream information. */
	StructuredStorageDirectoryEntry rootDirectoryEntry;

	/** 
	 * Large stream blocks allocated for putting entry contents. 
	 * This also includes the header, mini-stream, directory, FAT and DIF blocks.
	 */
	List<IWritableBlock>			writableEntries;
	/** Next free sector index used during stream allocation. */
	private int 						currentSectorIndex;

	/** Sector size in bytes. */
	private final int								EXPORT_SECTOR_SIZE;
	/** Appropriate size to make writable mini-stream blocks. */
	private final int								EXPORT_MINI_SECTOR_SIZE;
	/** Streams smaller than this are allocated into the mini-stream. */
	private final int								EXPORT_MINI_STREAM_MAX_SIZE;
	/** For calculating sector index list count per dif-chained sector. */
	private final int								INDEX_COUNT_PER_DIF;



	/** Initialize FileAllocationManager to allocate streams. */
	FileAllocationManager(StructuredStorageHeader header) {
		this.header = header;
		this.currentSectorIndex = 0;

		this.EXPORT_SECTOR_SIZE = 1 << header.sectorShift;
		this.EXPORT_MINI_SECTOR_SIZE = 1 << header.miniSectorShift;
		this.EXPORT_MINI_STREAM_MAX_SIZE = header.miniFatStreamMaximumSize;
		// Each DIF sector holds sectorSize/4 ints, and its last int is reserved for the next DIF
		// sector index. For example, a 512-byte sector gives 127 FAT indices.
		this.INDEX_COUNT_PER_DIF = EXPORT_SECTOR_SIZE / 4 - 1;
	}

	/** Allocates streams, mini-stream, directory, FAT and DIF chains, and fills the header. */
	final void executeFileAllocation(List<TFEntry> entryList) {

		StreamAllocationManager allocator = new StreamAllocationManager((byte) 1, EXPORT_SECTOR_SIZE);
		StreamAllocationManager miniStreamAllocator = new StreamAllocationManager((byte) 2, EXPORT_MINI_SECTOR_SIZE);

		for (TFEntry entry : entryList) {
			if (entry instanceof TFStreamEntry) {
				TFStreamEntry se = (TFStreamEntry) entry;
				// A size equal to the maximum goes into regular sectors. Only strictly smaller
				// streams go into the mini-stream.
				if (se.getSize() < EXPORT_MINI_STREAM_MAX_SIZE) {
					miniStreamAllocator.allocateSector(se);
				} else {
					allocator.allocateSector(se);
				}
			}
		}

		this.currentSectorIndex = allocator.currentSectorIndex;
		this.fileAllocationTable = allocator.allocationTable;
		this.writableEntries = allocator.allocatedStreamList;
		// The header is written first but gets no allocation entry, so sector index 0 is the first
		// sector after it.
		writableEntries.add(0, new HeaderBlock(header));

		// AllocationInfo for mini-stream set
		int miniSectorCount = 0;
		for (AllocationInfo info : miniStreamAllocator.allocationTable) {
			miniSectorCount += info.allocatedSectorCount;
		}
		if (miniSectorCount > 0) {
			// The mini-stream is sized in whole mini sectors. For example, 10 mini sectors of 64
			// bytes make 640 bytes, which takes 2 sectors of 512 bytes with 384 padding bytes.
			int miniStreamSize = miniSectorCount * miniStreamAllocator.SECTOR_SIZE;
			AllocationInfo miniStreamInfo = new AllocationInfo((byte) 3, currentSectorIndex, 
					FATUtils.calculateAllocatedSectorCount(miniStreamSize, EXPORT_SECTOR_SIZE));
			fileAllocationTable.add(miniStreamInfo);
			currentSectorIndex += miniStreamInfo.allocatedSectorCount;
			writableEntries.add(new MiniStreamBlock(miniStreamAllocator.allocatedStreamList, 
					FATUtils.calculatePaddingBytes(miniStreamSize, EXPORT_SECTOR_SIZE)));
			
			// rootDirectoryEntry must be assigned before this call whenever any stream lands in
			// the mini-stream.
			rootDirectoryEntry.startSectorIndex = miniStreamInfo.startSectorIndex;
			rootDirectoryEntry.size = miniSectorCount * miniStreamAllocator.SECTOR_SIZE;
			// AllocationInfo for mini-FAT
			AllocationInfo miniFatInfo = new AllocationInfo((byte) 6, currentSectorIndex, 
					FATUtils.calculateAllocatedSectorCount(miniSectorCount * 4, EXPORT_SECTOR_SIZE));
			fileAllocationTable.add(miniFatInfo);
			currentSectorIndex += miniFatInfo.allocatedSectorCount;
			writableEntries.add(new FATChainBlock((byte) 2, miniStreamAllocator.allocationTable, 
					FATUtils.calculatePaddingBytes(miniSectorCount * 4, EXPORT_SECTOR_SIZE)));

			header.miniFatChainFirstSectorIndex = miniFatInfo.startSectorIndex;
			header.miniFatChainSectorCount = miniFatInfo.allocatedSectorCount;
		}

		// AllocationInfo for directory entry chain
		AllocationInfo directoryInfo = new AllocationInfo((byte) 7, currentSectorIndex, 
				FATUtils.calculateAllocatedSectorCount(entryList.size() * 128, EXPORT_SECTOR_SIZE));
		fileAllocationTable.add(directoryInfo);
		currentSectorIndex += directoryInfo.allocatedSectorCount;
		writableEntries.add(new DirectoryChainBlock(entryList, 
				FATUtils.calculatePaddingBytes(entryList.size() * 128, EXPORT_SECTOR_SIZE)));

		header.directoryEntryChainFirstSectorIndex = directoryInfo.startSectorIndex;
		header.directoryEntryCount = entryList.size();


		// AllocationInfo for fat chain
		int currentAllocatedSectorCount = getCurrentAllocatedSectorCount();
		// count how many sectors you'll need after
		int fatHelperSectorCount = FATUtils.calculateAllocatedSectorCount(currentAllocatedSectorCount * 4, EXPORT_SECTOR_SIZE);
		int fatChainSectorInfoCount = 
				FATUtils.calculateAllocatedSectorCount((currentAllocatedSectorCount + fatHelperSectorCount) * 4, EXPORT_SECTOR_SIZE);
		// counting dif chain sector; the header holds up to 109 FAT sector indices
		int difChainSectorCount = 0;
		// For example, 300 FAT sectors at 512 bytes leave 191 indices beyond the header, and 191 >
		// 127 needs 2 DIF sectors.
		if (109 < fatChainSectorInfoCount) {
			int difChainIndexCount = fatChainSectorInfoCount - 109;
			difChainSectorCount++;
			while (INDEX_COUNT_PER_DIF < difChainIndexCount) {
				difChainIndexCount -= INDEX_COUNT_PER_DIF;
				difChainSectorCount++;
			}
		}
		// counting additional sector for fat chain
		int additionalCount = fatHelperSectorCount + difChainSectorCount;

		AllocationInfo fatChainInfo = new AllocationInfo((byte) 4, currentSectorIndex, 
				FATUtils.calculateAllocatedSectorCount((currentAllocatedSectorCount + additionalCount) * 4, EXPORT_SECTOR_SIZE));
		fileAllocationTable.add(fatChainInfo);
		currentSectorIndex += fatChainInfo.allocatedSectorCount;
		// The DIF entry is not yet in the table at this point, so its sectors are added here to
		// size the padding.
		writableEntries.add(new FATChainBlock((byte) 1, fileAllocationTable, 
				FATUtils.calculatePaddingBytes((getCurrentAllocatedSectorCount() + difChainSectorCount) * 4, EXPORT_SECTOR_SIZE)));
		
		header.fatChainSectorCount = fatChainInfo.allocatedSectorCount;
		int[] sectorIndice = header.fatSectorIndice;
		// The header holds at most 109 FAT sector indices. Any further indices are listed in DIF
		// sectors.
		int fillTargetCount = Math.min(fatChainInfo.allocatedSectorCount, 109);
		int fillStartIndex = fatChainInfo.startSectorIndex;
		for (int i = 0; i < fillTargetCount; i++) {
			sectorIndice[i] = fillStartIndex + i;
		}

		// AllocationInfo for dif chain
		if (0 < difChainSectorCount) {
			AllocationInfo difChainInfo = new AllocationInfo((byte) 5, currentSectorIndex, difChainSectorCount);
			fileAllocationTable.add(difChainInfo);
			
			// This is the sector index of the first FAT sector not listed in the header.
			int difTargetCount = fatChainInfo.startSectorIndex + 109;
			int restIndexCount = fatChainInfo.allocatedSectorCount - 109;
			int nextIndex = difChainInfo.startSectorIndex + 1;
			List<DIFBlock> difBlocks = new ArrayList<DIFBlock>();
			for (int i = 0; i < difChainSectorCount; i++) {
				
				int nextLocationIndex;
				int padding = 0;

				int sectorIndexCount = INDEX_COUNT_PER_DIF;
				if (INDEX_COUNT_PER_DIF < restIndexCount) {
					// DIF sectors are allocated contiguously, so DIF sector i points to start + i
					// + 1.
					nextLocationIndex = nextIndex + i;
				} else {
					// only when reaches at the end of the chain, rest is required.
					sectorIndexCount = restIndexCount;
					// The last DIF sector ends the chain with -2, and its unused index slots
					// become padding.
					nextLocationIndex = -2;
					padding =INDEX_COUNT_PER_DIF - restIndexCount;
				}
				difBlocks.add(new DIFBlock(difTargetCount, sectorIndexCount, padding, nextLocationIndex));
				difTargetCount += INDEX_COUNT_PER_DIF;
				restIndexCount -= INDEX_COUNT_PER_DIF;
			}
			writableEntries.add(new DIFChainBlock(difBlocks));

			header.difChainFirstSectorIndex = difChainInfo.startSectorIndex;
			header.difChainSectorCount = difChainInfo.allocatedSectorCount;
		}

	}
	
	
	
	/**
	 * This sums the sectors of every entry currently in the table, including the mini-stream,
	 * directory and FAT entries once they are added.
	 */
	private int getCurrentAllocatedSectorCount() {
		int result = 0;
		for (AllocationInfo info : fileAllocationTable) {
			result += info.allocatedSectorCount;
		}
		return result;
	}

}
