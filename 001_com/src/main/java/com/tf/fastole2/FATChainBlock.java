/*
 * Serializes a FAT or mini-FAT chain as a run of 4-byte integers, one per allocated sector, taken
 * from a list of allocation entries in list order. Each entry either gets a reserved marker per
 * sector or links its sectors consecutively, ending in an end-of-chain marker. The unused tail is
 * filled with free-sector markers derived from the padding byte count. logBlock prints the same
 * layout as readable ranges.
 */
package com.tf.fastole2;

import java.io.OutputStream;
import java.util.List;

/**
 * 
 * This block contains allocation information of each entry.<br><br>
 * 
 * [FAT Chain]<br>
 * other: next sector index<br>
 * <br>
 * <code>FFFFFFFE</code>: EndOfChain<br>
 * <code>FFFFFFFD</code>: FATSector<br>
 * <code>FFFFFFFF</code>: FreeSectorIndex<br>
 * <code>FFFFFFFC</code>: DIFSector<br>
 * <br>
 * [Mini-FAT chain]<br>
 * other: next mini-sector index<br>
 */
final class FATChainBlock extends AbstractBlock {
	/** For writing FAT chain or mini-FAT chain. */
	private byte		chainType;
	/** Allocation information of each entry. */
	private List<AllocationInfo>	allocationInfoSet;


	FATChainBlock(byte chainType, List<AllocationInfo> allocationInfoSet, int paddingBytes) {
		super(paddingBytes);
		this.chainType = chainType;
		this.allocationInfoSet = allocationInfoSet;
	}


	@Override
	public final void writeTo(OutputStream os) throws Exception {
		try {
			int allocationCount = allocationInfoSet.size();
			// filled
			for (int i = 0; i < allocationCount; i++) {
				AllocationInfo info = allocationInfoSet.get(i);
				int allocatedSectorCount = info.allocatedSectorCount;
				
				// Types 4 and 5 fill every sector of their range with the FAT-sector (-3) or
				// DIF-sector (-4) marker instead of linking them; unlisted types write nothing.
				switch (info.type) {
					case 4:
						for (int j = 0; j < allocatedSectorCount; j++) {
							CompoundBinaryUtil.writeInt(os, -3);
						}
						break;
	
					case 5:
						for (int j = 0; j < allocatedSectorCount; j++) {
							CompoundBinaryUtil.writeInt(os, -4);
						}
						break;
	
					case 1:
					case 2:
					case 3:
					case 6:
					case 7:
						// Sectors are assumed contiguous, so each points to the next: start 10
						// with 3 sectors writes 11, 12, then -2.
						int sectorIndex = info.startSectorIndex + 1;
						for (int j = 0; j < allocatedSectorCount - 1; j++) {
							CompoundBinaryUtil.writeInt(os, sectorIndex);
							sectorIndex++;
						}
						// Closes the chain on the entry's last sector, so each entry contributes
						// exactly allocatedSectorCount integers when that count is at least 1.
						CompoundBinaryUtil.writeInt(os, -2);
						break;

					default:
						break;
				}
			}
			// padding
			if (paddingBytes % 4 != 0) throw new IllegalArgumentException(
					"");
			// Padding must be a whole number of 4-byte slots (otherwise the exception above is
			// thrown); 8 bytes become two -1 free markers.
			int fatPaddingSize = paddingBytes / 4;
			for (int i = 0; i < fatPaddingSize; i++) {
				CompoundBinaryUtil.writeInt(os, -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}


	@Override
	public final void logBlock() {
		// chainType 1 is labelled FAT; any other value is labelled Mini-FAT.
		System.out.println("[FATChainBlock] " + 
				(chainType == 1? "FAT Chain" : "Mini-FAT Chain") + 
				", unused block: " + (paddingBytes / 4) + "(padding bytes: " + paddingBytes + ")");

		int allocationCount = allocationInfoSet.size();
		for (int i = 0; i < allocationCount; i++) {
			AllocationInfo info = allocationInfoSet.get(i);
			int startSectorIndex = info.startSectorIndex;
			int allocatedSectorCount = info.allocatedSectorCount;
			String name = null;
			switch (info.type) {
				case 7:
					name = "Directory chain";
					break;
				case 4:
					name = "FAT chain";
					break;
				case 6:
					name = "Mini-FAT chain";
					break;
				case 5:
					name = "DIF chain";
					break;
				case 2:
					name = "Mini-stream";
					break;
				case 3:
					name = "Mini-stream set";
					break;
				case 1:
					name = "Stream";
					break;
			}
			
			// The range end is start + count - 1; a type not matched above prints its name as
			// null.
			System.out.println("\t" + name + ": " + startSectorIndex + "->" +
					(startSectorIndex + allocatedSectorCount - 1) + " (" + allocatedSectorCount + " sectors allocated)");
		}

	}


}
