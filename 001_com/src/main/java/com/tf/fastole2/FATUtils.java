package com.tf.fastole2;

/**
 * This class implements several utility methods about sector.
 * {@link FileAllocationManager} and {@link StreamAllocationManager} use these methods.
 */
final class FATUtils {

	/** Returns needed sectors to allocate the data. */
	static final int calculateAllocatedSectorCount(int size, int SECTOR_SIZE) {
		// This rounds up. For example, 1000 bytes with 512-byte sectors gives 2 sectors.
		return (size % SECTOR_SIZE == 0? size / SECTOR_SIZE : (size / SECTOR_SIZE + 1));
	}
	
	/** Returns the padding bytes to fill the empty space in the last assigned sector. */
	static final int calculatePaddingBytes(int size, int SECTOR_SIZE) {
		// For example, 1000 bytes with 512-byte sectors leaves 24 padding bytes.
		return (size % SECTOR_SIZE == 0?
				0 : (SECTOR_SIZE - size % SECTOR_SIZE));
	}
}
