package com.tf.fastole2;

import java.io.OutputStream;

/**
 * <p>Block storing the compound file header. This has to be the 
 * first block of the file, so that other parts can rely
 * on it being there.</p>
 *
 */
final class HeaderBlock implements IWritableBlock {
    
    
    /** the header for the data. always exists. */
    private StructuredStorageHeader headerData;

    
    /**
     * @param headerData header to be written
     */
    HeaderBlock(StructuredStorageHeader headerData) {
        this.headerData = headerData;
    }
    
    
    /**
     * <p>Invoke this method only after the FAT and DIF sector indices are filled.</p>
     * Write the block's data to an OutputStream
     *
     * @param stream the OutputStream to which the stored data should
     *               be written
     */
    public final void writeTo(OutputStream stream) throws Exception {
        try {
            StructuredStorageHeader data = headerData;
            // The buffer is a full sector and starts zeroed, so after the 109 FAT slots end at
            // 0x200 the rest of a 4 KB header stays zero.
            byte[] byteBuffer = new byte[1 << data.sectorShift];

            int offset = 0x00;
            // signature
            CompoundBinaryUtil.putLong(byteBuffer, offset, -2226271756974174256L);

            offset = 0x08;
            data.clsId.write(byteBuffer, offset);

            // versions, byte order and sector shifts
            offset = 0x18;
            CompoundBinaryUtil.putUShort(byteBuffer, offset, data.minorVersion);
            offset += 2;
            CompoundBinaryUtil.putUShort(byteBuffer, offset, data.majorVersion);
            offset += 2;
            CompoundBinaryUtil.putUShort(byteBuffer, offset, data.byteOrder);
            offset += 2;
            CompoundBinaryUtil.putUShort(byteBuffer, offset, data.sectorShift);
            offset += 2;
            CompoundBinaryUtil.putUShort(byteBuffer, offset, data.miniSectorShift);
            offset += 2;

            CompoundBinaryUtil.putUShort(byteBuffer, offset, 0); //reserved
            offset += 2;
            CompoundBinaryUtil.putInt(byteBuffer, offset, 0); //reserved
            offset += 4;

            // This header field is meant to be the count of directory sectors, which is only
            // written for major version 4 and must be 0 for version 3; it is derived from
            // directoryEntryCount with 128-byte entries per sector.
            int entriesPerSector = (1 << data.sectorShift) / 128;
            CompoundBinaryUtil.putInt(byteBuffer, offset, (data.majorVersion == 4)
                    ? (data.directoryEntryCount + entriesPerSector - 1) / entriesPerSector : 0);
            offset += 4; // number of directory sectors, 0 unless version 4

            // number of FAT sectors
            CompoundBinaryUtil.putInt(byteBuffer, offset, data.fatChainSectorCount);
            offset += 4;
            // start index of the directory chain
            CompoundBinaryUtil.putInt(byteBuffer, offset, data.directoryEntryChainFirstSectorIndex);
            offset += 4;
            CompoundBinaryUtil.putInt(byteBuffer, offset, 0); //reserved
            offset += 4;
            // mini stream cutoff size
            CompoundBinaryUtil.putInt(byteBuffer, offset, data.miniFatStreamMaximumSize);
            offset += 4;
            // start index of the mini-FAT chain
            CompoundBinaryUtil.putInt(byteBuffer, offset, data.miniFatChainFirstSectorIndex);
            offset += 4;
            // number of mini-FAT sectors
            CompoundBinaryUtil.putInt(byteBuffer, offset, data.miniFatChainSectorCount);
            offset += 4;

            // start index of extension blocks
            CompoundBinaryUtil.putInt(byteBuffer, offset, data.difChainFirstSectorIndex);
            offset += 4;
            // number of extension blocks
            CompoundBinaryUtil.putInt(byteBuffer, offset, data.difChainSectorCount);
            offset += 4;
            // the header holds the first 109 FAT sector indices
            for (int k = 0; k < 109; k++) {
                CompoundBinaryUtil.putInt(byteBuffer, offset, data.fatSectorIndice[k]);
                offset += 4;
            }
            
            /* write headerBlock */
            stream.write(byteBuffer, 0, byteBuffer.length);
            
        } catch (Exception ex) {
            // The exception is rethrown after printing, so callers still see the failure.
            ex.printStackTrace();
            throw ex;
        }
    }
    
	
	public final void logBlock() {
		System.out.println("[HeaderBlock] StructuredStorageHeader");
		System.out.println("\tFAT Chain count: " + headerData.fatChainSectorCount);
		System.out.println("\tFAT index: " + headerData.fatSectorIndice[0] + "->" + getLastFATIndex());
		System.out.println("\tDIF Chain count: " + headerData.difChainSectorCount);
		System.out.println("\tDIF index: " + headerData.difChainFirstSectorIndex);
		System.out.println("\tMini-FAT index: " + headerData.miniFatChainFirstSectorIndex);
		System.out.println("\tMini-FAT Chain count: " + headerData.miniFatChainSectorCount);
		System.out.println("\tDirectory entry chain index: " + headerData.directoryEntryChainFirstSectorIndex);
	}
	
	
	/**
	 * Returns the last FAT sector index before the first unused (-1) slot.
	 */
	private int getLastFATIndex() {
		// This stops at the first -1, so a FAT index stored after a gap is not reported.
		int last = -1;
		for (int index : headerData.fatSectorIndice) {
			if (index == -1) {
				break;
			} else {
				last = index;
			}
		}
		
		return last;
	}
}
